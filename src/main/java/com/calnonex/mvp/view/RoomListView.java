/*
 * Delivers a list of ThermostatDataBean entries, the type RoomUIView receives singly.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.ThermostatDataBean;

import java.util.List;

import szacs.com.common.base.BaseView;

public interface RoomListView extends BaseView {
    void onGetRoomListSuccess(List<ThermostatDataBean> data);
}
