/*
 * Drives the boiler settings screen: each public method sends one request through the CommonLogic
 * model, runs it on the io scheduler, delivers the outcome on the Android main thread and passes
 * the subscription to addSubscribe. The three enable setters build their body with
 * ParamsMapUtils.ProEnableParams and, on success, call getBoilerData, so the view is redrawn from
 * a fresh BoilerData read rather than from the value it sent. Within this class only getBoilerData
 * calls onGetBoilerDataSuccess, and each TGSubscriber failure shows the error's message through
 * showErrorWithStatus.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.BoilerData;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.SettingView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

/**
 * mModel, mContext and mView come from BasePresenter; the callbacks call mView with no null check,
 * so a view must be attached when results arrive.
 */
public class SettingPresenter extends BasePresenter<SettingView, CommonLogic> {

    /**
     * Passes only mContext to the model, unlike the other requests here, which add a parameter
     * map.
     */
    public void getProgramEnable() {
        addSubscribe(mModel.getBoilerProEnable(mContext)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }

    /**
     * enable is wrapped by ParamsMapUtils.ProEnableParams, the same builder that setWarmEnable and
     * setDHWEnable use; the three differ only in the model call.
     */
    public void setProgramEnable(String enable){
        addSubscribe(mModel.setBoilerProEnable(mContext, ParamsMapUtils.ProEnableParams(enable))  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        // The view sees the change only after this second request returns; if that
                        // read fails, getBoilerData's own onFail reports it.
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }


    public void setWarmEnable(String enable){
        // Same flow as setProgramEnable, aimed at mModel.setWarmEnable.
        addSubscribe(mModel.setWarmEnable(mContext, ParamsMapUtils.ProEnableParams(enable))  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));

    }

    public void setDHWEnable(String enable){
        // Same flow again, aimed at mModel.setDHWEnable.
        addSubscribe(mModel.setDHWEnable(mContext, ParamsMapUtils.ProEnableParams(enable))  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        getBoilerData();
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }


    /**
     * Only a failed request reaches the view from this call.
     */
    public void setSettings(Map<String,String> params){
        // params reaches the model as given; no base parameters are merged in here.
        addSubscribe(mModel.setSettings(mContext, params)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(reportingFailure()));
    }


    /**
     * Sends ParamsMapUtils.getBaseParams(); because each enable setter also calls this, rapid
     * toggles can leave several reads in flight, each ending in its own onGetBoilerDataSuccess.
     */
    public void getBoilerData() {
        addSubscribe(mModel.getBoilerData(mContext, ParamsMapUtils.getBaseParams())  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<BoilerData>() {
                    @Override
                    public void onSuccess(final BoilerData beans) {
                        mView.onGetBoilerDataSuccess(beans);
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }
}
