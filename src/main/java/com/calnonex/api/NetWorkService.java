/*
 * Declares the HTTP API of a heating-control cloud service as a Retrofit interface; Retrofit
 * generates the implementation and resolves each relative path against the base URL of the
 * Retrofit instance that creates it. Every method returns an RxJava Observable, so no request is
 * sent until a caller subscribes. Two calling styles coexist: resource paths such as Users,
 * Boilers, Thermostats and Wifi_boxes, which take a form-encoded field map or user id, box id and
 * token as path segments and wrap results in BaseResponse; and .php scripts, which take a device
 * id as a query parameter or form fields and often return a bare bean. The interface holds no
 * state, and its methods can be called in any order.
 */
package com.calnonex.api;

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

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import szacs.com.common.base.BaseResponse;

/**
 * 统一管理数据请求
 */
public interface NetWorkService {

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("Users")
    Observable<BaseResponse<String>> Register(@FieldMap Map<String, String> map);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @PUT("Users/login")
    Observable<BaseResponse<LoginRepone>> login(@FieldMap Map<String, String> map);

    /**
     * 子用户登录
     */
    @FormUrlEncoded
    @PUT("Users/login")
    Observable<BaseResponse<LoginRepone>> loginSubAccount(@FieldMap Map<String, String> map);

    /**
     * 查询用户绑定的WiFiBox
     */
    @FormUrlEncoded
    @PUT("Users/boxes")
    Observable<BaseResponse<List<WiFiBox>>> getBoxList(@FieldMap Map<String, String> map);

    /**
     * 绑定WiFiBox
     */
    @FormUrlEncoded
    @PUT("Users/bind")
    Observable<BaseResponse<String>> BindDevice(@FieldMap Map<String, String> map);

    /**
     * 查询WiFiBox绑定的所有设备
     */
    @FormUrlEncoded
    @PUT("Wifi_boxes/devices")
    Observable<BaseResponse<List<DeviceModel>>> getDevicesOnBox(@FieldMap Map<String, String> map);

    /**
     * 移除绑定设备（WiFiBox）
     */
    @FormUrlEncoded
    @PUT("Users/unbind")
    Observable<BaseResponse<String>> RemoveDevice(@FieldMap Map<String, String> map);

    /**
     * 更新用户头像、密码和名字
     */
    @FormUrlEncoded
    @PUT("Users/update_info")
    Observable<BaseResponse<String>> setUserInfo(@FieldMap Map<String, String> map);

    /**
     * 获取房间信息
     */
    @FormUrlEncoded
    @PUT("Thermostats/data")
    Observable<BaseResponse<ThermostatDataBean>> getRoomData(@FieldMap Map<String, String> map);

    /**
     * 获取锅炉数据
     */
    @FormUrlEncoded
    @PUT("Boilers/data")
    Observable<BaseResponse<BoilerData>> getBoilerData(@FieldMap Map<String, String> map);

    /**
     * 设置房间温度目标值
     */
    @FormUrlEncoded
    @PUT("Thermostats/temperature")
    Observable<BaseResponse<String>> setTargetTemp(@FieldMap Map<String, String> map);

    /**
     * 设置锅炉温度目标值
     */
    @FormUrlEncoded
    @PUT("Boilers/dhw_target_temp")
    Observable<BaseResponse<String>> setDHWTemp(@FieldMap Map<String, String> map);

    /**
     * 设置房间模式
     */
    @FormUrlEncoded
    @PUT("Thermostats/mode")
    Observable<BaseResponse<String>> setMode(@FieldMap Map<String, String> map);

    /**
     * 锅炉能源模式设置
     */
    @FormUrlEncoded
    @PUT("Boilers/work_mode")
    Observable<BaseResponse<String>> setBoilerMode(@FieldMap Map<String, String> map);

    /**
     * 重置锅炉全局锁定状态
     */
    @FormUrlEncoded
    @PUT("Boilers/reset")
    Observable<BaseResponse<String>> resetBoiler(@FieldMap Map<String, String> map);



