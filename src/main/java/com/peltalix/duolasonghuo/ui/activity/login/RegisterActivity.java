/*
 * Collects a shop name, phone and map-picked address for registration and sends them. The address
 * button opens LocationActivity for a result, and the returned extras fill the button text and the
 * latitude, longitude, province and city fields. Save runs validateInput and, when it passes,
 * shows a loading message and calls ApiClient with a RegisterCallback and a SaveCallback. initData
 * also starts CityLoadRunnable on a new thread with an empty cityList.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.listener.OrderCallback;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.utils.ToastUtils;
import com.peltalix.duolasonghuo.gson.Gson_CityBean;
import com.peltalix.duolasonghuo.javabean.UserInfor;

import java.util.ArrayList;

/**
 * 注册帐号界面
 */
public class RegisterActivity extends BaseActivity{

	EditText shopNameEdit, phoneEdit;
	Button addressButton;
	String latitude,longitude,city;
	private String province;
	ArrayList<Gson_CityBean> cityList;
	UserInfor userInfo;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public String getTitleText() {
		return "注册信息";
	}
	
	@Override
	public void initView() {
		initViews();
	}
	
	@Override
	public void initListener() {
		findViewById(R.id.address).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void initData() {
		cityList = new ArrayList<Gson_CityBean>();
		// The city load runs on its own thread, so it does not block the UI thread while the
		// screen starts.
		new Thread(new CityLoadRunnable(this)).start();
	}
	
	@Override
	public void onClick(View v, int id) {
		switch (id){
			case R.id.address:
				Intent mapIntent = new Intent(this, LocationActivity.class);
				// Request code 0 must match the case 0 branch in onActivityResult, or the picked
				// address is never applied.
				startActivityForResult(mapIntent, 0);
				break;
			case R.id.save:
				onSaveClick();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case 0:
				// A cancelled or failed pick leaves the button text and coordinates as they were.
				if (resultCode == Activity.RESULT_OK){
					applyLocationResult(data);
				}
				break;
			default:
				break;
		}
	}
	
	/*************************************************
	* 函数名：applyLocationResult													
	* 功能：应用定位地址结果
	* 入参：Intent data														
	* 返回值：无	
	**************************************************/
	private void applyLocationResult(Intent data) {
		// The keys "position", "latitude", "longitude", "province" and "city" are what the picking
		// screen must put in its result Intent; a missing key yields null.
		addressButton.setText(data.getStringExtra("position"));
		latitude = data.getStringExtra("latitude");
		longitude  = data.getStringExtra("longitude");
		province = data.getStringExtra("province");
		city = data.getStringExtra("city");
	}
	
	public void initViews() {
		shopNameEdit = (EditText) findViewById(R.id.shopName);
		phoneEdit =(EditText)findViewById(R.id.shopPhone);
		addressButton = (Button) findViewById(R.id.address);
	}

	/*************************************************
	* 函数名：onSaveClick													
	* 功能：保存按钮点击事件
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void onSaveClick() {
		if (validateInput()) {
			saveUserInfo();
		}
	}

	/*************************************************
	* 函数名：saveUserInfo													
	* 功能：保存用户信息
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void saveUserInfo() {
		showLoading("正在保存信息...");
		  // The loading message is shown before the request is sent; createCallback supplies the
		  // RegisterCallback for the same call.
		  ApiClient.request(createCallback(), 
        		 new SaveCallback(this, this));
	}

	/*************************************************
	* 函数名：validateInput													
	* 功能：验证输入
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private Boolean validateInput() {
		if (shopNameEdit.getText().toString().equals("")) {
			ToastUtils.showToast(this, "请输入商店名称");
			return false;
		} else if(addressButton.getText().equals("省、市、区、街道")){
			ToastUtils.showToast(this, "请选择地址");
			return false;
		}
		return true;
	}
	  
	private OrderCallback createCallback() {
		return new RegisterCallback(this);
	}
	
}
