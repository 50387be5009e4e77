/*
 * Receives the relay state that WiFiBoxPresenter reads for the current box.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.RelayBean;

import szacs.com.common.base.BaseView;

public interface WiFiBoxView extends BaseView {
    void onGetRelaySuccess(RelayBean data);
}
