package com.calnonex.beans;

/**
 * A device on a box: a thermostat, or the boiler (named "Boiler"). online is 1 when it answers.
 */
public class DeviceModel {

    private String id;
    private String name;
    private int online;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }
}
