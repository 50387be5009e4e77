/*
 * Static helpers that build the request parameter maps the app sends to its server, one method per
 * request type. The current user, box, thermostat and room ids are read from SharedPreferenceUtils
 * on every call, and the token comes from getToken. The key names follow two patterns: snake_case
 * keys (user_id, wifi_box_id, thermostat_id, token), mostly built on getBaseParams, and camelCase
 * keys (deviceId, therId) with no user or token. Methods returning Map<String, Object> carry
 * JSONArray payloads for schedule data. Nothing is cached: each call builds a new map, so callers
 * can add keys freely.
 */
package com.calnonex.api;

import android.text.TextUtils;

import com.calnonex.beans.Program196Bean;
import com.calnonex.beans.SettingsBean;
import com.calnonex.control.Centigrade;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.thermostat.BaseURL;
import com.calnonex.thermostat.Program256LandUI3;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import szacs.com.common.utils.DataUtil;
import szacs.com.common.utils.InputUtil;
import szacs.com.common.utils.LogUtil;
import szacs.com.common.utils.ToastUtils;

public class ParamsMapUtils {

    /**
     * Checks run in a fixed order, and only the first failure is reported by a toast, after which
     * the method returns null, so callers must test for null before sending. Phone and city are
     * never checked and go into the map as given, even if empty or null.
     */
    public static Map<String, String> getRegisterMap(String userName, String passWord, String email, String phone, String city){
        if (TextUtils.isEmpty(userName)){
            ToastUtils.ShowToast(BaseURL.getContext(), "please input username");
        } else if (!InputUtil.isUsername(userName)){
            ToastUtils.ShowToast(BaseURL.getContext(),
                "Username must be a group of alphabet, digit or underscore, length from 4 to 25 bytes.");
        } else if (TextUtils.isEmpty(passWord)){
            ToastUtils.ShowToast(BaseURL.getContext(), "please input password...");
        } else if (!InputUtil.isPasswordValid(passWord)){
            ToastUtils.ShowToast(BaseURL.getContext(),
                "Password must be a group of alphabet or digit, length from 6 to 40 bytes.");
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.ShowToast(BaseURL.getContext(), "please input email");
        } else if (!InputUtil.isEmail(email)){
            ToastUtils.ShowToast(BaseURL.getContext(), "Email format error.");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("username", userName);
            map.put("password", passWord);
            map.put("email", email);
            map.put("phone", phone);
            map.put("city", city);
            return map;
        }
        return null;
    }

    /**
     * Reads the stored selection on each call and falls back to "" when nothing is stored, so
     * requests built before a box is chosen carry an empty wifi_box_id; the getters below follow
     * the same pattern.
     */
    public static String getCurrentBoxId() {
        return SharedPreferenceUtils.getStringData("boxId", "");
    }

    public static String getCurrentTherId() {
        return SharedPreferenceUtils.getStringData("therId", "");
    }
    public static String getCurrentTherType() {
        return SharedPreferenceUtils.getStringData("therType", "");
    }
    public static String getCurrentBoilerType() {
        return SharedPreferenceUtils.getStringData("boilerType", "");
    }
    public static String getCurrentRoomId() {
        return SharedPreferenceUtils.getStringData("roomId", "");
    }

    /**
     * Unlike the other getters this reads through DataUtil, and the cast fails with
     * ClassCastException if the stored object is not a String; a missing entry passes through the
     * cast as null.
     */
    public static String getPassWord(){
        return (String) DataUtil.GetData(BaseURL.getContext(), "password");
    }

    /**
     * The stored user id goes into every map built on getBaseParams and most snake_case maps,
     * defaulting to "".
     */
    public static String getUserId(){
        return SharedPreferenceUtils.getStringData("uid", "");
    }

    /**
     * Only the username is logged, not the password.
     */
    public static Map<String, String> getLoginParams(String userName, String passWord, String version) {
        LogUtil.d("ParamsMapUtils","username: " + userName);
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("username", userName);
        paramMap.put("password", passWord);
        paramMap.put("version",version);
        return paramMap;
    }

    /**
     * 更新用户address 和 手机号
     * @param address 地址
     * @param phone 手机号
     * @return
     */
    public static Map<String, String> updateUserInfoParams(String address, String phone){
        // user_id and token come from stored state; only address and phone come from the caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getUserId());
        params.put("address", address);
        params.put("phone", phone);
        params.put("token", getToken());

        return params;
    }

