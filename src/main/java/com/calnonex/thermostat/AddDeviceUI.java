/*
 * Registers a device by the ID the user types in. The button sends bind parameters to the
 * presenter. On bind success the screen asks for the devices behind that ID, saves the ID and the
 * first device's ID in shared preferences, then opens room setup for one device or a chooser for
 * several. Presenter callbacks return at once if the activity is finishing, so a closing screen is
 * not touched. The options menu offers logout, which resets the remember flag and opens the login
 * screen.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnonex.api.ParamsMapUtils;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.DeviceModel;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.AddDevicePresenter;
import com.calnonex.mvp.view.AddDeviceView;

import java.util.List;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

public class AddDeviceUI extends CommonActivity<CommonLogic, AddDevicePresenter> implements AddDeviceView {

    private EditText etDevId = null;
    private Button btRegDev = null;
    private String devId = null;
    private AlertDialog addingDevice;

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.user_info_add_device;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        View tempView = getLayoutInflater().inflate(R.layout.dialog_adding_thermostat, null);

         addingDevice = new AlertDialog.Builder(this).setView(tempView)
                .create();
         addingDevice.setCancelable(false);

        etDevId = (EditText) findViewById(R.id.etDevId);
        btRegDev = (Button) findViewById(R.id.btRegDev);
    }

    @Override
    protected void onEvent() {
        btRegDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devId = etDevId.getText().toString();
                // Only the exact empty string is rejected; text made only of spaces goes on to the
                // bind call.
                if (devId.equals("")) {
                    ToastUtils.ShowToast(BaseURL.getContext(), getString(R.string.add_device_device_num_cannot_be_blank));
                } else {
                    ShowLoadingDialog("");
                    mPresenter.BindDevice(ParamsMapUtils.getBindParams(devId,devId));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_device_actionbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.muLogOut:
                // The remember flag is reset and the login screen opened whether or not logout
                // reports success; only the toast depends on the result.
                if (new Logout().logout(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), R.string.public_logout_successfully, Toast.LENGTH_LONG).show();
                }
                SharedPreferenceUtils.setIntData("remember", 0);
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginUI.class);
                startActivity(intent);
                // finish removes this screen, so pressing back from login does not come back here.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBindSuccess() {
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        // The device query reuses devId, so it must still hold the value taken on the last button
        // click.
        mPresenter.getDevicesOnBox(ParamsMapUtils.getBindParams(devId, devId));
    }

    @Override
    public void onGetDeivcesSuccess(List<DeviceModel> deviceModels) {
        if (isFinishing()) {
            return;
        }
        HideLoadingDialog();
        SharedPreferenceUtils.setStringData("boxId", devId);
        // With an empty list, boxId is still saved but therId keeps its old value and no screen is
        // opened.
        if (deviceModels.size() != 0) {
            SharedPreferenceUtils.setStringData("therId", deviceModels.get(0).getId());
        }
        // For example, one device opens RoomUI2 and three devices open ChooseLogoUI.
        if (deviceModels.size() == 1) {//去 房间设置
            startActivity(new Intent(this, RoomUI2.class));
        } else if (deviceModels.size() > 1) {//选择导航界面
            startActivity(new Intent(this, ChooseLogoUI.class));
        }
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
