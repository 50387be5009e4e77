package szacs.com.common.factory;

import com.calnonex.base.BaseSubscriber;

import szacs.com.common.base.ErrorThrowable;

/**
 * BaseSubscriber's two callbacks as the presenters use them: the payload on success, an
 * ErrorThrowable with the text to show on failure.
 */
public abstract class TGSubscriber<T> extends BaseSubscriber<T> {

    @Override
    public void OnRequestSuccess(T msg) {
        onSuccess(msg);
    }

    @Override
    public void OnRequestFail(String errorMsg) {
        onFail(new ErrorThrowable(errorMsg));
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(ErrorThrowable e);
}
