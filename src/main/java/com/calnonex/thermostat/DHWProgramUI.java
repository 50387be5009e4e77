/*
 * Shows and edits one weekday's DHW on/off schedule as 48 half-hour slots in a scrollable bar
 * chart. Choosing a day in the spinner asks the presenter for that day, and onGetProDHWSuccess
 * unpacks the reply into slotStates, repaints the bar, highlights the current half hour and
 * scrolls toward it. Tapping a bar opens a wheel dialog; confirming writes the chosen range into
 * slotStates, sends the whole array for the day, and onSetProSuccess reads the day back. The
 * options menu opens a dialog that passes the selected day and a set of target weekdays to
 * ApplyDHW. slotStates and day are the state that all of these paths share.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.bar.widget.BarViewDHW;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.DHWSwitchBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.ProgramDHWPresenter;
import com.calnonex.mvp.view.ProgramDHWView;
import com.calnonex.wheel.widget.OnWheelChangedListener;
import com.calnonex.wheel.widget.StrericWheelAdapter;
import com.calnonex.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.List;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * Implements ProgramDHWView, so the presenter reports load, save and error results back through
 * the callbacks below.
 */
public class DHWProgramUI extends CommonActivity<CommonLogic, ProgramDHWPresenter> implements ProgramDHWView {

    /**
     * Each selected position is stored directly as the day index, the same 0-based, Sunday-first
     * index that onInitView derives from Calendar.
     */
    private Spinner spinner;

    /**
     * llUploading is shown after an update is sent, and llLoading while a day is being read. A
     * load result and an error both hide them.
     */
    private LinearLayout llUploading = null;
    private LinearLayout llLoading = null;

    /**
     * One entry per half hour of the selected day, holding 1 for on and 0 for off. The index is
     * hour * 2, plus 1 when the minute is 30, so 07:30 is slot 15 and 23:30 is slot 47.
     */
    private int[] slotStates = new int[48];

    private BarViewDHW bvProgram = null;    // DHW程序显示
    private HorizontalScrollView hsvProgram = null;     // 程序的滑动

    private boolean DHWSwitch;      // DHW的开关状态
    private ImageView ivConfirm = null;     // 模式设定的确定按钮
    private ImageView ivCancel = null;      // 模式设定的取消按钮

    private ImageView ivApplyConfirm = null;    // 应用确定按钮
    private ImageView ivApplyCancel = null;     // 应用取消按钮

    // 应用弹窗的控件
    private CheckBox
            cbSunday = null,
            cbMonday = null,
            cbTuesday = null,
            cbWednesday = null,
            cbThursday = null,
            cbFriday = null,
            cbSaturday = null,
            cbAll = null;

    private RelativeLayout
            rlSun = null,
            rlMon = null,
            rlTues = null,
            rlWed = null,
            rlThur = null,
            rlFri = null,
            rlSat = null,
            rlAll = null;

    private boolean[] dayIsChecked = new boolean[]{false, false, false, false, false, false, false};    // 应用dlg中选中的day
    private String startTimeHour = null;    // dlg中开始时间的小时
    private String startTimeMin = null;     // dlg中开始时间的分钟
    private String endTimeHour = null;      // dlg中结束时间的小时
    private String endTimeMin = null;       // dlg中结束时间的分钟

    /**
     * Selected weekday (0 = Sunday … 6 = Saturday). It is the day that is loaded, the day that is
     * saved, and the source day for apply.
     */
    private int day = 0;


    @Override
    protected void onInitView(Bundle bundle) {

        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0..6. A Monday
        // (2) becomes 1.
        day = c.get(Calendar.DAY_OF_WEEK) - 1;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Chart sizes scale with screen width. On a 1080 px wide screen each bar is 54 px wide and
        // each text size is 27.
        int mScreenWidth = dm.widthPixels;

        spinner = findViewById(R.id.spinner);

        llUploading = findViewById(R.id.llUploading);
        llLoading = findViewById(R.id.llloading);

        bvProgram = findViewById(R.id.bvProgram);
        bvProgram.setBarWidth(mScreenWidth / 20);
        bvProgram.setBottomTextSize(mScreenWidth / 40);
        bvProgram.setLeftTextSize(mScreenWidth / 40);
        bvProgram.setBarTextSize(mScreenWidth / 40);

        hsvProgram = findViewById(R.id.hsvProgram);

        // Opens the spinner on today's weekday.
        spinner.setSelection(day);
    }

