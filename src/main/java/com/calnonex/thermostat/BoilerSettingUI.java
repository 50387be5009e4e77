/*
 * Edits three boiler switches, each shown as a checkbox: DHW program, warm and DHW. On start it
 * fills the boxes from boiler data cached in GloabalBean, if there is any, then asks the presenter
 * for fresh data. Each successful reply updates both the cache and the boxes. Confirm sends each
 * switch to the presenter as "1" or "0" in three separate calls.
 */
package com.calnonex.thermostat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.calnonex.base.CommonActivity;
import com.calnonex.beans.BoilerData;
import com.calnonex.beans.GloabalBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.SettingPresenter;
import com.calnonex.mvp.view.SettingView;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

public class BoilerSettingUI extends CommonActivity<CommonLogic, SettingPresenter> implements SettingView {

    private RelativeLayout rlDHWProgramEnable = null;
    private CheckBox cbDHWProgramEnable = null;
    private RelativeLayout rlWarmEnable = null;
    private CheckBox cbWarmEnable = null;
    private RelativeLayout rlDHWEnable = null;
    private CheckBox cbDHWEnable = null;

    private Button btConfirm = null;

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.menu_settings;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boiler_setting;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        rlDHWProgramEnable = (RelativeLayout) findViewById(R.id.rlDHWProgramEnable);
        cbDHWProgramEnable = (CheckBox) findViewById(R.id.cbDHWProgramEnable);

        rlWarmEnable = (RelativeLayout) findViewById(R.id.rlWarmEnable);
        cbWarmEnable = (CheckBox) findViewById(R.id.cbWarmEnable);
        rlDHWEnable = (RelativeLayout) findViewById(R.id.rlDHWEnable);
        cbDHWEnable = (CheckBox) findViewById(R.id.cbDHWEnable);

        btConfirm = (Button) findViewById(R.id.btConfirm);

        // Cached data is passed through the same success handler, so the boxes show the last known
        // values before the network reply arrives.
        if (GloabalBean.getInstance().getBoilerData() != null) {
            onGetBoilerDataSuccess(GloabalBean.getInstance().getBoilerData());
        }
    }

    @Override
    protected void onEvent() {
        // Tapping anywhere on a row flips its checkbox. This row uses an explicit if/else and the
        // others use toggle(), with the same effect.
        rlDHWProgramEnable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cbDHWProgramEnable.isChecked()) {
                    cbDHWProgramEnable.setChecked(false);
                } else {
                    cbDHWProgramEnable.setChecked(true);
                }
            }
        });

        rlWarmEnable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbWarmEnable.toggle();
            }
        });

        rlDHWEnable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbDHWEnable.toggle();
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In this file the loading dialog is hidden only in onGetBoilerDataSuccess and
                // showErrorWithStatus, so it stays up until the presenter calls back one of them.
                ShowLoadingDialog("");
                String enableFlag = cbDHWProgramEnable.isChecked()?"1":"0";
                mPresenter.setProgramEnable(enableFlag);
                enableFlag = cbWarmEnable.isChecked()?"1":"0";
                mPresenter.setWarmEnable(enableFlag);
                mPresenter.setDHWEnable(cbDHWEnable.isChecked()?"1":"0");
            }
        });

        // Fresh values are fetched every time the screen is set up, even after cached data has
        // been shown.
        mPresenter.getBoilerData();

    }

    @Override
    public void onGetBoilerDataSuccess(BoilerData boilerData) {
        // A late reply after the activity starts finishing is dropped before the cache is written.
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        GloabalBean.getInstance().setBoilerData(boilerData);
        // A box is checked only when its field equals 1; any other value, such as 0 or 2, leaves
        // it unchecked.
        cbDHWProgramEnable.setChecked(boilerData.getProgramEnable()==1);
        cbWarmEnable.setChecked(boilerData.getWe()==1);
        cbDHWEnable.setChecked(boilerData.getDhwEnable()==1);
    }

    @Override
    public void showErrorWithStatus(String callBackMsg) {
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        ToastUtils.ShowToast(this, callBackMsg);

    }
}
