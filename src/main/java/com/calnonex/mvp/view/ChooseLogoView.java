/*
 * Repeats, with identical signatures, the data callbacks of UserInfoView, AddDeviceView,
 * RoomUIView, BoilerView and BoilerTechnicalView, without extending them, so one screen can
 * receive all of those results.
 */
package com.calnonex.mvp.view;

import com.calnonex.beans.BoilerData;
import com.calnonex.beans.BoilerTechBean;
import com.calnonex.beans.DeviceModel;
import com.calnonex.beans.ThermostatDataBean;
import com.calnonex.beans.UserInfoBean;
import com.calnonex.beans.WeatherBean;

import java.util.List;

import szacs.com.common.base.BaseView;

public interface ChooseLogoView extends BaseView {
    void onGetUserInfoSuccess(UserInfoBean data);
    void onGetDeivcesSuccess(List<DeviceModel> list);
    void onGetTherDatasSuccess(ThermostatDataBean data);
    void onGetBoilerDataSuccess(BoilerData data);
    void onGetWeatherSuccess(WeatherBean data);
    void onGetBoilerTechnicalSuccess(BoilerTechBean data);
}
