/*
 * Base for serializable schedule entries that pair an "HH:mm" time string with an on/off switch
 * and a weekday index. The formatters split the time on its colon and rebuild it as 24-hour or
 * 12-hour text, optionally shifted by an hour offset. getAmOrPM supplies the suffix that the
 * shifted formatter leaves out. Minute counts and the weekday label both read flag, which
 * subclasses set.
 */
package com.calnonex.beans;

import java.io.Serializable;
import java.util.Locale;

public abstract class TimeSection implements Serializable{
    private static final long serialVersionUID = -6542354498783292217L;
    private boolean   enable   = true;
    private String    mTime;
    /**
     * Weekday index from 0 to 6, Monday first as in weekStrs, and -1 until it is set.
     */
    private int       flag     =-1;
    private String[]  weekStrs = "Mo,Tu,We,Th,Fr,Sa,Su".split(",");

    protected int getFlag() {
        return flag;
    }

    protected void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getTime() {
        return mTime;
    }

    /**
     * In 12-hour form "13:05" gives "01:05 PM" and "00:30" gives "12:30 AM". In 24-hour form the
     * empty suffix leaves a trailing space that trim removes.
     */
    public String getTime(boolean is24) {
        String[] split = mTime.split(":");
        Integer hours = Integer.valueOf(split[0]);
        Integer minutes = Integer.valueOf(split[1]);
        String amPm = "";
        if (!is24) {
            /* 12小时 */
            amPm = hours / 12 == 0 ? "AM":"PM";
            hours = hours % 12 != 0? hours% 12:12;

        }
        return String.format(Locale.getDefault(),"%02d:%02d %s", hours, minutes, amPm).trim();
    }
    /**
     * Shifts by timediffer hours and wraps past midnight: "22:30" with 3 gives 1530 minutes, and
     * 1530 % 1440 = 90, so the result is "01:30". The 12-hour form carries no AM/PM.
     */
    public String getTime(boolean is24, int timediffer) {
        String[] split = mTime.split(":");
        Integer hours = Integer.valueOf(split[0])+timediffer;
        Integer minutes = Integer.valueOf(split[1]);
        int totalMinutes = hours * 60 + minutes;
        totalMinutes = totalMinutes % (24*60);
        hours = totalMinutes / 60;
        minutes = totalMinutes % 60;
        if (!is24) {
            /* 12小时 */
            hours = hours % 12 != 0? hours% 12:12;

        }
        return String.format(Locale.getDefault(),"%02d:%02d", hours, minutes).trim();
    }
    /**
     * Applies the same shift as getTime(boolean, int): "10:00" with 2 gives hour 12 and PM, while
     * "22:30" with 3 passes midnight and gives AM.
     */
    public String getAmOrPM(int timediffer){
        String[] split = mTime.split(":");
        Integer hours = Integer.valueOf(split[0])+timediffer;
        Integer minutes = Integer.valueOf(split[1]);
        String amPm = "";
        int totalMinutes = hours * 60 + minutes;

        // A shifted time at or past midnight is reported as AM.
        if (totalMinutes>=24*60){
            amPm="AM";
        }else {
            if (hours==12){
                amPm="PM";
            }else {
                amPm = hours / 12 == 0 ? "AM" : "PM";

            }


        }
        return amPm;

    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isTurnON() {
        return enable;
    }

    /**
     * @return 0~1439 <=> 00:00 ~ 23:59
     */
    public int getTotalMinutes() {
        if (!mTime.contains(":")) {
            return -1;
        }
        String[] split = mTime.split(":");
        int hours = Integer.valueOf(split[0]);
        int minutes = Integer.valueOf(split[1]);
        return hours * 60 + minutes;
    }

    /**
     * 获得该时间是从周一开始(包含周一)的分钟数 (0~10079)
     * (从周一到周日一共有10080分钟)
     */
    public int getTotalMinsFromWeekStart() {
        if (!mTime.contains(":")) {
            return -1;
        }
        String[] split = mTime.split(":");
        int hours = Integer.valueOf(split[0]);
        int minutes = Integer.valueOf(split[1]);
        int day = getFlag();
        // Adds one day of minutes per flag step, so flag 2 at "08:00" gives 2×1440 + 480 = 3360.
        // With flag still at -1 the offset is -1440.
        int minsOfDay =day* 24 * 60;
        return hours * 60 + minutes + minsOfDay;
    }

    /**
     * 返回本段时间是 Monday-Sunday 中的那一天: Mo ~ Su
     */
    public String getWeekDayStr() {
        // Any flag outside 0 to 6, including the default -1, falls back to "Mo".
        if (flag > -1 && flag < 7) { return weekStrs[flag]; }
        return weekStrs[0];
    }

}