    /**
     * params for bind
     * @param boxId
     * @param name
     * @return
     */
    public static Map<String, String> getBindParams(String boxId, String name) {
        // The formatter is created per call and uses the device's default time zone, so "time" is
        // local wall-clock time at the moment of binding.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", getUserId());
        paramsMap.put("wifi_box_id", boxId);
        paramsMap.put("name", name);
        paramsMap.put("time", sdf.format(new Date()));
        paramsMap.put("token", getToken());

        return paramsMap;
    }

    /**
     * 基本操作的params。如：onOff, del...
     * @return
     */
    public static HashMap<String, String> getBaseParams(){
        // Returns a HashMap rather than Map so other builders can add their own keys to it; since
        // a fresh map is built each call, those additions never leak between requests.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", getUserId());
        paramsMap.put("wifi_box_id", getCurrentBoxId());
        paramsMap.put("thermostat_id", getCurrentTherId());
        paramsMap.put("token", getToken());
        return paramsMap;
    }

    /**
     * Base keys plus "enable", passed through unchanged.
     */
    public static HashMap<String, String> ProEnableParams(String enable){
        HashMap<String, String> paramsMap = getBaseParams();
        paramsMap.put("enable", enable);
        return paramsMap;
    }

    /**
     * 设置Box name
     * @param boxId
     * @param name
     * @return
     */
    public static Map<String, String> setBoxName(String boxId, String name){
        // Uses the caller's boxId instead of the stored one and sends no thermostat_id.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("user_id", getUserId());
        paramsMap.put("wifi_box_id", boxId);
        paramsMap.put("token", getToken());
        paramsMap.put("name", name);
        return paramsMap;
    }

    /**
     * user_id + wifi_box_id + token + therId + program
     * @param dateNum
     * @param range
     * @return
     */
    public static Map<String, Object> UpdateProgramParams(int dateNum,  Program256LandUI3.ProgramRange range){
        // The program array is [dateNum, startIndex, endIndex - 1, tempIndex], so a range with
        // start 4, end 8 and temp 3 on day 2 goes out as [2,4,7,3].
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", getUserId());
        paramsMap.put("wifi_box_id", getCurrentBoxId());
        paramsMap.put("token", getToken());
        paramsMap.put("thermostat_id", getCurrentTherId());

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(dateNum);
        jsonArray.put(range.getStartIndex());
        jsonArray.put(range.getEndIndex()-1);
        jsonArray.put(range.getTempIndex());
        paramsMap.put("program", jsonArray);
        return paramsMap;
    }

    /**
     * 更新的dhw的program
     * @param array
     * @param dayNum
     */
    public static Map<String, Object> getUpdateProDHWParams(int[] array, int dayNum){
        // Expects at least 48 entries and turns them into a 7-element array [dayNum, p0..p5],
        // where each p packs 8 consecutive entries. No thermostat_id is sent, unlike
        // UpdateProgramParams.
        Map<String, Object> map = new HashMap<>();

        map.put("user_id", getUserId());
        map.put("wifi_box_id", getCurrentBoxId());
        map.put("token", getToken());

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(dayNum);

        int[] packed = {0,0,0,0,0,0};
        for(int i=0;i< 6;i++){
            for(int j=0;j<8;j++){
                // Entry i*8+j lands on bit j of packed[i]; with entries 0..7 equal to
                // 1,0,1,0,0,0,0,0 the first packed value is 1 + 4 = 5. An entry above 1 ORs into
                // higher bits and overlaps its neighbours.
                packed[i] |=array[i*8+j] << j;
            }
            jsonArray.put(packed[i]);
        }
        map.put("program", jsonArray);
        return map;
    }

