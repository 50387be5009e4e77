/*
 * Sends a registration request built by the caller to the shared model and reports the outcome to
 * the register view, running the call on the io scheduler and delivering it on the main thread.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.RegisterView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class RegisterPresenter extends BasePresenter<RegisterView,CommonLogic> {


    public RegisterPresenter() {
        super();
    }


    public void Register(Map<String,String> params){
        addSubscribe(mModel.Register(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The response string s is not passed on; the view always receives 0 on
                        // success.
                        mView.onRegisterSuccess(0);
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }


}
