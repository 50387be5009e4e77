package com.calnonex.beans;

/**
 * The weather the box reports: outside temperature and an icon code such as "01d".
 */
public class WeatherBean {

    private String temp;
    private String icon;

    public String getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }
}
