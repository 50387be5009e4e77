package com.calnonex.mvp.presenter;

import android.text.TextUtils;

import com.enbra.thermostat.R;
import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.DHWSwitchBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.ProgramDHWView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

/**
 * Presenter for the DHW program screen. It reads the program and switch state and writes mode,
 * time-temp, apply and update. The reads, apply and update report back; setDHWSwitch and
 * setTimeTemp report only a failed request.
 */
public class ProgramDHWPresenter extends BasePresenter<ProgramDHWView,CommonLogic> {




    public ProgramDHWPresenter() {
        super();

    }


    public void getProgramDHW(int index) {
        addSubscribe(mModel.getProgramDHW(mContext,index+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<List<Integer>>() {
                    @Override
                    public void onSuccess(List<Integer> program) {
                        mView.onGetProDHWSuccess(program);
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }


    public void getDHWSwitch(){
        String boxId = ParamsMapUtils.getCurrentBoxId();
        // A box id is required. When it is empty, the method returns without a request or any view
        // callback.
        if(TextUtils.isEmpty(boxId)){
            return;
        }
        // Uses a plain Subscriber, so the raw Throwable message is shown rather than an
        // ErrorThrowable message.
        addSubscribe(mModel.getDHWSwitch(mContext,boxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DHWSwitchBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }

                    @Override
                    public void onNext(DHWSwitchBean dhwSwitchBean) {
                        mView.ongetDHWSwitchSuccess(dhwSwitchBean);
                    }
                }));
    }


    /**
     * The mode is passed through as given. It also returns silently when no box id is set, and
     * otherwise the view hears only of a failed request.
     */
    public void setDHWSwitch(String mode){
        String boxId = ParamsMapUtils.getCurrentBoxId();
        if(TextUtils.isEmpty(boxId)){
            return;
        }
        addSubscribe(mModel.setDHWSwitch(mContext,boxId,mode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }



    /**
     * Unlike setDHWSwitch, there is no box-id check here. The params go to the model as given, and
     * the view hears only of a failed request.
     */
    public void setTimeTemp(Map<String, String> params) {
        addSubscribe(mModel.setTimeTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }


    /**
     * Success is shown through showErrorWithStatus with the applied-successfully string, and
     * failures use the same call.
     */
    public void ApplyDHW(Map<String, Object> params) {
        addSubscribe(mModel.ApplyDHW(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String string) {
                        mView.showErrorWithStatus(mContext.getString(R.string.program_apply_successfully));
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }


    public void UpdateProgramDHW(Map<String,Object> params){
        addSubscribe(mModel.UpdateProDHW(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String string) {
                        // Unlike ApplyDHW, success here calls onSetProSuccess and the response
                        // string is dropped.
                        mView.onSetProSuccess();
                    }
                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }



}
