/*
 * Sends a login request through the shared model and relays the outcome to the login view.
 * doLongin builds the model call, runs it on the RxJava io scheduler, delivers results on the
 * Android main thread, and hands the subscription to addSubscribe from BasePresenter. mModel,
 * mContext and mView are inherited and must be set before the call.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.beans.LoginRepone;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.LoginView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;
import szacs.com.common.utils.LogUtil;

public class LoginPresenter extends BasePresenter<LoginView,CommonLogic> {

    public LoginPresenter() {
        super();
    }


    public void doLongin(String account, String pwd,String version) {
        // The log line carries account and version only; pwd stays out of it.
        LogUtil.d("LoginPresenter--->doLongin","account:" +account +" version:" + version);
        addSubscribe(mModel.doLogin(mContext, account, pwd,version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<LoginRepone>() {
                    @Override
                    public void onSuccess(LoginRepone loginRepone) {
                        mView.onLoginSuccess(loginRepone);
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }


}
