/*
 * Wraps each remote call of the heating backend in a method that returns an RxJava Observable for
 * the caller to subscribe to. Every method follows the same path: get HttpUtils for the given
 * Context, switch both disk and memory caching off, take the client, build a NetWorkService proxy
 * and call one endpoint with the caller's arguments or with ids read from ParamsMapUtils. The
 * class keeps no fields of its own. The only shared state it touches is the session data in
 * ParamsMapUtils, which several methods read at the moment they are called, so the current box or
 * thermostat at that instant decides what is sent. Nothing here subscribes, schedules or inspects
 * a response.
 */
package com.calnonex.mvp.model;

import android.content.Context;

import com.calnonex.api.NetWorkService;
import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.AlarmRecordBean;
import com.calnonex.beans.BoilerData;
import com.calnonex.beans.BoilerTechBean;
import com.calnonex.beans.ConnectionBean;
import com.calnonex.beans.DHWSwitchBean;
import com.calnonex.beans.DeviceModel;
import com.calnonex.beans.LoginRepone;
import com.calnonex.beans.MaxTempPointBean;
import com.calnonex.beans.OutTempDepBean;
import com.calnonex.beans.Program196Bean;
import com.calnonex.beans.RelayBean;
import com.calnonex.beans.RoomDataBean;
import com.calnonex.beans.SettingsBean;
import com.calnonex.beans.SimpleBean;
import com.calnonex.beans.ThermostatDataBean;
import com.calnonex.beans.UnitBean;
import com.calnonex.beans.UserInfoBean;
import com.calnonex.beans.WeatherBean;
import com.calnonex.beans.WiFiBean;
import com.calnonex.beans.WiFiBox;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.Observable;

import szacs.com.common.base.BaseModel;
import szacs.com.common.base.BaseResponse;
import szacs.com.common.net.HttpUtils;

/**
 * Has no fields, so instances carry nothing between calls, and each method runs the full HttpUtils
 * chain again rather than keeping a built NetWorkService around.
 */
public class CommonLogic implements BaseModel{





    /**
     * The login parameters are assembled from account, password and version in one place by
     * ParamsMapUtils.getLoginParams, so their key names live there and not in callers.
     */
    public Observable<BaseResponse<LoginRepone>> doLogin(Context context,String account,String password,String version) {
        // Login goes through the same uncached chain as every other call, and the payload arrives
        // as a LoginRepone inside a BaseResponse.
        return HttpUtils.getInstance(context).setLoadDiskCache(false)
                .setLoadMemoryCache(false).getRetofitClinet().builder(NetWorkService.class)
                .login(ParamsMapUtils.getLoginParams(account, password,version));

    }

    /**
     * The map is passed through as is, and no ids or token from ParamsMapUtils are added, so any
     * field the server needs has to be in the map already.
     */
    public Observable<BaseResponse<String>> Register(Context context, Map<String, String> map) {
        // Both cache flags are set to false before getRetofitClinet is called, the same order used
        // by every method in this class, and builder then yields the NetWorkService proxy whose
        // Register method sends the map.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .Register(map);
    }
    /**
     * The result is a plain String with no BaseResponse wrapper, unlike most setters here, and the
     * map goes to the service method setOutTempSource, whose name differs from this one's.
     */
    public Observable<String> SetOutTempDependency(Context context, Map<String, String> map) {
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setOutTempSource(map);
    }
    /**
     * The device id is the only parameter, so the server has to resolve user and box from it alone.
     */
    public Observable<OutTempDepBean> getOutTempDependency( Context context, String deviceId){
        // The result is an OutTempDepBean itself rather than a BaseResponse, so there is no
        // wrapper around it for the caller to check.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getOutTempDependency(deviceId);

    }


