/*
 * Registration screen. A click on the button gathers the five text fields and lets ParamsMapUtils
 * validate them into a request map. A valid map goes to RegisterPresenter while a loading dialog
 * shows. The presenter answers through onRegisterSuccess or showErrorWithStatus, and each of these
 * hides that dialog. Success toasts and closes the screen; failure toasts the message and leaves
 * the form for another try.
 */
package com.calnonex.thermostat;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.base.CommonActivity;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.RegisterPresenter;
import com.calnonex.mvp.view.RegisterView;

import java.util.Map;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * Creates an account. getRegisterMap checks the input and toasts why it refuses (null), in which
 * case nothing is sent.
 */
public class RegisterUI extends CommonActivity<CommonLogic, RegisterPresenter> implements RegisterView {

    private EditText etUserName;
    private EditText etPassword;
    private EditText etEmail;
    private EditText etPhone;
    private EditText etCity;
    private Button btRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.register_title;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etCity = (EditText) findViewById(R.id.etCity);
        btRegister = (Button) findViewById(R.id.btRegister);
    }

    @Override
    protected void onEvent() {
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press animation plays on every click, even when validation then refuses the
                // input.
                v.startAnimation(AnimationUtils.loadAnimation(RegisterUI.this, R.anim.an));
                Map<String, String> map = ParamsMapUtils.getRegisterMap(etUserName.getText().toString(),
                        etPassword.getText().toString(), etEmail.getText().toString(),
                        etPhone.getText().toString(), etCity.getText().toString());
                if (map != null) {
                    // The loading dialog appears only once the map has passed validation, so a
                    // refused form leaves the screen idle with just the toast.
                    ShowLoadingDialog("");
                    mPresenter.Register(map);
                }
            }
        });
    }

    @Override
    public void onRegisterSuccess(int statusCode) {
        // A reply can arrive after the user has left the screen, and returning early then skips
        // the dialog and toast of a closing activity.
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        ToastUtils.ShowToast(this, getString(R.string.register_success));
        finish();
    }

    @Override
    public void showErrorWithStatus(String msg) {
        if (isFinishing()) {
            return;
        }
        // The form keeps its input, so the user can correct it and press again.
        HideLoadingDialog();
        ToastUtils.ShowToast(this, msg);
    }
}
