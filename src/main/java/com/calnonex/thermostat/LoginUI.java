/*
 * Runs the login screen. On init it refills the username and password fields from
 * SharedPreferenceUtils when the stored remember flag is 1, and shows the privacy consent dialog
 * until the show_privacy flag is true. The login button checks both fields, shows a loading dialog
 * and hands the credentials to the presenter, whose result comes back through onLoginSuccess or
 * showErrorWithStatus; both of these hide the loading dialog. Success stores the user's fields and
 * the remember choice, opens DeviceListUI2 and finishes this activity. PrivacyDialog reports back
 * through the two listener methods at the end, and the menu opens the Wi-Fi setup screen.
 */
package com.calnonex.thermostat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnonex.base.CommonActivity;
import com.calnonex.beans.LoginRepone;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.LoginPresenter;
import com.calnonex.mvp.view.LoginView;
import com.calnonex.wificonfig.CustomizedActivity;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * Acts as both the presenter's LoginView and the PrivacyDialog listener, so the presenter and the
 * dialog call back into this instance.
 */
public class LoginUI extends CommonActivity<CommonLogic, LoginPresenter> implements LoginView, PrivacyDialog.PrivacyDialogListener
{
    /**
     * Text captured from the fields at the last login click; onLoginSuccess saves this pw, not the
     * field's current text, when remember is checked.
     */
    private String un;
    private String pw;
    private EditText etUN; //用户名
    private EditText etPW; //密码
    private Button btLogIn; //登入按钮
    private CheckBox cbRemMe; //记住我
    private Button btRegister; //注册按钮
    private TextView tvForgot; //忘记密码

    /**
     * 1 when the remember box was checked at the last successful login, read from the "remember"
     * key with 0 as default; any other value leaves the box unchecked and the fields untouched.
     */
    private int remember = 0;
    /**
     * Read from the application object, so the Application class must be BaseURL or the cast in
     * onInitView throws ClassCastException.
     */
    private String baseURL = null;

    /**
     * Request code passed to requestPermissions in showPermission.
     */
    private static final int REQUEST_PERMISSION = 0;

    /**
     * Created on first use in onPrivacyContentClick and reused afterwards.
     */
    private PrivacyContentDialog privacyContentDialog;
    /**
     * Both checkboxes are bound in initDialogView each time the consent alert view is inflated.
     */
    private CheckBox appCB; //自启动权限
    private CheckBox pushCB; //通知栏权限
    private PrivacyDialog privacyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_ui;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        //隐藏工具条的返回键
        toolbar.setNavigationIcon(null);

        baseURL = ((BaseURL) getApplicationContext()).getBaseURL(); //准备发送网络请求所用的基础URL

        remember = SharedPreferenceUtils.getIntData("remember", 0);
        etUN = (EditText) findViewById(R.id.uN);
        etPW = (EditText) findViewById(R.id.uP);
        btLogIn = (Button) findViewById(R.id.buttonLogIn);
        cbRemMe = (CheckBox) findViewById(R.id.checkBoxRemMe);
        btRegister = (Button) findViewById(R.id.buttonRegister);
        tvForgot = (TextView) findViewById(R.id.textViewForget);

        /*查询到是填充内容*/
        cbRemMe.setChecked(remember == 1);

        if(remember == 1)
        {
            // Missing keys give empty strings, so the fields are set blank rather than left unset.
            un = SharedPreferenceUtils.getStringData("username", "");
            pw = SharedPreferenceUtils.getStringData("password", "");
            etUN.setText(un);
            etPW.setText(pw);
        }

        PermissionSharedPreferences.getParam(this, "alerted", false);

