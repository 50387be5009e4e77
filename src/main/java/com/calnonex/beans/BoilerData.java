/*
 * Gson-mapped boiler status whose getters normalise the server's strings. Empty or literal "null"
 * text reads as a default, numeric flags are parsed to int, the outside temperature is converted
 * by unit, and the hot-water target can be stepped within 30 to 60. DHWTempUp and DHWTempDown
 * rewrite dhwTar in place, so later getDhwTar and getRawDHWTemp calls see the stepped whole-number
 * value.
 */
package com.calnonex.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.calnonex.control.Centigrade;

import java.util.Locale;

public class BoilerData {

    private int error;
    private int lock;
    //动态错误码
    @SerializedName("error_status")
    private int errorStatus;
    @SerializedName("dhw_enable")
    private int dhwEnable;
    @SerializedName("error_status_all")
    private String errorAll;
    @SerializedName("heating_max_temp")
    private String maxHeatingTemp;
    private String pressure;
    @SerializedName("temp_now")
    private String tempNow;
    @SerializedName("temp_out")
    private String tempOut;
    @SerializedName("temp_target")
    private String tempTar;
    //生活热水
    @SerializedName("dhw_temp_now")
    private String dhwNow;
    @SerializedName("dhw_temp_target")
    private String dhwTar;

    @SerializedName("fire")
    private String flame;

    @SerializedName("warm_enable")
    private String we;

    @SerializedName("warm_status")
    private String ws;

    @SerializedName("dhw_active")
    private String dhwActive;

    @SerializedName("workmode")
    private String workMode;

    @SerializedName("program_enable")
    private int programEnable;

    private String unit;




    public int getProgramEnable() {
        return programEnable;
    }

    public void setProgramEnable(int programEnable) {
        this.programEnable = programEnable;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }

    public int getDhwEnable() {
        return dhwEnable;
    }

    public void setDhwEnable(int dhwEnable) {
        this.dhwEnable = dhwEnable;
    }

    public String getErrorAll() {
        return errorAll;
    }

    public void setErrorAll(String errorAll) {
        this.errorAll = errorAll;
    }

    public String getMaxHeatingTemp() {
        // Cuts everything from the last dot, so "80.5" gives "80" and "80" stays; null or empty
        // text comes back unchanged.
        String temp = maxHeatingTemp;
        if(!TextUtils.isEmpty(maxHeatingTemp)){
            if (maxHeatingTemp.lastIndexOf(".") != -1){
                temp = maxHeatingTemp.substring(0, maxHeatingTemp.lastIndexOf("."));
            }
        }
        return temp;
    }

    public void setMaxHeatingTemp(String maxHeatingTemp) {

        this.maxHeatingTemp = maxHeatingTemp;
    }

    public String getTempNow() {
        return tempNow;
    }

    public void setTempNow(String tempNow) {
        this.tempNow = tempNow;
    }

    public String getTempOut() {
        // Empty or "null" gives "n/a"; otherwise the text goes through parseTemp, which depends on
        // unit.
        return isEmpty(tempOut)?"n/a":parseTemp(tempOut);
    }

    public void setTempOut(String tempOut) {
        this.tempOut = tempOut;
    }

    public String getTempTar() {
        return tempTar;
    }

    public void setTempTar(String tempTar) {
        this.tempTar = tempTar;
    }


    public String getPressure() {

        // A "DISABLE" reading, in any letter case, is shown as blank just like a missing one.
        if ("DISABLE".equalsIgnoreCase(pressure) ||
                isEmpty(pressure)){
            return "";
        }

        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getDhwNow() {
        return dhwNow;
    }

    public void setDhwNow(String dhwNow) {
        this.dhwNow = dhwNow;
    }

    public String getDhwTar() {
        return dhwTar;
    }

    public void setDhwTar(String dhwTar) {
        this.dhwTar = dhwTar;
    }

    public int getFlame() {
        // Like the other flag getters, a missing value reads as 0, and non-numeric text makes
        // Integer.parseInt throw.
        return isEmpty(flame)?0:Integer.parseInt(flame);
    }

    public void setFlame(String flame) {
        this.flame = flame;
    }

    public int getWe() {
        return isEmpty(we)?0:Integer.parseInt(we);
    }

    public void setWe(String we) {
        this.we = we;
    }

    public int getWs() {
        return isEmpty(ws)?0:Integer.parseInt(ws);
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public int getDhwActive() {
        return isEmpty(dhwActive)?0:Integer.parseInt(dhwActive);
    }

    public void setDhwActive(String dhwActive) {
        this.dhwActive = dhwActive;
    }

    public int  getWorkMode() {
        // Defaults to -1 rather than 0, so a missing mode can be told apart from mode 0.
        return isEmpty(workMode)?-1:Integer.parseInt(workMode);
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public int getUnit() {
        return isEmpty(unit)?0:Integer.parseInt(unit);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void DHWTempUp(){
        // Only the whole part is used, so "45.5" becomes 45; a missing target starts from 30.
        int dhwT = 30;
        if(!isEmpty(dhwTar)){
            dhwT = Integer.valueOf(dhwTar.contains(".")?dhwTar.split("\\.")[0]:dhwTar);
        }

        // Below 30 snaps up to 30, 30 to 59 goes up by one, and 60 or more is left as is: "45.5"
        // is stored as "46", while "60" stays "60".
        if(dhwT < 30){
            dhwT  = 30;
        }else if(dhwT < 60){
            dhwT += 1;
        }

        setDhwTar(""+dhwT);
    }

    /**
     * A missing target reads as "30", otherwise one decimal place, so "45" gives "45.0". The
     * separator is always a dot, and non-numeric text throws.
     */
    public String getRawDHWTemp(){
        if(isEmpty(dhwTar)){
            return "30";
        }else{
            return String.format(Locale.US,"%.01f",Float.valueOf(dhwTar));
        }
    }

    public void DHWTempDown(){
        int dhwT = 30;
        if(!isEmpty(dhwTar)){
            dhwT = Integer.valueOf(dhwTar.contains(".")?dhwTar.split("\\.")[0]:dhwTar);
        }

        // Mirror of DHWTempUp: above 60 snaps down to 60, 31 to 60 goes down by one, and 30 or
        // less stays, so "45.5" is stored as "44".
        if(dhwT > 60){
            dhwT  = 60;
        }else if(dhwT > 30){
            dhwT -= 1;
        }

        setDhwTar(""+dhwT);
    }

    private boolean isEmpty(String str){

        // Literal "null" text, in any letter case, counts as empty alongside null and "".
        if("null".equalsIgnoreCase(str)){
            return true;
        }

        return  TextUtils.isEmpty(str);
    }

    private String parseTemp(String source){

        // Unit 0, which is also what a missing unit reads as, returns the text untouched.
        if(getUnit() == 0){
            return source;
        }

        // For any other unit the text goes to Centigrade, and getFahString(true) is returned only
        // when isSignificant holds; otherwise the raw text is kept.
        Centigrade centigrade = new Centigrade(source);

        if(centigrade.isSignificant()){
            return centigrade.getFahString(true);
        }

        return source;
    }
}
