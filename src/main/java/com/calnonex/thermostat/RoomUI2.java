/*
 * Shows one thermostat's live state and lets the user change its target temperature, its work mode
 * and its clock settings. While the activity is resumed, an RxJava timer asks the presenter for
 * fresh data every ten seconds. Each result arrives in onGetTherDatasSuccess, which caches the
 * bean in the GloabalBean singleton, updates the unit, comfort-temperature and flag fields, and
 * redraws the readings, the mode panels and the 48-slot program bar. Dialogs, mode buttons and
 * drawer items either call the presenter with maps built by ParamsMapUtils or start other
 * activities. The temperature and mode requests first show a loading dialog, which
 * onGetTherDatasSuccess or showErrorWithStatus hides. The Celsius flag set by each refresh decides
 * which temperature dialog and unit labels are used.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.bar.widget.BarView48;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.GloabalBean;
import com.calnonex.beans.ThermostatDataBean;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.RoomUIPresenter;
import com.calnonex.mvp.view.RoomUIView;
import com.calnonex.wheel.widget.OnWheelChangedListener;
import com.calnonex.wheel.widget.StrericWheelAdapter;
import com.calnonex.wheel.widget.WheelView;
import com.calnonex.wificonfig.CustomizedActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * Acts as the view for RoomUIPresenter; mPresenter, used by the timer, the dialogs and the mode
 * buttons, is inherited from the CommonActivity base.
 */
public class RoomUI2 extends CommonActivity<CommonLogic, RoomUIPresenter> implements RoomUIView {
    /**
     * Indoor, target and outdoor readings with their unit labels, plus the heating status texts;
     * all are set again on every data refresh.
     */
    private TextView tvTempNow = null, tvTempSet = null, tvTempOut = null,
            tvTempNowUnit = null, tvTempSetUnit = null, tvTempOutUnit = null,
            tvHeating = null, tvHeating2 = null, tvHeating3 = null;
    // 0是关闭 1是制热
    private ImageView ivHeating = null, ivHeating2 = null, ivWeather = null, ivSettingButton = null,
            ivCancel = null, ivConfirm = null;
    private TextView tvTTC = null;
    /**
     * Mode panels; modeVisible makes one of these visible and hides the other two for work modes
     * 0, 1 and 2.
     */
    private LinearLayout llProgram = null, llManual = null, llOff = null;
    private RelativeLayout rlManualButton = null, rlTimmingButton = null, rlStandbyButton = null;
    private ScaleAnimation saVisiable, saGone;
    /**
     * Underlines beneath the three mode buttons; modeVisible shows the one that matches the
     * reported mode.
     */
    private View vManualRedLine = null, vTimmingRedLine = null, vStandbyRedLine = null;
    /**
     * Day program chart of 48 half-hour bars inside hsvProgram, which updateProgram scrolls toward
     * the current slot.
     */
    private BarView48 bvProgram = null;
    private LinearLayout llHeating2 = null;
    private ImageView ivTempSettingIcon = null;
    private LinearLayout llTempSetting = null;
    private HorizontalScrollView hsvProgram = null;
    /**
     * Off-temperature panel, shown only in mode 0 with a fixed value chosen by unit.
     */
    private LinearLayout llTempOff = null;
    private TextView tvTempOff = null, tvTempOffUnit = null;

    /**
     * Right-hand drawer holding the menu_* items; the menu key and the action-bar item both toggle
     * it, and each menu handler closes it before acting.
     */
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private TextView menu_logout;
    private TextView menu_settings;
    private TextView menu_program;
    private TextView menu_sync_time;
    private TextView menu_configwifi;
    private TextView menu_userinfo;
    private TextView menu_connectus;
    private TextView menu_about;
    /**
     * Last confirmed whole-degree and fraction parts of the target, in Celsius; they are joined as
     * whole + "." + fraction when sent, so "21" and "4" give "21.4".
     */
    private String tempSetInt = "5";
    private String tempSetFloat = "0";

    /**
     * Comfort temperature in Celsius as a string with a decimal point, replaced on each refresh;
     * the Celsius dialog splits it on the dot and parses both halves, so the default lets that
     * dialog open before any data arrives.
     */
    private String comfTemp = "10.0";
    /**
     * Polling timer, created in onResume and cancelled in onStop.
     */
    private Subscription subscription;
    private LinearLayout llModel276;

