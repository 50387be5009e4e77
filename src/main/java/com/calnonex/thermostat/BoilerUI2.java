/*
 * Shows the boiler's state and sends its settings through BoilerPresenter. Each screen start draws
 * the last cached data and weather from GloabalBean, then onResume requests fresh copies. Every
 * button shows the loading dialog and calls one presenter write; the dialog closes when data
 * arrives or an error is reported. Successful data is cached back into GloabalBean and kept in
 * data, which the hot water buttons modify before sending. A drawer, toggled by the muSetting item
 * or the menu key, opens other screens or logs out.
 */
package com.calnonex.thermostat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.BoilerData;
import com.calnonex.beans.GloabalBean;
import com.calnonex.beans.WeatherBean;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.BoilerPresenter;
import com.calnonex.mvp.view.BoilerView;
import com.calnonex.wificonfig.CustomizedActivity;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * The boiler's main screen: its data and the weather, the hot water target, winter/summer, work
 * mode, maximum heating temperature and reset. Each write reloads the data (BoilerPresenter).
 * The drawer opens the boiler's other screens and the shared entries.
 */
public class BoilerUI2 extends CommonActivity<CommonLogic, BoilerPresenter> implements BoilerView {

    private TextView tvTempOut, tvPressure, tvFlame, tvHeatingNow, tvHeatingTarget, tvDHWNow,
            tvDHWTarget, tvDHWActive, tvLock, tvError;
    private ImageView ivWeather;
    private CheckBox cbWinter;
    private RadioGroup rgMode;
    private EditText etMaxHeatingTemp;
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer's panel view; opening, closing and checking the drawer all go through it.
     */
    private View mFragmentContainerView;
    /** The last data shown; the hot water buttons step its target. */
    private BoilerData data;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        tvTempOut = (TextView) findViewById(R.id.tvTempOut);
        tvPressure = (TextView) findViewById(R.id.tvPressure);
        tvFlame = (TextView) findViewById(R.id.tvFlame);
        tvHeatingNow = (TextView) findViewById(R.id.tvHeatingNow);
        tvHeatingTarget = (TextView) findViewById(R.id.tvHeatingTarget);
        tvDHWNow = (TextView) findViewById(R.id.tvDHWNow);
        tvDHWTarget = (TextView) findViewById(R.id.tvDHWTarget);
        tvDHWActive = (TextView) findViewById(R.id.tvDHWActive);
        tvLock = (TextView) findViewById(R.id.tvLock);
        tvError = (TextView) findViewById(R.id.tvError);
        ivWeather = (ImageView) findViewById(R.id.ivWeather);
        cbWinter = (CheckBox) findViewById(R.id.cbWinter);
        rgMode = (RadioGroup) findViewById(R.id.rgMode);
        etMaxHeatingTemp = (EditText) findViewById(R.id.etMaxHeatingTemp);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mFragmentContainerView = findViewById(R.id.right_drawer);

        // Draws what ChooseLogoUI cached, before the first read returns.
        if (GloabalBean.getInstance().getBoilerData() != null)
            onGetBoilerDataSuccess(GloabalBean.getInstance().getBoilerData());
        if (GloabalBean.getInstance().getWeatherBean() != null)
            onGetWeatherSuccess(GloabalBean.getInstance().getWeatherBean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both reads run on every return to the screen, without the loading dialog, so returning
        // from a settings screen refreshes the values.
        mPresenter.getBoilerData();
        mPresenter.getWeather();
    }

