/*
 * Receives WiFiBean readings that WifiPresenter has already checked for error code 0.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.WiFiBean;

import szacs.com.common.base.BaseView;

public interface ConfigureWiFiView extends BaseView {
    void onGetSignalSuccess(WiFiBean data);
}
