/*
 * Lets the store set a backup phone number. The current number arrives in the "other_phone" extra
 * and is shown as the input's hint. The title's save button rejects empty input and otherwise
 * sends the number. When the reply code is 200, the new number is returned as "newPhone" with
 * `RESULT_OK` and the screen closes; other codes show the server's error message.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {
    
    private TextView saveButton;
    
    EditText phoneInput;
    
    private String otherPhone;
    
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public String getTitleText() {
        return "备用号码";
    }

    @Override
    public void initView() {
        // Expects the launching intent to carry an extras bundle; "other_phone" may be missing or
        // empty, which `initData` handles.
        otherPhone = getIntent().getExtras().getString("other_phone");
        saveButton = (TextView) findViewById(R.id.txt_right_btn);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The old number is only a hint, so the field starts empty and the user types the full new
        // number.
        if (StringUtils.isEmpty(otherPhone)) {
            phoneInput.setHint("请留下备用联系方式");
        } else {
            phoneInput.setHint("" + otherPhone);
        }
    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.txt_right_btn:
                // Only emptiness is checked; the number's format is left to the server.
                if (phoneInput.getText().toString().length() < 1) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入备用号码", Toast.LENGTH_LONG).show();
                } else {
                    savePhone();
                }
                break;
        }
    }
    
    private void savePhone() {
        // The result intent takes the input text at reply time, so it matches what was sent only
        // if the field is not edited meanwhile.
        ApiClient.post(new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject reply = new JSONObject(content);
                    if (reply.getInt("code") == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("newPhone", phoneInput.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (reply.getInt("code") != 200) {
                        // A refusal shows `error.message` from the reply and keeps the screen
                        // open.
                        ToastUtils.show(ChangePhoneActivity.this, reply.getJSONObject("error").getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.show(ChangePhoneActivity.this, errorMessage);
            }
        }, new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                params.put("key", prefs.getString(AppHelper.THIRD_SESSION));
                params.put("store_id", prefs.getString(AppHelper.USERID));
                // Session key, store id and the typed number are sent as a GET to the spare-mobile
                // endpoint.
                params.put("mobile", phoneInput.getText().toString());
                return params;
            }

            @Override
            protected String getUrl() { return "https://api.shop.example/user/spareMobile"; }

            @Override
            protected Integer getMethod() { return Request.Method.GET; }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
