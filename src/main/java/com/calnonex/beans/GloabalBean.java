/*
 * Process-wide singleton that caches the latest user, boiler, boiler-technical, weather and
 * thermostat beans, so any code can read what another part last stored. Each field is null until
 * its setter runs, and every setter simply replaces the reference.
 */
package com.calnonex.beans;

public class GloabalBean {

    private static volatile GloabalBean mInstance;
    private UserInfoBean userInfoBean;
    //锅炉技术信息
    private BoilerTechBean boilerTechBean;
    //天气
    private WeatherBean weatherBean;
    //恒温器温度信息
    private ThermostatDataBean thermostatDataBean;

    private BoilerData boilerData;

    private GloabalBean(){

    }

    public static GloabalBean getInstance(){

        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside stops two threads from both constructing it; volatile on
        // mInstance publishes the finished object to other threads.
        if(mInstance == null){
            synchronized (GloabalBean.class){
                if(mInstance == null){
                    mInstance = new GloabalBean();
                }
            }
        }

        return mInstance;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public BoilerTechBean getBoilerTechBean() {
        return boilerTechBean;
    }

    public void setBoilerTechBean(BoilerTechBean boilerTechBean) {
        this.boilerTechBean = boilerTechBean;
    }

    public WeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }

    public ThermostatDataBean getThermostatDataBean() {
        return thermostatDataBean;
    }

    public void setThermostatDataBean(ThermostatDataBean thermostatDataBean) {
        this.thermostatDataBean = thermostatDataBean;
    }

    public BoilerData getBoilerData() {
        return boilerData;
    }

    public void setBoilerData(BoilerData boilerData) {
        this.boilerData = boilerData;
    }
}
