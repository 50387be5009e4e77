/*
 * Account and device screen. onInitView fills the fields at once from the user info cached in
 * GloabalBean, if any. onEvent then requests fresh info, and onGetUserInfoSuccess stores it back
 * in the cache and redraws. The OK button sends the edited address and phone. The other two
 * buttons open dialogs that bind a new device or unbind the current one. A successful unbind
 * closes the screen. Each request shows the loading dialog first; the success and error callbacks
 * hide it.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.GloabalBean;
import com.calnonex.beans.UserInfoBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.UserInfoPresenter;
import com.calnonex.mvp.view.UserInfoView;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

public class UserInfoUI extends CommonActivity<CommonLogic,UserInfoPresenter> implements UserInfoView {

    private TextView tvUN,tvEmail,tvDevNum;
    private EditText etAdd,etPhone;
    private Button btOK,btAddDevice,btRemoveDevice;
    private EditText etAddDeviceName = null;
    private EditText etAddDeviceID = null;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        tvUN = (TextView)findViewById(R.id.tvUN);
        tvEmail = (TextView)findViewById(R.id.tvEmail);
        etAdd = (EditText)findViewById(R.id.etAdd);
        etPhone = (EditText)findViewById(R.id.etPhone);
        tvDevNum = (TextView)findViewById(R.id.tvDevNum);
        btOK = (Button)findViewById(R.id.btOK);
        btRemoveDevice = (Button)findViewById(R.id.btRemoveDevice);
        btAddDevice = (Button)findViewById(R.id.btAddDevice);
        // Shows cached data before the request made in onEvent returns, so the fields are not
        // empty while it loads.
        if (GloabalBean.getInstance().getUserInfoBean() != null){
            onGetUserInfoSuccess(GloabalBean.getInstance().getUserInfoBean());
        }
    }

    @Override
    protected void onEvent() {
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation animation = AnimationUtils.loadAnimation(UserInfoUI.this, R.anim.an);
                v.startAnimation(animation);

                // Only address and phone are sent; username, email and device number are
                // display-only.
                String address=etAdd.getText().toString();
                String phone=etPhone.getText().toString();
                ShowLoadingDialog("");
                mPresenter.updateUserInfo(ParamsMapUtils.updateUserInfoParams(address,phone));
            }
        });
        // Confirmation dialog: only the positive button starts the unbind. Success arrives in
        // onUnbindDeviceSuccess, which finishes the activity.
        btRemoveDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation animation = AnimationUtils.loadAnimation(UserInfoUI.this, R.anim.an);
                v.startAnimation(animation);
                LayoutInflater inflater = LayoutInflater.from(UserInfoUI.this);
                View view = inflater.inflate(R.layout.dialog_remove_device, null);
                new AlertDialog.Builder(UserInfoUI.this)
                        .setView(view)
                        .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                
                                /** 关闭dialog */

                            }
                        })
                        .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ShowLoadingDialog("");
                                // The unbind uses only the base parameters, so no device is named
                                // here.
                                mPresenter.unBindDevice(ParamsMapUtils.getBaseParams());
                            }
                        }).show();
            }
        });

        // Each click inflates a fresh dialog and repoints etAddDeviceName and etAddDeviceID at its
        // fields.
        btAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(UserInfoUI.this);
                View view = inflater.inflate(R.layout.dialog_add_device, null);

                new AlertDialog.Builder(UserInfoUI.this)
                        .setView(view)
                        .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /** 关闭dialog */

                            }
                        })
                        .setPositiveButton(R.string.public_save, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the fields found after show(). Taps on the button can only
                                // be handled after this click handler has returned, so those
                                // lookups are done by then.
                                final String adddeviceName = etAddDeviceName
                                        .getText().toString();
                                final String adddeviceID = etAddDeviceID.getText()
                                        .toString();
                                ShowLoadingDialog("");
                                mPresenter.BindDevice(ParamsMapUtils.getBindParams(adddeviceID,adddeviceName));
                            }
                        }).show();
                // Looked up on the inflated view rather than the activity, because these fields
                // live in the dialog layout.
                etAddDeviceName = (EditText) view.findViewById(R.id.etAddDeviceName);
                etAddDeviceID = (EditText) view.findViewById(R.id.etAddDeviceID);
            }
        });
        // Fetched each time the screen starts; the result replaces the cached values shown by
        // onInitView.
        mPresenter.getUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.menu_device_infomation;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes this screen and reports the item handled; every other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoBean bean) {

        // Ignores a late result once the screen is closing.
        if (isFinishing()) return;
        HideLoadingDialog();
        // Updates the shared cache so a later visit can show this data at once in onInitView.
        GloabalBean.getInstance().setUserInfoBean(bean);

        tvUN.setText(bean.getUsername());
        tvEmail.setText(bean.getEmail());
        etAdd.setText(bean.getAddress());
        etPhone.setText(bean.getPhone());
        tvDevNum.setText(bean.getId());
    }

    @Override
    public void showErrorWithStatus(String msg) {
        if (isFinishing()) return;
        HideLoadingDialog();
        ToastUtils.ShowToast(this,msg);
    }

    @Override
    public void onUnbindDeviceSuccess() {
        finish();
    }
}