    @Override
    protected void onEvent() {

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every day change reloads that day's program from the device into slotStates, replacing
                // any unsaved view.
                day = position;

                llLoading.setVisibility(View.VISIBLE);
                // The call is asynchronous. Its result arrives in onGetProDHWSuccess, or in
                // showErrorWithStatus on failure, and both hide llLoading.
                mPresenter.getProgramDHW(day);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bvProgram.setOnBarClickListener(new BarViewDHW.OnBarClickListener() {
            @Override
            public void onBarClick(float barStart, float barEnd, float barValue) {
                Log.v("barOnClick", barStart + "-" + barEnd + "-" + barValue);

                // The layout is inflated again on every tap, so each dialog starts from the tapped
                // bar's values rather than from an earlier dialog.
                View programDialogView = LayoutInflater.from(DHWProgramUI.this).inflate(R.layout.dialog_adjust_wheel_5, null);

                final AlertDialog programDialog = new AlertDialog.Builder(DHWProgramUI.this)
                        .setView(programDialogView)     //设置弹窗中的布局
                        .show();

                final WheelView
                        wvOnOff = programDialogView.findViewById(R.id.wvOnOff),
                        wvStartHour = programDialogView.findViewById(R.id.wvStartHour),
                        wvStartMin = programDialogView.findViewById(R.id.wvStartMin),
                        wvEndHour = programDialogView.findViewById(R.id.wvEndHour),
                        wvEndMin = programDialogView.findViewById(R.id.wvEndMin);

                // 显示的固定值
                TextView
                        tvStart = programDialogView.findViewById(R.id.tvStart),
                        tvEnd = programDialogView.findViewById(R.id.tvEnd),
                        tvTemp = programDialogView.findViewById(R.id.tvTemp),
                        tvMH = programDialogView.findViewById(R.id.tvMH),
                        tvMH2 = programDialogView.findViewById(R.id.tvMH2);

                // The font is loaded from the app assets each time the dialog opens and is applied
                // only to the fixed labels.
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/wryhl.ttf");
                tvStart.setTypeface(face);
                tvEnd.setTypeface(face);
                tvTemp.setTypeface(face);
                tvMH.setTypeface(face);
                tvMH2.setTypeface(face);

                wvStartHour.setVisibleItems(3);
                wvStartMin.setVisibleItems(3);
                wvEndHour.setVisibleItems(3);
                wvEndMin.setVisibleItems(3);

                // Each wheel index equals its value, so a hour can be used directly as an index.
                // The end wheel adds 24 so that a range can run to the end of the day. For
                // minutes, index 0 is "00" and index 1 is "30".
                String[] startHours = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
                String[] endHours = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
                String[] mins = new String[]{"00", "30"};
                String[] onOffLabels = {"OFF", "ON"};

                // The bar reports times in hours, where a fraction of .5 means half past. The cast
                // keeps the hour: 7.5 gives 7.
                int bvStartHour = (int) barStart;
                // barStart * 2 % 2 is non-zero only for a half hour. For 7.5 it is 15 % 2 = 1,
                // which selects "30"; for 7.0 it is 14 % 2 = 0, which selects "00".
                int bvStartMin = barStart * 2 % 2 == 0 ? 0 : 1;
                int bvEndHour = (int) barEnd;
                int bvEndMin = barEnd * 2 % 2 == 0 ? 0 : 1;
                // barValue is 1 for off and 2 for on, so subtracting 1 gives the onOffLabels
                // index: 1 gives "OFF" and 2 gives "ON".
                int onOffIndex = (int) (barValue - 1);

                initWheel(wvOnOff, onOffLabels, onOffIndex);
                initWheel(wvStartHour, startHours, bvStartHour);
                initWheel(wvStartMin, mins, bvStartMin);
                initWheel(wvEndHour, endHours, bvEndHour);
                initWheel(wvEndMin, mins, bvEndMin);

                // The fields are overwritten on each tap, so they always refer to the dialog that
                // is open now.
                ivCancel = programDialogView.findViewById(R.id.ivCancel);
                ivConfirm = programDialogView.findViewById(R.id.ivConfirm);

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        programDialog.cancel();
                    }
                });

                ivConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The wheel selections are copied into the fields when Confirm is pressed,
                        // so the values in use are the ones showing at that moment.
                        DHWSwitch = getWheelValue(wvOnOff).equals("ON");
                        startTimeHour = getWheelValue(wvStartHour);
                        startTimeMin = getWheelValue(wvStartMin);
                        endTimeHour = getWheelValue(wvEndHour);
                        endTimeMin = getWheelValue(wvEndMin);

                        // A time becomes a slot count: 07:30 gives 7 * 2 + 1 = 15. An end of 24:00
                        // gives 48, which is the loop's exclusive bound, so the last slot filled
                        // is 47.
                        int startTime = Integer.parseInt(startTimeHour) * 2 + (startTimeMin.equals("00") ? 0 : 1);
                        int endTime = Integer.parseInt(endTimeHour) * 2 + (endTimeMin.equals("00") ? 0 : 1);
                        // ON gives 2 and OFF gives 1, the same scale the bar uses (slotStates[i] + 1).
                        // The array itself stores one less (1 or 0).
                        int currentType = 2;
                        currentType = DHWSwitch ? currentType : (currentType - 1);

                        // The end must be strictly after the start. A range that crosses midnight
                        // or is empty is rejected with a toast and leaves slotStates untouched.
                        if (endTime > startTime) {
                            // The end slot is excluded. A start of 15 and an end of 18 fill slots
                            // 15, 16 and 17, which covers 07:30 to 09:00.
                            for (int i = startTime; i < endTime; i++) {
                                slotStates[i] = (currentType - 1);
                            }

                            // All 48 slots are sent for the day, not only the edited range, so any
                            // earlier local edits go out with it.
                            mPresenter.UpdateProgramDHW(ParamsMapUtils.getUpdateProDHWParams(slotStates, day));
                            llUploading.setVisibility(View.VISIBLE);
                            // The bar takes hours: the first slot and the last covered slot, each / 2.
                            bvProgram.setTempleture(startTime / 2f, (endTime - 1) / 2f, currentType);

                            programDialog.cancel();
                        } else {
                            // The dialog stays open, so the user can correct the wheels and
                            // confirm again.
                            Toast.makeText(getApplicationContext(), R.string.dialog_program_set_error, Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // When the end hour is 24 the minute wheel is forced back to "00", so 24:30 (slot
                // 49) cannot be chosen and endTime stays at 48 or below.
                wvEndHour.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (wvEndHour.getCurrentItemValue().equals("24")) {
                            wvEndMin.setCurrentItem(0, true);
                        }
                    }
                });

