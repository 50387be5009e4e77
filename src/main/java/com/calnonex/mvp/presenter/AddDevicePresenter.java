/*
 * Sends two device requests from the add-device screen through the shared CommonLogic model and
 * hands each outcome to AddDeviceView. Each method passes the caller's map to the model and runs
 * the request on RxJava's io scheduler. It switches to the Android main thread for the callbacks
 * and passes the subscription to addSubscribe. A successful bind only signals onBindSuccess, while
 * a device query passes the returned list on. Either failure shows the error message on the view.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.beans.DeviceModel;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.AddDeviceView;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class AddDevicePresenter extends BasePresenter<AddDeviceView, CommonLogic> {

    /**
     * 绑定wifi盒子
     */
    public void BindDevice(Map<String, String> map) {
        addSubscribe(mModel.BindDevice(mContext, map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The string returned by the bind call is not used, so the view gets a
                        // bare signal.
                        mView.onBindSuccess();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    /**
     * 获取box下的所有
     */
    public void getDevicesOnBox(Map<String, String> map) {
        addSubscribe(mModel.getDevicesOnBox(mContext, map)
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
}
