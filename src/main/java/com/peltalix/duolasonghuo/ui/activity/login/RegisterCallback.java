package com.peltalix.duolasonghuo.ui.activity.login;

import com.peltalix.duolasonghuo.gson.Gson_CityBean;
import com.peltalix.duolasonghuo.listener.OrderCallback;

import java.util.Map;

/**
 * The store's registration parameters: name, phone, the picked address and its point, and the
 * province and city ids found by the city's name in city.json (empty when not found).
 */
public class RegisterCallback extends OrderCallback {

    private final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        String cityId = "";
        String provinceId = "";
        // If several cities share the name, the last match wins. With no match both ids stay empty
        // and are still sent.
        for (Gson_CityBean c : activity.cityList) {
            if (c.getName().equals(activity.city)) {
                cityId = c.getId();
                provinceId = c.getProvince_id();
            }
        }
        params.put("name", activity.shopNameEdit.getText().toString());
        params.put("phone", activity.phoneEdit.getText().toString());
        params.put("longitude", activity.longitude);
        params.put("latitude", activity.latitude);
        // The location sent is the address button's shown text.
        params.put("location", activity.addressButton.getText().toString());
        params.put("province", provinceId);
        params.put("city", cityId);
    }
}
