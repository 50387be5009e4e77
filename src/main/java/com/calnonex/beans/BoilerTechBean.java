/*
 * Gson-mapped snapshot of boiler technical readings, held as received with no parsing, defaulting
 * or unit conversion; fire and unit are ints and every other value is text. SerializedName maps
 * the snake_case JSON keys, while pressure, tsp, fire and unit bind by their own field names under
 * Gson's default naming. Callers must parse and convert the strings themselves, since unlike
 * BoilerData no getter here turns a missing value into a default.
 */
package com.calnonex.beans;

import com.google.gson.annotations.SerializedName;

public class BoilerTechBean {

    @SerializedName("temp_out")
    private String tempOut;
    @SerializedName("temp_now")
    private String tempNow;
    @SerializedName("temp_target")
    private String tempTar;
    @SerializedName("return_temp")
    private String returnTemp;
    @SerializedName("flue_temp")
    private String flueTemp;
    //预热
    @SerializedName("dome_hot_temp")
    private String domeHotTemp;
    @SerializedName("dome_hot_rate")
    private String domeHotRate;
    //调制率
    @SerializedName("modu_ratio")
    private String moduRatio;
    //火焰
    private int fire;
    /**
     * Returned exactly as sent, so a "DISABLE" value is not blanked here the way
     * BoilerData.getPressure blanks it.
     */
    private String pressure;
    @SerializedName("room_temp")
    private  String roomTemp;
    @SerializedName("dome_hot_point")
    private String domeHotPoint;
    @SerializedName("flow_temp_low")
    private String flowTempLow;
    @SerializedName("heat_hours")
    private String heatHours;
    private String tsp;
    /**
     * Also a primitive, so a missing unit cannot be told apart from 0; BoilerData instead holds
     * its unit as text and parses it on read.
     */
    private int unit;


    public String getDomeHotPoint() {
        return domeHotPoint;
    }

    public void setDomeHotPoint(String domeHotPoint) {
        this.domeHotPoint = domeHotPoint;
    }

    public String getDomeHotRate() {
        return domeHotRate;
    }

    public void setDomeHotRate(String domeHotRate) {
        this.domeHotRate = domeHotRate;
    }

    public String getDomeHotTemp() {
        return domeHotTemp;
    }

    public void setDomeHotTemp(String domeHotTemp) {
        this.domeHotTemp = domeHotTemp;
    }



    /**
     * Returned raw, with neither the "n/a" fallback nor the unit conversion that
     * BoilerData.getTempOut applies.
     */
    public String getTempOut() {
        return tempOut;
    }

    public void setTempOut(String tempOut) {
        this.tempOut = tempOut;
    }

    public int getFire() {
        return fire;
    }

    public void setFire(int fire) {
        this.fire = fire;
    }

    public String getTempNow() {
        return tempNow;
    }

    public void setTempNow(String tempNow) {
        this.tempNow = tempNow;
    }

    public String getFlowTempLow() {
        return flowTempLow;
    }

    public void setFlowTempLow(String flowTempLow) {
        this.flowTempLow = flowTempLow;
    }

    public String getFlueTemp() {
        return flueTemp;
    }

    public void setFlueTemp(String flueTemp) {
        this.flueTemp = flueTemp;
    }

    public String getTempTar() {
        return tempTar;
    }

    public void setTempTar(String tempTar) {
        this.tempTar = tempTar;
    }

    public String getHeatHours() {
        return heatHours;
    }

    public void setHeatHours(String heatHours) {
        this.heatHours = heatHours;
    }

    public String getModuRatio() {
        return moduRatio;
    }

    public void setModuRatio(String moduRatio) {
        this.moduRatio = moduRatio;
    }


    public String getReturnTemp() {
        return returnTemp;
    }

    public void setReturnTemp(String returnTemp) {
        this.returnTemp = returnTemp;
    }

    public String getRoomTemp() {
        return roomTemp;
    }

    public void setRoomTemp(String roomTemp) {
        this.roomTemp = roomTemp;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getTsp() {
        return tsp;
    }

    public void setTsp(String tsp) {
        this.tsp = tsp;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