    /**
     * Offset of the device's time zone in seconds, computed when a time sync is confirmed.
     */
    private int zoneOffsetSeconds = 0;
    /**
     * Mirrors the thermostat's automatic daylight-saving flag; it seeds the sync dialog's checkbox
     * and the user's choice replaces it on confirm.
     */
    private boolean autoDaylight;
    /**
     * Mirrors the thermostat's adjustment flag; while false, taps on the target-temperature panel
     * do nothing.
     */
    private boolean tempAdjustable = true;

    /**
     * Raw program values, one per half hour of the day, slot 0 being 00:00 to 00:30; filled by
     * updateProgram.
     */
    private int slotTemps[] = new int[48];

    /**
     * True when the thermostat reports unit 0; selects the dialog, the unit labels and the
     * conversions.
     */
    private boolean isCen = true;
    /**
     * Localized heating status labels, loaded once in onInitView and picked by the heating value
     * on each refresh.
     */
    private String stopped = null;
    private String running = null;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Every lookup here must come before the cached render at the end of this method, which
        // writes to these views.
        tvTempNow = (TextView) findViewById(R.id.tvTempNow);
        tvTempSet = (TextView) findViewById(R.id.tvTempSet);
        tvTempOut = (TextView) findViewById(R.id.tvTempOut);
        tvTempNowUnit = (TextView) findViewById(R.id.tvTempNowUnit);
        tvTempSetUnit = (TextView) findViewById(R.id.tvTempSetUnit);
        tvTempOutUnit = (TextView) findViewById(R.id.tvTempOutUnit);
        tvHeating = (TextView) findViewById(R.id.tvHeating);
        tvHeating2 = (TextView) findViewById(R.id.tvHeating2);
        tvHeating3 = (TextView) findViewById(R.id.tvHeating3);
        llProgram = (LinearLayout) findViewById(R.id.llProgram);
        llOff = (LinearLayout) findViewById(R.id.llOff);
        llManual = (LinearLayout) findViewById(R.id.llManual);
        rlManualButton = (RelativeLayout) findViewById(R.id.rlManualButton);
        rlTimmingButton = (RelativeLayout) findViewById(R.id.rlTimmingButton);
        rlStandbyButton = (RelativeLayout) findViewById(R.id.rlStandbyButton);
        ivHeating = (ImageView) findViewById(R.id.ivHeating);
        ivHeating2 = (ImageView) findViewById(R.id.ivHeating2);
        ivWeather = (ImageView) findViewById(R.id.ivWeather);
        ivSettingButton = (ImageView) findViewById(R.id.ivSettingButton);
        vManualRedLine = findViewById(R.id.vManualRedLine);
        vTimmingRedLine = findViewById(R.id.vTimmingRedLine);
        vStandbyRedLine = findViewById(R.id.vStandbyRedLine);
        bvProgram = (BarView48) findViewById(R.id.bvProgram);
        llTempSetting = (LinearLayout) findViewById(R.id.llTempSetting);
        llHeating2 = (LinearLayout) findViewById(R.id.llHeating2);
        ivTempSettingIcon = (ImageView) findViewById(R.id.ivTempSettingIcon);
        hsvProgram = (HorizontalScrollView) findViewById(R.id.hsvProgram);
        llTempOff = (LinearLayout) findViewById(R.id.llTempOff);
        tvTempOff = (TextView) findViewById(R.id.tvTempOff);
        tvTempOffUnit = (TextView) findViewById(R.id.tvTempOffUnit);
        llModel276 = (LinearLayout) findViewById(R.id.llModel276);

        // One asset font is applied to all temperature, unit and heating texts.
        Typeface mFont = Typeface.createFromAsset(getAssets(), "fonts/wryhl.ttf");
        tvTempNow.setTypeface(mFont);
        tvTempOut.setTypeface(mFont);
        tvTempSet.setTypeface(mFont);
        tvTempNowUnit.setTypeface(mFont);
        tvTempOutUnit.setTypeface(mFont);
        tvTempSetUnit.setTypeface(mFont);
        tvHeating.setTypeface(mFont);
        tvHeating2.setTypeface(mFont);
        tvHeating3.setTypeface(mFont);
        tvTempOff.setTypeface(mFont);
        tvTempOffUnit.setTypeface(mFont);

