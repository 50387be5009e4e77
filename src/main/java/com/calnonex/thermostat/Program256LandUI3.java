/*
 * Shows one weekday's heating program as 48 half-hour bars, lets the user edit a time range of it,
 * and copies the program to other weekdays. The spinner's selected position becomes the shared day
 * field, which the load request and every update and apply request all use. Each load reply fills
 * slotTemps and the chart, highlights the current half hour and scrolls toward it. Tapping a bar
 * opens a wheel dialog, Celsius or Fahrenheit per isCen, whose confirm turns the wheels into slot
 * and temperature indices and sends an update. A successful update triggers a reload of the same
 * day, and the action-bar menu opens a weekday dialog whose confirm sends the apply request.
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
import com.calnonex.bar.widget.BarView48;
import com.calnonex.base.CommonActivity;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.Program256Presenter;
import com.calnonex.mvp.view.Program256View;
import com.calnonex.wheel.widget.OnWheelChangedListener;
import com.calnonex.wheel.widget.StrericWheelAdapter;
import com.calnonex.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.List;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * Serves as the Program256View the presenter reports back to: onGetProgramSuccess,
 * onsetProgramSuccess and showErrorWithStatus are its callbacks. mPresenter from the
 * CommonActivity base is the route out for loads, updates and applies.
 */
public class Program256LandUI3 extends CommonActivity<CommonLogic, Program256Presenter> implements Program256View {

    /**
     * Day picker. The code uses its position directly as the day number, starting from
     * Calendar.DAY_OF_WEEK minus one, so position 0 is Sunday.
     */
    private Spinner spinner = null;
    /**
     * Overlay shown while an update is being sent. Both the load callback and the error callback
     * hide it again.
     */
    private LinearLayout llUploading = null;
    /**
     * Overlay shown on each day change until the load reply or an error arrives.
     */
    private LinearLayout llLoading = null;

    /**
     * Last loaded program, one temperature index per half hour. Slot i starts at i/2 hours, and
     * index v means (v/5)+5 whole degrees plus (v%5)*2 tenths.
     */
    private int slotTemps[] = new int[48];

    private BarView48 bvProgram = null;
    /**
     * Scrolled in onGetProgramSuccess so that the current half hour lands near the middle of the
     * screen.
     */
    private HorizontalScrollView hsvProgram = null;

    /**
     * Confirm and cancel buttons of the most recent bar-edit dialog, reassigned each time such a
     * dialog is built.
     */
    private ImageView ivConfirm = null;
    private ImageView ivCancel = null;

    /**
     * Confirm and cancel buttons of the apply-to-days dialog opened from the menu, rebound each
     * time it opens.
     */
    private ImageView ivApplyConfirm = null;
    private ImageView ivApplyCancel = null;

    /**
     * Weekday check boxes of the apply dialog, rebound whenever that dialog opens. The click
     * handlers keep cbAll in step with whether all seven days are checked.
     */
    private CheckBox cbSunday = null;
    private CheckBox cbMonday = null;
    private CheckBox cbTuesday = null;
    private CheckBox cbWednesday = null;
    private CheckBox cbThursday = null;
    private CheckBox cbFriday = null;
    private CheckBox cbSaturday = null;
    private CheckBox cbAll = null;

    /**
     * Clickable rows around each check box. A row click toggles its box and updates cbAll.
     */
    private RelativeLayout rlSun = null;
    private RelativeLayout rlMon = null;
    private RelativeLayout rlTues = null;
    private RelativeLayout rlWed = null;
    private RelativeLayout rlThur = null;
    private RelativeLayout rlFri = null;
    private RelativeLayout rlSat = null;
    private RelativeLayout rlAll = null;

    /**
     * Days chosen for applying, with index 0 for Sunday through 6 for Saturday. It is rebuilt on
     * every apply confirm.
     */
    private boolean[] dayIsChecked = {false,false,false,false,false,false,false};
    /**
     * Wheel values read on a bar-edit confirm, kept as the strings the wheels show. In the
     * Fahrenheit dialog the two temperature parts come from the converted Celsius string instead.
     */
    private String tempSetInt = null;
    private String tempSetFloat = null;
    private String startTimeHour = null;
    private String startTimeMin = null;
    private String endTimeHour = null;
    private String endTimeMin = null;

