package com.velmevan.smartconfig.lib;

/** Result of a configuration run, handed to SmartConfigActivity.onSuccess. */
public class ConfigStatus {

    /** MAC of the device that answered (single mode). */
    public String mac;

    /** Devices that answered (multiple mode). */
    public int successAmount;
}
