/*
 * Collects several independent pieces of data for ChooseLogoView, each through its own CommonLogic
 * request: devices on the box, room readings, boiler state, weather, technical details and user
 * info. Every request runs on RxJava's io scheduler and delivers its result on the Android main
 * thread to a matching view callback. Only the device query reports failure to the view. The other
 * five leave onFail empty, so a failed request leaves that part of the screen without an update.
 * The methods do not depend on each other and may be called in any order.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.BoilerData;
import com.calnonex.beans.BoilerTechBean;
import com.calnonex.beans.DeviceModel;
import com.calnonex.beans.ThermostatDataBean;
import com.calnonex.beans.UserInfoBean;
import com.calnonex.beans.WeatherBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.ChooseLogoView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class ChooseLogoPresenter extends BasePresenter<ChooseLogoView, CommonLogic> {

    // 获取box下的所有
    public void getDeviceOnBox() {
        // Sends just the base parameters, where the same query in AddDevicePresenter takes a map
        // from its caller.
        addSubscribe(mModel.getDevicesOnBox(mContext, ParamsMapUtils.getBaseParams())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new TGSubscriber<List<DeviceModel>>() {
                    @Override
                    public void onSuccess(List<DeviceModel> data) {
                        mView.onGetDeivcesSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 获取房间温度
    public void getRoomData(){
        // The room request takes no parameter map, only the context.
        addSubscribe(mModel.getRoomData(mContext).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TGSubscriber<ThermostatDataBean>() {
            @Override
            public void onSuccess(ThermostatDataBean data) {
                mView.onGetTherDatasSuccess(data);
            }

            // This handler is empty, so a failed room request is dropped without any message.
            @Override
            public void onFail(ErrorThrowable error) {

            }
        }));
    }

    /**
     * This is the same boiler-data request as in BoilerPresenter, but here a failure is not shown
     * to the user.
     */
    public void getBoilerData() {
        addSubscribe(mModel.getBoilerData(mContext, ParamsMapUtils.getBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<BoilerData>() {
                    @Override
                    public void onSuccess(BoilerData data) {
                        mView.onGetBoilerDataSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                    }
                })
        );
    }

    // 获取天气
    public void getWeather(){
        addSubscribe(mModel.getWeather(mContext,ParamsMapUtils.getBaseParams())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TGSubscriber<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean data) {
                mView.onGetWeatherSuccess(data);
            }

            @Override
            public void onFail(ErrorThrowable errorThrowable) {
            }
        }));
    }

    /**
     * Technical details are read with the base parameters and the result goes to
     * onGetBoilerTechnicalSuccess. A failure is dropped.
     */
    public void getBoilerTechData() {
        addSubscribe(mModel.getBoilerTechData(mContext, ParamsMapUtils.getBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<BoilerTechBean>() {
                    @Override
                    public void onSuccess(BoilerTechBean data) {
                        mView.onGetBoilerTechnicalSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                    }
                })
        );
    }

    //获取用户信息
    public void getUserInfo(){
        // User info is fetched with the base parameters and passed to onGetUserInfoSuccess, and
        // errors reach no one.
        addSubscribe(mModel.getUserInfo(mContext,ParamsMapUtils.getBaseParams())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TGSubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                mView.onGetUserInfoSuccess(data);
            }

            @Override
            public void onFail(ErrorThrowable errorThrowable) {
            }
        }));
    }
}