    /**
     * Day currently shown and the day every load, update and apply is sent for. onInitView sets it
     * to Calendar.DAY_OF_WEEK (1..7) minus 1, so Sunday is 0, and the spinner listener later
     * replaces it with the selected position.
     */
    private int day = 0;

    /**
     * Localized weekday names, read from string resources in onInitView.
     */
    private String sun;
    private String mon;
    private String tues;
    private String wed;
    private String thur;
    private String fri;
    private String sat;

    /**
     * Taken from the "isCen" extra in onInitView. It picks both the chart mode and which edit
     * dialog opens.
     */
    private boolean isCen = true;

    /**
     * Binds the views, sizes the chart from the screen width and reads the unit flag, then selects
     * today in the spinner.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        String dayString = "";

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day becomes 0..6. For
        // example, Wednesday (4) gives 3.
        Calendar c = Calendar.getInstance();
        int d = c.get(Calendar.DAY_OF_WEEK);
        dayString = String.valueOf(d);
        day = c.get(Calendar.DAY_OF_WEEK) - 1;


        // All chart sizes are fractions of the screen width. On a 1080-pixel-wide screen the bars
        // get 54 px and all chart text 27 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        spinner = (Spinner) findViewById(R.id.spinner);
        llUploading = (LinearLayout) findViewById(R.id.llUploading);
        llLoading = (LinearLayout) findViewById(R.id.llloading);
        bvProgram = (BarView48) findViewById(R.id.bvProgram);
        hsvProgram = (HorizontalScrollView) findViewById(R.id.hsvProgram);

        bvProgram.setBarWidth(width / 20);
        bvProgram.setBottomTextSize(width / 40);
        bvProgram.setLeftTextSize(width / 40);
        bvProgram.setBarTextSize(width / 40);
        // Defaults to Celsius when the launching intent has no such extra.
        isCen = getIntent().getBooleanExtra("isCen", true);
        bvProgram.setCen(isCen);

        sun = getString(R.string.public_sunday);
        mon = getString(R.string.public_monday);
        tues = getString(R.string.public_tuesday);
        wed = getString(R.string.public_wednesday);
        thur = getString(R.string.public_thursday);
        fri = getString(R.string.public_friday);
        sat = getString(R.string.public_saturday);
        // Picks today's position. The load itself happens only through the item-selected listener
        // that onEvent installs.
        spinner.setSelection(day);
    }

    /**
     * Wires the two user-driven paths: changing the day reloads the chart, and clicking a bar
     * opens the range editor.
     */
    @Override
    protected void onEvent() {

        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position first, because every later update and apply request reads
                // day. It then shows the loading overlay that onGetProgramSuccess or
                // showErrorWithStatus hides.
                day = position;
                llLoading.setVisibility(View.VISIBLE);
                mPresenter.getProgram(day);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Receives the clicked bar's start hour, end hour and temperature as floats. The code
        // treats the hours as half-hour steps, for example 7.5 for 07:30.
        bvProgram.setOnBarClickListener(new BarView48.OnBarClickListener() {
            @Override
            public void onBarClick(float startTime, float endTime, float temperature) {
                Log.v("barOnClick", startTime + "-" + endTime + "-" + temperature);

                // The Celsius dialog offers whole degrees 5..35 plus an even tenth. The Fahrenheit
                // dialog offers whole degrees 41..95 only.
                if (isCen) {
                    View dialogView = LayoutInflater.from(Program256LandUI3.this).inflate(R.layout.dialog_adjust_wheel_3, null);
                    AlertDialog dialog = new AlertDialog.Builder(Program256LandUI3.this).setView(dialogView).show();

                    final WheelView tempSetIntWheel = (WheelView) dialogView.findViewById(R.id.wvTempInt);
                    final WheelView tempSetFloatWheel = (WheelView) dialogView.findViewById(R.id.wvTempFloat);
                    final WheelView startTimeHourWheel = (WheelView) dialogView.findViewById(R.id.wvStartHour);
                    final WheelView startTimeMinWheel = (WheelView) dialogView.findViewById(R.id.wvStartMin);
                    final WheelView endTimeHourWheel = (WheelView) dialogView.findViewById(R.id.wvEndHour);
                    final WheelView endTimeMinWheel = (WheelView) dialogView.findViewById(R.id.wvEndMin);
                    TextView tvStart = (TextView) dialogView.findViewById(R.id.tvStart);
                    TextView tvEnd = (TextView) dialogView.findViewById(R.id.tvEnd);
                    TextView tvTemp = (TextView) dialogView.findViewById(R.id.tvTemp);
                    TextView tvMH = (TextView) dialogView.findViewById(R.id.tvMH);
                    TextView tvMH2 = (TextView) dialogView.findViewById(R.id.tvMH2);
                    TextView tvDot = (TextView) dialogView.findViewById(R.id.tvDot);
                    TextView tvUnit = (TextView) dialogView.findViewById(R.id.tvUnit);
                    // Every label in the dialog gets the same font loaded from the app's assets,
                    // created anew for each dialog.
                    Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/wryhl.ttf");
                    tvStart.setTypeface(fromAsset);
                    tvEnd.setTypeface(fromAsset);
                    tvTemp.setTypeface(fromAsset);
                    tvMH.setTypeface(fromAsset);
                    tvMH2.setTypeface(fromAsset);
                    tvDot.setTypeface(fromAsset);
                    tvUnit.setTypeface(fromAsset);
                    tempSetIntWheel.setVisibleItems(3);
                    tempSetFloatWheel.setVisibleItems(3);
                    startTimeHourWheel.setVisibleItems(3);
                    startTimeMinWheel.setVisibleItems(3);
                    endTimeHourWheel.setVisibleItems(3);
                    endTimeMinWheel.setVisibleItems(3);
                    // Wheel positions equal the degree minus 5, so position 0 is 5 and position 30
                    // is 35.
                    String[] tempSetIntList = new String[]{"5", "6", "7",
                            "8", "9", "10", "11", "12", "13", "14", "15",
                            "16", "17", "18", "19", "20", "21", "22", "23",
                            "24", "25", "26", "27", "28", "29", "30", "31",
                            "32", "33", "34", "35"};
                    // Only even tenths can be chosen, and position k means 2k tenths. This matches
                    // the temperature index encoding of five steps per degree.
                    String[] tempSetFloatList = new String[]{"0", "2", "4",
                            "6", "8"};
                    // Start hours stop at 23, while the end-hour list adds 24 so that a range can
                    // run to the end of the day.
                    String[] timeHourList = new String[]{"0", "1", "2", "3",
                            "4", "5", "6", "7", "8", "9", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23"};
                    String[] timeHourList24 = new String[]{"0", "1", "2", "3",
                            "4", "5", "6", "7", "8", "9", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24"};
                    // Minute position 0 is :00 and position 1 is :30.
                    String[] timeMinList = new String[]{"00", "30"};

                    // The hour position is the whole part of the time. The minute position is 1
                    // when the doubled time is odd: 7.5 doubles to 15, giving 1 (:30), and 7.0
                    // doubles to 14, giving 0 (:00).
                    int startTimeHourInt = (int) startTime;
                    int startTimeMinInt = (startTime * 2 % 2) == 0 ? 0 : 1;
                    int endTimeHourInt = (int) endTime;
                    int endTimeMinInt = (endTime * 2 % 2) == 0 ? 0 : 1;

                    // Maps the temperature back onto the two wheels. For example, 23.0 gives
                    // whole-degree position 18 ("23") and tenths position 0, and in general a
                    // tenths digit t gives position t/2.
                    int tempSetIntInt = (int) (temperature - 5);
                    int tempSetFloatInt = (int) ((temperature * 10 % 10) / 2);


                    // Each wheel gets its list and starting position, and initWheel also makes
                    // every wheel cyclic.
                    initWheel(tempSetIntWheel, tempSetIntList, tempSetIntInt);
                    initWheel(tempSetFloatWheel, tempSetFloatList, tempSetFloatInt);
                    initWheel(startTimeHourWheel, timeHourList, startTimeHourInt);
                    initWheel(startTimeMinWheel, timeMinList, startTimeMinInt);
                    initWheel(endTimeHourWheel, timeHourList24, endTimeHourInt);
                    initWheel(endTimeMinWheel, timeMinList, endTimeMinInt);

                    // The buttons are looked up in this dialog's view and stored in the shared
                    // fields, replacing those of any earlier dialog.
                    ivCancel = (ImageView) dialogView.findViewById(R.id.ivCancel);
                    ivConfirm = (ImageView) dialogView.findViewById(R.id.ivConfirm);

                    // Cancel closes without reading the wheels, so the tempSet and time fields
                    // keep their previous values.
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    ivConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads all six wheels only at the moment of confirmation, not while
                            // they turn.
                            tempSetInt = getWheelValue(tempSetIntWheel);
                            tempSetFloat = getWheelValue(tempSetFloatWheel);
                            startTimeHour = getWheelValue(startTimeHourWheel);
                            startTimeMin = getWheelValue(startTimeMinWheel);
                            endTimeHour = getWheelValue(endTimeHourWheel);
                            endTimeMin = getWheelValue(endTimeMinWheel);

                            ProgramRange programRangeToUpdate = new ProgramRange();
                            // Converts the times to half-hour slot indices and the temperature to
                            // the chart's encoding. For example, 07:30 gives 15, 24:00 gives 48,
                            // and 21.4 gives (21-5)*5 + 4/2 = 82, which onGetProgramSuccess
                            // decodes back to 21.4.
                            int tempStartIndex = Integer.parseInt(startTimeHour) * 2 + (startTimeMin.equals("00") ? 0 : 1);
                            int tempEndIndex = Integer.parseInt(endTimeHour) * 2 + (endTimeMin.equals("00") ? 0 : 1);
                            int tempTemIndex = (Integer.parseInt(tempSetInt) - 5) * 5 + (Integer.parseInt(tempSetFloat) / 2);
                            // Only strictly increasing ranges are sent. An equal or reversed start
                            // and end, such as 08:00 to 08:00, only shows an error toast and
                            // leaves the dialog open.
                            if (tempEndIndex > tempStartIndex) {
                                programRangeToUpdate.setStartIndex(tempStartIndex);
                                programRangeToUpdate.setEndIndex(tempEndIndex);
                                programRangeToUpdate.setTempIndex(tempTemIndex);
                                // The uploading overlay stays visible until the reload after
                                // onsetProgramSuccess, or an error, hides it.
                                llUploading.setVisibility(View.VISIBLE);
                                // The request carries the day field together with the range, and
                                // the dialog closes only after the request is handed to the
                                // presenter.
                                mPresenter.UpdateProgram(ParamsMapUtils.UpdateProgramParams(day, programRangeToUpdate));
                                dialog.cancel();
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.dialog_program_set_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Whenever the end hour lands on 24, the minute wheel is pushed to :00, so
                    // 24:30 (slot 49) can never be confirmed.
                    endTimeHourWheel.addChangingListener(new OnWheelChangedListener() {
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {

                            String endHour = endTimeHourWheel.getCurrentItemValue();
                            if (endHour.equals("24")) {
                                endTimeMinWheel.setCurrentItem(0, true);
                            }
                        }
                    });

                    // Repeats the check when the minute wheel moves, so turning the minutes while
                    // the hour shows 24 snaps them back to :00.
                    endTimeMinWheel.addChangingListener(new OnWheelChangedListener() {
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {

                            String endHour = endTimeHourWheel.getCurrentItemValue();
                            if (endHour.equals("24")) {
                                endTimeMinWheel.setCurrentItem(0, true);
                            }
                        }
                    });

                    // 35 is the top whole degree, and this listener and the next pin the tenths to
                    // 0 there. The largest Celsius index sent is therefore (35-5)*5 = 150.
                    tempSetIntWheel.addChangingListener(new OnWheelChangedListener() {
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {

                            String wholeDegrees = tempSetIntWheel.getCurrentItemValue();
                            if (wholeDegrees.equals("35")) {
                                tempSetFloatWheel.setCurrentItem(0, true);
                            }
                        }
                    });

                    // Applies the same pin when the tenths wheel moves.
                    tempSetFloatWheel.addChangingListener(new OnWheelChangedListener() {
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {

                            String wholeDegrees = tempSetIntWheel.getCurrentItemValue();
                            if (wholeDegrees.equals("35")) {
                                tempSetFloatWheel.setCurrentItem(0, true);
                            }
                        }
                    });
                } else {
                    // Fahrenheit path: a single wheel of whole degrees and no tenths wheel, using
                    // a layout without the decimal-point label.
                    View dialogView = LayoutInflater.from(Program256LandUI3.this).inflate(R.layout.dialog_adjust_wheel_6, null);
                    AlertDialog dialog = new AlertDialog.Builder(Program256LandUI3.this).setView(dialogView).show();

                    final WheelView tempSetIntWheel = (WheelView) dialogView.findViewById(R.id.wvTempInt);
                    final WheelView startTimeHourWheel = (WheelView) dialogView.findViewById(R.id.wvStartHour);
                    final WheelView startTimeMinWheel = (WheelView) dialogView.findViewById(R.id.wvStartMin);
                    final WheelView endTimeHourWheel = (WheelView) dialogView.findViewById(R.id.wvEndHour);
                    final WheelView endTimeMinWheel = (WheelView) dialogView.findViewById(R.id.wvEndMin);
                    TextView tvStart = (TextView) dialogView.findViewById(R.id.tvStart);
                    TextView tvEnd = (TextView) dialogView.findViewById(R.id.tvEnd);
                    TextView tvTemp = (TextView) dialogView.findViewById(R.id.tvTemp);
                    TextView tvMH = (TextView) dialogView.findViewById(R.id.tvMH);
                    TextView tvMH2 = (TextView) dialogView.findViewById(R.id.tvMH2);
                    TextView tvUnit = (TextView) dialogView.findViewById(R.id.tvUnit);
                    Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/wryhl.ttf");
                    tvStart.setTypeface(fromAsset);
                    tvEnd.setTypeface(fromAsset);
                    tvTemp.setTypeface(fromAsset);
                    tvMH.setTypeface(fromAsset);
                    tvMH2.setTypeface(fromAsset);
                    tvUnit.setTypeface(fromAsset);
                    tempSetIntWheel.setVisibleItems(3);
                    startTimeHourWheel.setVisibleItems(3);
                    startTimeMinWheel.setVisibleItems(3);
                    endTimeHourWheel.setVisibleItems(3);
                    endTimeMinWheel.setVisibleItems(3);
                    // 55 entries, where position i means i + 41 degrees.
                    String[] tempSetIntList = new String[55];

                    // Fahrenheit values 41..95
                    for (int i = 0; i < 55; i++) {
                        tempSetIntList[i] = "" + (i + 41);
                    }

                    String[] timeHourList = new String[]{"0", "1", "2", "3",
                            "4", "5", "6", "7", "8", "9", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23"};
                    String[] timeHourList24 = new String[]{"0", "1", "2", "3",
                            "4", "5", "6", "7", "8", "9", "10", "11", "12",
                            "13", "14", "15", "16", "17", "18", "19", "20",
                            "21", "22", "23", "24"};
                    String[] timeMinList = new String[]{"00", "30"};

                    int startTimeHourInt = (int) startTime;
                    int startTimeMinInt = (startTime * 2 % 2) == 0 ? 0 : 1;

                    int endTimeHourInt = (int) endTime;
                    int endTimeMinInt = (endTime * 2 % 2) == 0 ? 0 : 1;

                    // Converts the bar's Celsius value to Fahrenheit and offsets it; a result of
                    // 68 gives position 27. The modulo wraps a result of 96 or more back onto the
                    // start of the list, so 96 gives position 0.
                    int tempSetIntInt = (Units.C2F(temperature) - 41) % 55;

                    initWheel(tempSetIntWheel, tempSetIntList, tempSetIntInt);
                    initWheel(startTimeHourWheel, timeHourList, startTimeHourInt);
                    initWheel(startTimeMinWheel, timeMinList, startTimeMinInt);
                    initWheel(endTimeHourWheel, timeHourList24, endTimeHourInt);
                    initWheel(endTimeMinWheel, timeMinList, endTimeMinInt);

                    // As in the Celsius dialog, the shared button fields now point at this
                    // dialog's buttons.
                    ivCancel = (ImageView) dialogView.findViewById(R.id.ivCancel);
                    ivConfirm = (ImageView) dialogView.findViewById(R.id.ivConfirm);

                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                        }
                    });

                    ivConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Converts the chosen Fahrenheit degree to a Celsius string and splits
                            // it at the decimal point. Text with no point leaves the tenths at
                            // "0".
                            String[] tempGroupF = Units.F2C(getWheelValue(tempSetIntWheel)).split("\\.");
                            tempSetInt = tempGroupF[0];
                            if (tempGroupF.length == 2) {
                                tempSetFloat = tempGroupF[1];
                            } else {
                                tempSetFloat = "0";
                            }
                            startTimeHour = getWheelValue(startTimeHourWheel);
                            startTimeMin = getWheelValue(startTimeMinWheel);
                            endTimeHour = getWheelValue(endTimeHourWheel);
                            endTimeMin = getWheelValue(endTimeMinWheel);

                            ProgramRange programRangeToUpdate = new ProgramRange();
                            int tempStartIndex = Integer.parseInt(startTimeHour) * 2 + (startTimeMin.equals("00") ? 0 : 1);
                            int tempEndIndex = Integer.parseInt(endTimeHour) * 2 + (endTimeMin.equals("00") ? 0 : 1);
                            // Uses the same encoding as the Celsius path. The fractional text is
                            // parsed as a whole number and halved, so a one-digit fraction d adds
                            // d/2.
                            int tempTemIndex = (Integer.parseInt(tempSetInt) - 5) * 5 + (Integer.parseInt(tempSetFloat) / 2);
                            if (tempEndIndex > tempStartIndex) {
                                programRangeToUpdate.setStartIndex(tempStartIndex);
                                programRangeToUpdate.setEndIndex(tempEndIndex);
                                programRangeToUpdate.setTempIndex(tempTemIndex);
                                llUploading.setVisibility(View.VISIBLE);
                                mPresenter.UpdateProgram(ParamsMapUtils.UpdateProgramParams(day, programRangeToUpdate));
                                dialog.cancel();
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.dialog_program_set_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The Fahrenheit dialog keeps the same 24:00 rule but has no temperature
                    // ceiling listener, since its list has no tenths.
                    endTimeHourWheel.addChangingListener(new OnWheelChangedListener() {
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {

                            String endHour = endTimeHourWheel.getCurrentItemValue();
                            if (endHour.equals("24")) {
                                endTimeMinWheel.setCurrentItem(0, true);
                            }
                        }
                    });

                    endTimeMinWheel.addChangingListener(new OnWheelChangedListener() {
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {

                            String endHour = endTimeHourWheel.getCurrentItemValue();
                            if (endHour.equals("24")) {
                                endTimeMinWheel.setCurrentItem(0, true);
                            }
                        }
                    });
                }
            }

        });
    }

    /**
     * Load callback. After the finishing guard it hides every overlay, copies the 48 values into
     * slotTemps and the chart, then highlights and scrolls to the current half hour.
     */
    @Override
    public void onGetProgramSuccess(List<Integer> temps) {
        // Skips all view work when the activity is already closing, so a late reply changes
        // nothing.
        if (isFinishing()) return;
        HideLoadingDialog();
        llUploading.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        // Exactly one value per half hour is required. A list of any other size is ignored, and
        // the chart and slotTemps[] keep their previous values.
        if (temps.size() != 48)
            return;
        // Each slot's index is decoded to text and then parsed as a float. For example, 82 gives
        // (82/5)+5 = 21 and (82%5)*2 = 4, so "21.4". The bar is addressed by its start hour i/2,
        // so slot 15 is 7.5.
        for (int i = 0; i < 48; i++) {
            slotTemps[i] = temps.get(i);
            bvProgram.setTempleture(i / 2f, i / 2f, Float.parseFloat(((slotTemps[i] / 5) + 5) + "." + (slotTemps[i] % 5) * 2));
        }

        Calendar c = Calendar.getInstance();
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMin = c.get(Calendar.MINUTE);
        // 10:29 counts as slot 20, and 10:30 counts as slot 21. p is the same slot in hours, for
        // example slot 29 gives 14.5.
        int whichindex = ((nowHour * 2) + (nowMin >= 30 ? 1 : 0));
        float p = (float) whichindex / 2;
        // The bar for the current half hour gets the highlight colour and shows its text.
        bvProgram.setBarColors(p, Color.parseColor("#dc4e28"));
        bvProgram.setBarTextHidden(p, false);
        bvProgram.setBarTextColor(Color.parseColor("#dc4e28"));
        // Scroll target: the chart width times slot/48 is the slot's x offset, and subtracting
        // half the screen width centres it. A 4000 px chart at 12:00 (slot 24) gives 2000, which
        // on a 1080 px screen becomes a scroll of 1460.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;


        int xPix = (int) (bvProgram.getWidth() * ((float) (nowHour * 2 + (nowMin >= 30 ? 1 : 0)) / 48));

        int myScreenPosition = xPix - width / 2;
        // Early slots give a negative offset, and then the scroll position is left unchanged.
        if (myScreenPosition > 0)
            hsvProgram.scrollTo(myScreenPosition, 0);
    }

    @Override
    public void onsetProgramSuccess() {
        // Reloads the day after an update so the chart and slotTemps[] show the stored program.
        mPresenter.getProgram(day);
    }

    @Override
    public void showErrorWithStatus(String message) {
        // Same guard as the load callback. It also clears the upload and loading overlays so a
        // failed update or load does not leave them on screen.
        if (isFinishing()) return;
        HideLoadingDialog();
        llUploading.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        ToastUtils.ShowToast(this, message);
    }

    /**
     * Adds the program action-bar items, including the next-step item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.program_land_actionbar, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, the next-step item opens the apply dialog, and any other item
        // goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.muNextStep:
                // The check box and row fields are rebound to this new dialog, so the listeners
                // below and IsAllChecked act on the dialog opened last.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_apply, null);
                AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();

                ivApplyCancel = (ImageView) dialogView.findViewById(R.id.ivCancel);
                ivApplyConfirm = (ImageView) dialogView.findViewById(R.id.ivConfirm);

                cbSunday = (CheckBox) dialogView.findViewById(R.id.cbSunday);
                cbMonday = (CheckBox) dialogView.findViewById(R.id.cbMonday);
                cbTuesday = (CheckBox) dialogView.findViewById(R.id.cbTuesday);
                cbWednesday = (CheckBox) dialogView.findViewById(R.id.cbWednesday);
                cbThursday = (CheckBox) dialogView.findViewById(R.id.cbThursday);
                cbFriday = (CheckBox) dialogView.findViewById(R.id.cbFriday);
                cbSaturday = (CheckBox) dialogView.findViewById(R.id.cbSaturday);
                cbAll = (CheckBox) dialogView.findViewById(R.id.cbAll);

                rlSun = (RelativeLayout) dialogView.findViewById(R.id.rlSun);
                rlMon = (RelativeLayout) dialogView.findViewById(R.id.rlMon);
                rlTues = (RelativeLayout) dialogView.findViewById(R.id.rlTues);
                rlWed = (RelativeLayout) dialogView.findViewById(R.id.rlWed);
                rlThur = (RelativeLayout) dialogView.findViewById(R.id.rlThur);
                rlFri = (RelativeLayout) dialogView.findViewById(R.id.rlFri);
                rlSat = (RelativeLayout) dialogView.findViewById(R.id.rlSat);
                rlAll = (RelativeLayout) dialogView.findViewById(R.id.rlAll);

                // A row click toggles Sunday. Unchecking any day clears All, and checking one sets
                // All only when IsAllChecked finds all seven checked. The next six rows repeat
                // this pattern.
                rlSun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbSunday.isChecked()) {
                            cbSunday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbSunday.setChecked(true);
                            if (IsAllChecked()) {
                                cbAll.setChecked(true);
                            }
                        }
                    }
                });
                rlMon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbMonday.isChecked()) {
                            cbMonday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbMonday.setChecked(true);
                            if (IsAllChecked()) {
                                cbAll.setChecked(true);
                            }
                        }
                    }
                });
                rlTues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbTuesday.isChecked()) {
                            cbTuesday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbTuesday.setChecked(true);
                            if (IsAllChecked()) {
                                cbAll.setChecked(true);
                            }
                        }
                    }
                });
                rlWed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbWednesday.isChecked()) {
                            cbWednesday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbWednesday.setChecked(true);
                            if (IsAllChecked()) {
                                cbAll.setChecked(true);
                            }
                        }
                    }
                });
                rlThur.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbThursday.isChecked()) {
                            cbThursday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbThursday.setChecked(true);
                            if (IsAllChecked()) {
                                cbAll.setChecked(true);
                            }
                        }
                    }
                });
                rlFri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbFriday.isChecked()) {
                            cbFriday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbFriday.setChecked(true);
                            if (IsAllChecked()) {
                                cbAll.setChecked(true);
                            }
                        }
                    }
                });
                rlSat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbSaturday.isChecked()) {
                            cbSaturday.setChecked(false);
                            cbAll.setChecked(false);
                        } else {
                            cbSaturday.setChecked(true);
                            if (IsAllChecked()) {
                                cbAll.setChecked(true);
                            }
                        }
                    }
                });
                // The All row acts on cbAll's state before the click. If it was checked, all eight
                // boxes are cleared; if not, all eight are set.
                rlAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // On a direct tap, cbAll has already flipped when onClick runs, since
                // CompoundButton toggles before calling the listener. Its new state is then copied
                // to the seven days.
                cbAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

                // Cancel only dismisses the dialog. Nothing is sent, and dayIsChecked keeps its
                // earlier values.
                ivApplyCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

                ivApplyConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Start from no days so earlier selections are not carried over
                        dayIsChecked = new boolean[7];
                        // Array positions follow the same order as day: 0 for Sunday through 6 for
                        // Saturday.
                        if (cbSunday.isChecked()) {
                            dayIsChecked[0] = true;
                        }
                        if (cbMonday.isChecked()) {
                            dayIsChecked[1] = true;
                        }
                        if (cbTuesday.isChecked()) {
                            dayIsChecked[2] = true;
                        }
                        if (cbWednesday.isChecked()) {
                            dayIsChecked[3] = true;
                        }
                        if (cbThursday.isChecked()) {
                            dayIsChecked[4] = true;
                        }
                        if (cbFriday.isChecked()) {
                            dayIsChecked[5] = true;
                        }
                        if (cbSaturday.isChecked()) {
                            dayIsChecked[6] = true;
                        }
                        // With no day chosen, only a toast appears and the dialog stays open.
                        if (!dayIsChecked[0] && !dayIsChecked[1] && !dayIsChecked[2] && !dayIsChecked[3] && !dayIsChecked[4] && !dayIsChecked[5] && !dayIsChecked[6]) {
                            Toast.makeText(Program256LandUI3.this, R.string.program_please_choose_day, Toast.LENGTH_SHORT).show();
                        } else {
                            // The request pairs the current day with the chosen days, and the
                            // dialog closes right after it is handed to the presenter.
                            mPresenter.ApplyProgram(ParamsMapUtils.applyDHWParams(day, dayIsChecked));
                            dialog.cancel();
                        }
                    }
                });
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True only when all seven weekday boxes of the current apply dialog are checked. cbAll itself
     * is not consulted.
     */
    private boolean IsAllChecked() {
        return (cbSunday.isChecked() && cbMonday.isChecked() && cbTuesday.isChecked() &&
                cbWednesday.isChecked() && cbThursday.isChecked() && cbFriday.isChecked() && cbSaturday.isChecked());
    }

    /**
     * Holds one edited range, built on a bar-edit confirm and passed to
     * ParamsMapUtils.UpdateProgramParams. Start and end are half-hour slot indices, with start at
     * most 47 and end at most 48. tempIndex uses the same five-steps-per-degree code as slotTemps.
     */
    public class ProgramRange {
        private int startIndex = 0;
        private int endIndex = 0;
        private int tempIndex = 0;

        public ProgramRange() {
        }

        public ProgramRange(int startIndex, int endIndex, int tempIndex) {
            super();
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.tempIndex = tempIndex;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public int getTempIndex() {
            return tempIndex;
        }

        public void setTempIndex(int tempIndex) {
            this.tempIndex = tempIndex;
        }
    }

    /**
     * Installs the list and selects the given position. It also makes the wheel wrap around, so
     * scrolling past the last entry continues at the first, and gives scrolling an overshooting
     * motion.
     */
    private void initWheel(WheelView wv, String[] str, int item) {

        wv.setAdapter(new StrericWheelAdapter(str));
        wv.setCurrentItem(item);
        wv.setCyclic(true);
        wv.setInterpolator(new AnticipateOvershootInterpolator());

    }

    /**
     * Returns the text of the selected entry, which the confirm handlers parse with
     * Integer.parseInt or compare with "00".
     */
    private String getWheelValue(WheelView wv) {

        return wv.getCurrentItemValue();
    }

    /**
     * Title string resource handed to the CommonActivity base for the action bar.
     */
    @Override
    protected int getActionBarTitle() {
        return R.string.menu_program;
    }

    /**
     * Layout resource the base class inflates. It must contain every view id that onInitView looks
     * up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_program_256_land3;
    }

    /**
     * Gives the base class this activity as the view that receives the presenter's callbacks.
     */
    @Override
    protected BaseView getView() {
        return Program256LandUI3.this;
    }
}
