/*
 * Holds one room's thermostat state as raw strings and turns them into display values on read.
 * Getters treat null, empty, "null" and "BNCON" as missing and substitute a default; most
 * temperature getters pass through parseTemp, which converts to Fahrenheit when the unit is 1
 * unless thModel is "3". TempUp and TempDown step a setpoint by 0.2 while keeping frostT, saveT,
 * comfT, coolT3 and coolT2 in rising order between 5 and 35. getNextProgramPoint reads the current
 * season's half-hour program grid against the device clock.
 */
package com.calnonex.beans;

import android.text.TextUtils;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RoomDataBean {

    /**
     * Every field keeps the string exactly as set and only the getters interpret it, so setters
     * never fail on bad text, but the int getters throw NumberFormatException on non-numeric text
     * that isEmpty does not reject.
     */
    private String error;
    private String wifiSignal;
    private String roomMark;
    private String mode;
    private String season;
    private String heating;
    private String cooling;
    private String dhw;
    private String dhwActive;
    private String heatingEnable;
    private String advance;
    private String booster;
    private String fanRelay;
    private String seasonMenu;
    private String tempOut;
    private String eS;
    private String eC;
    private String bat;
    private String cmdIssued;
    private String con;
    private String bcon;
    private String tempNow;
    private String coolT3;
    private String coolT2;
    private String tempUnit;
    private String comfT;
    private String saveT;
    private String frostT;
    private String boilerMode;
    private String thModel;
    private String holiday_end_time;

    private String cityBack;
    private String countryBack;

    public String getTempOut() {
        // An empty outdoor reading gives "" here, unlike tempNow, which gives "n/a".
        return  isEmpty(tempOut)?"":parseTemp(tempOut);
    }

    public void setTempOut(String tempOut) {
        this.tempOut = tempOut;
    }

    public String getCityBack() {
        return isEmpty(cityBack)?"":cityBack;
    }

    private boolean isEmpty(String str){
        // TextUtils.isEmpty catches null and ""; the two literal compares put the literal first,
        // so null reaches them without throwing. "BNCON" counts as missing too.
        return "null".equalsIgnoreCase(str)||TextUtils.isEmpty(str)||"BNCON".equalsIgnoreCase(str);
    }

    public void setCityBack(String cityBack) {
        this.cityBack = cityBack;
    }

    public String getCountryBack() {
        return isEmpty(countryBack)?"":countryBack;
    }

    public void setCountryBack(String countryBack) {
        this.countryBack = countryBack;
    }

    public String getThModel() {
        return thModel;
    }

    public void setThModel(String thModel) {
        this.thModel = thModel;
    }

    public String getHoliday_end_time() {
        return holiday_end_time;
    }

    public void setHoliday_end_time(String holiday_end_time) {
        this.holiday_end_time = holiday_end_time;
    }

    /**
     * 周计划
     */
    private List<List<Integer>> programWeek;
    /**
     * 凉季计划
     */
    private List<List<Integer>> programCool;


    /**
     * Creates an empty list on first read so callers never see null; that empty list is what sends
     * getNextProgramPoint down its no-program branch.
     */
    public List<List<Integer>> getProgramWeek() {
        if (programWeek == null) {
            programWeek = new ArrayList<>();
        }
        return programWeek;
    }

    public void setProgramWeek(List<List<Integer>> programWeek) {
        this.programWeek = programWeek;
    }

    public List<List<Integer>> getProgramCool() {
        if (programCool == null) {
            programCool = new ArrayList<>();
        }
        return programCool;
    }

    public void setProgramCool(List<List<Integer>> programCool) {
        this.programCool = programCool;
    }
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getTempNow() {
        // A missing reading shows as "n/a" and skips unit conversion.
        return isEmpty(tempNow)?"n/a":parseTemp(tempNow);
    }

    public void setTempNow(String tempNow) {
        this.tempNow = tempNow;
    }

    public  int getHeating() {
        // Only presence counts: any text that isEmpty does not reject yields 1.
        return isEmpty(heating)?0:1;
    }

    public void setHeating(String heating) {
        this.heating = heating;
    }

    public  int getCooling() {
        return isEmpty(cooling)?0:1;
    }

    public void setCooling(String cooling) {
        this.cooling = cooling;
    }

    public  int getHeatingEnable() {
        return isEmpty(heatingEnable)?0:Integer.parseInt(heatingEnable);
    }

    public void setHeatingEnable(String heatingEnable) {
        this.heatingEnable = heatingEnable;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSeason() {
        // For model "3" the stored value is inverted: "1" reads as "0" and anything else, null
        // included, reads as "1". getNextProgramPoint reads the field directly and does not see
        // this inversion.
        if("3".equalsIgnoreCase(thModel)){
            return "1".equalsIgnoreCase(season)?"0":"1";
        }
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getRoomMark() {
        return roomMark;
    }

    public void setRoomMark(String roomMark) {
        this.roomMark = roomMark;
    }

    public String getComfT() {
        // The "5.0" default goes through unit conversion too: with tempUnit 1 it reads as "41.0"
        // (5 × 1.8 + 32).
        return parseTemp(isEmpty(comfT)?"5.0":comfT);
    }

    public void setComfT(String comfT) {
        this.comfT = comfT;
    }

    public String getSaveT() {
        return parseTemp(isEmpty(saveT)?"5.0":saveT);
    }

    public void setSaveT(String saveT) {
        this.saveT = saveT;
    }

    public String getFrostT() {
        return parseTemp(isEmpty(frostT)?"5.0":frostT);
    }

    public void setFrostT(String frostT) {
        this.frostT = frostT;
    }

    public String getCoolT3() {
        return parseTemp(isEmpty(coolT3)?"5.0":coolT3);
    }

    public void setCoolT3(String coolT3) {
        this.coolT3 = coolT3;
    }

    public String getCoolT2() {
        return parseTemp(isEmpty(coolT2)?"5.0":coolT2);
    }

    public void setCoolT2(String coolT2) {
        this.coolT2 = coolT2;
    }

    public int geteS() {
        return isEmpty(eS)?0:Integer.valueOf(eS);
    }

    public void seteS(String eS) {
        this.eS = eS;
    }

    public String geteC() {
        return isEmpty(eC)?"":eC;
    }

    public void seteC(String eC) {
        this.eC = eC;
    }

    public int getBat() {
        return isEmpty(bat)?0:Integer.valueOf(bat);
    }

    public void setBat(String bat) {
        this.bat = bat;
    }

    public int getCon() {
        return isEmpty(con)?0:Integer.parseInt(con);
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getBcon() {
        return bcon;
    }

    public void setBcon(String bcon) {
        this.bcon = bcon;
    }

    /**
     * Writes back into tempUnit as it reads: model "3" overwrites any stored unit with "0", and a
     * missing unit also becomes "0". Reading therefore mutates the bean, and parseTemp reaches
     * this for every temperature it may convert.
     */
    public int getTempUnit() {
        if("3".equalsIgnoreCase(thModel)){
            tempUnit="0";
        }else {
            if(isEmpty(tempUnit)){
                tempUnit="0";
            }
        }

        return Integer.parseInt(tempUnit);
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public int getCmdIssued() {
        return isEmpty(cmdIssued)?0:Integer.parseInt(cmdIssued);
    }

    public void setCmdIssued(String cmdIssued) {
        this.cmdIssued = cmdIssued;
    }

    public String getWifiSignal() {
        return isEmpty(wifiSignal)?("N/A"):wifiSignal;
    }

    public void setWifiSignal(String wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public String getDhw() {
        return parseTemp(isEmpty(dhw)?"5.0":dhw);
    }

    public void setDhw(String dhw) {
        this.dhw = dhw;
    }

    public int getFanRelay() {
        return isEmpty(fanRelay)?0:Integer.parseInt(fanRelay);
    }

    public void setFanRelay(String fanRelay) {
        this.fanRelay = fanRelay;
    }

    public int getSeasonMenu() {
        return isEmpty(seasonMenu)?0:Integer.parseInt(seasonMenu);
    }

    public void setSeasonMenu(String seasonMenu) {
        this.seasonMenu = seasonMenu;
    }

    public int getDhwActive() {
        return isEmpty(dhwActive)?0:Integer.parseInt(dhwActive);
    }

    public void setDhwActive(String dhwActive) {
        this.dhwActive = dhwActive;
    }

    public int getAdvance() {
        return isEmpty(advance)?0:Integer.parseInt(advance);
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public int getBooster() {
        return isEmpty(booster)?0:Integer.parseInt(booster);
    }

    public void setBooster(String booster) {
        this.booster = booster;
    }

    public String getBoilerMode() {
        return boilerMode;
    }

    public void setBoilerMode(String boilerMode) {
        this.boilerMode = boilerMode;
    }

    private String cenToFahString(String cen){
        // Float.parseFloat throws on text that is not a number; the returned string is Java's
        // float text, such as "70.7".
        float temp=cenToFah(Float.parseFloat(cen));
        Log.v("摄氏温度",cen);
        return temp+"";
    }

    private float cenToFah(float cen){
        // Worked example: 21.5 × 1.8 + 32 gives 70.7 as a float that may carry binary error;
        // BigDecimal with HALF_UP at one decimal brings it back to 70.7.
        BigDecimal bigDecimal=new BigDecimal(cen*1.8f+32);
        return bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private String parseTemp(String cen){
        // Model "3" returns the input untouched and never calls getTempUnit; otherwise unit 1
        // converts and any other unit returns the input.
        return "3".equalsIgnoreCase(thModel)?cen:(getTempUnit()==1?cenToFahString(cen):cen);
    }


    public String getTemp(String index){
        // Returns the stored text without parseTemp, defaulting to "5.0"; any unknown code falls
        // to tempNow, while a null code makes the String switch throw NullPointerException.
        switch (index){
            case "T1":return  isEmpty(frostT)?"5.0":frostT;
            case "T2":return  isEmpty(saveT)?"5.0":saveT;
            case "T3":return  isEmpty(comfT)?"5.0":comfT;
            case "C2":return  isEmpty(coolT2)?"5.0":coolT2;
            case "C3":return  isEmpty(coolT3)?"5.0":coolT3;
            default:
            return  isEmpty(tempNow)?"5.0":tempNow;
        }
    }

    public void TempUp(String index){
        // Guards both null and "" before the switch, since switching on a null String throws.
        if (TextUtils.isEmpty(index))
            return;
        switch (index){
            case "T1":
                float frost=isEmpty(frostT)?5f:Float.valueOf(frostT);
                float save=isEmpty(saveT)?5f:Float.valueOf(saveT);
                // The test is made before the step, so a value can pass its neighbour by up to
                // 0.2: frostT 9.9 with saveT 10.0 passes 9.9<10.0 and becomes 10.1.
                if(frost<save){
                    // Locale.US fixes '.' as the decimal mark, so Float.valueOf can parse the
                    // stored text back on the next step.
                    setFrostT(String.format(Locale.US,"%.1f",frost+0.2f));
                }
                break;
            case "T2":
                float save1=isEmpty(saveT)?5f:Float.valueOf(saveT);
                float comf=isEmpty(comfT)?5f:Float.valueOf(comfT);
                if(save1<comf){
                    setSaveT(String.format(Locale.US,"%.1f",save1+0.2f));
                }
                break;
            case "T3":
                float comf2=isEmpty(comfT)?5f:Float.valueOf(comfT);
                float cool3=isEmpty(coolT3)?5f:Float.valueOf(coolT3);
                if(comf2<cool3){
                    setComfT(String.format(Locale.US,"%.1f",comf2+0.2f));
                }
                break;
            case "C3":
                float cool31=isEmpty(coolT3)?5f:Float.valueOf(coolT3);
                float cool2=isEmpty(coolT2)?5f:Float.valueOf(coolT2);
                if(cool31<cool2){
                    setCoolT3(String.format(Locale.US,"%.1f",cool31+0.2f));
                }
                break;
            case "C2":
                float cool21=isEmpty(coolT2)?5f:Float.valueOf(coolT2);
                // coolT2 is the top of the chain and stops rising once it reaches 35.
                if(cool21<35){
                    setCoolT2(String.format(Locale.US,"%.1f",cool21+0.2f));
                }
                break;
            default:
                break;
        }
    }

    public void TempDown(String index){
        if (TextUtils.isEmpty(index))
            return;
        switch (index){
            case "T1":
                float frost=isEmpty(frostT)?5f:Float.valueOf(frostT);
                // frostT is the bottom of the chain and stops once it is no longer above 5; each
                // other setpoint stops at the one below it.
                if(frost>5){
                    setFrostT(String.format(Locale.US,"%.1f",frost-0.2f));
                }
                break;
            case "T2":
                float save=isEmpty(saveT)?5f:Float.valueOf(saveT);
                if(save>(isEmpty(frostT)?5f:Float.valueOf(frostT))){
                    setSaveT(String.format(Locale.US,"%.1f",save-0.2f));
                }
                break;
            case "T3":
                float comf =isEmpty(comfT)?5f:Float.valueOf(comfT);
                if(comf>(isEmpty(saveT)?5f:Float.valueOf(saveT))){
                    setComfT(String.format(Locale.US,"%.1f",comf-0.2f));
                }
                break;
            case "C3":
                float C3 =isEmpty(coolT3)?5f:Float.valueOf(coolT3);
                if(C3>(isEmpty(comfT)?5f:Float.valueOf(comfT))){
                    setCoolT3(String.format(Locale.US,"%.1f",C3-0.2f));
                }
                break;
            case "C2":
                float C2 =isEmpty(coolT2)?5f:Float.valueOf(coolT2);
                if(C2>(isEmpty(coolT3)?5f:Float.valueOf(coolT3))){
                    setCoolT2(String.format(Locale.US,"%.1f",C2-0.2f));
                }
                break;
            default:
                break;
        }
    }

    public boolean isHeating(){
        // Heating counts only when heatingEnable is non-zero and either the heating flag or
        // dhwActive is 1.
        return getHeatingEnable()!=0&&(getHeating()==1||getDhwActive()==1);
    }

    public boolean isCooling(){
        return getCooling()==1;
    }

    /**
     * 计算温度下个计划点
     * @return 周几，哪个时间，当前温度（提前模式下为下一个温度），该时间点的温度
     */
    public int[] getNextProgramPoint() {
        // Scans the half-hour program grid for the next point where the value changes. Each
        // program holds seven day lists of 48 slots, with day 0 being Sunday. Season "1" selects
        // programWeek and any other season selects programCool. Returns {day, slot, nextTemp,
        // value at that slot}; with no program yet, today's current slot with 0 for both values.
        List<List<Integer>> programs;

        // Any season other than "1", including null, selects programCool.
        boolean isWeek="1".equalsIgnoreCase(season);
        if (isWeek) {
            programs = getProgramWeek();
        } else {
            programs = getProgramCool();
        }
        //当前系统时间，对应星期和位置
        int beginDay = 0;
        int beginIndex = 0;
        int endDay = 0;
        int endIndex = 0;
        Calendar mCalendar = Calendar.getInstance();
        // Calendar numbers Sunday as 1, so subtracting 1 gives 0 to 6 starting at Sunday.
        int week = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Slot index among the 48 half-hours of the day: 14:45 gives 14 × 2 + 45 / 30 = 29.
        int time = mCalendar.get(Calendar.HOUR_OF_DAY) * 2 + mCalendar.get(Calendar.MINUTE) / 30;

        int progtamNow;
        if (programs.size() > 0) {
            // Assumes at least seven day lists of 48 entries once the list is non-empty; shorter
            // lists throw IndexOutOfBoundsException.
            progtamNow = programs.get(week).get(time);
        } else {
            progtamNow = 0;
            return new int[]{week, time, progtamNow, progtamNow};
        }
        boolean finish = false;//找不到，到第二周
        //开始查找温度变化下一个点
        int i = week;
        // Scans from the current slot across up to two weeks, with i % 7 wrapping the day. Each
        // unchanged slot sets finish; a changed one clears it and breaks. Example: Monday slot 29
        // holding 20 with a change at slot 34 stops at beginDay 1, beginIndex 34. A day with no
        // change records slot 48 and moves on; with no change at all the scan ends at day 13, slot
        // 48.
        while (i < 14) {
            for (int j = i == week ? (time) : 0; j < 48; j++) {
                if (progtamNow != programs.get(i % 7).get(j)) {
                    beginDay = i;
                    beginIndex = j;
                    finish = false;
                    break;
                }
                finish = true;
            }
            if (!finish) {
                break;
            } else {
                beginDay = i;
                beginIndex = 48;
                i++;
            }
        }
        int nextTemp = 0;
        //提前模式：查找下一个温度之后的变化点
        boolean isFound = false;
        // Advance mode looks one step further: the first differing value becomes nextTemp, and the
        // end mark is the next slot whose value differs from nextTemp.
        if (getAdvance() == 1) {
            out:
            for (int j = week; j < 14; j++) {
                for (int k = j == week ? (time) : 0; k < 48; k++) {
                    if (!isFound) {
                        if (progtamNow != programs.get(j % 7).get(k)) {
                            nextTemp = programs.get(j % 7).get(k);
                            isFound = true;
                        }
                    } else {
                        if (nextTemp != programs.get(j % 7).get(k)) {
                            endIndex = k;
                            endDay = j;
                            break out;
                        }
                    }
                }
                // Reached only when a day ends without the labelled break, so the end mark sits
                // past that day's last slot until a later day finds the change.
                endDay = j;
                endIndex = 48;
            }
        } else {
            // Without advance mode the end mark is the first change point and nextTemp is the
            // current value.
            endDay = beginDay;
            endIndex = beginIndex;
            nextTemp = progtamNow;
        }

        // endDay can be 7 to 13, and the modulo folds it back to a weekday. An end mark at slot 48
        // reads its value from slot 0 of the next day.
        return new int[]{endDay % 7, endIndex, nextTemp, programs.get((endDay + endIndex / 48) % 7).get(endIndex % 48)};

    }


}
