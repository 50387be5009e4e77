/*
 * Adapts an Rx subscriber over BaseResponse into two callbacks. Error code 0 goes to
 * OnRequestSuccess with the response message, and any other code or a stream error goes to
 * OnRequestFail.
 */
package com.calnonex.base;

import rx.Subscriber;

import szacs.com.common.base.BaseResponse;

public abstract class BaseSubscriber <T> extends Subscriber<BaseResponse<T>>{

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A transport failure reports this fixed text, not the exception's message.
        OnRequestFail("NetWorkBusy.");
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getErrorCode() == 0) {
            OnRequestSuccess(response.getMessage());
        } else {
            OnRequestFail((String) response.getMessage());
        }
    }

    /**
     * 返回请求错误
     * @param errorMsg
     */
    public abstract void OnRequestFail(String errorMsg);

    /**
     * 返回请求成功的信息以及msg
     * @param msg
     */
    public abstract void OnRequestSuccess(T msg);
}
