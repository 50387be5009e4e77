/*
 * Loads the room list for the stored device and sends room edits through the shared model.
 * getRoomList reads the "deviceId" preference rather than ParamsMapUtils, fetches a list of
 * thermostat beans and hands it to the view. changeRoomName, RemoveTher and setMode send
 * caller-built maps and subscribe with reportingFailure. None of the writes reloads the list.
 */
package com.calnonex.mvp.presenter;

import android.text.TextUtils;

import com.calnonex.beans.ThermostatDataBean;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.RoomListView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;

public class RoomListPresenter extends BasePresenter<RoomListView,CommonLogic> {


    public RoomListPresenter() {
        super();
    }

    public void getRoomList() {
        // A missing preference yields the default "", which the check below treats like an empty
        // id, so no request is made and the view hears nothing.
        String boxId = SharedPreferenceUtils.getStringData("deviceId","");
        if(TextUtils.isEmpty(boxId)){
            return;
        }
        addSubscribe(mModel.getRoomList(mContext, boxId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ThermostatDataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorWithStatus(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ThermostatDataBean> therDataBeen) {
                        mView.onGetRoomListSuccess(therDataBeen);
                    }
                }));
    }



    public void changeRoomName(Map<String,String> params){
        addSubscribe(mModel.ChangeRoomName(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }


    public void RemoveTher(Map<String,String> params){
        addSubscribe(mModel.RemoveDev(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }


    public void setMode(Map<String, String> params) {
        // Unlike RoomUIPresenter.setMode, a successful change does not trigger a refresh here.
        addSubscribe(mModel.setMode(mContext,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportingFailure()));
    }

}
