/*
 * Home screen where the user chooses between the thermostat rooms and the boiler, with a side
 * drawer for logout, Wi-Fi setup, device info, contact and about. onInitView starts five presenter
 * requests whose success callbacks each store their result in the GloabalBean singleton. onEvent
 * wires the click listeners and then requests the device list. onGetDeivcesSuccess refills the
 * shared Models list and sets both labels from it. The two choice buttons check that same list
 * through hasThermostatOnline and hasBoiler before opening a screen.
 */
package com.calnonex.thermostat;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnonex.base.CommonActivity;
import com.calnonex.beans.BoilerData;
import com.calnonex.beans.BoilerTechBean;
import com.calnonex.beans.DeviceModel;
import com.calnonex.beans.GloabalBean;
import com.calnonex.beans.ThermostatDataBean;
import com.calnonex.beans.UserInfoBean;
import com.calnonex.beans.WeatherBean;
import com.calnonex.database.SharedPreferenceUtils;
import com.calnonex.mvp.model.CommonLogic;
import com.calnonex.mvp.presenter.ChooseLogoPresenter;
import com.calnonex.mvp.view.ChooseLogoView;
import com.calnonex.wificonfig.CustomizedActivity;

import java.util.ArrayList;
import java.util.List;

import szacs.com.common.base.BaseView;
import szacs.com.common.utils.ToastUtils;

/**
 * 首页选择操作的界面
 * 
 */
public class ChooseLogoUI extends CommonActivity<CommonLogic, ChooseLogoPresenter> implements ChooseLogoView{

	/***摇头按钮和锅炉按钮*/
	private ImageView ivRoomChoice, ivBoilerChoice;
	/***点击显示的文字*/
	private TextView tvRoomChoice, tvBoilerChoice;
	private long firstClick;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	/** 侧滑菜单项 */
	private TextView menu_logout, menu_configwifi, menu_deviceinfo,menu_about,menu_contact_us;
	private String existNewVersion = null;
	/**
	 * Label texts loaded once in onInitView; onGetDeivcesSuccess picks which of them each choice
	 * label shows.
	 */
	private String enterRoom = null;
	private String controBoiler = null;
	private String thermostatDisconnected = null;
	private String noConnect = null;
	private String noMainController = null;

	private EditText etAddDeviceName = null;
	private EditText etAddDeviceID = null;

	/**
	 * Holds the device list from the latest getDeviceOnBox success; the choice buttons, the labels
	 * and the two has* helpers all read it.
	 */
	private List<DeviceModel> Models;

