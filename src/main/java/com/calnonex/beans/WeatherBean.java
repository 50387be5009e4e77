package com.calnonex.beans;

/**
 * The weather the box reports, as an icon code such as "01d".
 */
public class WeatherBean {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
