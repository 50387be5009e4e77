/*
 * Handles the account screen: getUserInfo reads a UserInfoBean with the base parameter map and
 * hands it to onGetUserInfoSuccess, updateUserInfo writes caller-supplied fields then re-reads
 * through getUserInfo, and the two device methods bind or remove a device using caller-supplied
 * maps. Each request is subscribed on the io scheduler, observed on the main thread and registered
 * with addSubscribe; every onFail shows the error's message through showErrorWithStatus.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.UserInfoBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.UserInfoView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class UserInfoPresenter extends BasePresenter<UserInfoView, CommonLogic> {

    /**
     * Uses the base parameter map; also runs as the follow-up of every successful updateUserInfo.
     */
    public void getUserInfo(){
        addSubscribe(mModel.getUserInfo(mContext, ParamsMapUtils.getBaseParams())  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<UserInfoBean>() {
                    @Override
                    public void onSuccess(final UserInfoBean beans) {
                        mView.onGetUserInfoSuccess(beans);
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }


    /**
     * A successful update is followed by a fresh getUserInfo, so the view receives the stored
     * values rather than params; a failed update leaves the view as it was.
     */
    public void updateUserInfo(Map<String, String> params){
        addSubscribe(mModel.setUserInfo(mContext, params)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        getUserInfo();
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }


    public void BindDevice(Map<String, String> params){
        addSubscribe(mModel.BindDevice(mContext, params)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        mView.onUnbindDeviceSuccess();
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }


    /**
     * Sends params to mModel.RemoveDev; this method does not refetch user data after success, it
     * only signals onUnbindDeviceSuccess.
     */
    public void unBindDevice(Map<String, String> params){
        addSubscribe(mModel.RemoveDev(mContext, params)  //設定請求Observable
                .subscribeOn(Schedulers.io()) //指定call方法的線程
                .observeOn(AndroidSchedulers.mainThread()) //指定回調方法的線程
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        mView.onUnbindDeviceSuccess();
                    }

                    @Override
                    public void onFail(ErrorThrowable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }
                }));
    }
}
