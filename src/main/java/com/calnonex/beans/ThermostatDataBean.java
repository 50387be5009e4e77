/*
 * Carries one thermostat's status as Gson decodes it from JSON. Temperatures are kept as strings;
 * mode, model, heating and unit are kept as ints. Most accessors pass values through unchanged,
 * but getWeatherTemp and getProgram normalise on read. The private helpers parseTemp,
 * cenToFahString and cenToFah form a chain that turns a Celsius string into a Fahrenheit string
 * when unit is 1, except for model 0x03.
 */
package com.calnonex.beans;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ThermostatDataBean {

    @SerializedName("mode")
    private int workMode;//工作模式
    @SerializedName("comfort_temp")
    private String tempComfort;//舒适温度
    @SerializedName("economy_temp")
    private String tempEcon;//经济温度
    @SerializedName("out_temp")
    private String tempOut;//室外温度
    @SerializedName("current_temp")
    private String tempNow;//当前温度
    @SerializedName("target_temp")
    private String tempTar;//目标温度
    @SerializedName("time_zone")
    private String timeZone;//时区
    @SerializedName("model")
    private int type;//机型
    /**
     * address, unit and program carry no annotation, so their JSON keys are the field names
     * themselves.
     */
    private String address;//地址
    @SerializedName("temp_adjustable")
    private int tempAjust;//温感矫正
    @SerializedName("heating_status")
    private int heating;//加热状态
    private int unit ;
    private List<Integer> program;
    @SerializedName("auto_daylight")
    private int autoDaylight;
    @SerializedName("weather_temp")
    private String weatherTemp;
    @SerializedName("weather_icon")
    private String weatherIcon;

    /**
     * A null list yields a fresh empty list on each call, and that list is not stored, so items
     * added to it are lost while program stays null.
     */
    public List<Integer> getProgram() {
        return program == null ?new ArrayList<Integer>():program;
    }

    public void setProgram(List<Integer> program) {
        this.program = program;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    /**
     * Normalises the stored value in place on each read, so after the first call the field itself
     * holds the whole-degree form.
     */
    public String getWeatherTemp() {
        // 已被清空的值不再解析
        if (weatherTemp == null || weatherTemp.isEmpty()) {
            return weatherTemp;
        }
        // Non-numeric text throws NumberFormatException here.
        float temp =  Float.parseFloat(weatherTemp);

        // Readings at or below -273 become an empty string.
        if (temp <=-273){
            weatherTemp ="";
        }else {
            // The int cast truncates toward zero: "23.7" becomes "23" and "-5.6" becomes "-5".
            weatherTemp =(int) temp+"";
        }
        return weatherTemp;
    }

    public void setWeatherTemp(String weatherTemp) {
        this.weatherTemp = weatherTemp;
    }

    public int getAutoDaylight() {
        return autoDaylight;
    }

    public void setAutoDaylight(int autoDaylight) {
        this.autoDaylight = autoDaylight;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTempComfort() {
        return tempComfort;
    }

    public void setTempComfort(String tempComfort) {
        this.tempComfort = tempComfort;
    }

    public String getTempEcon() {
        return tempEcon;
    }

    public void setTempEcon(String tempEcon) {
        this.tempEcon = tempEcon;
    }

    public String getTempOut() {
        return tempOut;
    }

    public void setTempOut(String tempOut) {
        this.tempOut = tempOut;
    }

    public String getTempNow() {
        return tempNow;
    }

    public void setTempNow(String tempNow) {
        this.tempNow = tempNow;
    }

    public String getTempTar() {
        return tempTar;
    }

    public void setTempTar(String tempTar) {
        this.tempTar = tempTar;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTempAjust() {
        return tempAjust;
    }

    public void setTempAjust(int tempAjust) {
        this.tempAjust = tempAjust;
    }

    public int getHeating() {
        return heating;
    }

    public void setHeating(int heating) {
        this.heating = heating;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Model 0x03 always keeps the input. For other models, unit 1 goes through the Fahrenheit
     * conversion and any other unit returns the input unchanged.
     */
    private String parseTemp(String temp) {
        return type == 0x03 ? temp : getUnit() == 1 ? cenToFahString(temp) : temp;
    }

    /**
     * Parses the Celsius string, logs it, and returns the converted float as text: "20" gives
     * "68.0" and "21.5" gives "70.7".
     */
    private String cenToFahString(String temp) {
        float tempFah = cenToFah(Float.parseFloat(temp));
        Log.v("摄氏温度", temp);
        return tempFah + "";
    }

    /**
     * Computes 9/5 × C + 32 in float arithmetic, then rounds half-up to one decimal through
     * BigDecimal; for example, 21.5 gives 38.7 + 32 = 70.7.
     */
    private float cenToFah(float tempCen) {
        return new BigDecimal(9f / 5 * tempCen + 32).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
