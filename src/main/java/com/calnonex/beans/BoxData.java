/*
 * Holds a relay box's state and weekly program, and derives from the program which switch event
 * comes next. getSchedules flattens each program into on and off sections per weekday, sorts them
 * by getTotalMinsFromWeekStart and drops repeated kinds. parseDatas then finds the first section
 * after the current time, wrapping to the start of the week. getProState, getNextTimeSection and
 * getSecondTimeSection each recompute this from the clock on every call and overwrite the shared
 * fields.
 */
package com.calnonex.beans;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BoxData {

    private int work_mode;
    private HolidayBean holiday;
    private MainRelayBean main_relay;
    private int advance;
    private BoostBean boost;
    private List<ProgramBean> program;
    private String time_zone;
    private int relay;
    private int proState;//OFF->0 ON->1
    private TimeSection nextTimeSection;
    private TimeSection SecondTimeSection;
    /**
     * Sentinel used when no program section applies; parseDatas compares against it by identity,
     * so it must stay this same instance.
     */
    private TimeSection zeroSection = new OffTimeSection();

    /**
     * Orders sections ascending by minutes from week start; ties keep their insertion order
     * because Collections.sort is stable.
     */
    Comparator<TimeSection> timeComparator = new Comparator<TimeSection>() {
        @Override
        public int compare(TimeSection timeSection, TimeSection t1) {
            return ((timeSection.getTotalMinsFromWeekStart()) - (t1.getTotalMinsFromWeekStart()));
        }
    };



    public int getRelay() {
        return relay;
    }

    public void setRelay(int relay) {
        this.relay = relay;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public int getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }

    public HolidayBean getHoliday() {
        return holiday;
    }

    public void setHoliday(HolidayBean holiday) {
        this.holiday = holiday;
    }

    public MainRelayBean getMain_relay() {
        return main_relay;
    }

    public void setMain_relay(MainRelayBean main_relay) {
        this.main_relay = main_relay;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public BoostBean getBoost() {
        return boost;
    }

    public void setBoost(BoostBean boost) {
        this.boost = boost;
    }

    public void setProgram(List<ProgramBean> program){

        this.program = program;
    }

    public List<ProgramBean> getProgram() {
        return program;
    }

    public static class MainRelayBean {

        private int work_status;
        private int loaded;

        public int getLoaded() {
            return loaded;
        }

        public void setLoaded(int loaded) {
            this.loaded = loaded;
        }

        public int getWork_status() {
            return work_status;
        }

        public void setWork_status(int work_status) {
            this.work_status = work_status;
        }



    }

    public static class BoostBean {

        private int hour;
        private String start_time;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }



    /**
     * Copies every field except program and the computed sections, so the receiver keeps its own
     * schedule; the holiday, boost and main_relay objects are shared, not cloned.
     */
    public void Copy(BoxData source){

        setAdvance(source.getAdvance());
        setBoost(source.getBoost());
        setHoliday(source.getHoliday());
        setMain_relay(source.getMain_relay());
        setRelay(source.getRelay());
        setTime_zone(source.getTime_zone());
        setWork_mode(source.getWork_mode());
    }

    public int getProState(){
        parseDatas();
        return proState;
    }

    public TimeSection getNextTimeSection(){

        parseDatas();
        return nextTimeSection;
    }

    private void parseDatas() {

        // The zone is GMT+1 while the device's default zone is in daylight time now and GMT+0
        // otherwise, so the weekday and HH:mm come from that offset rather than from the local
        // zone.
        TimeZone tz = TimeZone.getTimeZone(String.format("GMT+%d",TimeZone.getDefault().inDaylightTime(new Date())?1:0));
        Calendar cld = Calendar.getInstance();
        cld.setTimeZone(tz);
        cld.setTimeInMillis(System.currentTimeMillis());
        int weekDay = cld.get(Calendar.DAY_OF_WEEK);
        //星期一是0
        weekDay = (weekDay + 5) % 7;

        int secondDay = (weekDay + 1) % 7;

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        df.setTimeZone(tz);
        String timeString = df.format(cld.getTime());

        TimeSection nowTime = new onTimeSection(timeString, true, weekDay);

        List<TimeSection> list = getSchedules(program);
        int index = -1;
        int secondIndex = -1;
        // Picks the first section strictly later than now, so a section at exactly the current
        // minute counts as past. If none is later, the last iteration wraps to the first section
        // of the week, index 0.
        for (int i = 0; i < list.size(); i++) {

            if (nowTime.getTotalMinsFromWeekStart() < list.get(i).getTotalMinsFromWeekStart()) {
                //当前程序结束后的
                index = i;
                // The section after next, wrapping from the end of the list back to its start.
                secondIndex = (index + 1) % list.size();
                break;
            }

            if(i == list.size() - 1){
                index = 0;
                secondIndex = 1;
            }
        }


        if (index > -1 && index < list.size()) {
            nextTimeSection = list.get(index);
        } else {
            nextTimeSection = zeroSection;
        }

        // With a single section, secondIndex is 1 and falls back to the sentinel; an empty program
        // leaves index at -1, so both become the sentinel.
        if (index > -1 && secondIndex < list.size()) {
            SecondTimeSection = list.get(secondIndex);
        } else {
            SecondTimeSection = zeroSection;
        }

        // An upcoming on-section means the relay is off now (0); an upcoming off-section or the
        // sentinel means on (1).
        if (nextTimeSection instanceof onTimeSection) {
            proState = 0;
        } else {
            proState = 1;
        }

        // No sections at all forces off.
        if(nextTimeSection == zeroSection
        && SecondTimeSection == zeroSection){
            proState = 0;
        }
    }

    public TimeSection getSecondTimeSection(){

        parseDatas();
        return SecondTimeSection;
    }

    private List<TimeSection> getSchedules(List<ProgramBean> programs){

        // A null program is treated as empty.
        int size = programs == null?0:programs.size();

        List<TimeSection> tmpSchedules = new ArrayList<>();
        for (int i = 0;i < 7; i++){
            for (int j = 0;j < size;j++){

                // getMap() is indexed by weekday 0 to 6, so it needs at least seven entries.
                if(programs.get(j).getMap()[i]){

                    if(programs.get(j).getStart().getEnable()){
                        tmpSchedules.add(
                                new onTimeSection(programs.get(j).getStart().getTime(),
                                        true,
                                        i));
                    }

                    if(programs.get(j).getEnd().getEnable()){
                        tmpSchedules.add(
                                new OffTimeSection(programs.get(j).getEnd().getTime(),
                                        true,
                                        i));
                    }
                }
            }

        }

        //按照周一到周日顺序整合
        Collections.sort(tmpSchedules, timeComparator);

        List<TimeSection> dupList = new ArrayList<>();
        //开启->开启,关闭->关闭时移除第二个
        for (int i = 0;i < tmpSchedules.size() - 1;i++) {

            if(tmpSchedules.get(i) instanceof onTimeSection
                && tmpSchedules.get(i + 1) instanceof onTimeSection){
                dupList.add(tmpSchedules.get(i + 1) );
            }else if(tmpSchedules.get(i) instanceof OffTimeSection
                    && tmpSchedules.get(i + 1) instanceof OffTimeSection){
                dupList.add(tmpSchedules.get(i + 1) );
            }

        }
        tmpSchedules.removeAll(dupList);

        return tmpSchedules;
    }
}
