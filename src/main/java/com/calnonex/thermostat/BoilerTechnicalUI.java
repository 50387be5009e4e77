/*
 * Read-only view of boiler technical values: pressure, setpoints, flow and hot-water temperatures,
 * flame status, heat-exchanger cleaning hours, modulation ratio and hot-water flow rate. It first
 * shows any BoilerTechBean cached in GloabalBean, then asks the presenter for fresh data. The
 * success callback caches the bean and redraws the fields. The bean's unit flag picks Celsius or
 * Fahrenheit for the four unit labels and for each Units.showTemp call. Tapping the alarm-code row
 * opens the error list, and tapping the TSP row opens the TSP chooser.
 */
package com.calnonex.thermostat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnonex.base.CommonActivity;
import com.calnonex.beans.BoilerTechBean;
import com.calnonex.beans.GloabalBean;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.BoilerTechnicalPresenter;
import com.calnonex.mvp.view.BoilerTechnicalView;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

public class BoilerTechnicalUI extends CommonActivity<CommonLogic, BoilerTechnicalPresenter> implements BoilerTechnicalView {

    private LinearLayout llAlarmCode = null;

    private TextView tvSysPress = null;
    private TextView tvHeatingSetPoint = null;
    private TextView tvHotWaterSetPoint = null;
    private TextView tvFlowTemp = null;

    private TextView tvHotWaterTemp = null;
    private TextView tvFlameStatus = null;
    private TextView tvAlarmCode = null;
    private TextView tvHoursHeatExchangerCleaning = null;
    private TextView tvModelationRadio = null;
    private TextView tvHotWaterFlowRate = null;
    private TextView tvTsp = null;

    /**
     * All four labels are always set to the same symbol; the array size matches the four
     * tvTechUnit lookups in onInitView.
     */
    private TextView[] tvUnits = new TextView[4];

    /**
     * Celsius is assumed until the first bean is shown; every successful reply sets it again.
     */
    private boolean isCen = true;

    private LinearLayout llTsp;
    private LinearLayout llSysPress;
    private LinearLayout llHeatingSetPoint;
    private LinearLayout llHotWaterSetPoint;
    private LinearLayout llFlowTemp;

    private LinearLayout llHotWaterTemp;
    private LinearLayout llFlameTemp;
    private LinearLayout llHoursHeatExchangerCleaning;
    private LinearLayout llModulationRadio;
    private LinearLayout llHotWaterFlowRate;


    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.menu_technical;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boiler_tech_new;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        tvSysPress = (TextView) findViewById(R.id.tvTechValueSysPress);
        tvHeatingSetPoint = (TextView) findViewById(R.id.tvTechValueHeatingSetPoint);
        tvHotWaterSetPoint = (TextView) findViewById(R.id.tvTechValueHotWaterSetPoint);
        tvFlowTemp = (TextView) findViewById(R.id.tvTechValueFlowTemp);

        tvHotWaterTemp = (TextView) findViewById(R.id.tvTechValueHotWaterTemp);
        tvFlameStatus = (TextView) findViewById(R.id.tvTechValueFlameStatus);
        tvAlarmCode = (TextView) findViewById(R.id.tvTechValueAlarmCode);
        tvHoursHeatExchangerCleaning = (TextView) findViewById(R.id.tvTechValueHoursHeatExchangerCleaning);
        tvModelationRadio = (TextView) findViewById(R.id.tvTechValueModelationRadio);
        tvHotWaterFlowRate = (TextView) findViewById(R.id.tvTechValueHotWaterFlowRate);
        tvTsp = (TextView) findViewById(R.id.tvTechValueTsp);

        tvUnits[0] = (TextView) findViewById(R.id.tvTechUnit1);
        tvUnits[1] = (TextView) findViewById(R.id.tvTechUnit2);
        tvUnits[2] = (TextView) findViewById(R.id.tvTechUnit3);
        tvUnits[3] = (TextView) findViewById(R.id.tvTechUnit4);

        llAlarmCode = (LinearLayout) findViewById(R.id.llAlarmCode);
        llTsp = (LinearLayout) findViewById(R.id.llTsp);
        llSysPress = (LinearLayout) findViewById(R.id.llSysPress);
        llHeatingSetPoint= (LinearLayout) findViewById(R.id.llHeatingSetPoint);
        llHotWaterSetPoint= (LinearLayout) findViewById(R.id.llHotWaterSetPoint);

        llFlowTemp = (LinearLayout) findViewById(R.id.llFlowTemp);
        llHotWaterTemp= (LinearLayout) findViewById(R.id.llHotWaterTemp);
        llFlameTemp= (LinearLayout) findViewById(R.id.llFlameTemp);
        llHoursHeatExchangerCleaning= (LinearLayout) findViewById(R.id.llHoursHeatExchangerCleaning);
        llModulationRadio= (LinearLayout) findViewById(R.id.llModulationRadio);
        llHotWaterFlowRate= (LinearLayout) findViewById(R.id.llHotWaterFlowRate);

        // The cached bean goes through the same success handler, so the last known values show
        // before the fresh request returns.
        if(GloabalBean.getInstance().getBoilerTechBean()!=null){
            onGetBoilerTechnicalSuccess(GloabalBean.getInstance().getBoilerTechBean());
        }
    }

    @Override
    protected void onEvent() {
        llAlarmCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(BoilerTechnicalUI.this,ErrorListUI.class);
                startActivity(it);
            }
        });
        llTsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(BoilerTechnicalUI.this,ChooseTSPUI.class);
                startActivity(it);
            }
        });

        // Issued on every setup, even when cached values were already shown.
        mPresenter.getBoilerTechData();
    }


    @Override
    public void onGetBoilerTechnicalSuccess(BoilerTechBean boilerTechBean) {
        // A reply that arrives while the activity is finishing is dropped before the cache is
        // written or any view changes.
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        GloabalBean.getInstance().setBoilerTechBean(boilerTechBean);
        // Unit 0 selects Celsius; any other value, such as 1, selects Fahrenheit for both the
        // labels and the temperature text.
        isCen = (boilerTechBean.getUnit() == 0 ? true : false);
        for (TextView tvUnit : tvUnits){
            tvUnit.setText(isCen?"°C":"°F");
        }

        tvSysPress.setText(boilerTechBean.getPressure());

        // Each temperature is passed to Units.showTemp as the raw value together with the unit
        // flag, and the returned text is displayed.
        tvHeatingSetPoint.setText(Units.showTemp(boilerTechBean.getTempTar(), isCen));

        tvHotWaterSetPoint.setText(Units.showTemp(boilerTechBean.getDomeHotPoint(), isCen));

        tvFlowTemp.setText(Units.showTemp(boilerTechBean.getTempNow(), isCen));

        tvHotWaterTemp.setText(Units.showTemp(boilerTechBean.getDomeHotTemp(), isCen));

        // A fire value of 1 shows the have-flame string; any other value, including 0, shows
        // no-flame.
        tvFlameStatus.setText(boilerTechBean.getFire()==1?getResources().getString(R.string.boiler_tech_have_flame):getResources().getString(R.string.boiler_tech_no_flame));

        tvHoursHeatExchangerCleaning.setText(boilerTechBean.getHeatHours());

        tvModelationRadio.setText(boilerTechBean.getModuRatio());

        tvHotWaterFlowRate.setText(boilerTechBean.getDomeHotRate());
    }

    @Override
    public void showErrorWithStatus(String callBackMsg) {
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        // On error the dialog is hidden and the message shown as a toast; the previously shown
        // values stay on screen.
        ToastUtils.ShowToast(this, callBackMsg);
    }
}