                // The same check runs when the minute wheel moves. Because the wheels are cyclic,
                // "30" could otherwise be reached while the hour is 24.
                wvEndMin.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        if (wvEndHour.getCurrentItemValue().equals("24")) {
                            wvEndMin.setCurrentItem(0, true);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dhw_program;
    }

    @Override
    public void onGetProDHWSuccess(List<Integer> list) {
        // A reply that arrives after the activity has started finishing is ignored, so no views
        // are updated.
        if (isFinishing()) {
            return;
        }

        HideLoadingDialog();

        // The indicators are hidden before the size check, so a malformed reply still clears the
        // loading state but leaves the bar and slotStates as they were.
        llUploading.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);

        // The reply must hold exactly 6 values, one per group of 8 slots, which gives 48 slots.
        if (list.size() != 6) {
            return;
        }

        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        int bit;
        int programByte;

        // Bit j of byte i, counting from the least significant bit, becomes slot i * 8 + j. For
        // example, a first byte of 0x03 turns on slots 0 and 1 (00:00 to 01:00). A value outside
        // 0..255 is skipped, and its 8 slots keep their earlier values.
        for (int i = 0; i < 6; i++) {
            programByte = list.get(i);
            if (programByte >= 0 && programByte <= 0xFF) {
                for (int j = 0; j < 8; j++) {
                    bit = (programByte >> j) & 1;
                    slotStates[i * 8 + j] = bit;
                }
            }
        }

        for (int i = 0; i < 48; i++) {
            // Each slot is painted as a range that starts and ends at the same point, i / 2 hours.
            // Its value is 1 for off or 2 for on, matching the scale the dialog writes.
            bvProgram.setTempleture((float) i / 2, (float) i / 2, slotStates[i] + 1);
        }

        // This is the current half-hour slot. Minute 30 starts the second half of the hour.
        int stepNum = hour * 2 + (min >= 30 ? 1 : 0);
        // The current slot is converted back to hours (15:40 gives slot 31, which is 15.5) to mark
        // the bar in the highlight colour.
        float position = (float) stepNum / 2;
        bvProgram.setBarColors(position, Color.parseColor("#dc4e28"));
        bvProgram.setBarTextColor(Color.parseColor("#dc4e28"));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;

