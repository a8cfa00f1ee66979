/*
 * Collects a wholesaler's registration details and submits them: store name, category checkboxes
 * loaded from the server, an address picked in LocationActivity, an address detail line and an
 * invite code. initData passes list_City to CommonHelper.getJSON with city.json on a background
 * thread. addKindView fetches the categories into CheckBoxes, and onActivityResult stores the
 * picked address and coordinates. On submit, inforIsPerfect checks the form, and loadNetData posts
 * the values from setParams while a progress indicator shows. A 200 reply saves the returned store
 * data to shared preferences and then opens MainActivity.
 */
package com.peltalix.duolasonghuo.activity.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.ui.MainActivity;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.bean.CategoryFrist;
import com.peltalix.duolasonghuo.bean.Market;
import com.peltalix.duolasonghuo.customview.CategorySelected;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.gson.Gson_CityBean;
import com.peltalix.duolasonghuo.helper.ACache;
import com.peltalix.duolasonghuo.helper.CommonHelper;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活页面
 */
public class RegisterActivity extends BaseActivity {

    private EditText et_name_market, et_location_detailinfo, tv_code_register;
    /**
     * Its text is compared with the placeholder in inforIsPerfect, replaced by the picked address
     * in setMapData, and used as the first part of the location parameter.
     */
    private Button tv_map_location;
    /**
     * latitude and longitude are the strings returned by LocationActivity and are sent unparsed;
     * both stay null until an address has been picked.
     */
    private String result, latitude, longitude;
    private CategoryFrist categoryFrists;
    private CategorySelected view_category_frist;
    /**
     * setParams searches these records by name to find the city and province ids.
     */
    private ArrayList<Gson_CityBean> list_City;
    /**
     * Only city is used in setParams, as the name to look up in list_City.
     */
    private String province, city;
    /**
     * Created on the UI thread, so the delayed page switch in loadNetData runs on that thread.
     */
    private Handler handler = new Handler();
    private ZProgressHUD zProgressHUD;
    private Market marketInfo;
    private LatLonPoint latLonPoint;
    private ACache aCache;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    public String getTitleContent() {
        return "注册信息";
    }

    @Override
    public void initView() {
        findViewByID();
        addKindView();
    }

