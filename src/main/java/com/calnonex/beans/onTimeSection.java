/*
 * Concrete time section for switch-on entries; the constructors fill the inherited time, enable
 * and weekday fields.
 */
package com.calnonex.beans;

public class onTimeSection extends TimeSection{

    private static final long serialVersionUID = 9144068850575875814L;
    private String Flag ="onTime";



    public onTimeSection(String time, boolean isOn) {
        setTime(time);
        setEnable(isOn);
    }

    public onTimeSection(String time, boolean isOn, int flag) {

        this.setTime(time);
        this.setEnable(isOn);
        this.setFlag(flag);
    }

    public onTimeSection() {
        this("00:00", true);

    }
    @Override
    public String toString() {
        // Flag 2 at "08:00" prints "ON2:08:00". Constructors without a flag leave it at -1, so the
        // default object prints "ON-1:00:00".
        return String.format(
                "ON%d:%s",
                getFlag(), getTime());
    }

}
