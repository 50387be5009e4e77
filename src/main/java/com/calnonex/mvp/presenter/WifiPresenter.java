/*
 * Fetches the Wi-Fi signal reading for a caller-given device id and passes it to
 * ConfigureWiFiView.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.beans.WiFiBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.ConfigureWiFiView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;

public class WifiPresenter extends BasePresenter<ConfigureWiFiView, CommonLogic> {

    public void getWifiSignal(String deviceId) {
        addSubscribe(mModel.getWifiSinal(mContext, deviceId)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new Subscriber<WiFiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorWithStatus("NetWorkBusy.");
                    }

                    @Override
                    public void onNext(final WiFiBean beans) {
                        // A reply can arrive without a transport error yet carry a non-zero error
                        // code; only error 0 counts as success, and any other value shows a fixed
                        // message instead of the bean. Transport errors land in onError with the
                        // separate text "NetWorkBusy.".
                        if (beans.getError() == 0)
                            mView.onGetSignalSuccess(beans);
                        else
                            mView.showErrorWithStatus("Get wifi signal fail.");
                    }

                }));
    }
}
