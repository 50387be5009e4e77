/*
 * Receives the SettingsBean that ThermostatSettingPresenter loads, including after each save.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.SettingsBean;

import szacs.com.common.base.BaseView;

public interface ThermostatSettingView extends BaseView {

    void ongetSettingSuccess(SettingsBean beans);

}
