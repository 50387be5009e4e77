/*
 * Callbacks delivering the device list and a successful bind to the add-device screen.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.DeviceModel;

import java.util.List;

import szacs.com.common.base.BaseView;

public interface AddDeviceView extends BaseView {
    void onGetDeivcesSuccess(List<DeviceModel> list);
    void onBindSuccess();
}
