/*
 * Receives the login reply object once a login request succeeds.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.LoginRepone;

import szacs.com.common.base.BaseView;

public interface LoginView extends BaseView {
    void onLoginSuccess(LoginRepone data);
}
