/*
 * Manages the list of WiFi boxes for DevicesListView: it loads the list, binds a new box, unbinds
 * one and renames one, each through CommonLogic. All requests run on RxJava's io scheduler and
 * hand results to the Android main thread. Each change that succeeds calls getBoxList again, so
 * the view receives a fresh list through ongetBoxlistSuccess rather than a per-change
 * confirmation. Any failure, including that of a follow-up reload, shows its message via
 * showErrorWithStatus.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.WiFiBox;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.DevicesListView;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

/**
 * 设备管理
 */

public class DevicesListPresenter extends BasePresenter<DevicesListView, CommonLogic> {

    /**
     * The list request uses the base parameters only. It is also the refresh step for the three
     * changes below.
     */
    public void getBoxList() {
        addSubscribe(mModel.getBoxList(mContext, ParamsMapUtils.getBaseParams())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new TGSubscriber<List<WiFiBox>>() {
                    @Override
                    public void onSuccess(List<WiFiBox> boxes) {
                        mView.ongetBoxlistSuccess(boxes);
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    public void BindDevice(Map<String, String> map) {
        addSubscribe(mModel.BindDevice(mContext, map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Binding completes in two steps here: the bind request, then a reload of
                        // the box list. The returned string is ignored.
                        getBoxList();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 解除box绑定
    public void unBindDevice(Map<String, String> map) {
        // Unbinding uses the model's RemoveDev call with the caller's map.
        addSubscribe(mModel.RemoveDev(mContext, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getBoxList();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 更改box名字
    public void ChangeName(Map<String, String> map) {
        // Renaming sends the caller's map to ChangeBoxName. The new name appears on screen only
        // once the reload returns.
        addSubscribe(mModel.ChangeBoxName(mContext, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getBoxList();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                }));
    }

}
