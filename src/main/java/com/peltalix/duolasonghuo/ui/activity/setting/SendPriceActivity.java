/*
 * Edits the shop's minimum order price. initViews reads the current value from the "send_price"
 * intent extra and shows it only as a hint, so "20" appears as "20¥" and the field starts empty.
 * Saving with an empty field shows a toast. Otherwise savePrice sends the typed text as the
 * "price" parameter through ApiClient.updateShopInfo and closes the screen on success.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallbackWithFinish;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.util.ApiClient;

import java.util.Map;

/**
 * 起送价
 */

public class SendPriceActivity extends BaseActivity {

    EditText priceEdit;
    private TextView saveButton;
    private String sendPrice;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_send_price;
    }

    @Override
    public String getTitleText() {
        return "设置起送价";
    }

    @Override
    public void initViews() {
        // getExtras() must not be null. The value is used only for the hint and is never sent
        // back.
        sendPrice = getIntent().getExtras().getString("send_price");
        saveButton = (TextView)findViewById(R.id.btn_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");
        priceEdit = (EditText)findViewById(R.id.edit_price);
        priceEdit.setHint(sendPrice + "¥");
    }

    @Override
    public void bindListeners() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        
    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
        case R.id.btn_save: //保存起送价
            // Only a zero-length entry is refused. The text is not parsed as a number here, so
            // whatever characters are typed are sent.
            if (priceEdit.getText().toString().length() < 1) {
                Toast.makeText(this, "请输入起送价", Toast.LENGTH_LONG).show();
            } else {
                savePrice();
            }
            break;

        default:
            break;
        }
    }
    
    private void savePrice() {  //请求保存起送价
        RequestCallback callback = new BaseJsonHttpRequestCallbackWithFinish(this) {

            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                Toast.makeText(SendPriceActivity.this, "提交成功", 1000).show();
                finish();
            }
            
            @Override
            public void onFail(int statusCode, String message, Result rawJsonResponse, String url, 
                    int method, Object context) {
                // A blank server message is swapped for a fixed fallback before the toast.
                message = message.equals("") ? "注销设置起送价功能失败" : message;
                Toast.makeText(SendPriceActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        
        // The first callback adds the typed price; the result is handled by the second.
        ApiClient.updateShopInfo(new RequestCallback() {

            @Override
            public void addParams(Map params) {
                // Read when the parameters are built, so this is the text in the field at that
                // moment.
                params.put("price", priceEdit.getText().toString());
            }

            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                
            }
        }, callback);
    }
}