        // Bar sizes follow the screen width: on a screen 1080 pixels wide, bars are 54 px wide and
        // all three text sizes are 27.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        bvProgram.setBarWidth(screenWidth / 20);
        bvProgram.setBottomTextSize(screenWidth / 40);
        bvProgram.setLeftTextSize(screenWidth / 40);
        bvProgram.setBarTextSize(screenWidth / 40);

        menu_logout = (TextView) findViewById(R.id.menu_logout);
        menu_settings = (TextView) findViewById(R.id.menu_settings);
        menu_program = (TextView) findViewById(R.id.menu_program);
        menu_sync_time = (TextView) findViewById(R.id.menu_sync_time);
        menu_configwifi = (TextView) findViewById(R.id.menu_config_wifi);
        menu_userinfo = (TextView) findViewById(R.id.menu_userinfo);
        menu_connectus = (TextView) findViewById(R.id.menu_connectus);
        menu_about = (TextView) findViewById(R.id.menu_about);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mFragmentContainerView = findViewById(R.id.right_drawer);

        // Grows a panel vertically from zero to full height over 200 ms; modeVisible plays it on
        // the panel it shows only when isClick is true.
        saVisiable = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        saVisiable.setDuration(200);
        saGone = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        saGone.setDuration(200);

        stopped = getString(R.string.room_heating_status_stop);
        running = getString(R.string.room_heating_status_heating);

        // Renders the last cached bean at once so the screen is filled before the first poll
        // returns; the polling started in onResume then keeps it current.
        if (GloabalBean.getInstance().getThermostatDataBean() != null)
            onGetTherDatasSuccess(GloabalBean.getInstance().getThermostatDataBean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a pause without stop keeps the old polling alive; drop it before starting a new one
        if (subscription != null) subscription.unsubscribe();
        // interval(0, 10, SECONDS) fires at once and then every 10 seconds; with no scheduler
        // given, RxJava runs the ticks on its computation scheduler, so getData is called off the
        // main thread.
        subscription = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    public void call(Long tick) {
                        mPresenter.getData();
                    }

                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops polling while the screen is not visible, so no data requests run in the
        // background; onResume starts a new timer.
        subscription.unsubscribe();
    }

