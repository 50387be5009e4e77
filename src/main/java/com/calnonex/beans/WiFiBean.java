/*
 * Holds an int error code and a Wi-Fi signal string through plain getters and setters, with no
 * validation.
 */
package com.calnonex.beans;

public class WiFiBean {

    private int    error;
    private String wifiSignal;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(String wifiSignal) {
        this.wifiSignal = wifiSignal;
    }
}
