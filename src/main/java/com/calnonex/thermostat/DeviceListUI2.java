/*
 * Shows the user's WiFi boxes in a swipe list and sends each action either to the presenter or to
 * another screen. The box list is fetched through mPresenter.getBoxList on every onResume and from
 * the drawer's refresh item. The result arrives in ongetBoxlistSuccess, which refills the same
 * boxes list the adapter draws from. Swiping a row opens edit or delete dialogs, the footer row
 * opens an add dialog, and tapping a box stores its ids in shared preferences before opening a
 * room screen. A right-hand drawer holds logout, refresh and WiFi setup, and the menu key or the
 * settings item opens or closes it.
 */
package com.calnonex.thermostat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calnonex.adpter.CommonAdapter;
import com.calnonex.api.ParamsMapUtils;
import com.calnonex.base.CommonActivity;
import com.calnonex.beans.DeviceModel;
import com.calnonex.beans.WiFiBox;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.DevicesListPresenter;
import com.calnonex.mvp.view.DevicesListView;
import com.calnonex.wificonfig.CustomizedActivity;

import java.util.ArrayList;
import java.util.List;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

public class DeviceListUI2 extends CommonActivity<CommonLogic, DevicesListPresenter> implements DevicesListView {


    /**
     * The list has one footer, so positions 0 to boxes.size()-1 are boxes and position
     * boxes.size() is the add-device row.
     */
    private SwipeMenuListView listView = null;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private TextView menu_logout;
    /**
     * Holds the last "Logout" extra read in onNewIntent; it is only compared there.
     */
    private String logout = null;
    private View addView = null;
    private TextView menu_refresh;
    //add, edit, delete
    private EditText etDeviceName = null;
    /**
     * Edit dialog views, looked up again each time editDevice builds a dialog, so they always
     * point at the latest one.
     */
    private TextView tvDeviceID = null;
    /**
     * Add dialog inputs; they are set after that dialog is shown and read only when its save
     * button is pressed.
     */
    private EditText etAddDeviceName = null;
    private EditText etAddDeviceID = null;
    private TextView menu_wifi_config;
    /**
     * Backing list handed to commonAdapter; it is refilled in place and never replaced, so the
     * adapter always sees the current data.
     */
    private List<WiFiBox> boxes;
    private CommonAdapter<WiFiBox> commonAdapter;
    /**
     * Time in ms of the last back press that showed the quit toast; it is 0 until then, so the
     * first press always toasts.
     */
    private long firstClick;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        listView = (SwipeMenuListView) findViewById(R.id.device_listview);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mFragmentContainerView = findViewById(R.id.right_drawer);
        menu_logout = (TextView) findViewById(R.id.menu_logout);
        menu_refresh = (TextView) findViewById(R.id.menu_refresh);
        menu_wifi_config = (TextView) findViewById(R.id.menu_wifi_config);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.choose_boiler_room;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_list;
    }

    @Override
    protected BaseView getView() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, without a loading dialog, so changes made
        // on other screens show up in the list.
        mPresenter.getBoxList();
    }

    /**
     * True if any device is named "Boiler" in any letter case, whatever its online flag; an empty
     * list gives false.
     */
    private boolean hasBoiler(List<DeviceModel> deviceModels) {
        for (DeviceModel deviceModel : deviceModels) {
            if ("Boiler".equalsIgnoreCase(deviceModel.getName()))
                return true;
        }
        return false;
    }

    /**
     * Counts the non-boiler devices whose online flag is exactly 1. Example: [Boiler online,
     * Thermostat online, Thermostat offline] gives 1, and an empty list gives 0.
     */
    private int ThermostatOnlineCount(List<DeviceModel> deviceModels) {
        int count = 0;
        for (DeviceModel deviceModel : deviceModels) {
            if ("Boiler".equalsIgnoreCase(deviceModel.getName()))
                continue;
            if (deviceModel.getOnline() == 1)
                count++;
        }
        return count;
    }

    @Override
    protected void onEvent() {
        // Uses listView, so it needs onInitView to have run before it.
        boxes = new ArrayList<WiFiBox>();

        // Each row shows the box name and id plus two status icons computed from the box's device
        // list.
        commonAdapter = new CommonAdapter<WiFiBox>(this, boxes, R.layout.list_item_device) {

            @Override
            protected void InitView(View viewItem, WiFiBox wiFiBox) {
                TextView tvDeviceName = (TextView) viewItem.findViewById(R.id.tvDeviceName);
                TextView tvDeviceId = (TextView) viewItem.findViewById(R.id.tvDeviceId);
                ImageView ivBoilerExist = (ImageView) viewItem.findViewById(R.id.ivBoilerExist);
                ImageView ivEnterDevice = (ImageView) viewItem.findViewById(R.id.ivEnterDevice);
                tvDeviceName.setText(wiFiBox.getName());
                tvDeviceId.setText(wiFiBox.getId());
                List<DeviceModel> deviceModels = wiFiBox.getDevices();

                // The boiler icon shows only whether a boiler device exists, not whether it is
                // online.
                ivBoilerExist.setBackgroundResource(hasBoiler(deviceModels) ? R.drawable.boiler_online : R.drawable.boiler_offline);
                // Uses the online icon when at least one device other than the boiler is online.
                ivEnterDevice.setBackgroundResource(ThermostatOnlineCount(deviceModels) == 0 ? R.drawable.offline : R.drawable.online);
            }
        };

        // The footer is the add-device entry; it is attached before setAdapter, which older
        // ListView versions require.
        addView = getLayoutInflater().inflate(R.layout.footer_device_list, null);
        listView.addFooterView(addView);

        // Items are added edit first, delete second, and onMenuItemClick maps index 0 and 1 to
        // them in that order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                editItem.setBackground(R.color.cloudwarm_green);
                // set item width
                editItem.setWidth(dp2px(90));
                // set item icon
                editItem.setIcon(R.drawable.edit);
                // add to menu
                menu.addMenuItem(editItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(R.color.cloudwarm_orange);
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);


        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        //edit
                        editDevice(position);
                        break;
                    case 1:
                        //delete
                        deleteDevice(position);
                        break;
                }
                return false;
            }
        });

        listView.setAdapter(commonAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one footer, a click at position boxes.size() is the footer, not a box.
                if (position == boxes.size()) {

                    View addDeviceView = LayoutInflater.from(com.calnonex.thermostat.DeviceListUI2.this).inflate(R.layout.dialog_add_device, null);
                    new AlertDialog.Builder(com.calnonex.thermostat.DeviceListUI2.this).setView(addDeviceView)
                            .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton(R.string.public_save, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the fields assigned after show() below; they are
                                    // already set because this handler runs only on a later tap.
                                    String addDeviceName = etAddDeviceName.getText().toString();
                                    String addDeviceID = etAddDeviceID.getText().toString();
                                    // The loading dialog stays up until one of the view callbacks
                                    // hides it.
                                    ShowLoadingDialog("");
                                    mPresenter.BindDevice(ParamsMapUtils.getBindParams(addDeviceID, addDeviceName));
                                }
                            }).show();
                    // Looked up after show(); this works because the save handler only reads them
                    // when the user presses it.
                    etAddDeviceName = (EditText) addDeviceView.findViewById(R.id.etAddDeviceName);
                    etAddDeviceID = (EditText) addDeviceView.findViewById(R.id.etAddDeviceID);

                } else {
                    Intent intent = new Intent();
                    List<DeviceModel> deviceModels = boxes.get(position).getDevices();
                    // boxId is saved even for a box with no devices. therId is the first online
                    // non-boiler device, else the first device; with no devices the previous value
                    // stays.
                    SharedPreferenceUtils.setStringData("boxId", boxes.get(position).getId());
                    if (deviceModels.size() != 0) {
                        SharedPreferenceUtils.setStringData("therId", boxes.get(position).getDevices().get(0).getId());
                    }
                    for (DeviceModel deviceModel : deviceModels) {
                        if (!"Boiler".equalsIgnoreCase(deviceModel.getName()) && deviceModel.getOnline() == 1) {
                            SharedPreferenceUtils.setStringData("therId", deviceModel.getId());
                            break;
                        }
                    }
                    // Example: [Thermostat online] opens RoomUI2; [Boiler, Thermostat online] and
                    // [Thermostat offline] open ChooseLogoUI; an empty list only shows a toast.
                    if (deviceModels.size() == 0) {
                        Toast.makeText(getApplicationContext(), R.string.device_list_device_disconnected, Toast.LENGTH_SHORT).show();
                    } else if (!hasBoiler(deviceModels) && ThermostatOnlineCount(deviceModels) == 1) {
                        intent.setClass(getApplicationContext(), RoomUI2.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(getApplicationContext(), ChooseLogoUI.class);
                        startActivity(intent);
                    }

                }
            }
        });


        menu_logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                v.startAnimation(AnimationUtils.loadAnimation(com.calnonex.thermostat.DeviceListUI2.this, R.anim.an));
                // The success toast depends on logout's result, but the preference reset and the
                // jump to login happen either way.
                Logout logoPost = new Logout();
                if (logoPost.logout(getApplicationContext()) == true) {
                    Toast.makeText(getApplicationContext(), R.string.public_logout_successfully, Toast.LENGTH_LONG).show();
                }
                // Resets the stored remember flag to 0 before returning to LoginUI.
                SharedPreferenceUtils.setIntData("remember", 0);

                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginUI.class);
                startActivity(intent);
                // finish removes this screen, so going back from LoginUI does not return to the
                // list.
                finish();
            }
        });


        menu_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(com.calnonex.thermostat.DeviceListUI2.this, R.anim.an));
                // Hidden again in ongetBoxlistSuccess or showErrorWithStatus once the presenter
                // answers.
                ShowLoadingDialog("");
                mPresenter.getBoxList();
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
            }
        });

        menu_wifi_config.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(com.calnonex.thermostat.DeviceListUI2.this, R.anim.an));
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CustomizedActivity.class);
                intent.putExtra("login", true);
                startActivity(intent);
            }
        });
    }


    /**
     * Opens a rename dialog filled with the box's current name and id; saving sends the new name
     * for that id through ChangeName.
     */
    private void editDevice(final int itemIndex) {
        // Id and name are captured now, so a list refresh while the dialog is open does not change
        // which box is renamed.
        final String deviceId = boxes.get(itemIndex).getId();
        final String deviceName = boxes.get(itemIndex).getName();

        View editDeviceDialog = LayoutInflater.from(com.calnonex.thermostat.DeviceListUI2.this).inflate(R.layout.dialog_edit_device, null);
        new AlertDialog.Builder(com.calnonex.thermostat.DeviceListUI2.this).setView(editDeviceDialog)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.public_save, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String changDeviceName = etDeviceName.getText().toString();
                        ShowLoadingDialog("");
                        mPresenter.ChangeName(ParamsMapUtils.setBoxName(deviceId, changDeviceName));
                    }
                }).show();
        // Views are looked up after show() and filled at once, before the user can type.
        etDeviceName = (EditText) editDeviceDialog.findViewById(R.id.etDeviceName);
        tvDeviceID = (TextView) editDeviceDialog.findViewById(R.id.tvDeviceID);

        etDeviceName.setText(deviceName);
        tvDeviceID.setText(deviceId);
    }

    /**
     * Asks for confirmation, then unbinds the box by id with an empty name, using the same
     * parameter builder that binding uses.
     */
    private void deleteDevice(final int itemIndex) {
        final String removeDeviceId = boxes.get(itemIndex).getId();
        View deleteDeviceDialog = LayoutInflater.from(com.calnonex.thermostat.DeviceListUI2.this).inflate(R.layout.dialog_remove_device, null);
        new AlertDialog.Builder(com.calnonex.thermostat.DeviceListUI2.this).setView(deleteDeviceDialog)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShowLoadingDialog("");
                        mPresenter.unBindDevice(ParamsMapUtils.getBindParams(removeDeviceId, ""));
                    }
                }).show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns this new intent, not the one that
        // started the activity.
        setIntent(intent);
        logout = getIntent().getStringExtra("Logout");

        // Only "true" in any letter case triggers it; a missing extra gives null, which
        // equalsIgnoreCase treats as no match.
        if ("true".equalsIgnoreCase(logout)) {
            Intent loginIntent = new Intent();
            loginIntent.setClass(getApplicationContext(), LoginUI.class);
            startActivity(loginIntent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondClick = System.currentTimeMillis();
            // Example: presses at 5000 ms and 5800 ms finish the screen; with presses at 5000 and
            // 6500 the second shows the toast again and becomes the new first press.
            if (secondClick - firstClick > 1000) {
                Toast.makeText(com.calnonex.thermostat.DeviceListUI2.this, R.string.room_click_again_to_quit, Toast.LENGTH_SHORT).show();
                firstClick = secondClick;
                return true;
            }
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                mDrawerLayout.closeDrawer(mFragmentContainerView);
            } else {
                mDrawerLayout.openDrawer(mFragmentContainerView);
            }
            return true;
        }

        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.room_just_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.muSetting:
                // Same toggle as the menu key in onKeyDown.
                if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                } else {
                    mDrawerLayout.openDrawer(mFragmentContainerView);
                }
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Example: on a screen with density 2.0, 90 dp gives 180 px; the cast drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void ongetBoxlistSuccess(List<WiFiBox> list) {
        // Results that arrive once the activity is finishing are dropped, so the dialog and list
        // are not touched after finish.
        if (isFinishing())
            return;
        HideLoadingDialog();
        // clear and addAll keep the adapter's list instance, then notifyDataSetChanged redraws the
        // rows.
        boxes.clear();
        boxes.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorWithStatus(String msg) {
        // Hides the loading dialog left by a refresh or a dialog action, then shows the message.
        if (isFinishing())
            return;
        HideLoadingDialog();
        ToastUtils.ShowToast(this, msg);
    }
}
