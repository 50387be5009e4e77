/*
 * Plain holder for a maximum temperature set point result: an int error code that reads 0 when
 * absent, plus the set point and heating-enable flag kept as text, with a toString that quotes
 * both strings.
 */
package com.calnonex.beans;

public class MaxTempPointBean {

    private int error;
    private String maxTempSetPoint;
    private String heatingEnable;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMaxTempSetPoint() {
        return maxTempSetPoint;
    }

    public void setMaxTempSetPoint(String maxTempSetPoint) {
        this.maxTempSetPoint = maxTempSetPoint;
    }

    public String getHeatingEnable() {
        return heatingEnable;
    }

    public void setHeatingEnable(String heatingEnable) {
        this.heatingEnable = heatingEnable;
    }

    @Override
    public String toString() {
        return "MaxTempPointBean{" +
                "error=" + error +
                ", maxTempSetPoint='" + maxTempSetPoint + '\'' +
                ", heatingEnable='" + heatingEnable + '\'' +
                '}';
    }
}
