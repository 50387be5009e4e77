package szacs.com.common.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Holds the context, view and model a screen attaches, and the requests it started, so that they
 * are released together when the screen goes away. addSubscribe may be called from any thread
 * (RoomUI2 polls from a timer); finished requests are dropped as new ones come in.
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {

    protected Context mContext;
    protected V mView;
    protected M mModel;

    private final List<Subscription> mSubscriptions = new ArrayList<>();
    private boolean mDetached;

    public void attach(Context context, V view, M model) {
        mContext = context;
        mView = view;
        mModel = model;
    }

    public synchronized void detach() {
        mDetached = true;
        for (Subscription s : mSubscriptions) {
            s.unsubscribe();
        }
        mSubscriptions.clear();
    }

    protected synchronized void addSubscribe(Subscription subscription) {
        if (mDetached) {
            subscription.unsubscribe();
            return;
        }
        for (Iterator<Subscription> it = mSubscriptions.iterator(); it.hasNext(); ) {
            if (it.next().isUnsubscribed()) {
                it.remove();
            }
        }
        mSubscriptions.add(subscription);
    }

    /**
     * For a request whose reply the screen does not wait for: the reply is dropped, and a failed
     * request is shown on the view instead of being thrown on the main thread.
     */
    protected Subscriber<Object> reportingFailure() {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.showErrorWithStatus("NetWorkBusy.");
            }

            @Override
            public void onNext(Object o) {

            }
        };
    }
}
