/*
 * Reads and writes the cooling program through the shared model. getProgramCool looks up the
 * current box and thermostat ids, fetches one day's data as a Program196Bean and passes it to
 * ongetProCoolSuccess. ApplyCool, UpdateProgramCool and setCoolCETemp send a caller-built
 * parameter map as given and subscribe with reportingFailure from BasePresenter. Every call runs
 * on the io scheduler and reports on the main thread.
 */
package com.calnonex.mvp.presenter;

import android.text.TextUtils;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.Program196Bean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.Program197CoolView;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;

public class Program197CoolPresenter extends BasePresenter<Program197CoolView,CommonLogic> {


    public Program197CoolPresenter() {
        super();
    }



    /**
     * Fire-and-forget, like UpdateProgramCool and setCoolCETemp: the view hears only of a failed
     * request.
     */
    public void ApplyCool(Map<String,String> params){
        addSubscribe(mModel.ApplyCool(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }


    public void getProgramCool(int day){
        String boxId = ParamsMapUtils.getCurrentBoxId();
        String therId = ParamsMapUtils.getCurrentTherId();
        // A null or empty box id ends the call with no request and no message to the view, while
        // an empty therId still goes through.
        if(TextUtils.isEmpty(boxId)){
            return;
        }
        // day+"" turns the int into text, so 7 becomes "7".
        addSubscribe(mModel.getProgramCool(mContext, boxId,therId,day+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Program196Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the plain rx Subscriber reach the view as the throwable's
                        // own message.
                        mView.showErrorWithStatus(e.getMessage());
                    }

                    @Override
                    public void onNext(Program196Bean program196Bean) {
                        mView.ongetProCoolSuccess(program196Bean);
                    }
                }));
    }



    public void UpdateProgramCool(Map<String,String> params){
        // The map goes to the model's UpdateProCool call unchanged, and unlike getProgramCool the
        // presenter adds no box or thermostat id.
        addSubscribe(mModel.UpdateProCool(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }



    public void setCoolCETemp(Map<String, String> params) {
        addSubscribe(mModel.setCoolCETemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }



}
