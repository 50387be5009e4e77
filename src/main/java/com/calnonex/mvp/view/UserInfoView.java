/*
 * Receives UserInfoPresenter's user data and its device results from both bind and unbind.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.UserInfoBean;

import szacs.com.common.base.BaseView;

public interface UserInfoView extends BaseView {

    void onGetUserInfoSuccess(UserInfoBean data);

    void onUnbindDeviceSuccess();
}
