/*
 * Only callback SettingPresenter.getBoilerData uses to pass fresh BoilerData.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.BoilerData;

import szacs.com.common.base.BaseView;

public interface SettingView extends BaseView {
    void onGetBoilerDataSuccess(BoilerData data);
}
