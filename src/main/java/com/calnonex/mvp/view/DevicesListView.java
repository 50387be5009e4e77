/*
 * Delivers the list of WiFiBox entries to a device list screen.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.WiFiBox;

import java.util.List;

import szacs.com.common.base.BaseView;

public interface DevicesListView extends BaseView {
    void ongetBoxlistSuccess(List<WiFiBox> list);
}
