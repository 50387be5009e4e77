package com.calnonex.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A WiFi box bound to the account, with the devices it reports.
 */
public class WiFiBox {

    private String id;
    private String name;
    private List<DeviceModel> devices;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Never null: a box that reports no devices gives an empty list.
     */
    public List<DeviceModel> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }
}