        // Defaults to false, so the dialog appears each time this screen initialises until
        // onAgreePrivacyClick stores true.
        final Boolean privacyAccepted = SharedPreferenceUtils.getBooleanData("show_privacy", false);
        if (!privacyAccepted) {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        // Created once and reused; the listener is attached only here, at creation.
        if (null == privacyDialog) {
            privacyDialog = new PrivacyDialog();
            privacyDialog.setPrivacyDialogListener(this);
        }
        // PrivacyDialog extends the platform android.app.DialogFragment, so it needs
        // getFragmentManager rather than the support fragment manager.
        privacyDialog.show(getFragmentManager(), "PrivacyDialog");
    }

    @Override
    protected void onEvent() {
        btLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh on each click and kept in the fields so onLoginSuccess can save pw.
                un = etUN.getText().toString();
                pw = etPW.getText().toString();

                v.startAnimation(AnimationUtils.loadAnimation(LoginUI.this, R.anim.an));
                if (un.length() == 0)
                    Log.w("un is null", "true");
                // Lengths are checked without trimming, so a field holding only spaces counts as
                // filled.
                if (un.length() != 0 && pw.length() != 0)
                {
                    //检验合格 发送网络请求
                    ShowLoadingDialog("");
                    mPresenter.doLongin(un, pw, "0");
                }
                else
                {
                    // Reaching here means at least one field is empty: with username "bob" and no
                    // password the first toast shows, with only a password the second, with
                    // neither the third.
                    if (un.length() != 0)
                        Toast.makeText(LoginUI.this, R.string.login_password_cannot_be_blank, Toast.LENGTH_SHORT).show();
                    else if (pw.length() != 0)
                        Toast.makeText(LoginUI.this, R.string.login_username_cannot_be_blank, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(LoginUI.this, R.string.login_please_enter_username_and_password, Toast.LENGTH_SHORT).show();
                }
            }
        });

        btRegister.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(AnimationUtils.loadAnimation(LoginUI.this, R.anim.an));
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), RegisterUI.class);
                startActivity(intent);
            }
        });

        tvForgot.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation(AnimationUtils.loadAnimation(LoginUI.this, R.anim.an));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The app_language string is appended as the language query parameter, and the
                // page opens in whatever app handles ACTION_VIEW.
                intent.setData(Uri.parse("http://www.thermo-portal.example/forgetPwd/forget.php?language=" + getString(R.string.app_language)));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.login_ui_without_url, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The extra login=false goes to CustomizedActivity; any other item falls through to the
        // superclass.
        if(id == R.id.muWifiSet)
        {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), CustomizedActivity.class);
            intent.putExtra("login", false);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoginSuccess(LoginRepone loginRepone) {
        // A response can arrive after the activity has started closing; then nothing is stored and
        // no screen is opened.
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();

        int rem = 0;
        if(cbRemMe.isChecked())
            rem = 1;

        // getUser() must be non-null here, or these calls throw NullPointerException.
        SharedPreferenceUtils.setStringData("uid", loginRepone.getUser().getId());
        SharedPreferenceUtils.setStringData("token", loginRepone.getUser().getToken());
        SharedPreferenceUtils.setStringData("email", loginRepone.getUser().getEmail());
        SharedPreferenceUtils.setStringData("phone", loginRepone.getUser().getPhone());
        SharedPreferenceUtils.setStringData("username", loginRepone.getUser().getUserName());
        SharedPreferenceUtils.setIntData("remember", rem);
        // When remember is off the stored password is overwritten with an empty string, so one
        // saved earlier is removed.
        SharedPreferenceUtils.setStringData("password", rem == 1 ? pw : "");

        // Calling finish() after startActivity takes the login screen off the back stack, so Back
        // from the device list does not return here.
        Intent intent = new Intent(this, DeviceListUI2.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void showErrorWithStatus(String errorText) {
        // Same guard as onLoginSuccess: a late error on a closing activity shows nothing.
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        ToastUtils.ShowToast(this, errorText);
    }

    /**
     * Builds a non-cancelable consent alert around initDialogView; the positive button requests
     * permissions first, and both buttons then record alerted=true and show PrivacyDialog if
     * show_privacy is still false.
     */
    private void showPriDialog() {
        View view = initDialogView();
        final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(getString(R.string.gt_privacy_dialog_title)).setView(view)
                .setPositiveButton(getString(R.string.gt_privacy_dialog_tip_5), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPermission();
                        PermissionSharedPreferences.saveParam(LoginUI.this, "alerted", true);
                        final Boolean privacyAccepted = SharedPreferenceUtils.getBooleanData("show_privacy", false);
                        if (!privacyAccepted) {
                            showPrivacyDialog();
                        }

                    }
                }).setNegativeButton(getString(R.string.gt_privacy_dialog_tip_6), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionSharedPreferences.saveParam(LoginUI.this, "alerted", true);
                        final Boolean privacyAccepted = SharedPreferenceUtils.getBooleanData("show_privacy", false);
                        if (!privacyAccepted) {
                            showPrivacyDialog();
                        }
                    }
                }).create();

        // AlertDialog buttons exist only once the dialog is shown, so the negative button's colour
        // is changed in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //改变取消按钮色值的方法：
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
            }
        });
        Log.d(TAG, "start show privacy alert");
        dialog.show();
    }

    /**
     * Inflates the consent layout, limits its scroll area to half the screen height and turns the
     * trailing policy title into a link that opens GtPrivacyWebActivity.
     */
    private View initDialogView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;// 获取屏幕分辨率高度
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pri_dialog, null);
        View scrollView = dialogView.findViewById(R.id.scrollView);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // The cast truncates toward zero: a 1920-pixel-high screen gives 960, a 1281-pixel one
        // gives 640.
        layoutParams.height = (int) (screenHeight * 0.5f);
        scrollView.requestLayout();
        View appLayout = dialogView.findViewById(R.id.appLayout);
        appCB = (CheckBox) dialogView.findViewById(R.id.appCB);
        View pushLayout = dialogView.findViewById(R.id.pushLayout);
        pushCB = (CheckBox) dialogView.findViewById(R.id.pushCB);
        String tip1 = getString(R.string.gt_privacy_dialog_tip_3);
        String tip2 = "《" + getString(R.string.app_name) + getString(R.string.gt_privacy_dialog_tip_4) + "》";
        SpannableString spannableString = new SpannableString(tip1 + tip2);
        //设置网址点击效果
        spannableString.setSpan(new URLSpan("") {
            // The empty URL is never opened because onClick is overridden to start
            // GtPrivacyWebActivity instead.
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginUI.this, GtPrivacyWebActivity.class);
                startActivity(intent);
            }
        }, tip1.length(), tip1.length() + tip2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView agreeTv = (TextView) dialogView.findViewById(R.id.agreeTv);
        agreeTv.setText(spannableString);
        agreeTv.setPadding(25, 15, 25, 10);
        // Without LinkMovementMethod the TextView would not pass taps to the URLSpan.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        return dialogView;
    }

    private void showPermission() {
        PackageManager pm = getPackageManager();
        // checkPermission reports the current grant state of each permission for this package.
        boolean storageGranted = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()));
        boolean phoneStateGranted = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()));
        // Below API 23 permissions are granted at install, so nothing is requested; from 23 on
        // both are requested together if either is missing, with results returned under
        // REQUEST_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 大于6.0权限检测
            if (!storageGranted || !phoneStateGranted) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, REQUEST_PERMISSION);
            }
        }
    }

    @Override
    public void onPrivacyContentClick() {
        // Created once and reused on later taps of the policy text.
        if (null == privacyContentDialog) {
            privacyContentDialog = new PrivacyContentDialog();
        }
        privacyContentDialog.show(getFragmentManager(),"PrivacyContentDialog");
    }

    /**
     * Stores consent so onInitView stops showing PrivacyDialog on later launches.
     */
    @Override
    public void onAgreePrivacyClick() {
        //保存隐私协议同意状态
        SharedPreferenceUtils.setBooleanData("show_privacy", true);
    }
}
