/*
 * Loads, applies and updates a heating program through the shared model and reports each outcome
 * to the program view. getProgram fetches one program as a list of integers, and ApplyProgram and
 * UpdateProgram send a caller-built map. Each model call is subscribed on the io scheduler and
 * observed on the main thread, and the subscription is handed to addSubscribe from BasePresenter.
 */
package com.calnonex.mvp.presenter;

import com.enbra.thermostat.R;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.Program256View;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class Program256Presenter extends BasePresenter<Program256View,CommonLogic> {


    public Program256Presenter() {
        super();
    }


    public void getProgram(int index) {
        // The index is sent as text, so 2 becomes "2"; no range check happens here.
        addSubscribe(mModel.getProgram256(mContext,index+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<List<Integer>>() {
                    @Override
                    public void onSuccess(List<Integer> integers) {
                        // The list is forwarded unchanged, and reading its layout is left to the
                        // view.
                        mView.onGetProgramSuccess(integers);
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }




    public void ApplyProgram(Map<String,Object> params){
        addSubscribe(mModel.ApplyTo(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String program256Repone) {
                        // A successful apply is shown through showErrorWithStatus with the
                        // localized program_apply_successfully text, so the view's status display
                        // carries both outcomes; the response string is ignored.
                        mView.showErrorWithStatus(mContext.getString(R.string.program_apply_successfully));
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }



    public void UpdateProgram(Map<String,Object> params){
        addSubscribe(mModel.UpdateHeatProgram(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String program256Repone) {
                        // Unlike ApplyProgram, success is signalled by a dedicated callback that
                        // takes no argument.
                        mView.onsetProgramSuccess();

                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }





}
