/*
 * Fetches the alarm records for ErrorListView through CommonLogic. It runs the request on RxJava's
 * io scheduler and delivers the list or the error message on the Android main thread.
 */
package com.calnonex.mvp.presenter;

import com.calnonex.beans.AlarmRecordBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.view.ErrorListView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import szacs.com.common.base.BasePresenter;
import szacs.com.common.base.ErrorThrowable;
import szacs.com.common.factory.TGSubscriber;

public class ErrorListPresenter extends BasePresenter<ErrorListView,CommonLogic> {

    public void getErrorList(){
        // The request takes only the context, with no parameter map.
        addSubscribe(mModel.getErrorList(mContext).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TGSubscriber<List<AlarmRecordBean>>() {
            @Override
            public void onSuccess(List<AlarmRecordBean> data) {
                // The list is passed through as received, with no filtering or sorting here.
                mView.onGetErrorListSuccess(data);
            }

            @Override
            public void onFail(ErrorThrowable errorThrowable) {
                mView.showErrorWithStatus(errorThrowable.getMessage());
            }
        }));
    }
}
