/*
 * Reads and writes TSP values through CommonLogic for ChooseTSPView. Both requests run on RxJava's
 * io scheduler and return to the Android main thread, and either failure shows its message on the
 * view.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.ChooseTSPView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class ChooseTSPPresenter extends BasePresenter<ChooseTSPView, CommonLogic> {

    public void getTspValue(String index) {
        // The TSP entry is chosen by the index passed in; nothing here checks it for null or empty
        // before the request.
        addSubscribe(mModel.getTspValue(mContext, index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The value comes back as a string and is handed to the view without any
                        // parsing here.
                        mView.onGetTspSuccess(data);
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

    // 设置tspvlaue
    public void setTspValue(Map<String, String> map) {
        // The caller's map goes to the model as is, and this method adds nothing to it.
        addSubscribe(mModel.setTspValue(mContext, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TGSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Success carries no data to the view. Unlike the commands in
                        // BoilerPresenter, no re-read of the value follows.
                        mView.onsetTspSuccess();
                    }

                    @Override
                    public void onFail(ErrorThrowable errorThrowable) {
                        mView.showErrorWithStatus(errorThrowable.getMessage());
                    }
                })
        );
    }

}