	@Override
	protected void onInitView(Bundle savedInstanceState) {

		// Results arrive through the onGet...Success callbacks below, which only store them in
		// GloabalBean; nothing on this screen waits for them.
		mPresenter.getBoilerData();
		mPresenter.getRoomData();
		mPresenter.getWeather();
		mPresenter.getBoilerTechData();
		mPresenter.getUserInfo();

		// Created here so the click guards and onGetDeivcesSuccess always have a list to read;
		// until devices arrive it is empty, so both choice buttons ignore taps.
		Models = new ArrayList<>();
		enterRoom = getString(R.string.choose_boiler_room_enter_room);//进入房间
		controBoiler = getString(R.string.choose_boiler_room_control_boiler);//控制锅炉
		thermostatDisconnected = getString(R.string.choose_boiler_room_thermostat_disconnected);//摇头未连接
		noConnect = getString(R.string.choose_boiler_room_boiler_disconnected);//锅炉未连接
		noMainController = getString(R.string.choose_boiler_room_master_controller_disconnected);

		ivRoomChoice= (ImageView) findViewById(R.id.ivRoomChoice);
		ivBoilerChoice= (ImageView) findViewById(R.id.ivBoilerChoice);
		tvRoomChoice= (TextView) findViewById(R.id.tvRoomChoice);
		tvBoilerChoice= (TextView) findViewById(R.id.tvBoilerChoice);

		LinearLayout llBoiler= (LinearLayout) findViewById(R.id.llBoiler);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mFragmentContainerView = findViewById(R.id.right_drawer);
		menu_logout = (TextView) findViewById(R.id.menu_logout);
		menu_configwifi = (TextView) findViewById(R.id.menu_config_wifi);
		menu_deviceinfo = (TextView) findViewById(R.id.menu_deviceinfo);
		menu_about = (TextView) findViewById(R.id.menu_about);
		menu_contact_us = (TextView) findViewById(R.id.menu_connectus);

		// 字体更改
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/wryhl.ttf");
		tvRoomChoice.setTypeface(typeFace);
		tvBoilerChoice.setTypeface(typeFace);



	}
	@Override
	protected void onEvent() {

		// Tapping the room image does nothing unless a non-boiler device reports online == 1.
		ivRoomChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// therId is the first non-boiler entry that is online, the one the guard found.
				if(hasThermostatOnline(Models)){
				for(DeviceModel model:Models){
					if(!"boiler".equalsIgnoreCase(model.getName())&&model.getOnline()==1){
						SharedPreferenceUtils.setStringData("therId",model.getId());
						break;
					}
				}
				Intent intent= new Intent();
				intent.setClass(ChooseLogoUI.this,RoomUI2.class);
				startActivity(intent);
				}
			}
		});

		ivBoilerChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any device named "boiler" (case-insensitive) enables this, whether it is online
				// or not.
				if(hasBoiler(Models)){
				Intent intent= new Intent();
				intent.setClass(ChooseLogoUI.this,BoilerUI2.class);
				startActivity(intent);
				}
			}
		});

		/***退出登录按钮-监听*****/
		menu_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each menu handler closes the drawer first if it is open, so it is not left open
				// when the user returns here.
				if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				// The toast depends on the boolean from logout; the rest of the handler runs
				// either way.
				boolean loggedOut = new Logout().logout(getApplicationContext());
				if (loggedOut) {
					Toast.makeText(getApplicationContext(), R.string.public_logout_successfully, Toast.LENGTH_LONG).show();
				}
				// "remember" is reset to 0 even when logout returns false. In that case only the
				// toast is skipped.
				SharedPreferenceUtils.setIntData("remember",0);
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),LoginUI.class);
				startActivity(intent);
				// finish removes this screen, so Back from LoginUI does not return to it.
				finish();
			}
		});
		/***设备配网-监听*****/
		menu_configwifi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),CustomizedActivity.class);
				// The "login" extra is set to true for CustomizedActivity.
				intent.putExtra("login", true);
				startActivity(intent);
			}
		});
		/***设备信息-监听*****/
		menu_deviceinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),UserInfoUI.class);
				startActivity(intent);
			}
		});
		/***联系我们*****/
		menu_contact_us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				// The tapped menu item plays the R.anim.an animation while the next screen starts.
				v.startAnimation(AnimationUtils.loadAnimation(ChooseLogoUI.this,
						R.anim.an));
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// ACTION_VIEW opens the URL in whatever app handles http links.
				intent.setData(Uri.parse("http://www.vendor.example"));
				startActivity(intent);
			}
		});
		/***关于本机*****/
		menu_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				}
				v.startAnimation(AnimationUtils.loadAnimation(ChooseLogoUI.this,
						R.anim.an));


				Intent intent = new Intent();
				intent.putExtra("NewVersion", existNewVersion);
				intent.setClass(getApplicationContext(), AboutUI.class);
				startActivity(intent);
			}
		});
		// Called last in onEvent, after the listeners are set; the answer comes back through
		// onGetDeivcesSuccess or showErrorWithStatus.
		mPresenter.getDeviceOnBox();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.room_just_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// muSetting toggles the drawer: open closes it, closed opens it. Any other item goes to
		// the superclass.
		switch (item.getItemId()) {
			case R.id.muSetting:
				if (mDrawerLayout.isDrawerOpen(mFragmentContainerView)) {
					mDrawerLayout.closeDrawer(mFragmentContainerView);
				} else {
					mDrawerLayout.openDrawer(mFragmentContainerView);
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void showErrorWithStatus(String message) {
		// Callbacks that arrive after the activity has started finishing are dropped, so no dialog
		// or toast is touched on a closing screen.
		if(isFinishing()){
			return;
		}
		HideLoadingDialog();
		ToastUtils.ShowToast(this, message);
	}
	@Override
	public void onGetDeivcesSuccess(List<DeviceModel> list) {
		if(isFinishing()){
			return;
		}
		HideLoadingDialog();
		// clear plus addAll replaces the contents but keeps the same list object that the click
		// listeners read.
		Models.clear();
		Models.addAll(list);
		// Example: an empty list shows noMainController on both labels. [boiler, thermostat
		// online] shows enterRoom and controBoiler. [boiler only] shows thermostatDisconnected and
		// controBoiler.
		if(list.size()==0){
			tvRoomChoice.setText(noMainController);
			tvBoilerChoice.setText(noMainController);
		}else{
			tvRoomChoice.setText(hasThermostatOnline(Models)?enterRoom:thermostatDisconnected);
			tvBoilerChoice.setText(hasBoiler(Models)?controBoiler:noConnect);
		}

	}

	/**
	 * This and the four callbacks below only cache the latest value in the GloabalBean singleton;
	 * this class never reads them back.
	 */
	@Override
	public void onGetBoilerDataSuccess(BoilerData boilerData) {
		GloabalBean.getInstance().setBoilerData(boilerData);
	}

	@Override
	public void onGetTherDatasSuccess(ThermostatDataBean thermostatDataBean) {
		GloabalBean.getInstance().setThermostatDataBean(thermostatDataBean);
	}

	@Override
	public void onGetWeatherSuccess(WeatherBean weatherBean) {
		GloabalBean.getInstance().setWeatherBean(weatherBean);
	}

	@Override
	public void onGetBoilerTechnicalSuccess(BoilerTechBean boilerTechBean) {
		GloabalBean.getInstance().setBoilerTechBean(boilerTechBean);
	}

	@Override
	public void onGetUserInfoSuccess(UserInfoBean userInfoBean) {
		GloabalBean.getInstance().setUserInfoBean(userInfoBean);
	}


	/**
	 * Matches the name "boiler" ignoring case and ignores the online flag. An empty list returns
	 * false.
	 */
	private boolean hasBoiler(List<DeviceModel> list){
		for(DeviceModel model:list){
			if("boiler".equalsIgnoreCase(model.getName())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Skips every entry named "boiler" and returns true at the first other entry with online == 1.
	 * Example: [("Boiler",1), ("Living",0)] returns false. An empty list returns false.
	 */
	private boolean hasThermostatOnline(List<DeviceModel> list){
		for(DeviceModel model:list){
			if("boiler".equalsIgnoreCase(model.getName())){
				continue;
			}
			if(model.getOnline()==1){
				return true;
			}
		}
		return false;
	}

	@Override
	protected int getActionBarTitle() {
		return R.string.choose_boiler_room;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_logo;
	}

	/**
	 * The activity itself is the view the presenter reports back to.
	 */
	@Override
	protected BaseView getView() {
		return this;
	}
}
