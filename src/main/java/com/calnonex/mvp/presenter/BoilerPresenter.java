/*
 * Drives the boiler screen: it reads boiler state and weather and sends boiler commands, all
 * through CommonLogic, with results delivered to BoilerView. Reads use the base parameters from
 * ParamsMapUtils, while each command takes a map built by the caller. Every call runs its request
 * on RxJava's io scheduler and handles the result on the Android main thread. Every failure goes
 * to showErrorWithStatus with the error's message. After any command succeeds, getBoilerData runs
 * again, so the view learns the new state through onGetBoilerDataSuccess rather than through a
 * command-specific callback.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.BoilerData;
import com.calnonex.beans.WeatherBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.BoilerView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class BoilerPresenter extends BasePresenter<BoilerView, CommonLogic> {

    /**
     * Fetches the current boiler state with the base parameters only. It is also the refresh step
     * that each command below calls after a success.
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
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 获取天气
    public void getWeather() {
        // Weather is requested with the same base parameters as the boiler data, and the result
        // goes straight to onGetWeatherSuccess.
        addSubscribe(mModel.getWeather(mContext, ParamsMapUtils.getBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<WeatherBean>() {
                    @Override
                    public void onSuccess(WeatherBean data) {
                        mView.onGetWeatherSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 设置热水是否关闭
    public void setWarmEnable(Map<String, String> map) {
        addSubscribe(mModel.setWarmEnable(mContext, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // A successful change is shown by reloading boiler data, which costs a
                        // second request. If that reload fails, its error is reported through
                        // getBoilerData's own onFail.
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 复位锅炉
    public void resetBoiler() {
        // Unlike the other commands, reset needs no caller input and sends only the base
        // parameters.
        addSubscribe(mModel.resetBoiler(mContext, ParamsMapUtils.getBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The reset is confirmed the same way as the other commands, by re-reading
                        // the boiler state rather than using the returned string.
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 设置DHW温度
    public void setDHWTemp(Map<String, String> map) {
        // The map is passed on unchanged, and this presenter does not check the temperature it
        // carries.
        addSubscribe(mModel.setDHWTemp(mContext, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 设置锅炉模式
    public void setBoilerMode(Map<String, String> map) {
        // The mode map goes to the model as the caller built it. The view sees the change only
        // once the reload below returns.
        addSubscribe(mModel.setBoilerMode(mContext, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 设置最大的温度模式
    public void setMaxHeatingTemp(Map<String, String> map) {
        addSubscribe(mModel.setMaxHeatingTemp(mContext, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

}