    /**
     * Takes no ids from the caller: the base parameters from ParamsMapUtils plus the current
     * weekday are everything this request carries.
     */
    public Observable<BaseResponse<ThermostatDataBean>> getRoomData(Context context) {
        // The service is held in a local because the parameter map is built between creating the
        // proxy and calling it. Swapping those two steps would not change the request.
        NetWorkService service = HttpUtils.getInstance(context).setLoadDiskCache(false)
                .setLoadMemoryCache(false).getRetofitClinet().builder(NetWorkService.class);

         // Calendar.getInstance uses the device's default time zone and locale, so the day sent is
         // the local day on the phone, not a UTC day.
         Calendar  cal = Calendar.getInstance();
         // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so subtracting 1 gives 0 for Sunday
         // through 6 for Saturday. On a Wednesday, 4 - 1 = 3 is sent.
         int day = cal.get(Calendar.DAY_OF_WEEK)-1;

         // The session values ParamsMapUtils holds when this line runs are what the request
         // carries.
         Map<String,String> map = ParamsMapUtils.getBaseParams();
         // The day is sent as a decimal string such as "3". If the base map already held a "day"
         // key, put replaces it.
         map.put("day",""+day);
        // The Observable is returned unsubscribed, so when the request runs and on which thread is
        // up to the caller.
        return service.getRoomData(map);
    }


    /**
     * Takes the whole parameter map from the caller, unlike getBoilerProEnable below, which
     * gathers its ids from ParamsMapUtils.
     */
    public Observable<BaseResponse<BoilerData>> getBoilerData(Context context,Map<String,String> map) {

        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getBoilerData(map);
    }

    /**
     * Same shape as getBoilerData but a separate endpoint with a BoilerTechBean payload. The map
     * is sent unchanged.
     */
    public Observable<BaseResponse<BoilerTechBean>> getBoilerTechData(Context context, Map<String, String> map) {

        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getBoilerTechData(map);
    }