    /**
     * Packs 48 half-hour entries into 24 hourly ints of two 4-bit nibbles, the first entry in the
     * high nibble and the second in the low, each entry incremented by 1. With array[0]=2 and
     * array[1]=3 the first pass gives 3, the second 3<<4|4 = 52, sent as temp0 "52". Entries must
     * stay within 0..14 so that value+1 fits in four bits.
     */
    public static Map<String, String> getUpdateProCoolParams(int[] array, int dayNum){
        //genarate temprature data
        int[] tempture =new int[24];
        int i,j;
        for (i=0;i<24;i++ ) tempture[i]=0;
        for (i=0;i<24;i++){
            for (j=0;j<2;j++){
                tempture[i]=(tempture[i])<<4 | (array[i*2+j]+1);
            }
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("day", dayNum+"");
        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("therId", getCurrentTherId());
        for(int k=0;k<24;k++){
            paramsMap.put("temp"+k,tempture[k]+"");
        }

        return paramsMap;
    }

    /**
     * roomId from storage and the caller's time as a decimal string.
     */
    public static Map<String, String> setHolidayParams(long time){
        Map<String, String> map = new HashMap<>();
        map.put("roomId", getCurrentRoomId());
        map.put("time_stamp", time+"");

        return map;
    }

    /**
     * Both the target day and the 0/1 list for the week go out as JSONArray values, alongside the
     * full base keys including thermostat_id.
     */
    public static Map<String, Object> applyDHWParams(int day, boolean[] targetDays){
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", getUserId());
        map.put("wifi_box_id", getCurrentBoxId());
        map.put("thermostat_id", getCurrentTherId());
        map.put("token", getToken());
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(day);
        // targetDays needs at least 7 entries. days goes out as [day, d0..d6] with 1 or 0 per day,
        // so day 2 with only targetDays[0] set gives [2,1,0,0,0,0,0,0].
        for (int i =0;i<7;i++){
            jsonArray.put((targetDays[i])?1:0);
        }

        map.put("days", jsonArray);
        return map;
    }

    /**
     * ""+mode turns a null mode into the text "null" rather than failing.
     */
    public static Map<String, String> setModeParams(String mode){
        HashMap<String, String> paramsMap = getBaseParams();
        paramsMap.put("mode", ""+mode);
        return paramsMap;
    }

    /**
     *
     * @param second
     * @param daylight
     * @return
     */
    public static Map<String , String> timeZoneParams(int second,int daylight){
        // Base keys plus the local time and the caller's second and daylight values as decimal
        // strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        HashMap<String, String> timeZoneParams = getBaseParams();
        timeZoneParams.put("time", sdf.format(new Date()));
        timeZoneParams.put("second",second+"");
        timeZoneParams.put("daylight",daylight+"");

        return timeZoneParams;
    }
    public static Map<String, String> setBoilerModeParams(int mode){
        HashMap<String, String> paramsMap = getBaseParams();
        paramsMap.put("mode", ""+mode);
        return paramsMap;
    }

    /**
     * 应用到
     * @param dayNum  program day 数量
     */
    public static Map<String, String> ApplyToParams(int dayNum, boolean[] weekArray){
        // weekArray runs Sunday at index 0 to Saturday at index 6 and needs at least 7 entries;
        // {false,true,false,false,false,false,false} sends MON "1" and every other day "0".
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("therId", getCurrentTherId());
        paramsMap.put("dayMode", dayNum+"");
        paramsMap.put("SUN", (weekArray[0])?"1":"0");
        paramsMap.put("MON", (weekArray[1])?"1":"0");
        paramsMap.put("TUES", (weekArray[2])?"1":"0");
        paramsMap.put("WED", (weekArray[3])?"1":"0");
        paramsMap.put("THUR", (weekArray[4])?"1":"0");
        paramsMap.put("FRI", (weekArray[5])?"1":"0");
        paramsMap.put("SAT", (weekArray[6])?"1":"0");
        return paramsMap;
    }

    /**
     * 更新普通温度program
     * @param bean
     * @param day
     * @return
     */
    public static Map<String, String> getUpdateProgramParams(Program196Bean bean, int day) {
        // Same nibble packing as getUpdateProCoolParams but without the +1: program entries 3 and
        // 5 become 3<<4|5 = 53 for that hour. The program list needs at least 48 entries.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("therId", getCurrentTherId());
        paramsMap.put("day", day+"");

        //genarate temprature data
        int[] tempture=new int[24];
        int i,j;
        for (i=0;i<24;i++ ) tempture[i]=0;
        for (i=0;i<24;i++){
            for (j=0;j<2;j++){
                tempture[i]= (tempture[i]) << 4 | bean.getProgram().get(i*2+j);
            }
        }
        for(int k=0;k<24;k++){
            paramsMap.put("temp"+k,tempture[k]+"");
        }
        return paramsMap;
    }

    /**
     * The map is logged in full, including user_id and token, before it is returned.
     */
    public static Map<String, String> getSettingsParams(SettingsBean bean) {
        HashMap<String, String> paramsMap = getBaseParams();
        paramsMap.put("temp_control_mode", ""+bean.getTempCtlMode());   // temperature control mode
        paramsMap.put("unit", ""+ bean.getUnit());
        paramsMap.put("climatic_curve",""+bean.getClimaticCurve());
        paramsMap.put("temp_adjust", ""+bean.getTempAjust());

        LogUtil.d("getSettingsParams",paramsMap.toString());
        return paramsMap;
    }

    /**
     * Base keys plus index and value, passed through unchanged.
     */
    public static Map<String, String> setTSPParams(String index, String value) {
        HashMap<String, String> paramMap = ParamsMapUtils.getBaseParams();
        paramMap.put("index", index);
        paramMap.put("value", value);
        return paramMap;
    }

    /**
     * Overload that takes the ids from the caller instead of storage and uses the camelCase keys,
     * with no user or token.
     */
    public static Map<String, String> setModeParams(int mode, String boxId, String thermostId){
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("therId", thermostId);
        paramsMap.put("deviceId", boxId);
        paramsMap.put("mode",""+mode);
        return paramsMap;
    }

    public static Map<String, String> setRoomNameParams(String name){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("roomId", getCurrentRoomId());
        paramsMap.put("roomName", name);
        return paramsMap;
    }

    /**
     * type is sent as the unit code in decimal.
     */
    public static Map<String, String> setUnit(int type){
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("therId", getCurrentTherId());
        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("unit",""+type);

        return paramsMap;
    }

    /**
     * Each Centigrade is split into integer and fraction strings from getCenArray()[0] and [1]. ct
     * and et are dereferenced and must be non-null; a null ft only leaves out the ftInt and
     * ftFloat keys.
     */
    public static Map<String, String> setCEFTempParams(Centigrade ct, Centigrade et, Centigrade ft){
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("therId", getCurrentTherId());
        paramsMap.put("deviceId", getCurrentBoxId());

        paramsMap.put("ctInt", ct.getCenArray()[0]);
        paramsMap.put("ctFloat", ct.getCenArray()[1]);

        paramsMap.put("etInt", et.getCenArray()[0]);
        paramsMap.put("etFloat", et.getCenArray()[1]);

        if (ft != null) {
            paramsMap.put("ftInt", ft.getCenArray()[0]);
            paramsMap.put("ftFloat", ft.getCenArray()[1]);
        }
        LogUtil.d("setCEFTempParams>>>>>>>>>>>>>>", "setCEFTempParams: " + paramsMap);
        return paramsMap;
    }

    /**
     * 高级设置
     * @param tempPro
     * @return
     */
    public static Map<String, String> setAdvanceParams(int tempPro){
        // Device and thermostat ids from storage plus tempPro in decimal.
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("therId", getCurrentTherId());
        paramsMap.put("tempPro", ""+tempPro);

        return paramsMap;
    }

    public static Map<String, String> setSeasonParams(int season){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("therId",   getCurrentTherId());
        paramsMap.put("season",""+season);

        return paramsMap;
    }

    /**
     * Only deviceId is sent here, with no thermostat id.
     */
    public static Map<String, String> setWarmEnableParams(int value){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("we",""+value);

        return paramsMap;
    }

    /**
     * The temperature string is logged and forwarded without parsing.
     */
    public static Map<String, String> setDHWTempParams(String DHWTemp) {
        LogUtil.d("setDHWTempParams", "DHWTemp: " + DHWTemp);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("deviceId", getCurrentBoxId());
        paramsMap.put("tempSet",  DHWTemp);

        return paramsMap;
    }

    /**
     * Base keys plus the caller's temp string, sent without parsing or range checks.
     */
    public static Map<String, String> setHeatMaxTempParams(String temp) {
        HashMap<String, String> paramsMap = ParamsMapUtils.getBaseParams();
        paramsMap.put("temp", temp);
        return paramsMap;
    }

    /**
     * Splits a decimal text temperature into integer_part and fraction_part. A null temp fails at
     * contains, and a non-numeric one throws NumberFormatException at the Float check.
     */
    public static Map<String, String> setTempParams(String temp) {

        String parts[] = {"5","0"};
        // "21.5" splits into "21" and "5", while a value without a dot, or with nothing after
        // it ("21."), keeps fraction "0". The fraction digits are sent as written, so "21.05"
        // sends "05".
        if(temp.contains(".")) {
            // Only the first two pieces are read, so "1.2.3" sends "1" and "2", and ".5" sends an
            // empty integer part with "5".
            parts = (temp.endsWith(".") ? temp + "0" : temp).split("\\.");
        } else {
            parts[0] = temp;
        }
        LogUtil.d("setTempParams","values : "+ Arrays.toString(parts));
        // The recombined value is parsed only to cap it: "36.5" becomes "35" and "0", while
        // anything up to 35 passes unchanged.
        if(Float.valueOf(parts[0]+"."+parts[1])>35){
            parts[0] = "35";
            parts[1] = "0";
        }
        HashMap<String, String> paramsMap = ParamsMapUtils.getBaseParams();
        paramsMap.put("integer_part", parts[0]);
        paramsMap.put("fraction_part", parts[1]);
        return paramsMap;
    }

    /**
     * Returns the same literal on every call, so every map with a "token" key carries identical
     * text.
     */
    public static String getToken() {
        return "YOUR_API_TOKEN";
    }
}