    @Override
    protected void onEvent() {
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The hot water buttons need loaded data to step from; without it the click is
                // dropped before the dialog appears.
                if ((id == R.id.btDHWUp || id == R.id.btDHWDown) && data == null) return;
                // Shown for every write; onGetBoilerDataSuccess or showErrorWithStatus hides it.
                ShowLoadingDialog("");
                if (id == R.id.btDHWUp || id == R.id.btDHWDown) {
                    // Steps whole degrees within 30..60 (BoilerData).
                    if (id == R.id.btDHWUp) data.DHWTempUp();
                    else data.DHWTempDown();
                    // The local data already holds the new target, so the screen and the request
                    // agree before the reply arrives.
                    mPresenter.setDHWTemp(ParamsMapUtils.setDHWTempParams(data.getRawDHWTemp()));
                } else if (id == R.id.cbWinter) {
                    // The click has already toggled the box, so isChecked is the new state: 1 for
                    // winter, 0 for summer.
                    mPresenter.setWarmEnable(ParamsMapUtils.setWarmEnableParams(cbWinter.isChecked() ? 1 : 0));
                } else if (id == R.id.btMaxHeatingTemp) {
                    // The text is sent as typed, only trimmed; checking it is left to the server
                    // side.
                    mPresenter.setMaxHeatingTemp(ParamsMapUtils.setHeatMaxTempParams(etMaxHeatingTemp.getText().toString().trim()));
                } else if (id == R.id.btReset) {
                    mPresenter.resetBoiler();
                } else {
                    // a work mode button: modes 0, 1, 2 in the group's order
                    mPresenter.setBoilerMode(ParamsMapUtils.setBoilerModeParams(rgMode.indexOfChild(v)));
                }
            }
        };
        for (int id : new int[]{R.id.btDHWUp, R.id.btDHWDown, R.id.cbWinter, R.id.btMaxHeatingTemp,
                R.id.btReset, R.id.rbMode0, R.id.rbMode1, R.id.rbMode2})
            findViewById(id).setOnClickListener(action);

        View.OnClickListener menu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed first, so it is not left open when the user comes back.
                mDrawerLayout.closeDrawer(mFragmentContainerView);
                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.menu_dhw_program:
                        intent.setClass(BoilerUI2.this, DHWProgramUI.class);
                        break;
                    case R.id.menu_settings:
                        intent.setClass(BoilerUI2.this, BoilerSettingUI.class);
                        break;
                    case R.id.menu_technical:
                        intent.setClass(BoilerUI2.this, BoilerTechnicalUI.class);
                        break;
                    case R.id.menu_userinfo:
                        intent.setClass(BoilerUI2.this, UserInfoUI.class);
                        break;
                    case R.id.menu_config_wifi:
                        intent.setClass(BoilerUI2.this, CustomizedActivity.class);
                        // The "login" extra tells CustomizedActivity it was opened from a
                        // logged-in screen.
                        intent.putExtra("login", true);
                        break;
                    case R.id.menu_about:
                        intent.setClass(BoilerUI2.this, AboutUI.class);
                        break;
                    case R.id.menu_connectus:
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://www.vendor.example"));
                        break;
                    default:
                        // menu_logout, as ChooseLogoUI does it
                        if (new Logout().logout(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), R.string.public_logout_successfully, Toast.LENGTH_LONG).show();
                        }
                        // Clearing "remember" stops the login screen from signing in again on its
                        // own.
                        SharedPreferenceUtils.setIntData("remember", 0);
                        intent.setClass(getApplicationContext(), LoginUI.class);
                        // This screen finishes and LoginUI is started after the switch, so going
                        // back does not return here.
                        finish();
                }
                startActivity(intent);
            }
        };
        for (int id : new int[]{R.id.menu_dhw_program, R.id.menu_settings, R.id.menu_technical,
                R.id.menu_userinfo, R.id.menu_config_wifi, R.id.menu_about, R.id.menu_connectus,
                R.id.menu_logout})
            findViewById(id).setOnClickListener(menu);
    }

    @Override
    public void onGetBoilerDataSuccess(BoilerData data) {
        // Replies that arrive after the screen is finishing are dropped, so no finished screen's
        // views are touched.
        if (isFinishing()) return;
        HideLoadingDialog();
        // Caching makes the next BoilerUI2 draw these values at once in onInitView.
        GloabalBean.getInstance().setBoilerData(data);
        this.data = data;
        // A unit of 0 means Celsius; any other value is treated as Fahrenheit.
        boolean isCen = data.getUnit() == 0;
        String unit = isCen ? "°C" : "°F";
        // getTempOut is already converted, or "n/a"
        tvTempOut.setText("n/a".equals(data.getTempOut()) ? data.getTempOut() : data.getTempOut() + unit);
        tvPressure.setText(data.getPressure());
        tvFlame.setText(data.getFlame() == 1 ? R.string.boiler_tech_have_flame : R.string.boiler_tech_no_flame);
        tvHeatingNow.setText(Units.showTemp(data.getTempNow(), isCen) + unit);
        tvHeatingTarget.setText(Units.showTemp(data.getTempTar(), isCen) + unit);
        tvDHWNow.setText(Units.showTemp(data.getDhwNow(), isCen) + unit);
        tvDHWTarget.setText(Units.showTemp(data.getDhwTar(), isCen) + unit);
        tvDHWActive.setText(data.getDhwActive() == 1 ? R.string.boiler_ui_yes : R.string.boiler_ui_no);
        cbWinter.setChecked(data.getWe() == 1);
        // -1 (no mode) or an unknown mode clears the choice
        int mode = data.getWorkMode();
        // Modes map to the radio buttons by child position: mode 1 checks the second child, and
        // check(-1) clears the group.
        rgMode.check(mode >= 0 && mode < rgMode.getChildCount() ? rgMode.getChildAt(mode).getId() : -1);
        etMaxHeatingTemp.setText(data.getMaxHeatingTemp());
        tvLock.setText(data.getLock() == 0 ? R.string.boiler_ui_no : R.string.boiler_ui_yes);
        // A null list counts as empty: status 0 with no list shows the "no error" text; status 0
        // with "E10" shows "0 E10".
        String all = data.getErrorAll() == null ? "" : data.getErrorAll();
        tvError.setText(data.getErrorStatus() == 0 && all.isEmpty()
                ? getString(R.string.boiler_ui_no_error) : data.getErrorStatus() + " " + all);
    }

    @Override
    public void onGetWeatherSuccess(WeatherBean data) {
        if (isFinishing()) return;
        // Cached even when it has no icon; a null icon leaves the current image in place.
        GloabalBean.getInstance().setWeatherBean(data);
        if (data.getIcon() != null) {
            // The icon code picks the image through RoomUI2, so both screens show weather the same
            // way.
            RoomUI2.updateWeatherIcon(ivWeather, data.getIcon());
        }
    }

    @Override
    public void showErrorWithStatus(String error) {
        if (isFinishing()) return;
        HideLoadingDialog();
        // Hides the loading dialog first so the screen is usable again after a failed write.
        ToastUtils.ShowToast(this, error);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only muSetting is handled here; other items, including the up arrow, reach
        // CommonActivity, which finishes on home.
        getMenuInflater().inflate(R.menu.room_just_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.muSetting) return super.onOptionsItemSelected(item);
        toggleDrawer();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer, as the muSetting item does.
        if (keyCode != KeyEvent.KEYCODE_MENU) return super.onKeyDown(keyCode, event);
        toggleDrawer();
        return true;
    }

    private void toggleDrawer() {
        // The same helper serves the menu item and the menu key, so both open a closed drawer and
        // close an open one.
        if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        } else {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boiler;
    }

    @Override
    protected int getActionBarTitle() {
        // Non-zero, so CommonActivity shows this title with an up arrow.
        return R.string.boiler_ui_title;
    }

    @Override
    protected BaseView getView() {
        // Returning this makes CommonActivity attach the presenter with this screen as its view.
        return this;
    }
}