    /**
     * add 获取分类列表
     */
    private void addKindView() {
        aCache = ACache.get(this);
        // An accepted category response is also cached under HOME_GRID_DATA. Each category becomes a
        // CheckBox whose tag is its id, which getTypeIds reads back later.
        StringRequest stringReguest = new StringRequest(Request.Method.POST, "https://api.shop.example/category",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        categoryFrists = GsonHelper.getPerson(response, CategoryFrist.class);
                        // Any code other than 200 adds no checkboxes, so the category id string
                        // will be empty, and is not cached.
                        if (categoryFrists.getCode() == 200) {
                            aCache.put(BaseConfig.HOME_GRID_DATA, response);
                            for (CategoryFrist.Result cr : categoryFrists.getResult()) {
                                CheckBox button = new CheckBox(RegisterActivity.this);
                                button.setText(cr.getName());
                                button.setTag(cr.getId());
                                button.setGravity(Gravity.CENTER);
                                ColorStateList color = getResources().getColorStateList(R.color.color_radiobutton);
                                button.setTextColor(color);
                                // With a transparent button drawable, only the background and text
                                // colours can show whether a category is checked.
                                button.setButtonDrawable(android.R.color.transparent);
                                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_type));
                                view_category_frist.addView(button);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(RegisterActivity.this, "网络不佳", Toast.LENGTH_LONG).show();
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The stored hash is the only parameter of the category request.
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                return map;
            }
        };
        MyApplication.requestQueue.add(stringReguest);

    }

    private void findViewByID() {

        et_name_market = (EditText) findViewById(R.id.et_name_market);
        et_location_detailinfo = (EditText) findViewById(R.id.et_location_detailinfo);
        tv_map_location = (Button) findViewById(R.id.btn_map_location);
        view_category_frist = (CategorySelected) findViewById(R.id.view_category_frist);
        tv_code_register = (EditText) findViewById(R.id.tv_code_register);
    }

    /**
     * 等待激活框
     */
    private void showProgressDialog(String warm) {
        // A new indicator is created on each call and kept in zProgressHUD, which the response and
        // error callbacks in loadNetData dismiss.
        zProgressHUD = new ZProgressHUD(RegisterActivity.this, 1);
        zProgressHUD.setSpinnerType(0);
        zProgressHUD.setMessage(warm);
        zProgressHUD.show();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        list_City = new ArrayList<>();
        // The read runs off the UI thread; setParams uses whatever list_City holds when submit is
        // pressed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonHelper.getJSON(getApplicationContext(), "city.json", list_City);
            }
        }).start();
    }

    @Override
    public void onClick(View v, int id) {
        Intent intent;
        switch (id) {
            // Request code 0 is the one onActivityResult checks for the address pick.
            case R.id.btn_map_location:
                intent = new Intent(this, LocationActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_submit_sign:
                save();
                break;

        }

    }

    /**
     * 保存用户信息,保存成功，更新首页
     */
    private void save() {
        // Only a form that passes every check is sent; a failed check has already shown its own
        // dialog.
        if (inforIsPerfect()) {
            loadNetData();
        }
    }

    /**
     * 汇报网络数据
     */
    private void loadNetData() {
        showProgressDialog("正在保存");
        StringRequest stringReguest = new StringRequest(Request.Method.POST, "https://api.shop.example/setting/wholesaler",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 200 counts as success. guide_activity is set to false
                            // before the reply is parsed into a Market.
                            if (jsonObject.getInt("code") == 200) {
                                MyApplication.updataSharePrefsData("guide_activity","false");
                                marketInfo = GsonHelper.getPerson(response, Market.class);
                                if (marketInfo != null) {
                                    zProgressHUD.dismissWithSuccess("保存成功");
                                    setSharedPreference(marketInfo);
                                    // The 500 ms delay lets the success indicator show before this
                                    // screen is replaced by MainActivity.
                                    // ExitEvent("finish_login") is posted for any login screen
                                    // listening for it.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SwitchPageHelper.startOtherActivityInRight(RegisterActivity.this, MainActivity.class);
                                            EventBus.getDefault().post(new ExitEvent("finish_login"));
                                            finish();
                                        }
                                    }, 500);
                                }
                            } else {
                                // For any other code, the server's error_text is shown and the
                                // user stays on the form.
                                zProgressHUD.dismiss();
                                WarmHelper.showFailWarmDialog(RegisterActivity.this, jsonObject.getString("error_text"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure closes the indicator with Volley's error message.
                zProgressHUD.dismissWithFailure(volleyError.getMessage());
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so setParams reads the form
                // and writes city_id and province_id to preferences at send time, before any
                // reply.
                return setParams();
            }
        };
        MyApplication.requestQueue.add(stringReguest);

    }

    /**
     * 判断信息是否完整
     */
    private Boolean inforIsPerfect() {
        // Checks run in the order name, address, invite code and stop at the first failure, so at
        // most one dialog appears. Categories and the detail field are not checked, so an empty
        // category selection passes.
        Boolean b = true;
        String market_name = et_name_market.getText().toString();
        String code = tv_code_register.getText().toString();
        if (market_name.equals("")) {
            b = false;
            WarmHelper.showFailWarmDialog(this, "请输入商店名称");
        } else if (tv_map_location.getText().equals("省、市、区、街道")) {
            WarmHelper.showFailWarmDialog(this, "请选择地址");
            b = false;
        } else if (code.equals("")){
            WarmHelper.showFailWarmDialog(this, "请输入邀请码");
            b = false;
        }
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Backing out of LocationActivity leaves the earlier address unchanged.
                if (resultCode == RESULT_OK) {
                    setMapData(data);
                }
        }
    }

    /**
     * 赋值给商家地址
     */
    private void setMapData(Intent data) {
        // Runs only for RESULT_OK, so the extras come from a tapped row; province is stored here,
        // but setParams does not send it.
        tv_map_location.setText(data.getStringExtra("position"));
        latitude = data.getStringExtra("latitude");
        longitude = data.getStringExtra("longitude");
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
    }

    /**
     * 添加商店信息到共享参数中
     */
    private void setSharedPreference(Market marketInfo) {
        // Every value comes from the server's reply except category_ids, which is rebuilt from the
        // checkboxes on screen.
        MyApplication.updataSharePrefsData("name", marketInfo.getResult().getName());//商店名称
        MyApplication.updataSharePrefsData("province", marketInfo.getResult().getProvince());//商店所在地址
        MyApplication.updataSharePrefsData("location", marketInfo.getResult().getLocation());//商店所在市场
        MyApplication.updataSharePrefsData("matrix", marketInfo.getResult().getMatrix());//商店所在摊位
        MyApplication.updataSharePrefsData("latitude", marketInfo.getResult().getLatitude());//商店所在纬度
        MyApplication.updataSharePrefsData("longitude", marketInfo.getResult().getLongitude());//商店所在经度
        MyApplication.updataSharePrefsData("location", marketInfo.getResult().getLocation());
        MyApplication.updataSharePrefsData("category_ids", getTypeIds());//商店品种类型
        MyApplication.updataSharePrefsData("wholesaler_id", marketInfo.getResult().getWholesaler_id());//商店编号
    }

    /**
     * 获取大类ids集合
     */
    private String getTypeIds() {
        StringBuffer sb = new StringBuffer();
        // Walks the category view's children in order, skips any that are not CheckBoxes, and
        // joins the tags of the checked ones with commas. Checked tags 3 and 7 give "3,7", and no
        // checked box gives an empty string.
        for (int i = 0; i < view_category_frist.getChildCount(); i++) {
            if (view_category_frist.getChildAt(i) instanceof CheckBox) {
                if (((CheckBox) view_category_frist.getChildAt(i)).isChecked()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(view_category_frist.getChildAt(i).getTag());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 使用Map对象代替
     *
     * @return 设置成功的参数
     */
    private Map<String, String> setParams() {
        // Builds the activation parameters from the form fields and the values stored by
        // setMapData; hash comes from shared preferences.
        Map<String, String> map = new HashMap<String, String>();
        map.put("hash", MyApplication.getSharePrefsData("hash"));
        map.put("name", et_name_market.getText().toString());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("from", "w");
        String city_id = "";
        String province_id = "";
        // location is the picked address and the detail line joined by a slash: picked text A and
        // detail B give "A/B", and an empty detail gives "A/".
        map.put("location", tv_map_location.getText() + "/" + et_location_detailinfo.getText().toString());
        // The loop does not stop at a match, so with duplicate names the last matching record
        // wins, and each match also writes its ids to preferences. With no match, or a null city,
        // both ids are sent as empty strings.
        for (int i = 0; i < list_City.size(); i++) {
            if (list_City.get(i).getName().equals(city)) {
                city_id = list_City.get(i).getId();
                province_id = list_City.get(i).getProvince_id();
                MyApplication.updataSharePrefsData("city_id", city_id);
                MyApplication.updataSharePrefsData("province_id", province_id);
            }
        }
        map.put("province", province_id);
        map.put("city", city_id);
        map.put("category_ids", getTypeIds());
        // The invite code is sent as typed; inforIsPerfect has already rejected an empty one.
        map.put("code", tv_code_register.getText().toString());
        return map;
    }

}
