package com.calnonex.beans;

/**
 * One boiler alarm: when it happened, its code and its description.
 */
public class AlarmRecordBean {

    private String date;
    private String time;
    private String code;
    private String des;

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
