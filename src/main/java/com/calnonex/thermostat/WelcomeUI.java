package com.calnonex.thermostat;

import android.content.Intent;
import android.os.Bundle;

import com.calnonex.base.CommonActivity;
import com.calnonex.beans.WiFiBox;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.DevicesListPresenter;
import com.calnonex.mvp.view.DevicesListView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import szacs.com.common.base.BaseView;

/**
 * Startup screen that picks the first real screen. If the "remember" preference is 1, it asks the
 * presenter for the box list: success opens DeviceListUI2 and an error opens LoginUI. Otherwise it
 * waits five seconds and opens LoginUI. Every path finishes this activity after starting the next
 * one, and onDestroy cancels a pending timer.
 */
public class WelcomeUI extends CommonActivity<CommonLogic,DevicesListPresenter> implements DevicesListView {
    /**
     * Set only on the timed path; it stays null when the box list is requested.
     */
    private Subscription timer;

    @Override
    protected void onInitView(Bundle savedInstanceState) {

    }

    @Override
    protected void onEvent() {
        // The preference defaults to 0 when unset, so a first launch takes the timed path.
        if (SharedPreferenceUtils.getIntData("remember", 0) == 1){
            mPresenter.getBoxList();
        }else {
            // Otherwise the splash stays for five seconds, then login opens and finish() drops
            // this screen from the back stack; leaving earlier cancels it in onDestroy.
            timer = Observable.timer(5, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            WelcomeUI.this.startActivity(new Intent(WelcomeUI.this, LoginUI.class));
                            WelcomeUI.this.finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the box-list path was taken, so the check is needed before cancelling.
        if (timer != null) {
            timer.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected int getActionBarTitle() {
        // Returns 0 rather than a string resource id.
        return 0;
    }

    @Override
    public void ongetBoxlistSuccess(List<WiFiBox> list) {
        // Skips navigation if the screen is already closing, such as after the user leaves during
        // the request.
        if (isFinishing()) return;
        HideLoadingDialog();
        WelcomeUI.this.startActivity(new Intent(WelcomeUI.this, DeviceListUI2.class));
        WelcomeUI.this.finish();
    }

    @Override
    public void showErrorWithStatus(String msg) {
        // Any error falls back to login, with no message shown.
        WelcomeUI.this.startActivity(new Intent(WelcomeUI.this, LoginUI.class));
        WelcomeUI.this.finish();
    }


}
