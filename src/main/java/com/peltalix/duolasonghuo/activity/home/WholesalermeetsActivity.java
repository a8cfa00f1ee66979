/*
 * Edits the grab-order settings: a distance limit, a price limit and the is_proxy flag. It keeps
 * them in MyApplication's shared preferences and sends them to the server when the screen is left.
 * getSetting writes defaults on first use and loads the seekbars and radio buttons. Moving a
 * seekbar only changes its label until the finger lifts; then onStopTrackingTouch stores the
 * value, while the radio listener stores is_proxy at once. Leaving through btn_back or the back
 * key calls loadNet, which POSTs the stored values and writes the server's reply back into the
 * preferences.
 */
package com.peltalix.duolasonghuo.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WholesalermeetsActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    private SeekBar sb_money, sb_distance;
    private TextView tv_set_distance, tv_set_money;
    private RadioButton rbtn_yes, rbtn_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setwholesalermeets;
    }

    @Override
    public String getTitleContent() {
        return "接单设置";
    }

    @Override
    public void initView() {
        findViewByID();
    }

    private void findViewByID() {
        sb_money = (SeekBar) findViewById(R.id.sb_money);
        sb_distance = (SeekBar) findViewById(R.id.sb_distance);
        rbtn_no = (RadioButton) findViewById(R.id.rbtn_no);
        rbtn_yes = (RadioButton) findViewById(R.id.rbtn_yes);
        tv_set_distance = (TextView) findViewById(R.id.tv_set_distance);
        tv_set_money = (TextView) findViewById(R.id.tv_set_money);
    }

    @Override
    public void initListener() {
        sb_distance.setOnSeekBarChangeListener(this);
        sb_money.setOnSeekBarChangeListener(this);
        rbtn_yes.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        getSetting();
    }

    private void getSetting() {
        // Both keys empty means nothing has been saved yet, so defaults are written: distance
        // 20000 meters, is_proxy "1" and price "0".
        if (MyApplication.getSharePrefsData("is_proxy").length() == 0 && MyApplication.getSharePrefsData("distance").length() == 0) {//说明第一次打开程序，默认
            MyApplication.updataSharePrefsData("distance", "20000");
            MyApplication.updataSharePrefsData("is_proxy", "1");
            MyApplication.updataSharePrefsData("price", "0");
        }

        // Only "0" checks the no button; any other stored is_proxy value, including the default
        // "1", checks yes.
        if (MyApplication.getSharePrefsData("is_proxy").equals("0")) {
            rbtn_yes.setChecked(false);
            rbtn_no.setChecked(true);
        } else {
            rbtn_yes.setChecked(true);
            rbtn_no.setChecked(false);
        }
        int distan = Integer.parseInt(MyApplication.getSharePrefsData("distance"));
        // Meters are shown as kilometers with one truncated decimal. 20000 gives "20.0" and 1550
        // gives "1.5", while anything under 100 gives "0.0", which is shown as unlimited (不限).
        String distance = (distan / 1000) + "." + (distan % 1000) / 100;

        if (distance.equals("0.0")) {
            tv_set_distance.setText("不限");
        } else {
            tv_set_distance.setText(distance + "公里");
        }
        // The distance seekbar's progress is the distance in meters itself.
        sb_distance.setProgress(Integer.parseInt(distan+""));

        String price=MyApplication.getSharePrefsData("price");
        if (price.equals("0")){
            tv_set_money.setText("不限");
        }else{
            tv_set_money.setText(Integer.parseInt(price)+"元");
        }
        // The price is stored in yuan and the seekbar counts tens of yuan, so "50" sets progress
        // 5. onStopTrackingTouch multiplies by 10 again, so any price saved from the seekbar is a
        // multiple of 10.
        sb_money.setProgress(Integer.parseInt(price) / 10);

    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_distance:
                // Uses the same formatting as getSetting, applied live while dragging; nothing is
                // saved here.
                String distance = (progress / 1000) + "." + (progress % 1000) / 100;
                if (distance.equals("0.0")) {
                    tv_set_distance.setText("不限");
                } else {
                    tv_set_distance.setText(distance + "公里");
                }
                break;
            case R.id.sb_money:
                // One step equals 10 yuan, so progress 0 reads as unlimited.
                String price = String.valueOf(progress * 10);
                if (price.equals("0")){
                    tv_set_money.setText("不限");
                }else {
                    tv_set_money.setText(price + "元");
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Values are saved only when the drag ends, in the units getSetting reads back: meters for
        // distance and yuan for price.
        switch (seekBar.getId()) {
            case R.id.sb_distance:
                String distance = sb_distance.getProgress() + "";
                MyApplication.updataSharePrefsData("distance", distance);
                break;
            case R.id.sb_money:
                String price = (sb_money.getProgress() * 10) + "";
                MyApplication.updataSharePrefsData("price", price);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The request is queued before finish on the static MyApplication.requestQueue,
                // not on anything owned by this screen.
                loadNet();
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only rbtn_yes has this listener. It stores "1" or "0" from rbtn_yes's own checked state,
        // whichever change triggered it.
        String is_proxy;
        if (rbtn_yes.isChecked()) {
            is_proxy = "1";
        } else {
            is_proxy = "0";
        }
        MyApplication.updataSharePrefsData("is_proxy", is_proxy);
    }

    /**
     * getParams runs when Volley builds the body, so it sends the preference values current at
     * that moment, including the latest seekbar and radio changes.
     */
    private void loadNet() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.shop.example/setting/wholesalermeets", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            // A returned distance of "20000" stores distance "0" and leaves
                            // is_proxy and price untouched, while any other distance overwrites
                            // all three from the result. A missing result object or a code other
                            // than 200 changes nothing.
                            if (result.getString("distance").equals("20000")) {
                                MyApplication.updataSharePrefsData("distance", "0");
                            } else {
                                MyApplication.updataSharePrefsData("distance", result.getString("distance"));
                                MyApplication.updataSharePrefsData("is_proxy", result.getString("is_proxy"));
                                MyApplication.updataSharePrefsData("price", result.getString("price"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, and the local preferences keep the values that were sent.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                map.put("distance", MyApplication.getSharePrefsData("distance"));
                map.put("price", MyApplication.getSharePrefsData("price"));
                map.put("is_proxy", MyApplication.getSharePrefsData("is_proxy"));
                return map;
            }
        };
        MyApplication.requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        // The settings request is queued after the base back handling has run.
        super.onBackPressed();
        loadNet();
    }


}
