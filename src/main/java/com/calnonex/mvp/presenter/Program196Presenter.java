/*
 * Fetches and writes the settings behind a per-day program through the shared model. getProgram196
 * reads the current box and thermostat ids from ParamsMapUtils, requests one day's data and passes
 * it to the view; setCEFTemp sends a parameter map as given. Both run the model call on the io
 * scheduler and deliver on the main thread, so view calls happen on the UI thread.
 */
package com.calnonex.mvp.presenter;

import android.text.TextUtils;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.Program196Bean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.Program196View;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;

public class Program196Presenter extends BasePresenter<Program196View,CommonLogic> {



    public Program196Presenter() {
        super();
    }




    public void getProgram196(int day){
        String boxId = ParamsMapUtils.getCurrentBoxId();
        String therId = ParamsMapUtils.getCurrentTherId();
        // TextUtils.isEmpty is true for null or "", so without a box id no request is made and the
        // view is not told; therId is not checked.
        if(TextUtils.isEmpty(boxId)){
            return;
        }
        // The day goes over as text, so 3 becomes "3".
        addSubscribe(mModel.getProgram196(mContext, boxId,therId,day+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Program196Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }

                    @Override
                    public void onNext(Program196Bean program196Bean) {
                        mView.onGetprogram196Success(program196Bean);
                    }
                }));
    }




    /**
     * Fire-and-forget: the view hears only of a failed request.
     */
    public void setCEFTemp(Map<String,String> params) {
        addSubscribe(mModel.setCEFTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }





}