        // This centres the current slot on screen. With stepNum 30, a 2400 px bar and a 1080 px
        // screen: 30 / 48 * 2400 = 1500, minus 540, gives 960.
        int scrollTo = (int) ((float) stepNum / 48 * bvProgram.getWidth()) - mScreenWidth / 2;

        // Early in the day the result is zero or negative, and the view is left at its current
        // scroll position.
        if (scrollTo > 0) {
            hsvProgram.scrollTo(scrollTo, 0);
        }
    }

    @Override
    public void onSetProSuccess() {
        // As with a load, a result that arrives while the activity is finishing is dropped and
        // nothing is read back.
        if (isFinishing()) {
            return;
        }

        HideLoadingDialog();

        // After a successful save, the day is read back so the bar and slotStates match what the device
        // stored.
        mPresenter.getProgramDHW(day);
    }

    @Override
    public void showErrorWithStatus(String error) {
        if (isFinishing()) {
            return;
        }

        HideLoadingDialog();
        // On any error the upload and loading indicators are hidden, so the screen is usable again.
        llUploading.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        // The presenter's message is shown as it was given, after the indicators are hidden.
        ToastUtils.ShowToast(this, error);
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.menu_dhw_program;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu supplies the muNextStep item handled below, which opens the apply dialog.
        getMenuInflater().inflate(R.menu.program_land_actionbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // Every open inflates a new dialog, then looks up and rebinds its checkboxes, so no
            // check state is carried over from an earlier open.
            case R.id.muNextStep:
                final View applyDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_apply, null);

                final AlertDialog applyDialog = new AlertDialog.Builder(this)
                        .setView(applyDialogView)     //设置弹窗中的布局
                        .show();

                ivApplyCancel = applyDialogView.findViewById(R.id.ivCancel);
                ivApplyConfirm = applyDialogView.findViewById(R.id.ivConfirm);

                // These fields are reassigned to the newest dialog's views, and the listeners and
                // IsAllChecked read them from there.
                cbSunday = applyDialogView.findViewById(R.id.cbSunday);
                cbMonday = applyDialogView.findViewById(R.id.cbMonday);
                cbTuesday = applyDialogView.findViewById(R.id.cbTuesday);
                cbWednesday = applyDialogView.findViewById(R.id.cbWednesday);
                cbThursday = applyDialogView.findViewById(R.id.cbThursday);
                cbFriday = applyDialogView.findViewById(R.id.cbFriday);
                cbSaturday = applyDialogView.findViewById(R.id.cbSaturday);
                cbAll = applyDialogView.findViewById(R.id.cbAll);

                rlSun = applyDialogView.findViewById(R.id.rlSun);
                rlMon = applyDialogView.findViewById(R.id.rlMon);
                rlTues = applyDialogView.findViewById(R.id.rlTues);
                rlWed = applyDialogView.findViewById(R.id.rlWed);
                rlThur = applyDialogView.findViewById(R.id.rlThur);
                rlFri = applyDialogView.findViewById(R.id.rlFri);
                rlSat = applyDialogView.findViewById(R.id.rlSat);
                rlAll = applyDialogView.findViewById(R.id.rlAll);

                // Tapping a row toggles that day's box. Unchecking any day also clears cbAll, and
                // checking a day sets cbAll only once all seven are checked. The same rule is
                // repeated for each weekday row below.
                rlSun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbSunday.isChecked()) {
                            cbSunday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbSunday.setChecked(true);
                            if (IsAllChecked())
                                cbAll.setChecked(true);
                        }
                    }
                });

                rlMon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbMonday.isChecked()) {
                            cbMonday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbMonday.setChecked(true);
                            if (IsAllChecked())
                                cbAll.setChecked(true);
                        }
                    }
                });

                rlTues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbTuesday.isChecked()) {
                            cbTuesday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbTuesday.setChecked(true);
                            if (IsAllChecked())
                                cbAll.setChecked(true);
                        }
                    }
                });

                rlWed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbWednesday.isChecked()) {
                            cbWednesday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbWednesday.setChecked(true);
                            if (IsAllChecked())
                                cbAll.setChecked(true);
                        }
                    }
                });

                rlThur.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbThursday.isChecked()) {
                            cbThursday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbThursday.setChecked(true);
                            if (IsAllChecked())
                                cbAll.setChecked(true);
                        }
                    }
                });

                rlFri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbFriday.isChecked()) {
                            cbFriday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbFriday.setChecked(true);
                            if (IsAllChecked())
                                cbAll.setChecked(true);
                        }
                    }
                });

                rlSat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbSaturday.isChecked()) {
                            cbSaturday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbSaturday.setChecked(true);
                            if (IsAllChecked())
                                cbAll.setChecked(true);
                        }
                    }
                });

                // The "all" row flips all eight boxes together, based on cbAll's state before the
                // tap.
                rlAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbAll.isChecked()) {
                            cbSunday.setChecked(false);
                            cbMonday.setChecked(false);
                            cbTuesday.setChecked(false);
                            cbWednesday.setChecked(false);
                            cbThursday.setChecked(false);
                            cbFriday.setChecked(false);
                            cbSaturday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbSunday.setChecked(true);
                            cbMonday.setChecked(true);
                            cbTuesday.setChecked(true);
                            cbWednesday.setChecked(true);
                            cbThursday.setChecked(true);
                            cbFriday.setChecked(true);
                            cbSaturday.setChecked(true);
                            cbAll.setChecked(true);
                        }
                    }
                });

                // CheckBox toggles itself before its click listener runs, so cbAll.isChecked()
                // already holds the new state here, and that state is copied to the seven days.
                cbAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cbAll.isChecked()) {
                            cbSunday.setChecked(true);
                            cbMonday.setChecked(true);
                            cbTuesday.setChecked(true);
                            cbWednesday.setChecked(true);
                            cbThursday.setChecked(true);
                            cbFriday.setChecked(true);
                            cbSaturday.setChecked(true);
                        } else {
                            cbSunday.setChecked(false);
                            cbMonday.setChecked(false);
                            cbTuesday.setChecked(false);
                            cbWednesday.setChecked(false);
                            cbThursday.setChecked(false);
                            cbFriday.setChecked(false);
                            cbSaturday.setChecked(false);
                        }
                    }
                });

                ivApplyCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyDialog.cancel();
                    }
                });

                ivApplyConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The indices run 0 = Sunday to 6 = Saturday, the same order as day, so
                        // the source day and the target days use one numbering.
                        dayIsChecked[0] = cbSunday.isChecked();

                        dayIsChecked[1] = cbMonday.isChecked();

                        dayIsChecked[2] = cbTuesday.isChecked();

                        dayIsChecked[3] = cbWednesday.isChecked();

                        dayIsChecked[4] = cbThursday.isChecked();

                        dayIsChecked[5] = cbFriday.isChecked();

                        dayIsChecked[6] = cbSaturday.isChecked();

                        // If no day is checked, a toast is shown and the dialog stays open, so
                        // ApplyDHW is never called with an empty selection.
                        if (!dayIsChecked[0] && !dayIsChecked[1] && !dayIsChecked[2] && !dayIsChecked[3] && !dayIsChecked[4] && !dayIsChecked[5] && !dayIsChecked[6]) {
                            Toast.makeText(DHWProgramUI.this, R.string.program_please_choose_day, Toast.LENGTH_SHORT).show();
                        } else {
                            ShowLoadingDialog("");
                            // The presenter is given the currently shown day as the source, plus
                            // the checked target days. The dialog is closed without waiting for
                            // the result.
                            mPresenter.ApplyDHW(ParamsMapUtils.applyDHWParams(day, dayIsChecked));
                            applyDialog.cancel();
                        }
                    }
                });

                return true;

            case android.R.id.home:
                // The action bar's up button closes the screen and does not save anything.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // 判断是否全选
    private boolean IsAllChecked() {
        // The result does not depend on cbAll itself. It is true only when each of the seven day
        // boxes is checked.
        return cbSunday.isChecked() && cbMonday.isChecked() && cbTuesday.isChecked() && cbWednesday.isChecked() && cbThursday.isChecked() && cbFriday.isChecked() && cbSaturday.isChecked();
    }

    private void initWheel(WheelView wv, String[] values, int currentValue) {
        // The current index must fall within values. Each caller passes a value derived from the
        // bar that fits these arrays, such as hour 7 into the 24-entry start wheel.
        wv.setAdapter(new StrericWheelAdapter(values));
        wv.setCurrentItem(currentValue);
        // Cyclic wheels wrap at the ends, so scrolling past 23 on the start-hour wheel returns to
        // 0.
        wv.setCyclic(true);
        wv.setInterpolator(new AnticipateOvershootInterpolator());
    }

    private String getWheelValue(WheelView wheel) {
        // This returns the selected label as a string. Callers parse it (hours) or compare it
        // ("00", "ON").
        return wheel.getCurrentItemValue();
    }

    @Override
    public void ongetDHWSwitchSuccess(DHWSwitchBean dhwSwitchBean) {

    }
}
