/*
 * Loads the boiler's technical details for BoilerTechnicalView and saves the chosen unit for the
 * current device. Both requests run on RxJava's io scheduler with results handled on the Android
 * main thread. The unit save first needs a device ID stored in shared preferences.
 */
package com.calnonex.mvp.presenter;

import android.text.TextUtils;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.beans.BoilerTechBean;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.BoilerTechnicalView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class BoilerTechnicalPresenter extends BasePresenter<BoilerTechnicalView,CommonLogic> {


    // 获取锅炉的技术细节
    public void getBoilerTechData(){
        // Uses only the base parameters, and a failure shows its message on the view.
        addSubscribe(mModel.getBoilerTechData(mContext,ParamsMapUtils.getBaseParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<BoilerTechBean>() {
                    @Override
                    public void onSuccess(BoilerTechBean data) {
                        mView.onGetBoilerTechnicalSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 保存单位
    public void setBoilerUnit(String unit){
        String deviceID = SharedPreferenceUtils.getStringData("deviceId","");
        // TextUtils.isEmpty is true for both null and an empty string, so with no stored device ID
        // nothing is sent and the view hears nothing.
        if (TextUtils.isEmpty(deviceID)){
            return;
        }
        // Only a failure reaches the view. A successful change leaves the screen as it was.
        addSubscribe(mModel.setBoilerUnit(mContext,deviceID,unit)
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(reportingFailure()));

    }
}
