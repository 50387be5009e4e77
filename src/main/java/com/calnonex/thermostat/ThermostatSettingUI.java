/*
 * Screen for editing thermostat settings through a presenter. onInitView fills two spinners and
 * asks the presenter for the current settings. ongetSettingSuccess copies them into the widgets,
 * and the confirm button reads the widgets back into a SettingsBean and sends it. The climate
 * curve travels as a one-decimal string equal to the KD entry divided by ten. The Celsius and
 * Fahrenheit checkboxes are kept as an exclusive pair.
 */
package com.calnonex.thermostat;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.SettingsBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.ThermostatSettingPresenter;
import com.calnonex.mvp.view.ThermostatSettingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

public class ThermostatSettingUI extends CommonActivity<CommonLogic,ThermostatSettingPresenter> implements ThermostatSettingView {
    private RelativeLayout rlOnlyHeating;
    private Spinner spTempControlMode;
    private Spinner spClimateCurve;
    private CheckBox cbTempAdjustable;
    private CheckBox cbCen;
    private CheckBox cbFah;
    private Button btConfirm;

    private List<String> tempControlModeList;
    private List<String> climateCurveList;

    private ArrayAdapter<String> adapter = null;
    /**
     * Indexed by the climate-curve spinner position; entries line up one to one with
     * climateCurveList below.
     */
    private final static String[] KD={"0","5","10","15","20","25","30"};

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        rlOnlyHeating = (RelativeLayout)findViewById(R.id.rlOnlyHeating);
        spTempControlMode = (Spinner)findViewById(R.id.spTemperatureControlMode);
        spClimateCurve = (Spinner)findViewById(R.id.spClimateCurve);
        cbTempAdjustable = (CheckBox)findViewById(R.id.cbTempAdjustable);
        cbCen = (CheckBox)findViewById(R.id.cbCen);
        cbFah = (CheckBox)findViewById(R.id.cbFah);
        btConfirm = (Button)findViewById(R.id.btConfirm);

        // The order of these four entries matters: the selected position itself is sent as
        // tempCtlMode, and a returned mode is used directly as a position.
        tempControlModeList = new ArrayList<>();
        tempControlModeList.add(getResources().getString(R.string.thermostat_setting_on_off));
        tempControlModeList.add(getResources().getString(R.string.thermostat_setting_ex_sensor_adjust));
        tempControlModeList.add(getResources().getString(R.string.thermsotat_setting_adj_of_room_sensor_and_ctr));
        tempControlModeList.add(getResources().getString(R.string.thermostat_setting_ctr_ex_sensor_and_room_sensor));
        // The same field is reused for the second spinner, so after onInitView it refers to the
        // climate-curve adapter.
        this.adapter = new ArrayAdapter<>(this, R.layout.spinner_black, tempControlModeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spTempControlMode.setAdapter(adapter);

        climateCurveList = new ArrayList<>();
        climateCurveList.add("Kd = 0");
        climateCurveList.add("Kd = 5");
        climateCurveList.add("Kd = 10");
        climateCurveList.add("Kd = 15");
        climateCurveList.add("Kd = 20");
        climateCurveList.add("Kd = 25");
        climateCurveList.add("Kd = 30");
        this.adapter = new ArrayAdapter<>(this, R.layout.spinner_black,climateCurveList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spClimateCurve.setAdapter(adapter);
        // Called after both spinners have adapters, so the result can set their selections.
        mPresenter.getSettings();
    }

    @Override
    protected void onEvent() {
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLoadingDialog("");
                SettingsBean bean = new SettingsBean();
                // Position 3 picks "15", 15 / 10 = 1.5, sent as "1.5". Locale.US keeps a dot as
                // the decimal separator.
                bean.setClimaticCurve(String.format(Locale.US, "%.1f",Float.valueOf(KD[spClimateCurve.getSelectedItemPosition()]).floatValue()/10.0F));
                bean.setTempAjust(cbTempAdjustable.isChecked() ? 1: 0);
                bean.setTempCtlMode(spTempControlMode.getSelectedItemPosition());
                // 0 means Celsius is checked, 1 means it is not, matching how ongetSettingSuccess
                // reads the unit back.
                bean.setUnit(cbCen.isChecked() ? 0: 1);
                mPresenter.setSettings(ParamsMapUtils.getSettingsParams(bean));

            }


        });
        // Checking one box clears the other and clearing one checks the other. CompoundButton
        // fires the listener only on a real state change, so the two listeners stop after one
        // round.
        cbCen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked==true) {
                    cbFah.setChecked(false);
                } else {
                    cbFah.setChecked(true);
                }
            }
        });

        cbFah.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    cbCen.setChecked(false);
                } else {
                    cbCen.setChecked(true);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thermostat_setting;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.menu_settings;
    }

    @Override
    public void ongetSettingSuccess(SettingsBean bean) {
        // Skips view updates once the screen is closing.
        if (isFinishing()) return;
        HideLoadingDialog();
        spTempControlMode.setSelection(bean.getTempCtlMode());
        // Inverse of the encoding in onClick: "1.5" selects position 3. Any other string leaves
        // the spinner at its current position.
        switch (bean.getClimaticCurve())
        {
            case "0.0":
                spClimateCurve.setSelection(0);
                break;
            case "0.5":
                spClimateCurve.setSelection(1);
                break;
            case "1.0":
                spClimateCurve.setSelection(2);
                break;
            case "1.5":
                spClimateCurve.setSelection(3);
                break;
            case "2.0":
                spClimateCurve.setSelection(4);
                break;
            case "2.5":
                spClimateCurve.setSelection(5);
                break;
            case "3.0":
                spClimateCurve.setSelection(6);
                break;
            default:
                break;
        }
        cbTempAdjustable.setChecked(bean.getTempAjust()==1);
        // Both boxes are set explicitly. The listeners would make them consistent anyway, so the
        // two lines agree for unit 0 or 1.
        cbCen.setChecked(bean.getUnit()==0);
        cbFah.setChecked(bean.getUnit()==1);
    }

    @Override
    public void showErrorWithStatus(String msg) {
        if (isFinishing()) return;
        HideLoadingDialog();
        ToastUtils.ShowToast(this,msg);
    }
}
