/*
 * Shows the store's record and sends each row to an editor. On start it fetches the user info,
 * copies the store fields into the string fields below and renders them with showStore. A row tap
 * starts the matching editor with the current values as extras. Name, address, phone and hours
 * come back as activity results that overwrite one field and re-render. The price editor instead
 * causes a full reload from the server. The rows are drawn only from those fields, so an edit must
 * set a field before showStore runs.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.event.ShopNameChangedEvent;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.ypy.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺信息: the store's record as the server keeps it; each row opens the screen that changes it.
 */
public class WholesalerActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which editor returned. The send method row has
     * none, because its screen is started without asking for a result.
     */
    static final int REQUEST_NAME = 1;
    static final int REQUEST_ADDRESS = 2;
    static final int REQUEST_PHONE = 3;
    static final int REQUEST_HOURS = 4;
    static final int REQUEST_PRICE = 5;

    /**
     * Row value views, bound in initViews. showStore writes to them, so initViews must have run
     * before it.
     */
    TextView nameView;
    TextView addressView;
    TextView phoneView;
    TextView hoursView;
    TextView sendMethodView;
    TextView sendPriceView;

    /**
     * These start empty rather than null, so onClick's extras and its hours check can read them
     * before the record arrives.
     */
    String name = "";
    String address = "";
    String provinceId = "";
    String cityId = "";
    String sparePhone = "";
    String openingHours = "";
    String sendType = "";
    String sendPrice = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_wholesaler;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.wholesaler_title);
    }

    @Override
    public void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        addressView = (TextView) findViewById(R.id.tv_address);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        hoursView = (TextView) findViewById(R.id.tv_hours);
        sendMethodView = (TextView) findViewById(R.id.tv_send_method);
        sendPriceView = (TextView) findViewById(R.id.tv_send_price);
    }

    @Override
    public void bindListeners() {
        int[] rows = { R.id.layout_name, R.id.layout_address, R.id.layout_phone, R.id.layout_hours,
                R.id.layout_send_method, R.id.layout_send_price };
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        loadStore();
    }

    private void loadStore() {
        // Only the second callback overrides onSuccess. It parses the store from raw.getResult()
        // and fills every field before rendering.
        ApiClient.getUserInfo(this, new RequestCallback(), new RequestCallback() {
            @Override
            public void onSuccess(Result raw, String url, String data, int method, Object context) {
                try {
                    JSONObject store = new JSONObject(raw.getResult());
                    // optString gives an empty string for a missing key, so an absent field shows
                    // blank instead of throwing.
                    name = store.optString("name");
                    address = store.optString("location");
                    provinceId = store.optString("province_id");
                    cityId = store.optString("city_id");
                    sparePhone = store.optString("spare_number");
                    openingHours = store.optString("opening_hours");
                    sendType = store.optString("delivery_type");
                    sendPrice = store.optString("price");
                    showStore();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void showStore() {
        nameView.setText(name);
        addressView.setText(address);
        phoneView.setText(sparePhone);
        // "0-0" is the closed marker: it shows the closed label instead of the raw text.
        hoursView.setText(openingHours.equals("0-0") ? getString(R.string.wholesaler_closed) : openingHours);
        // Only "1" picks the first method's label. Any other value, including an empty one, shows
        // the second.
        sendMethodView.setText(sendType.equals("1") ? R.string.send_method_one : R.string.send_method_two);
        // The currency sign follows the number, and an empty price shows the sign alone.
        sendPriceView.setText(sendPrice + "¥");
    }

    @Override
    public void onClick(View v, int id) {
        // A new bundle is built on each tap. Name and address share one editor, told apart by
        // isAddress and by the request code, and both receive the region ids and the current
        // address.
        Bundle extras = new Bundle();
        switch (id) {
        case R.id.layout_name:
        case R.id.layout_address:
            extras.putString("marketName", name);
            extras.putBoolean("isAddress", id == R.id.layout_address);
            extras.putString("province_id", provinceId);
            extras.putString("city_id", cityId);
            extras.putString("address", address);
            ActivityNavigator.startForResult(this, ChangeWholesalerInfoActivity.class, extras,
                    id == R.id.layout_address ? REQUEST_ADDRESS : REQUEST_NAME);
            break;
        case R.id.layout_phone:
            extras.putString("other_phone", sparePhone);
            ActivityNavigator.startForResult(this, ChangePhoneActivity.class, extras, REQUEST_PHONE);
            break;
        case R.id.layout_hours:
            // A store that never set its hours counts as closed ("0-0"), the form the screen parses.
            extras.putString("opening_hours", openingHours.contains("-") ? openingHours : "0-0");
            ActivityNavigator.startForResult(this, OpenningTimeActivity.class, extras, REQUEST_HOURS);
            break;
        case R.id.layout_send_method:
            extras.putString("send_type", sendType);
            ActivityNavigator.startActivity(this, SendMethodActivity.class, extras);
            break;
        case R.id.layout_send_price:
            extras.putString("send_price", sendPrice);
            ActivityNavigator.startForResult(this, SendPriceActivity.class, extras, REQUEST_PRICE);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRICE) {
            // The price screen hands nothing back: read the kept price again.
            loadStore();
            return;
        }
        // A cancelled editor, or one that returns no intent, changes nothing and skips the
        // re-render.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
        case REQUEST_NAME:
            // A new name is also written into the stored login info and announced with a
            // ShopNameChangedEvent, so the name kept outside this screen matches.
            name = data.getStringExtra("name");
            UserInfor login = LocationHelper.getLoginInfo();
            login.getResult().setName(name);
            LocationHelper.setUserInfo(login);
            EventBus.getDefault().post(new ShopNameChangedEvent("修改店名"));
            break;
        case REQUEST_ADDRESS:
            address = data.getStringExtra("address");
            break;
        case REQUEST_PHONE:
            sparePhone = data.getStringExtra("newPhone");
            break;
        case REQUEST_HOURS:
            // Rebuilt in open-close form: an open time of "0" and a close time of "0" give "0-0",
            // which showStore renders as closed.
            openingHours = data.getStringExtra("open_time") + "-" + data.getStringExtra("close_time");
            break;
        }
        // Reached for every handled request code and also for unknown ones, which re-render
        // unchanged fields.
        showStore();
    }
}
