/*
 * One relay history entry with relay and load status, change type, and device and server
 * timestamps, bound from snake_case field names.
 */
package com.calnonex.beans;

public class HistoryBean {

    private int relay_status;
    private int load_status;
    private int change_type;
    private String device_time;
    private String server_time;

    public int getRelay_status() {
        return relay_status;
    }

    public void setRelay_status(int relay_status) {
        this.relay_status = relay_status;
    }

    public int getLoad_status() {
        return load_status;
    }

    public void setLoad_status(int load_status) {
        this.load_status = load_status;
    }

    public int getChange_type() {
        return change_type;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    public String getDevice_time() {
        return device_time;
    }

    public void setDevice_time(String device_time) {
        this.device_time = device_time;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    @Override
    public String toString() {
        // Prints relay, load, type and device_time only, leaving out server_time, as in {Relay:1,
        // Load:0, Type:2, Time:<device_time>}.
        return String.format("{Relay:%d, Load:%d, Type:%d, Time:%s}",relay_status,load_status,change_type,device_time);
    }
}
