/*
 * Drives the room screen by reading the current thermostat data and sending setpoints, mode, time
 * and other settings through the shared model. getData is the read path: it fetches a
 * ThermostatDataBean and passes it to onGetTherDatasSuccess. setMode, syncTime and setTargetTemp
 * call getData again after a successful write so the view redraws from fresh data, while the other
 * setters subscribe with reportingFailure and leave the view as it was. Every model call runs on
 * the io scheduler, is observed on the main thread, and goes to addSubscribe.
 */
package com.calnonex.mvp.presenter;

import android.text.TextUtils;

import com.calnonex.beans.RoomDataBean;
import com.calnonex.beans.ThermostatDataBean;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.RoomUIView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class RoomUIPresenter extends BasePresenter<RoomUIView,CommonLogic> {

    public RoomUIPresenter() {
        super();
    }


    public void getData(){
        // getData takes no ids; the model's getRoomData receives only mContext, so which room it
        // reads is decided by the model.
        addSubscribe(mModel.getRoomData(mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<ThermostatDataBean>() {
                    @Override
                    public void onSuccess(ThermostatDataBean ther) {
                        // Each call hands the view a whole bean, and this is what lets the setters
                        // below refresh simply by calling getData.
                        mView.onGetTherDatasSuccess(ther);
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }



    public void getProgram256(String weekDay) {
        // weekDay goes to the model's getProgram256 as given; Program256Presenter makes the same
        // call with an index turned into text.
        addSubscribe(mModel.getProgram256(mContext,weekDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<List<Integer>>() {
                    @Override
                    public void onSuccess(List<Integer> integers) {

                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }


    public void setMode(Map<String, String> params) {
        addSubscribe(mModel.setMode(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The refresh chains a second request: setMode succeeds, getData runs, and
                        // onGetTherDatasSuccess shows the new mode. If the write fails, no refresh
                        // happens and only the error is shown.
                        getData();
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());

                    }
                }));
    }


    public void syncTime(Map<String, String> params) {
        addSubscribe(mModel.SyncTime(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // This follows the same chain as setMode, so a successful time sync is
                        // followed by a fresh getData and the view shows the device's state
                        // afterwards.
                        getData();
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());

                    }
                }));
    }




    /**
     * The stored "deviceId" must be non-empty, or the method returns silently. therId and
     * boilerIsConnected are passed on alongside it without checks.
     */
    public void getRoomData177(String therId, String boilerIsConnected) {

        // A missing preference returns the default "", which the check below rejects.
        String id = SharedPreferenceUtils.getStringData("deviceId","");
        if(TextUtils.isEmpty(id)){
            return;
        }
        addSubscribe(mModel.getRoomData177(mContext, id,therId,boilerIsConnected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoomDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                       // The stack trace goes to standard error, and the view gets the fixed
                       // "NetWork busy." text instead of e's message.
                       e.printStackTrace();
                       mView.showErrorWithStatus("NetWork busy.");
                    }

                    @Override
                    public void onNext(RoomDataBean roomDataBeen) {
                    }
                }));
    }


    public void changeRoomName(Map<String,String> params){
        // This makes the same model call as RoomListPresenter.changeRoomName, and likewise no
        // reload follows.
        addSubscribe(mModel.ChangeRoomName(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }




    /**
     * The holiday end time is sent; only a failed request reaches the view.
     */
    public void setHolidayEndTime(Map<String, String> params) {
        addSubscribe(mModel.setHolidayEndTime(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }


    public void setTargetTemp(Map<String, String> params) {
        addSubscribe(mModel.setTargetTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // After a successful setpoint change, getData reloads the room so the
                        // displayed target matches what the model returns; a failure leaves the
                        // old value on screen.
                        getData();
                    }

                    @Override
                    public void onFail(ErrorThrowable t) {
                        mView.showErrorWithStatus(t.getMessage());
                    }
                }));
    }



    /**
     * These setters send params as given and report only a failed request, so the view keeps its
     * values until getData runs again.
     */
    public void setFrostTemp(Map<String, String> params) {
        addSubscribe(mModel.setFrostTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    public void setEconTemp(Map<String, String> params) {
        // Each setter from setFrostTemp down to setProgramTimeTemp calls the model method of the
        // same name with the map unchanged; the presenter adds nothing to the map.
        addSubscribe(mModel.setEconTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    public void setComfTemp(Map<String, String> params) {
        addSubscribe(mModel.setComfTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    public void setCoolT2Temp(Map<String, String> params) {
        addSubscribe(mModel.setCoolT2Temp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    public void setCoolT3Temp(Map<String, String> params) {
        addSubscribe(mModel.setCoolT3Temp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    public void setCoolCETemp(Map<String, String> params) {
        // Program197CoolPresenter defines the same method with the same model call, so both
        // screens write this value the same way.
        addSubscribe(mModel.setCoolCETemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    public void setCEFTemp(Map<String, String> params) {
        // This makes the same model call as Program196Presenter.setCEFTemp.
        addSubscribe(mModel.setCEFTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }


    public void setTempUnit(Map<String, String> params) {
        // No getData follows, so the view is not refreshed after a unit change.
        addSubscribe(mModel.setTempUnit(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    public void setSeasonMenu(Map<String, String> params) {
        // Likewise, no reload follows a season change.
        addSubscribe(mModel.setSeasonMenu(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }


    public void setProgramTimeTemp(Map<String, String> params) {
        // The time-temp map goes to the model's setProgramTimeTemp unchanged;
        // ProgramDHWPresenter.setTimeTemp uses a different model call.
        addSubscribe(mModel.setProgramTimeTemp(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

    /**
     * Goes through the model's setTempProgram call; only a failed request reaches the view.
     */
    public void setAdvance(Map<String, String> params) {
        addSubscribe(mModel.setTempProgram(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }
}
