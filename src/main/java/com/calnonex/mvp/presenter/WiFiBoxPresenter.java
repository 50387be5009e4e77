/*
 * Reads and writes the relay state of the currently selected box, whose id both methods take from
 * ParamsMapUtils.getCurrentBoxId. When that id is null or empty, TextUtils.isEmpty makes the
 * method return before any request is built, so the view gets no callback at all. getRelayStatus
 * uses a plain rx Subscriber rather than TGSubscriber, so any error, whatever its cause, is shown
 * as the fixed text "NetWorkBusy.".
 */
package com.calnonex.mvp.presenter;

import android.text.TextUtils;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.RelayBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.WiFiBoxView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;

public class WiFiBoxPresenter extends BasePresenter<WiFiBoxView, CommonLogic> {

    public void getRelayStatus(){
        String deviceId =  ParamsMapUtils.getCurrentBoxId();
        if(TextUtils.isEmpty(deviceId))
            return;

        addSubscribe(mModel.getRelayStatus(mContext, deviceId)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new Subscriber<RelayBean>() {
                    // Nothing happens on completion; the result is delivered only through onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorWithStatus("NetWorkBusy.");
                    }

                    @Override
                    public void onNext(final RelayBean beans) {
                        mView.onGetRelaySuccess(beans);
                    }

                }));
    }


    /**
     * relayStatus is passed to the model as given, alongside the box id.
     */
    public void setRelayStatus(String relayStatus){
        String deviceId =  ParamsMapUtils.getCurrentBoxId();
        if(TextUtils.isEmpty(deviceId))
            return;
        // Only a failed request reaches the view.
        addSubscribe(mModel.setRelayStatus(mContext, deviceId, relayStatus)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(reportingFailure()));
    }
}