    public Observable<BaseResponse<String>> getBoilerProEnable(Context context) {

        // User id, current box id and token are read from ParamsMapUtils when this runs, in that
        // order. Switching the current box before the call therefore changes which box is queried.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getBoilerProEnable(ParamsMapUtils.getUserId(),
                        ParamsMapUtils.getCurrentBoxId(),ParamsMapUtils.getToken());
    }

    public Observable<BaseResponse<String>> setBoilerProEnable(Context context, Map<String, String> map) {

        // Setter counterpart of getBoilerProEnable, but here the caller builds the map. The ids
        // sent are whatever the caller put in, not necessarily the ones ParamsMapUtils holds at
        // that moment.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setBoilerProEnable(map);
    }

    public Observable<BaseResponse<String>> setDHWEnable(Context context, Map<String, String> map) {

        // Calls setBoilerDhwEnable on the service. The names differ, so search for that one when
        // tracing this endpoint.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setBoilerDhwEnable(map);
    }


    public Observable<BaseResponse<WeatherBean>> getWeather(Context context, Map<String, String> map) {
        // Weather is requested with a caller-built map. Nothing here adds location or session data
        // to it.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getWeather(map);
    }

    public Observable<WiFiBean> getWifiSinal(Context context, String deviceId) {
        // Calls getWiFiSignal, sends only the device id and returns a bare WiFiBean with no
        // BaseResponse wrapper.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getWiFiSignal(deviceId);
    }


    public Observable<RelayBean> getRelayStatus(Context context, String deviceId) {
        // Bare RelayBean keyed only by device id. setRelayStatus further down writes the same
        // relay using a status string.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getRelayStatus(deviceId);
    }


    /**
     * The caller supplies deviceId, therId and day explicitly here, unlike getProgram256 and
     * getProgramDHW, which read the ids from ParamsMapUtils.
     */
    public Observable<Program196Bean> getProgram196(Context context, String deviceId, String therId, String day) {
        // Returns the same Program196Bean type as getProgramCool. The three strings go to the
        // service in the order received.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getProgram196(deviceId,therId,day);
    }

    public Observable<BaseResponse<List<Integer>>> getProgram256(Context context, String weekDay) {
        // Five values go to the service in this order: user id, box id, thermostat id, token,
        // weekDay. The first four come from ParamsMapUtils at call time, and the payload is a list
        // of integers inside BaseResponse rather than a bean.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getProgram256(ParamsMapUtils.getUserId(),
                        ParamsMapUtils.getCurrentBoxId(),
                        ParamsMapUtils.getCurrentTherId(),
                        ParamsMapUtils.getToken(),weekDay);
    }


    public Observable<DHWSwitchBean> getDHWSwitch(Context context, String deviceId) {
        // Reads the switch as a bare DHWSwitchBean, while setDHWSwitch below writes it and returns
        // a BaseResponse instead.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getDHWSwitch(deviceId);
    }

    public Observable<BaseResponse<List<Integer>>> getProgramDHW(Context context, String weekDay) {
        // Same as getProgram256 minus the thermostat id: user id, box id, token, weekDay. What is
        // sent here names a box but no thermostat.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getProgramDHW(ParamsMapUtils.getUserId(),
                        ParamsMapUtils.getCurrentBoxId(),
                        ParamsMapUtils.getToken(),weekDay);

    }

    /**
     * This method takes deviceId, therId, day, but the service call receives them as deviceId, day,
     * therId. That differs from getProgram196 and must be kept in mind when editing either side.
     */
    public Observable<Program196Bean> getProgramCool(Context context, String deviceId, String therId, String day) {
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getProgramCool(deviceId,day,therId);
    }


    public Observable<BaseResponse<String>> setDHWSwitch(Context context, String deviceId, String dhwSwitch) {
        // Both strings pass straight through in the order deviceId, dhwSwitch, and nothing here
        // checks the value of dhwSwitch before it is sent.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setDHWSwitch(deviceId,dhwSwitch);
    }

    public Observable<BaseResponse<String>> setTimeTemp(Context context, Map<String, String> map) {
        // The map is passed through unchanged. setProgramTimeTemp near the end is a separate
        // endpoint with the same argument type, so pick the right one when adding a caller.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setTimeTemp(map);
    }


    public Observable<BaseResponse<String>> ApplyDHW(Context context, Map<String, Object> map) {
        // Takes Map<String, Object> rather than String values, like UpdateProDHW,
        // UpdateHeatProgram and ApplyTo. Non-string values can therefore sit in the map, and how
        // they are encoded is left to NetWorkService.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .ApplyDHW(map);
    }

    public Observable<BaseResponse<String>> ApplyCool(Context context, Map<String, String> map) {
        // Cooling counterpart of ApplyDHW, but its map holds only String values.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .ApplyCool(map);
    }

    public Observable<BaseResponse<String>> UpdateProDHW(Context context, Map<String, Object> map) {
        // Calls UpdateProDhw on the service, spelled differently from this method. Its values are
        // Objects, as in ApplyDHW.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .UpdateProDhw(map);
    }

    public Observable<BaseResponse<String>> UpdateProCool(Context context, Map<String, String> map) {
        // Takes a String-valued map, matching ApplyCool rather than the DHW pair above it.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .UpdateProCool(map);
    }


    public Observable<UnitBean> getUnit(Context context, String deviceId) {
        // Calls getBoilerUnit on the service. setBoilerUnit further down writes the same setting
        // with a unit string and a device id.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getBoilerUnit(deviceId);

    }

    /**
     * This and the single-value readings that follow each return a SimpleBean for one device-scoped
     * value. Each one is a separate request.
     */
    public Observable<SimpleBean> getOutTemp(Context context, String deviceId) {
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getOutTemp(deviceId);
    }

    public Observable<SimpleBean> getSystempPressure(Context context, String deviceId) {
        // Calls getSystemPressure on the service, spelled differently from this method, so search
        // for both names when tracing it.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getSystemPressure(deviceId);

    }

    public Observable<SimpleBean> getHeatPoint(Context context, String deviceId) {
        // Keyed by device id only, with a SimpleBean result like the other single readings around
        // it.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getHeatPoint(deviceId);

    }

    public Observable<SimpleBean> getHomeHotPoint(Context context, String deviceId) {
        // getHeatPoint and getHomeHotPoint are separate requests, so a screen showing both makes
        // two round trips.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getHomeHotPoint(deviceId);

    }

    public Observable<SimpleBean> getFlowTemp(Context context, String deviceId) {
        // Flow and return temperature come from separate endpoints. Two Observables built here are
        // independent and may complete in either order.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getFlowTemp(deviceId);

    }

    public Observable<SimpleBean> getReturnTemp(Context context, String deviceId) {
        // Same shape as getFlowTemp; only the service method differs.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getReturnTemp(deviceId);

    }

    public Observable<SimpleBean> getHomeHotTemp(Context context, String deviceId) {

        // Same device-id-only pattern, returning one SimpleBean per request.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getHomeHotTemp(deviceId);

    }

    public Observable<SimpleBean> getFlueTemp(Context context, String deviceId) {
        // Like the readings above, one value per request keyed by device id.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getFlueTemp(deviceId);

    }

    public Observable<SimpleBean> getFlameStatus(Context context, String deviceId) {
        // Reads one value as a SimpleBean. Nothing here interprets it, so the caller decides how
        // to read the status.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getFlameStatus(deviceId);
    }

    public Observable<SimpleBean> getFlameHours(Context context, String deviceId) {
        // getFlameHours, getHeatingHours and getDomesticHours are three endpoints of identical
        // shape. Only the service method called differs.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getFlameHours(deviceId);
    }

    public Observable<SimpleBean> getHeatingHours(Context context, String deviceId) {
        // Second of the three hour counters. Its argument and result types are the same as the
        // other two.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getHeatingHours(deviceId);
    }

    public Observable<SimpleBean> getDomesticHours(Context context, String deviceId) {
        // Third of the hour counters. Only the device id is sent.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getDomesticHours(deviceId);
    }


    public Observable<SimpleBean> getModuRatio(Context context, String deviceId) {
        // One more single SimpleBean reading keyed by device id.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getModuRatio(deviceId);
    }

    public Observable<SimpleBean> getHotWaterFlowRate(Context context, String deviceId) {
        // Sends only the device id and returns the value unwrapped as a SimpleBean.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getHotWaterFlowRate(deviceId);
    }


    public Observable<MaxTempPointBean> getMaxTempSetPoint(Context context, String deviceId) {
        // Returns its own MaxTempPointBean instead of the SimpleBean used by the readings above.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getMaxTempSetPoint(deviceId);
    }

    public Observable<BaseResponse<String>> setBoilerUnit(Context context, String deviceId, String unit) {
        // The two strings go straight to the service in the order deviceId, unit, with no
        // conversion or check of unit here.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setBoilerUnit(deviceId,unit);

    }

    public Observable<RoomDataBean> getRoomData196(Context context,String deviceId,String therId,String boilerIsConnected) {
        // boilerIsConnected is passed as a String, not a boolean, so the caller decides its text
        // form.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getRoomData196(deviceId,therId,boilerIsConnected);
    }

    public Observable<RoomDataBean> getRoomData177(Context context,String deviceId,String therId,String boilerIsConnected) {
        // Identical in arguments and result to getRoomData196. Only the service method called
        // differs.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getRoomData177(deviceId,therId,boilerIsConnected);
    }

    public Observable<BaseResponse<String>> SyncTime(Context context, Map<String, String> map) {
        // Unlike getRoomData, this adds no date or time itself. Any time fields sent have to be in
        // the caller's map.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .SyncTime(map);

    }

    /**
     * Only userId and deviceId are sent.
     */
    public Observable<ConnectionBean> ChechBoilerConnection(Context context, String userId, String deviceId) {
        // Calls getBoilerConnectionStatus on the service. Here userId comes from the caller, not
        // from ParamsMapUtils as in getErrorList.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getBoilerConnectionStatus(userId,deviceId);
    }

    public Observable<BaseResponse<UserInfoBean>> getUserInfo(Context context, Map<String, String> map) {
        // Reads with a caller-built map, and setUserInfo below writes with a map as well.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getUserInfo(map);
    }

    public Observable<BaseResponse<String>> RemoveDev(Context context, Map<String, String> map) {
        // Calls RemoveDevice and returns a BaseResponse<String>, unlike RemoveTher, which returns
        // a plain String.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .RemoveDevice(map);
    }

    public Observable<BaseResponse<String>> setMode(Context context, Map<String, String> modeMap) {
        // Sent to setMode. setBoilerMode further down is a separate endpoint with the same
        // argument type.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setMode(modeMap);
    }


    public Observable<BaseResponse<String>> setRelayStatus(Context context, String deviceId, String status) {
        // Two strings in the order deviceId, status. The relay can be read back through
        // getRelayStatus.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setRelayStatus(deviceId,status);
    }

    public Observable<BaseResponse<String>> setUserInfo(Context context, Map<String, String> param) {
        // The parameter map is sent unchanged. No session ids are added here.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setUserInfo(param);

    }

    public Observable<List<ThermostatDataBean>> getRoomList(Context context,String deviceId) {
        // Returns a bare List<ThermostatDataBean> with no BaseResponse wrapper, while getRoomData
        // returns a single ThermostatDataBean inside one.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getRoomList(deviceId);
    }

    public Observable<BaseResponse<List<DeviceModel>>> getDevicesOnBox(Context context, Map<String, String> map) {
        // A list of DeviceModel inside BaseResponse. Which box is queried depends only on the
        // caller's map.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getDevicesOnBox(map);

    }

    /**
     * User, box and token come from ParamsMapUtils at call time; index is passed through
     * unchanged.
     */
    public Observable<BaseResponse<String>> getTspValue(Context context,String index) {

        // Pairs with setTspValue further down, which takes a caller map instead of an index.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getTspValue(ParamsMapUtils.getUserId(),
                        ParamsMapUtils.getCurrentBoxId(),
                        ParamsMapUtils.getToken(),index);

    }

    public Observable<BaseResponse<List<AlarmRecordBean>>> getErrorList(Context context) {
        // Sends only user id, box id and token from ParamsMapUtils, so the list is for whichever
        // box is current at call time. The payload is passed on without being inspected.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getErrorList(ParamsMapUtils.getUserId(),
                        ParamsMapUtils.getCurrentBoxId(),
                        ParamsMapUtils.getToken());


    }

    public Observable<BaseResponse<List<WiFiBox>>> getBoxList(Context context, Map<String, String> keyMap) {
        // A list of WiFiBox inside BaseResponse, requested with the caller's keyMap as is.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getBoxList(keyMap);

    }

    public Observable<BaseResponse<String>> ChangeRoomName(Context context, Map<String, String> map) {
        // Calls changeRoomName on the service, with a lower-case first letter unlike this method.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .changeRoomName(map);
    }

    public Observable<BaseResponse<String>> ChangeBoxName(Context context, Map<String, String> map) {
        // Calls changeBoxName on the service. The map is passed through unchanged.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .changeBoxName(map);
    }

    public Observable<String> RemoveTher(Context context, Map<String, String> map) {
        // Calls RemoveThermostat and returns a plain String with no BaseResponse wrapper, the same
        // as SetOutTempDependency.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .RemoveThermostat(map);
    }

    public Observable<BaseResponse<String>> setHolidayEndTime(Context context, Map<String, String> map) {
        // The end time travels inside the map in whatever format the caller chose. No date
        // handling happens here.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setHolidayEndTime(map);
    }

    public Observable<BaseResponse<String>> setTargetTemp(Context context, Map<String, String> map) {
        // One of several temperature setters below that share this exact shape, each with its own
        // endpoint.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setTargetTemp(map);
    }

    public Observable<BaseResponse<String>> setFrostTemp(Context context, Map<String, String> map) {
        // Same pattern as setTargetTemp, but with the setFrostTemp endpoint.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setFrostTemp(map);

    }

    public Observable<BaseResponse<String>> setWarmEnable(Context context, Map<String, String> map) {
        // The map is passed as is, and the BaseResponse<String> result is the only feedback.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setWarmEnable(map);
    }

    public Observable<BaseResponse<String>> setSettings(Context context, Map<String, String>  settingsMap) {
        // getSettings further down reads with ids from ParamsMapUtils, but this write uses only
        // what the caller's map holds.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setSettings(settingsMap);
    }

    public Observable<BaseResponse<String>> BindDevice(Context context, Map<String, String> map) {
        // Takes a caller-built map. Nothing here adds session ids before binding.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .BindDevice(map);
    }

    public Observable<BaseResponse<String>> setTspValue(Context context,  Map<String, String> map) {
        // Write side of getTspValue. Here the index and value travel inside the map instead of as
        // separate arguments.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setTspValue(map);
    }

    public Observable<BaseResponse<String>> resetBoiler(Context context,  Map<String, String> map) {
        // Goes through the same uncached path as every write. Beyond the BaseResponse returned by
        // the server, nothing here reports on the reset.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .resetBoiler(map);
    }



    public Observable<BaseResponse<String>> setEconTemp(Context context,  Map<String, String> map) {
        // Same map-to-endpoint pattern as the other temperature setters.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setEconTemp(map);

    }

    public Observable<BaseResponse<String>> setDHWTemp(Context context,  Map<String, String> map) {
        // Separate from setDHWEnable and setDHWSwitch, which use other endpoints and argument
        // shapes.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setDHWTemp(map);

    }

    public Observable<BaseResponse<String>> setBoilerMode(Context context,  Map<String, String> map) {
        // Not the same endpoint as setMode above, though both take a String map.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setBoilerMode(map);
    }

    public Observable<BaseResponse<String>> setComfTemp(Context context, Map<String, String> map) {
        // Same shape as setEconTemp, with the setComfTemp endpoint.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setComfTemp(map);
    }


    public Observable<BaseResponse<String>> setCoolT2Temp(Context context, Map<String, String> map) {
        // setCoolT2Temp and setCoolT3Temp below are separate endpoints with identical arguments.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setCoolT2Temp(map);
    }


    public Observable<BaseResponse<String>> setCoolT3Temp(Context context, Map<String, String> map) {
        // Identical in shape to setCoolT2Temp; only the service method differs.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setCoolT3Temp(map);
    }



    public Observable<BaseResponse<String>> setCoolCETemp(Context context, Map<String, String> map) {
        // Map passed unchanged to setCoolCETemp.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setCoolCETemp(map);
    }


    public Observable<BaseResponse<String>> setCEFTemp(Context context, Map<String, String> map) {
        // Calls setCEFTemp. This is a separate endpoint from setCoolCETemp above, despite the
        // similar name.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setCEFTemp(map);
    }



    public Observable<BaseResponse<String>> UpdateHeatProgram(Context context, Map<String, Object> map) {
        // Calls updateheatProgram on the service, spelled differently from this method. Values are
        // Objects, as in the DHW program methods.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .updateheatProgram(map);
    }


    public Observable<BaseResponse<String>> ApplyTo(Context context, Map<String, Object> map) {
        // Takes an Object-valued map like ApplyDHW, but calls the plain ApplyTo endpoint.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .ApplyTo(map);
    }



    public Observable<BaseResponse<String>> setTempUnit(Context context, Map<String, String> map) {
        // Separate from setBoilerUnit, which takes a device id and unit strings instead of a map.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setTempUnit(map);
    }


    public Observable<BaseResponse<SettingsBean>> getSettings(Context context) {
        // Four values from ParamsMapUtils in the order user, box, thermostat, token. The result is
        // therefore tied to the thermostat that is current at call time.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .getSettings(ParamsMapUtils.getUserId(),
                        ParamsMapUtils.getCurrentBoxId(),
                        ParamsMapUtils.getCurrentTherId(),
                        ParamsMapUtils.getToken());
    }


    public Observable<BaseResponse<String>> setSeasonMenu(Context context,  Map<String, String> map) {
        // Map passed unchanged to setSeasonMenu.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setSeasonMenu(map);
    }

    public Observable<BaseResponse<String>> setProgramTimeTemp(Context context,  Map<String, String> map) {
        // A different endpoint from setTimeTemp above, though both take a String map.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setProgramTimeTemp(map);
    }

    public Observable<BaseResponse<String>> setTempProgram(Context context,  Map<String, String> map) {
        // Map passed unchanged to setTempProgram, with a BaseResponse<String> result.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setTempProgram(map);

    }

    public Observable<BaseResponse<String>> setMaxHeatingTemp(Context context,  Map<String, String> map) {
        // Last setter in the class, with the same uncached chain and the map passed through as is.
        return HttpUtils.getInstance(context)
                .setLoadDiskCache(false)
                .setLoadMemoryCache(false)
                .getRetofitClinet()
                .builder(NetWorkService.class)
                .setMaxHeatingTemp(map);
    }




}