    /**
     * 获取WiFiBox天气
     */
    @FormUrlEncoded
    @PUT("Wifi_boxes/weather")
    Observable<BaseResponse<WeatherBean>> getWeather(@FieldMap Map<String, String> map);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @PUT("Wifi_boxes/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> map);

    /**
     * 修改WiFiBox名称
     */
    @FormUrlEncoded
    @PUT("Wifi_boxes/name")
    Observable<BaseResponse<String>> changeBoxName(@FieldMap Map<String,String> map);

    /**
     * 设置锅炉冬令/夏令
     */
    @FormUrlEncoded
    @PUT("Boilers/warm_enable")
    Observable<BaseResponse<String>> setWarmEnable(@FieldMap Map<String, String> map);

    /**
     * 设置最大暖气供水温度
     */
    @FormUrlEncoded
    @PUT("Boilers/max_heating_temp")
    Observable<BaseResponse<String>> setMaxHeatingTemp(@FieldMap Map<String, String> map);

    /**
     * 设置儿童锁开关和开季状态
     */
    @FormUrlEncoded
    @PUT("Thermostats/setting")
    Observable<BaseResponse<String>> setSettings(@FieldMap Map<String, String> map);

    /**
     * 设置TSP的值
     */
    @FormUrlEncoded
    @PUT("Boilers/TSP")
    Observable<BaseResponse<String>> setTspValue(@FieldMap Map<String, String> map);

    /**
     * 同步WiFiBox时间
     */
    @FormUrlEncoded
    @PUT("Wifi_boxes/time")
    Observable<BaseResponse<String>> SyncTime(@FieldMap Map<String, String> map);

    /**
     * 更改房间名称
     */
    @FormUrlEncoded
    @POST("editRoom.php")
    Observable<BaseResponse<String>> changeRoomName(@FieldMap Map<String, String> map);

    /**
     * 禁用/启动锅炉热水模式
     */
    @FormUrlEncoded
    @PUT("Boilers/dhw_enable")
    Observable<BaseResponse<String>> setBoilerDhwEnable(@FieldMap Map<String, String> map);

    /**
     * 启动/禁用锅炉进程编程
     */
    @FormUrlEncoded
    @PUT("Boilers/dhw_program_enable")
    Observable<BaseResponse<String>> setBoilerProEnable(@FieldMap Map<String, String> map);


    /**
     * 获取锅炉进程启动状态
     *
     * @param uid      用户id
     * @param bid      WiFiBoxid
     * @param tokpn    用户token
     */
    @GET("Boilers/dhw_program_enable/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}")
    Observable<BaseResponse<String>> getBoilerProEnable(@Path("user_id") String uid
            , @Path("wifi_box_id") String bid, @Path("token") String tokpn);

    @GET("checkDevice.php")
    Observable<ConnectionBean> getBoilerConnectionStatus(@Query("uid") String uid, @Query("deviceId") String deviceId);

    /**
     * Changes device state through a GET request: both values travel as query parameters. The
     * relayStatus string is passed through exactly as given.
     */
    @GET("setRelayStatus.php")
    Observable<BaseResponse<String>> setRelayStatus(@Query("deviceId") String deviceId, @Query("relayStatus") String relayStatus);

    /**
     * Returns the relay state as a bare RelayBean, with no BaseResponse status code around it.
     */
    @GET("getRelayStatus.php")
    Observable<RelayBean> getRelayStatus(@Query("deviceId") String deviceId);

    /**
     * Signal data comes back as a bare WiFiBean, keyed only by the device id.
     */
    @GET("getWifiSignal.php")
    Observable<WiFiBean> getWiFiSignal(@Query("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("setCEFTemp.php")
    Observable<BaseResponse<String>> setCEFTemp(@FieldMap Map<String, String> map);

    /**
     * Same form-map contract as setCEFTemp, posted to a separate script for the T2 value.
     */
    @FormUrlEncoded
    @POST("setCoolT2.php")
    Observable<BaseResponse<String>> setCoolT2Temp(@FieldMap Map<String, String> map);

    /**
     * Same form-map contract, posted to the script for the T3 value.
     */
    @FormUrlEncoded
    @POST("setCoolT3.php")
    Observable<BaseResponse<String>> setCoolT3Temp(@FieldMap Map<String, String> map);

    /**
     * Same form-map contract, posted to the script for the CE cooling value.
     */
    @FormUrlEncoded
    @POST("setCoolCETemp.php")
    Observable<BaseResponse<String>> setCoolCETemp(@FieldMap Map<String, String> map);

    /**
     * 更新制冷程序
     */
    @FormUrlEncoded
    @POST("setProgram197Cool.php")
    Observable<BaseResponse<String>> UpdateProCool(@FieldMap Map<String, String> map);

    /**
     * 更新DHW程序
     */
    @FormUrlEncoded
    @PUT("Boilers/dhw_program")
    Observable<BaseResponse<String>> UpdateProDhw(@FieldMap Map<String, Object> map);

    /**
     * One script per temperature level: this call and the next two each post the same kind of
     * field map to their own .php endpoint.
     */
    @FormUrlEncoded
    @POST("setComfTemp.php")
    Observable<BaseResponse<String>> setComfTemp(@FieldMap Map<String, String> map);

    /**
     * Same form-map contract as setComfTemp, posted to the Econ script.
     */
    @FormUrlEncoded
    @POST("setEconTemp.php")
    Observable<BaseResponse<String>> setEconTemp(@FieldMap Map<String, String> map);

    /**
     * Same form-map contract, posted to the Frost script.
     */
    @FormUrlEncoded
    @POST("setFrostTemp.php")
    Observable<BaseResponse<String>> setFrostTemp(@FieldMap Map<String, String> map);

    /**
     * Form POST to the season-menu script; the season value is carried in the caller's map.
     */
    @FormUrlEncoded
    @POST("setSeasonMenu.php")
    Observable<BaseResponse<String>> setSeasonMenu(@FieldMap Map<String, String> map);

    /**
     * Posts to setUnit.php at the base path with a form map. The boiler unit call further down
     * hits a different script, BoilerTech/setUnit.php, through a GET query, so the two should not
     * be interchanged.
     */
    @FormUrlEncoded
    @POST("setUnit.php")
    Observable<BaseResponse<String>> setTempUnit(@FieldMap Map<String, String> map);

    /**
     * Another state change sent as a GET with query parameters; dhwSwitch is passed as a string
     * exactly as given.
     */
    @GET("setDHWSwitch.php")
    Observable<BaseResponse<String>> setDHWSwitch(@Query("deviceId") String deviceId, @Query("dhwSwitch") String dhwSwitch);

    /**
     * Reads the switch that setDHWSwitch writes, returned as a bare DHWSwitchBean.
     */
    @GET("getDHWSwitch.php")
    Observable<DHWSwitchBean> getDHWSwitch(@Query("deviceId") String deviceId);

    /**
     * Form POST of a temperature program; the structure of the program lives entirely in the
     * caller's map keys.
     */
    @FormUrlEncoded
    @POST("setTempProgram.php")
    Observable<BaseResponse<String>> setTempProgram(@FieldMap Map<String, String> map);

    /**
     * Posts program time and temperature values to the heating script. The DHW counterpart,
     * setTimeTemp, posts to setProgramTimeTempDHW.php.
     */
    @FormUrlEncoded
    @POST("setProgramTimeTemp.php")
    Observable<BaseResponse<String>> setProgramTimeTemp(@FieldMap Map<String, String> map);

    /**
     * Form POST holding the holiday end time; its format is whatever the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("setHolidayEndTime.php")
    Observable<BaseResponse<String>> setHolidayEndTime(@FieldMap Map<String, String> map);

    /**
     * Despite its generic name, this method posts to the DHW program script, not the heating one
     * used by setProgramTimeTemp.
     */
    @FormUrlEncoded
    @POST("setProgramTimeTempDHW.php")
    Observable<BaseResponse<String>> setTimeTemp(@FieldMap Map<String, String> map);

    //获取房间列表
    @GET("getRoomList.php")
    Observable<List<ThermostatDataBean>> getRoomList(@Query("deviceId") String deviceId);

    //获取锅炉对应的信息
    @GET("getRoomData196.php")
    Observable<RoomDataBean> getRoomData196(@Query("deviceId") String deviceId, @Query("therId") String therId, @Query("boilerIsConnected") String boilerIsConnected);

    //获取锅炉对应的信息-一代采暖
    @GET("getRoomData177.php")
    Observable<RoomDataBean> getRoomData177(@Query("deviceId") String deviceId, @Query("therId") String therId, @Query("boilerIsConnected") String boilerIsConnected);

    //获取锅炉制冷模式对应的信息
    @GET("getProgram197Cool.php")
    Observable<Program196Bean> getProgramCool(@Query("deviceId") String deviceId, @Query("day") String day, @Query("therId") String therId);

    //获取program196
    @GET("getProgram196.php")
    Observable<Program196Bean> getProgram196(@Query("deviceId") String deviceId, @Query("therId") String therId, @Query("day") String day);

    /**
     * 获取锅炉进程编程时间温度
     *
     * @param uid      用户id
     * @param bid      WiFiBoxid
     * @param tokpn    用户token
     * @param day      星期
     */
    @GET("Boilers/dhw_program/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/day/{day}")
    Observable<BaseResponse<List<Integer>>> getProgramDHW(@Path("user_id") String uid
            , @Path("wifi_box_id") String bid, @Path("token") String tokpn, @Path("day") String day);

    /**
     * 查看房间加热程序
     * @param uid      用户id
     * @param bid      WiFiBoxid
     * @param temp_id  温控器Id
     * @param tokpn    用户token
     * @param day      星期
     */
    @GET("Thermostats/program/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/thermostat_id/{thermostat_id}/day/{day}")
    Observable<BaseResponse<List<Integer>>> getProgram256(@Path("user_id") String uid
            , @Path("wifi_box_id") String bid, @Path("thermostat_id") String temp_id
            , @Path("token") String tokpn, @Path("day") String day);

    /**
     * 更新给定日期的房间采暖程序
     */
    @FormUrlEncoded
    @PUT("Thermostats/program")
    Observable<BaseResponse<String>> updateheatProgram(@FieldMap Map<String, Object> map);

    /**
     * 应用房间采暖程序
     */
    @FormUrlEncoded
    @PUT("Thermostats/program_apply")
    Observable<BaseResponse<String>> ApplyTo(@FieldMap Map<String, Object> map);

    /**
     * 应用DHW程序
     */
    @FormUrlEncoded
    @PUT("Boilers/dhw_program_apply")
    Observable<BaseResponse<String>> ApplyDHW(@FieldMap Map<String, Object> map);

    /**
     * 应用制冷程序
     */
    @FormUrlEncoded
    @POST("apply197CoolProgram.php")
    Observable<BaseResponse<String>> ApplyCool(@FieldMap Map<String, String> map);

    /**
     * Returns a bare OutTempDepBean for the device; the matching setter is setOutTempSource below.
     */
    @GET("getOutTempDependency.php")
    Observable<OutTempDepBean> getOutTempDependency(@Query("deviceId") String deviceId);

    /**
     * Declared with a plain String result rather than BaseResponse, so the caller gets no status
     * wrapper and must read the body itself. The script name shows the posted map carries an
     * address along with the dependency setting.
     */
    @FormUrlEncoded
    @POST("setOutTempDependencyAndAddress.php")
    Observable<String> setOutTempSource(@FieldMap Map<String, String> map);

    /**
     * Like setOutTempSource, this yields a plain String, not a BaseResponse, so success must be
     * judged from the body text.
     */
    @FormUrlEncoded
    @POST("removeThermostat.php")
    Observable<String> RemoveThermostat(@FieldMap Map<String, String> map);

    /**
     * Each BoilerTech getter from here on sends the device id under the query key dId, not
     * deviceId, and returns one reading as a bare SimpleBean. Passing the value under the wrong
     * key would leave dId absent from the request.
     */
    @GET("BoilerTech/getExtTemp.php")
    Observable<SimpleBean> getOutTemp(@Query("dId") String deviceId);

    /**
     * Same dId and SimpleBean contract as getOutTemp.
     */
    @GET("BoilerTech/getReturnTemp.php")
    Observable<SimpleBean> getReturnTemp(@Query("dId") String deviceId);

    @GET("BoilerTech/getFlowTemp.php")
    Observable<SimpleBean> getFlowTemp(@Query("dId") String deviceId);

    /**
     * Same contract; the pressure reading arrives in a SimpleBean.
     */
    @GET("BoilerTech/getSysPres.php")
    Observable<SimpleBean> getSystemPressure(@Query("dId") String deviceId);

    /**
     * The method name says Home, but the script is getDomeHotPoint.php.
     */
    @GET("BoilerTech/getDomeHotPoint.php")
    Observable<SimpleBean> getHomeHotPoint(@Query("dId") String deviceId);

    @GET("BoilerTech/getDomeHotTemp.php")
    Observable<SimpleBean> getHomeHotTemp(@Query("dId") String deviceId);

    /**
     * Same contract; the hour counter arrives as a SimpleBean.
     */
    @GET("BoilerTech/getDomesticHours.php")
    Observable<SimpleBean> getDomesticHours(@Query("dId") String deviceId);

    @GET("BoilerTech/getModuRatio.php")
    Observable<SimpleBean> getModuRatio(@Query("dId") String deviceId);

    /**
     * Same contract; the flame status is read from the same SimpleBean shape used for the numeric
     * readings.
     */
    @GET("BoilerTech/getFlameSta.php")
    Observable<SimpleBean> getFlameStatus(@Query("dId") String deviceId);

    @GET("BoilerTech/getFlueTemp.php")
    Observable<SimpleBean> getFlueTemp(@Query("dId") String deviceId);

    @GET("BoilerTech/getFlamingHours.php")
    Observable<SimpleBean> getFlameHours(@Query("dId") String deviceId);

    @GET("BoilerTech/getHeatPoint.php")
    Observable<SimpleBean> getHeatPoint(@Query("dId") String deviceId);

    @GET("BoilerTech/getHeatingHours.php")
    Observable<SimpleBean> getHeatingHours(@Query("dId") String deviceId);

    /**
     * The method name differs from the script, getDomeHotRate.php. It is the last of the dId
     * SimpleBean getters.
     */
    @GET("BoilerTech/getDomeHotRate.php")
    Observable<SimpleBean> getHotWaterFlowRate(@Query("dId") String deviceId);

    /**
     * Unlike the surrounding BoilerTech getters, this call sends the id as deviceId. It also sets
     * state through a GET query with a BaseResponse result.
     */
    @GET("BoilerTech/setUnit.php")
    Observable<BaseResponse<String>> setBoilerUnit(@Query("deviceId") String deviceId, @Query("unit") String unit);

    /**
     * Also keyed by deviceId, not dId; it returns a bare UnitBean.
     */
    @GET("BoilerTech/getUnit.php")
    Observable<UnitBean> getBoilerUnit(@Query("deviceId") String deviceId);

    /**
     * Goes back to the dId key and returns a MaxTempPointBean rather than SimpleBean.
     */
    @GET("BoilerTech/getMaxTempSetPoint.php")
    Observable<MaxTempPointBean> getMaxTempSetPoint(@Query("dId") String deviceId);

    /**
     * 获取锅炉技术数据
     */
    @FormUrlEncoded
    @PUT("Boilers/technical_datas")
    Observable<BaseResponse<BoilerTechBean>> getBoilerTechData(@FieldMap Map<String, String> map);

    /**
     * 获取TSP的值
     */
    @GET("Boilers/TSP/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/index/{index}")
    Observable<BaseResponse<String>> getTspValue(@Path("user_id") String uid
            , @Path("wifi_box_id") String bid, @Path("token") String tokpn
            , @Path("index") String index);

    @GET("Thermostats/setting/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/thermostat_id/{thermostat_id}")
    Observable<BaseResponse<SettingsBean>> getSettings(@Path("user_id") String uid
            , @Path("wifi_box_id") String bid, @Path("thermostat_id") String temp_id
            , @Path("token") String tokpn);


    /**
     * 获取锅炉报警
     *
     * @param uid   用户ID
     * @param bid   WiFiBoxID
     * @param tokpn 用户token
     */
    @GET("Boilers/alarm_records/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}")
    Observable<BaseResponse<List<AlarmRecordBean>>> getErrorList(@Path("user_id") String uid
            , @Path("wifi_box_id") String bid, @Path("token") String tokpn);

}
