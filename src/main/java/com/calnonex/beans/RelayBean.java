/*
 * Data holder for an integer error code and an integer relay status, read and written through
 * plain accessors.
 */
package com.calnonex.beans;

public class RelayBean {

    private int error;
    private int relayStatus;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getRelayStatus() {
        return relayStatus;
    }

    public void setRelayStatus(int relayStatus) {
        this.relayStatus = relayStatus;
    }
}
