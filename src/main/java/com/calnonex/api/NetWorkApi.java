/*
 * Holds the server base address and the relative endpoint paths the app requests, as static
 * strings covering user accounts, Wi-Fi boxes, thermostats and boilers. None of the paths starts
 * with a slash and baseUrl ends with one, so appending a path to baseUrl gives exactly one
 * separator. Two styles are mixed: script names ending in .php and resource-style segments such as
 * Users/login. Paths containing braces such as {user_id}, {wifi_box_id}, {token} or {day} are
 * templates whose placeholders must be replaced with real values before a request is made; the
 * other paths carry no such fields.
 */
package com.calnonex.api;

/**
 * Holds only static strings; baseUrl is the one field not marked final, so assigning it at runtime
 * redirects every relative path to another server.
 */
public class NetWorkApi {

    //Server
    public static String baseUrl = "https://www.thermo-cloud.example/common/App/Android/";  //服务器地址
    //Login
    public final static String registerUrl = "Users";   //注册
    /**
     * Users/login, Users/boxes, Users/bind, Users/unbind and Users/update_info all extend the bare
     * Users path that registerUrl uses on its own.
     */
    public final static String loginUrl = "Users/login";    //登录
    public final static String UserInfoUrl = "Wifi_boxes/info"; //用户信息
    public final static String getBoxListUrl = "Users/boxes";   //绑定设备列表
    public final static String BindDeviceUrl = "Users/bind";  //绑定设备
    public final static String RemoveDeviceUrl = "Users/unbind"; //取消绑定
    public final static String getRoomlist = "getRoomList.php";  //房间列表
    /**
     * The numbered variants 196 and 177 are separate .php scripts, while getRoomData just below is
     * a resource-style path.
     */
    public final static String getRoomData196 = "getRoomData196.php";   //获取房间信息纯加热
    public final static String getRoomData177 = "getRoomData177.php";   //获取房间信息加热＋手动冷
    public final static String getRoomData = "Thermostats/data";   //获取房间信息无季节模式
    public final static String changeRoomNameUrl = "editRoom.php";  //修改房间名字
    public final static String changeBoxNameUrl = "Wifi_boxes/name"; //修改设备名字
    public final static String setRoomTempUrl = "Thermostats/temperature";    //设置房间温度
    public final static String RemoveThermostatUrl = "removeThermostat.php";    //移除房间
    public final static String getDevicesUrl = "Wifi_boxes/devices";    //获取 wifi 盒子下的所有热能器件的信息
    public final static String setSeasonMenuUrl = "setSeasonMenu.php";  //设置错季清单
    public final static String setModeUrl = "Thermostats/mode";  //设置模式
    /**
     * Four placeholders, in this order: user_id, wifi_box_id, token, thermostat_id; setSettingsUrl
     * below is the same path without them.
     */
    public final static String getSettingsUrl = "Thermostats/setting/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/thermostat_id/{thermostat_id}";  //获取设置
    public final static String setSettingsUrl = "Thermostats/setting";  //设置
    public final static String getWeatherUrl = "Wifi_boxes/weather";  //获取天气
    public final static String SyncTimeUrl = "Wifi_boxes/time";  //同步时间
    public final static String setComfTempUrl = "setComfTemp.php";  //设置舒适模式温度
    public final static String setEconTempUrl = "setEconTemp.php";  //设置经济模式温度
    public final static String setFrostTempUrl = "setFrostTemp.php";  //设置防冻模式温度
    public final static String setCEFTempUrl = "setCEFTemp.php";  //设置舒适模式温度+设置经济模式温度+设置防冻模式温度
    public final static String setCoolCEUrl = "setCoolCETemp.php";  //设置冷舒适模式温度+设置冷经济模式温度
    public final static String setTempUnitUrl = "setUnit.php";  //设置温度单位
    public final static String boilerConnectionUrl = "checkDevice.php";  //判断锅炉连接
    public final static String getRelayStatus = "getRelayStatus.php";  //获取锅炉I/O信息
    public final static String setRelayStatusUrl = "setRelayStatus.php";  //设置锅炉I/O
    public final static String getOutTempSource = "getOutTempDependency.php";  //获取锅炉外部源信息
    public final static String setOutTempSource = "setOutTempDependencyAndAddress.php";  //设置锅炉外部源信息
    public final static String getWiFiSignal = "getWifiSignal.php";  //获取信号强度
    public final static String getProgram196Url = "getProgram196.php";  //获取纯加热程序
    /**
     * This path is also the prefix of getProgram256Url, which appends the identity and day
     * segments to read one day's program.
     */
    public final static String updateHeatProgram196Url = "Thermostats/program"; //设置纯加热程序
    public final static String getProgramCoolUrl = "getProgram197Cool.php";  //获取纯加热+冷程序
    public final static String updateCoolProUrl = "setProgram197Cool.php";  //设置纯加热+冷程序
    public final static String setTempProgramUrl = "setTempProgram.php"; //热能器件设置
    public final static String setProgramTimeTempUrl = "setProgramTimeTemp.php"; //温控器程序时间温度设置
    public final static String setProTimeTempUrl = "setProgramTimeTempDHW.php";//锅炉程序时间温度设置
    public final static String setCoolT2Url = "setCoolT2.php"; //冷设置
    public final static String setCoolT3Url = "setCoolT3.php"; //冷设置
    public final static String getDHWSwitchUrl = "getDHWSwitch.php"; //获取锅炉DHW switch状态
    public final static String setDHWSwitchUrl = "setDHWSwitch.php"; //设置锅炉dhw switch
    /**
     * ApplyToUrl, ApplyCoolUrl and ApplyDHWUrl are three separate endpoints: one resource-style
     * under Thermostats, one .php script and one under Boilers.
     */
    public final static String ApplyToUrl = "Thermostats/program_apply";  //复制到所有日期
    public final static String ApplyCoolUrl = "apply197CoolProgram.php";  //复制冷程序到所有日期
    public final static String HolidayEndTimeUrl = "setHolidayEndTime.php";  //设置假期结束时间
    public final static String setUserInfoUrl = "Users/update_info";  //更新用户信息
    /**
     * Three placeholders: user_id, wifi_box_id and token.
     */
    public final static String getErrorListUrl = "Boilers/alarm_records/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}";  //获取错误列表
    //锅炉
    public final static String getBoilerDataUrl = "Boilers/data";  //获取锅炉数据
    /**
     * BoilerTech entries are .php scripts one folder below baseUrl, while Boilers entries are
     * resource-style paths.
     */
    public final static String getBoilerUnitUrl = "BoilerTech/getUnit.php";  //获取锅炉温度单位
    public final static String setBoilerUnitUrl = "BoilerTech/setUnit.php";  //设置锅炉温度单位
    public final static String resetBoilerUrl = "Boilers/reset";  //重设锅炉
    public final static String setBoilerModeUrl = "Boilers/work_mode";  //设置锅炉模式
    public final static String getBoilerDomesticHoursUrl = "BoilerTech/getDomesticHours.php";  //获取锅炉domestic hours
    public final static String getBoilerFlameHoursUrl = "BoilerTech/getFlamingHours.php";  //获取锅炉flaming hours
    public final static String getBoilerHeatingHoursUrl = "BoilerTech/getHeatingHours.php";  //获取锅炉heating hours
    public final static String getBoilerHeatPointUrl = "BoilerTech/getHeatPoint.php";  //获取锅炉heat point
    public final static String getBoilerModuRatioUrl = "BoilerTech/getModuRatio.php";  //获取锅炉modulation ratio
    public final static String getBoilerTechDataUrl = "Boilers/technical_datas";  //获取锅炉设置数据
    public final static String setBoilerDhwEnableUrl = "Boilers/dhw_enable";  //设置dhw状态
    public final static String setBoilerWarmEnableUrl = "Boilers/warm_enable";  //设置warm状态
    /**
     * setTspUrl is the bare Boilers/TSP path; getTspValueUrl adds user_id, wifi_box_id, token and
     * an index segment to it.
     */
    public final static String setTspUrl = "Boilers/TSP";  //设置tsp
    public final static String getTspValueUrl = "Boilers/TSP/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/index/{index}";    //获取tsp
    public final static String getBoilerFlameStatusUrl = "BoilerTech/getFlameSta.php";  //获取锅炉flaming status
    public final static String getBoilerHotWaterFlowRateUrl = "BoilerTech/getDomeHotRate.php";  //获取锅炉hot water flow rate
    public final static String getBoilerFlowTempUrl = "BoilerTech/getFlowTemp.php";  //获取锅炉flow temp
    public final static String getBoilerHomeHotPointUrl = "BoilerTech/getDomeHotPoint.php";   //获取锅炉home hot point
    public final static String getBoilerFlueTempUrl = "BoilerTech/getFlueTemp.php";  //获取锅炉flue temp
    public final static String getBoilerHomeHotTempUrl = "BoilerTech/getDomeHotTemp.php";  //获取锅炉home hot temp
    public final static String getBoilerOutTempUrl = "BoilerTech/getExtTemp.php";  //获取锅炉out temp
    public final static String getBoilerReturnTempUrl = "BoilerTech/getReturnTemp.php";  //获取锅炉return temp
    public final static String getBoilerMaxTempUrl = "BoilerTech/getMaxTempSetPoint.php";  //获取锅炉最高温度
    public final static String getBoilerSysPressureUrl = "BoilerTech/getSysPres.php";  //获取锅炉系统压力
    public final static String setMaxHeatTempUrl = "Boilers/max_heating_temp";  //设置锅炉最高温度
    /**
     * setMaxHeatTempUrl and setDHWTempUrl are plain Boilers paths with no placeholders.
     */
    public final static String setDHWTempUrl = "Boilers/dhw_target_temp";   //设置锅炉dhw最高温度
    /**
     * The get variant carries user_id, wifi_box_id and token; setBoilerProEnableUrl on the next
     * line is the same path without them.
     */
    public final static String getBoilerProEnableUrl = "Boilers/dhw_program_enable/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}"; //获取锅炉DHW程序开关
    public final static String setBoilerProEnableUrl = "Boilers/dhw_program_enable"; //设置锅炉DHW程序开关
    /**
     * Adds a {day} placeholder after the three identity fields; updateDHWProUrl at the end is the
     * same path without any placeholders.
     */
    public final static String getProgramDHWUrl = "Boilers/dhw_program/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/day/{day}"; //获取锅炉DHW程序
    /**
     * The longest template has five placeholders: user_id, wifi_box_id, token, thermostat_id and
     * day. It sits under the same Thermostats/program path as updateHeatProgram196Url.
     */
    public final static String getProgram256Url = "Thermostats/program/user_id/{user_id}/wifi_box_id/{wifi_box_id}/token/{token}/thermostat_id/{thermostat_id}/day/{day}";  //获取纯加热程序
    public final static String ApplyDHWUrl = "Boilers/dhw_program_apply";  //复制锅炉DHW程序到所有天
    public final static String updateDHWProUrl = "Boilers/dhw_program";  //设置锅炉DHW程序
}
