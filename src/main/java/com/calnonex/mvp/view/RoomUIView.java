/*
 * Receives one ThermostatDataBean for a single room screen.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.ThermostatDataBean;

import szacs.com.common.base.BaseView;

public interface RoomUIView extends BaseView {
    void onGetTherDatasSuccess(ThermostatDataBean data);
}
