/*
 * Holds thermostat settings as a bean that Gson maps from JSON. The @SerializedName annotations
 * map snake_case keys such as temp_control_mode onto the fields. unit has no annotation, so its
 * key is the field name itself. The accessors only store and return values, with no range checks
 * or conversion. Sensor influence and climatic curve stay strings, and the other settings are
 * ints.
 */
package com.calnonex.beans;

import com.google.gson.annotations.SerializedName;

public class SettingsBean {
    //摄氏度或华氏度
    private int unit ;

    @SerializedName("sensor_influence")
    private String  sensorInfluence;//传感器因子

    @SerializedName("climatic_curve")
    private String climaticCurve;//气象曲线因子

    @SerializedName("temp_control_mode")
    private int tempCtlMode;//温控模式

    @SerializedName("temp_adjustable")
    private int tempAjust;//温度偏移

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getSensorInfluence() {
        return sensorInfluence;
    }

    public void setSensorInfluence(String sensorInfluence) {
        this.sensorInfluence = sensorInfluence;
    }

    public String getClimaticCurve() {
        return climaticCurve;
    }

    public void setClimaticCurve(String climaticCurve) {
        this.climaticCurve = climaticCurve;
    }

    public int getTempCtlMode() {
        return tempCtlMode;
    }

    public void setTempCtlMode(int tempCtlMode) {
        this.tempCtlMode = tempCtlMode;
    }

    public int getTempAjust() {
        return tempAjust;
    }

    public void setTempAjust(int tempAjust) {
        this.tempAjust = tempAjust;
    }
}