    @Override
    protected void onEvent() {

        llTempSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap does nothing when the thermostat reports that adjustment is disabled.
                if (!tempAdjustable) return;
                if (isCen) {
                    LayoutInflater factory = LayoutInflater.from(RoomUI2.this);
                    final View w = factory.inflate(R.layout.dialog_adjust_wheel, null);
                    // The dialog is shown first and its wheels are set up afterwards on the
                    // inflated view.
                    final AlertDialog dialog = new AlertDialog.Builder(RoomUI2.this).setView(w).show();
                    final WheelView intWheel = (WheelView) w.findViewById(R.id.passw_1);
                    final WheelView floatWheel = (WheelView) w.findViewById(R.id.passw_2);
                    // Whole degrees 5 to 35 and even tenths 0 to 8, so the Celsius wheels select
                    // values in 0.2-degree steps.
                    String intArray[] = {"5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35"};
                    String floatArray[] = {"0", "2", "4", "6", "8"};
                    // comfTemp must contain a dot with digits on both sides, or parsing throws.
                    // For example, "21.4" selects index 16 ("21") and tenths index 2 ("4"); an odd
                    // tenth such as .5 falls to the even entry below it, here "4".
                    String temp[] = comfTemp.split("\\.");
                    int wholeDegrees = Integer.parseInt(temp[0]);
                    int tenths = Integer.parseInt(temp[1]);
                    initWheel(intWheel, intArray, (wholeDegrees - 5) % 31);
                    initWheel(floatWheel, floatArray, (tenths % 10) / 2);
                    // The ivCancel and ivConfirm fields are reassigned to the buttons of each new
                    // dialog.
                    ivCancel = (ImageView) w.findViewById(R.id.ivCancel);
                    ivConfirm = (ImageView) w.findViewById(R.id.ivConfirm);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    ivConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads both wheels and sends their joined text, such as "21.4", as
                            // the new target; the loading dialog stays up until a presenter
                            // callback hides it.
                            tempSetInt = getWheelValue(intWheel);
                            tempSetFloat = getWheelValue(floatWheel);
                            ShowLoadingDialog("");
                            mPresenter.setTargetTemp(ParamsMapUtils.setTempParams(tempSetInt + "." + tempSetFloat));
                            dialog.cancel();
                        }
                    });
                    // Both listeners cap the target at 35.0: whenever the whole-degree wheel rests
                    // on "35", the tenths wheel snaps back to "0", whichever wheel moved.
                    intWheel.addChangingListener(new OnWheelChangedListener() {
                        @Override
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {
                            if (intWheel.getCurrentItemValue().equals("35")) {
                                floatWheel.setCurrentItem(0, true);
                            }
                        }
                    });
                    floatWheel.addChangingListener(new OnWheelChangedListener() {
                        @Override
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {
                            if (intWheel.getCurrentItemValue().equals("35")) {
                                floatWheel.setCurrentItem(0, true);
                            }
                        }
                    });
                } else {
                    LayoutInflater factory = LayoutInflater.from(RoomUI2.this);
                    final View w = factory.inflate(R.layout.dialog_adjust_wheel_2, null);
                    final AlertDialog dialog = new AlertDialog.Builder(RoomUI2.this).setView(w).show();
                    final WheelView intWheel = (WheelView) w.findViewById(R.id.passw_1);
                    // The Fahrenheit wheel lists whole degrees 41 to 95, 55 entries, each built as
                    // i + 41.
                    String[] intArray = new String[55];
                    for (int i = 0; i < 55; i++) intArray[i] = (i + 41) + "";
                    // parseInt needs showTemp to return a whole number here; 68, for example,
                    // selects index 68 - 41 = 27.
                    int wholeDegrees = Integer.parseInt(Units.showTemp(comfTemp, isCen));
                    initWheel(intWheel, intArray, (wholeDegrees - 41) % 55);
                    ivCancel = (ImageView) w.findViewById(R.id.ivCancel);
                    ivConfirm = (ImageView) w.findViewById(R.id.ivConfirm);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });
                    ivConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chosen Fahrenheit value passes through Units.F2C and is split at
                            // the dot. A result with no fraction gets tenths "0", so the value
                            // sent keeps the same whole.tenths form as the Celsius dialog.
                            String degree = Units.F2C(getWheelValue(intWheel));
                            String[] array = degree.split("\\.");
                            tempSetInt = array[0];
                            if (array.length == 2) tempSetFloat = array[1];
                            else tempSetFloat = "0";
                            ShowLoadingDialog("");
                            mPresenter.setTargetTemp(ParamsMapUtils.setTempParams(tempSetInt + "." + tempSetFloat));
                            dialog.cancel();
                        }
                    });
                }
            }
        });
        // The mode codes sent match modeVisible's cases: 2 is manual, 1 is the timed program and 0
        // is standby. The panels change only when the next refresh reaches modeVisible, not on the
        // click.
        rlManualButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                ShowLoadingDialog("");
                mPresenter.setMode(ParamsMapUtils.setModeParams("2"));
            }
        });
        rlTimmingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                ShowLoadingDialog("");
                mPresenter.setMode(ParamsMapUtils.setModeParams("1"));
            }
        });
        rlStandbyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                ShowLoadingDialog("");
                mPresenter.setMode(ParamsMapUtils.setModeParams("0"));
            }
        });
        // Tapping the program bar opens the program editor with isCen passed as the "isCen" extra;
        // the program menu item does the same.
        bvProgram.setOnCanvasClickListener(new BarView48.OnCanvasClickListener() {
            @Override
            public void onCanvasClick() {
                Intent intent = new Intent(RoomUI2.this, Program256LandUI3.class);
                intent.putExtra("isCen", isCen);
                startActivity(intent);
            }
        });
        menu_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                // The drawer is closed first so it is not left open behind the confirmation
                // dialog.
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                LayoutInflater factory = LayoutInflater.from(RoomUI2.this);
                final View w = factory.inflate(R.layout.dialog_logout_confirm, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(RoomUI2.this)
                        .setView(w);
                // The negative button has an empty handler, so it only closes the dialog.
                builder.setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                // The remember flag is cleared and the login screen opened whether or not logout
                // reports success; only the toast depends on the result. finish() takes this
                // screen off the back stack.
                builder.setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Logout o = new Logout();
                        boolean loggedOut = o.logout(getApplicationContext());
                        if (loggedOut) {
                            Toast.makeText(getApplicationContext(), R.string.public_logout_successfully, Toast.LENGTH_LONG).show();
                        }
                        SharedPreferenceUtils.setIntData("remember", 0);
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), LoginUI.class);
                        startActivity(intent);
                        finish();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        menu_settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ThermostatSettingUI.class);
                startActivity(intent);
            }
        });
        menu_program.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intent = new Intent(RoomUI2.this, Program256LandUI3.class);
                intent.putExtra("isCen", isCen);
                startActivity(intent);
            }
        });

        // Unlike the other menu items, this one plays no click animation, and its request goes out
        // without a loading dialog.
        menu_sync_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                LayoutInflater factory = LayoutInflater.from(RoomUI2.this);
                final View w = factory.inflate(R.layout.dialog_time_zone, null);
                final AlertDialog adSyncTime = new AlertDialog.Builder(RoomUI2.this).setView(w).show();
                final CheckBox cbAutoDaylight = (CheckBox) w.findViewById(R.id.cbAutoDaylight);
                final ImageView cancelView = (ImageView) w.findViewById(R.id.ivCancel);
                final ImageView confirmView = (ImageView) w.findViewById(R.id.ivConfirm);
                // The checkbox starts from the flag of the last refresh, or from the user's last
                // confirmed choice.
                cbAutoDaylight.setChecked(autoDaylight);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adSyncTime.dismiss();
                    }
                });
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getRawOffset gives the zone's standard offset in milliseconds without
                        // daylight saving, which is sent separately as the 1/0 flag; a UTC+8 zone,
                        // for example, gives 28800 seconds.
                        TimeZone timeZone = TimeZone.getDefault();
                        zoneOffsetSeconds = timeZone.getRawOffset() / 1000;
                        List<String> list = new ArrayList<String>();
                        for (int i = -11; i <= 13; i++) list.add(timeZoneFormat(i));
                        autoDaylight = cbAutoDaylight.isChecked();
                        mPresenter.syncTime(ParamsMapUtils.timeZoneParams(zoneOffsetSeconds, autoDaylight ? 1 : 0));
                        adSyncTime.dismiss();
                    }
                });
            }
        });

        // Opens Wi-Fi setup with the "login" extra set to true.
        menu_configwifi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CustomizedActivity.class);
                intent.putExtra("login", true);
                startActivity(intent);
            }
        });
        menu_userinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UserInfoUI.class);
                startActivity(intent);
            }
        });
        menu_connectus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                // Hands the contact page to whichever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.thermostat-vendor.example"));
                startActivity(intent);
            }
        });
        menu_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(RoomUI2.this, R.anim.an));
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), AboutUI.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps weather icon codes to drawables; the d and n suffixes select the same image. An unknown
     * code leaves the previous icon in place, and iconCode must not be null.
     */
    static void updateWeatherIcon(ImageView ivWeather, String iconCode) {
        if (iconCode.equals("01d") || iconCode.equals("01n")) {
            ivWeather.setImageResource(R.drawable.weather_sun);
        } else if (iconCode.equals("02d") || iconCode.equals("02n")) {
            ivWeather.setImageResource(R.drawable.weather_cloud);
        } else if (iconCode.equals("03d") || iconCode.equals("03n")) {
            ivWeather.setImageResource(R.drawable.weather_scattered);
        } else if (iconCode.equals("04d") || iconCode.equals("04n")) {
            ivWeather.setImageResource(R.drawable.weather_scattered);
        } else if (iconCode.equals("09d") || iconCode.equals("09n")) {
            ivWeather.setImageResource(R.drawable.weather_rain);
        } else if (iconCode.equals("10d") || iconCode.equals("10n")) {
            ivWeather.setImageResource(R.drawable.weather_rain);
        } else if (iconCode.equals("11d") || iconCode.equals("11n")) {
            ivWeather.setImageResource(R.drawable.weather_rain);
        } else if (iconCode.equals("13d") || iconCode.equals("13n")) {
            ivWeather.setImageResource(R.drawable.weather_snow);
        } else if (iconCode.equals("50d") || iconCode.equals("50n")) {
            ivWeather.setImageResource(R.drawable.weather_scattered);
        }
    }

    @Override
    public void onGetTherDatasSuccess(ThermostatDataBean datas) {
        // Skips the update once the activity is finishing, since a poll result can arrive after
        // finish().
        if (isFinishing()) return;
        HideLoadingDialog();
        // Caching the bean lets onInitView render it immediately the next time this screen is
        // created.
        GloabalBean.getInstance().setThermostatDataBean(datas);
        // Unit 0 means Celsius; each label, value and dialog choice after this follows the flag.
        isCen = datas.getUnit() == 0;
        tempAdjustable = datas.getTempAjust() == 1;
        autoDaylight = datas.getAutoDaylight() == 1;
        comfTemp = datas.getTempComfort();
        tvTempOutUnit.setText(isCen ? "°C" : "°F");
        tvTempNowUnit.setText(isCen ? "°C" : "°F");
        tvTempSetUnit.setText(isCen ? "°C" : "°F");
        tvTempOffUnit.setText(isCen ? "°C" : "°F");
        bvProgram.setCen(isCen);
        // The off panel, shown in mode 0, displays a fixed 5.0 °C or 41 °F rather than a value
        // from the device.
        tvTempOff.setText(isCen ? "5.0" : "41");
        tvTempOut.setText(Units.showTemp(datas.getWeatherTemp(), isCen));
        updateWeatherIcon(ivWeather, datas.getWeatherIcon());
        tvTempNow.setText(Units.showTemp(datas.getTempNow(), isCen));
        // Type 4 shows the comfort temperature; any other type shows the target temperature.
        tvTempSet.setText(Units.showTemp(datas.getType() == 4 ? datas.getTempComfort() : datas.getTempTar(), isCen));

        // A heating value of 0 shows the stopped icon and label; any other value shows heating.
        ivHeating.setImageResource(datas.getHeating() == 0 ? R.drawable.noheating : R.drawable.heating);
        ivHeating2.setImageResource(datas.getHeating() == 0 ? R.drawable.noheating : R.drawable.heating);
        tvHeating.setText(datas.getHeating() == 0 ? stopped : running);
        tvHeating2.setText(datas.getHeating() == 0 ? stopped : running);
        // isClick is false, so a refresh switches panels without the grow animation.
        modeVisible(datas, false);
        updateProgram(datas.getProgram());
    }

    private void updateProgram(List<Integer> program) {
        // A program that does not have exactly 48 half-hour slots is ignored, leaving the bar as
        // it was.
        if (program.size() != 48) return;
        int today = 0, hour = 0, minute = 0;
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_WEEK);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // each half-hour slot holds the number of 0.2 degree steps above 5 degrees
        for (int i = 0; i < 48; i++) {
            slotTemps[i] = program.get(i);
            // A bar's x position is i / 2, the hour. A stored 83 gives 83 / 5 + 5 = 21 and 83 % 5
            // * 2 = 6, so 21.6 is drawn.
            bvProgram.setTempleture(i / 2.f, i / 2.f, Float.parseFloat((slotTemps[i] / 5 + 5) + "." + (slotTemps[i] % 5 * 2)));
        }
        // Current slot index: minute 30 starts the second half of the hour. Example: 14:45
        // gives slot 29, which is bar position 14.5.
        bvProgram.setBarColors((hour * 2 + (minute >= 30 ? 1 : 0)) / 2.f, Color.parseColor("#dc4e28"));
        // Only the current slot's bar shows its value text, in the same highlight color as the
        // bar.
        bvProgram.setBarTextHidden((hour * 2 + (minute >= 30 ? 1 : 0)) / 2.f, false);
        bvProgram.setBarTextColor(Color.parseColor("#dc4e28"));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Scrolls so that the current slot sits near mid-screen: at 14:45 (slot 29), with a
        // 2400-pixel bar and a 1080-pixel screen, 29 / 48 * 2400 - 540 = 910. A result at or below
        // zero, as early in the day or before the bar is measured with width 0, leaves the scroll
        // unchanged.
        int scroll = (int) ((hour * 2 + (minute >= 30 ? 1 : 0)) / 48.f * bvProgram.getWidth()) - screenWidth / 2;
        if (scroll > 0) hsvProgram.scrollTo(scroll, 0);
    }

    @Override
    public void showErrorWithStatus(String error) {
        if (isFinishing()) return;
        HideLoadingDialog();
        ToastUtils.ShowToast(this, error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_temp_3;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.room_just_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action-bar item toggles the right-hand drawer, the same as the menu key in
            // onKeyDown.
            case R.id.muSetting:
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                } else {
                    mDrawerLayout.openDrawer(mFragmentContainerView);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A menu key press toggles the drawer and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                mDrawerLayout.closeDrawer(mFragmentContainerView);
            } else {
                mDrawerLayout.openDrawer(mFragmentContainerView);
            }
            return true;
        }
        // Back finishes the activity at once, so the default back handling is skipped and an open
        // drawer is not closed first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets a wheel's entries and starting index. The wheel is cyclic, so scrolling past the last
     * entry wraps to the first, as from 35 to 5.
     */
    private void initWheel(final WheelView wv, String[] str, int cur) {
        wv.setAdapter(new StrericWheelAdapter(str));
        wv.setCurrentItem(cur);
        wv.setCyclic(true);
        wv.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Returns the selected entry's text exactly as it appears in the adapter's array.
     */
    private String getWheelValue(WheelView wv) {
        return wv.getCurrentItemValue();
    }

    /**
     * Chooses the panels and underline from the reported workMode. Any value other than 0, 1 or 2
     * leaves all visibility unchanged; isClick only adds the grow animation to the panel shown.
     */
    private void modeVisible(ThermostatDataBean bean, boolean isClick) {
        int mode276 = bean.getWorkMode();
        switch (mode276) {
            // Mode 0 shows the off-temperature panel and the standby underline; the heating status
            // block is hidden but keeps its space.
            case 0:
                llTempSetting.setVisibility(View.GONE);
                llTempOff.setVisibility(View.VISIBLE);
                llHeating2.setVisibility(View.INVISIBLE);
                ivTempSettingIcon.setVisibility(View.VISIBLE);
                llManual.setVisibility(View.GONE);
                llProgram.setVisibility(View.GONE);
                llOff.setVisibility(View.VISIBLE);
                if (isClick) llOff.startAnimation(saVisiable);

                vManualRedLine.setVisibility(View.INVISIBLE);
                vTimmingRedLine.setVisibility(View.INVISIBLE);
                vStandbyRedLine.setVisibility(View.VISIBLE);
                break;
            // Mode 1 shows the program panel with heating status, and hides the temperature
            // setting and its icon.
            case 1:
                llHeating2.setVisibility(View.VISIBLE);
                llTempSetting.setVisibility(View.INVISIBLE);
                ivTempSettingIcon.setVisibility(View.INVISIBLE);
                llTempOff.setVisibility(View.GONE);
                llManual.setVisibility(View.GONE);
                llOff.setVisibility(View.GONE);
                llProgram.setVisibility(View.VISIBLE);
                if (isClick) llProgram.startAnimation(saVisiable);

                vManualRedLine.setVisibility(View.INVISIBLE);
                vTimmingRedLine.setVisibility(View.VISIBLE);
                vStandbyRedLine.setVisibility(View.INVISIBLE);
                break;
            // Mode 2 shows the manual panel; the temperature setting and its icon appear only when
            // the device allows adjustment.
            case 2:
                llHeating2.setVisibility(View.INVISIBLE);
                llTempSetting.setVisibility(bean.getTempAjust() == 1 ? View.VISIBLE : View.INVISIBLE);
                ivTempSettingIcon.setVisibility(bean.getTempAjust() == 1 ? View.VISIBLE : View.INVISIBLE);
                llTempOff.setVisibility(View.GONE);
                llProgram.setVisibility(View.GONE);
                llOff.setVisibility(View.GONE);
                llManual.setVisibility(View.VISIBLE);
                if (isClick) llManual.startAnimation(saVisiable);

                vManualRedLine.setVisibility(View.VISIBLE);
                vTimmingRedLine.setVisibility(View.INVISIBLE);
                vStandbyRedLine.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Formats a whole-hour offset as a sign, two digits and ":00": 5 gives "+05:00", 0 gives
     * "+00:00", -3 gives "-03:00" and -11 gives "-11:00".
     */
    private String timeZoneFormat(int timezone) {
        String str = "";
        if (timezone >= 0) {
            str += "+";
            if (timezone < 10) str += "0" + timezone;
            else str += timezone;
        } else {
            if (timezone > -10) str += "-0" + (0 - timezone);
            else str += timezone;
        }
        str += ":00";
        return str;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.dialog_thermostat;
    }

}
