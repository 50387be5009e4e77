/*
 * Pairs a work mode number with its holiday details; work_mode reads 0 when absent because it is a
 * primitive.
 */
package com.calnonex.beans;

public class ModeBean {

    private int work_mode;
    private HolidayBean holiday;

    public HolidayBean getHoliday() {
        return holiday;
    }

    public void setHoliday(HolidayBean holiday) {
        this.holiday = holiday;
    }

    public int getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }



}
