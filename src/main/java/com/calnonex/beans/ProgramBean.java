package com.calnonex.beans;

/**
 * One switching program of a box: the weekdays it runs on (Monday first) and its on and off
 * points.
 */
public class ProgramBean {

    private boolean[] map;
    private PointBean start;
    private PointBean end;

    public boolean[] getMap() {
        return map;
    }

    public PointBean getStart() {
        return start;
    }

    public PointBean getEnd() {
        return end;
    }

    public static class PointBean {

        private boolean enable;
        private String time;

        public boolean getEnable() {
            return enable;
        }

        /** "HH:mm". */
        public String getTime() {
            return time;
        }
    }
}
