/*
 * Plain data holder for a connection query result: a primitive error code and ten text fields,
 * with no logic beyond getters and setters. Because error is an int, it reads as 0 when the
 * response omits it. therConnCount and therNum are held as strings, so any numeric use needs the
 * caller to parse them and handle empty or non-numeric text itself. No JSON names are annotated,
 * so a Gson binding would use the field names exactly as they stand.
 */
package com.calnonex.beans;

public class ConnectionBean {


    /**
     * Primitive, so an absent error and an explicit 0 look the same.
     */
    private int error;

    private String ther;
    private String therConnCount;
    private String therNum;
    private String boiler;
    private String roomId;
    private String therId;

    private String roomName;
    private String boilerStyle;
    private String thModel;
    private String country;


    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getTher() {
        return ther;
    }

    public void setTher(String ther) {
        this.ther = ther;
    }

    public String getTherConnCount() {
        return therConnCount;
    }

    public void setTherConnCount(String therConnCount) {
        this.therConnCount = therConnCount;
    }

    public String getTherNum() {
        return therNum;
    }

    public void setTherNum(String therNum) {
        this.therNum = therNum;
    }

    public String getBoiler() {
        return boiler;
    }

    public void setBoiler(String boiler) {
        this.boiler = boiler;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTherId() {
        return therId;
    }

    public void setTherId(String therId) {
        this.therId = therId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getBoilerStyle() {
        return boilerStyle;
    }

    public void setBoilerStyle(String boilerStyle) {
        this.boilerStyle = boilerStyle;
    }

    public String getThModel() {
        return thModel;
    }

    public void setThModel(String thModel) {
        this.thModel = thModel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
