/*
 * Binds a bank card to the signed-in account. The bank is picked on SelectBankActivity, started
 * for a result, and the returned bank_name fills tv_bank_card. The bind button validates the three
 * inputs and, if they pass, POSTs them with the saved hash. A success reply shows a success box
 * and closes the screen half a second later through handler.
 */
package com.peltalix.duolasonghuo.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingCardActivity extends BaseActivity {

    private EditText et_name_card, et_num_card;

    private TextView tv_bank_card;

    private ZProgressHUD zProgressHUD;

    /**
     * Main-thread handler used only to delay finish after a successful bind.
     */
    private Handler handler = new Handler();

    /**
     * Request code that matches the SelectBankActivity result in onActivityResult.
     */
    private static final int REQUEST_SELECT_BANK = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_binding_card;
    }

    @Override
    public String getTitleContent() {
        return "绑定银行卡";
    }

    @Override
    public void initView() {
        findViewByID();
    }

    /**
     * 初始化控件
     */
    private void findViewByID() {
        //持卡人姓名
        et_name_card = (EditText) findViewById(R.id.et_name_card);
        //银行卡号
        et_num_card = (EditText) findViewById(R.id.et_num_card);
        //所属银行
        tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        // Switches on v.getId() rather than the id parameter.
        switch (v.getId()) {
            case R.id.layout_bank_bingding:

                SwitchPageHelper.startOtherActivityForResultInRight(this,SelectBankActivity.class,null,REQUEST_SELECT_BANK);

                break;
            case R.id.bt_binding_card:

                if (inforIsOk()) bindCard();

                break;
        }
    }

    /**
     * 绑定银行卡请求
     */
    private void bindCard() {

        // A new progress box for each attempt; every listener branch dismisses it.
        zProgressHUD = new ZProgressHUD(this, 1);
        WarmHelper.showLoadDialog(zProgressHUD, "正在绑定...");

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.shop.example/drawals/bindbank",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("code") == 200) {
                                zProgressHUD.dismissWithSuccess("绑定成功");
                                // Finishing is delayed 500 ms so the success box stays on screen
                                // first.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BindingCardActivity.this.finish();
                                    }
                                },500);
                            } else {
                                zProgressHUD.dismissWithFailure("绑定失败");
                            }
                        } catch (JSONException e) {
                            // An unparseable reply closes the box without any message.
                            e.printStackTrace();
                            zProgressHUD.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        zProgressHUD.dismissWithFailure("网络不佳");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return setParams();
            }
        };
        MyApplication.requestQueue.add(request);
    }

    /**
     * 准备参数
     *
     * @return
     */
    private Map<String, String> setParams() {
        // The bank is sent as the display text returned by SelectBankActivity, and the card number
        // as typed.
        Map<String, String> map = new HashMap<>();
        map.put("hash", MyApplication.getSharePrefsData("hash"));
        map.put("name", et_name_card.getText().toString());
        map.put("card", et_num_card.getText().toString());
        map.put("bank", tv_bank_card.getText().toString());
        return map;
    }

    /**
     * 检测信息正确性
     *
     * @return true 正确
     */
    private boolean inforIsOk() {
        //1、检测姓名是否正确
        if (et_name_card.getText().length() == 0)
            WarmHelper.showFailWarmDialog(this, "请输入姓名");
            //2、检测卡号是否正确
        else if (et_num_card.getText().length() == 0)
            WarmHelper.showFailWarmDialog(this, "请输入银行卡号");
        else if (et_num_card.getText().length() < 16)
            WarmHelper.showFailWarmDialog(this, "银行卡号位数不对,请核查!");
            //3、银行卡是否正确
        else if (tv_bank_card.getText().length() == 0)
            WarmHelper.showFailWarmDialog(this, "请选择所属卡的银行");
        else
            return true;
        // Reached only when a check failed; checks run in order and only the first failure shows a
        // dialog. For example a 15-digit card number is rejected while 16 or more digits pass, and
        // empty bank text means no bank was picked yet.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_BANK:
                // A cancelled pick leaves the previous bank text unchanged.
                if (resultCode == RESULT_OK) {
                    tv_bank_card.setText(data.getStringExtra("bank_name"));
                }
                break;
        }
    }
}
