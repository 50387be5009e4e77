/*
 * Reports a finished registration with an int status code from the reply.
 */
package com.calnonex.mvp.view;

import szacs.com.common.base.BaseView;

public interface RegisterView extends BaseView {
    void onRegisterSuccess(int statusCode);
}
