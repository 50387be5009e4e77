/*
 * Loads and saves thermostat settings: getSettings fetches a SettingsBean and passes it to
 * ongetSettingSuccess, while setSettings writes a caller-built map and, on success, calls
 * getSettings so the view shows what the server now holds. Both requests run on the io scheduler,
 * report on the main thread, and show a failure's message through showErrorWithStatus.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.beans.SettingsBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.ThermostatSettingView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class ThermostatSettingPresenter extends BasePresenter<ThermostatSettingView, CommonLogic> {

    public void getSettings() {
        addSubscribe(mModel.getSettings(mContext)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<SettingsBean>() {
                    @Override
                    public void onSuccess(final SettingsBean beans) {
                        mView.ongetSettingSuccess(beans);
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }

    /**
     * params goes to the model unchanged; if the write fails no refetch happens and the view keeps
     * its earlier SettingsBean.
     */
    public void setSettings(Map<String,String> params){
        addSubscribe(mModel.setSettings(mContext, params)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                       getSettings();
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }
}
