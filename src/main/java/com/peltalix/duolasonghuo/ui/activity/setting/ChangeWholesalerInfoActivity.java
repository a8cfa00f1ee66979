/*
 * One-field editor for either the store's address or its name, chosen by the "isAddress" extra.
 * `onCreate` runs `initViews`, `readIntentData` and `bindListeners` in that order, because the
 * later steps use the views found first. Three triggers lead to `submitAddress` or `submitName`,
 * which reject empty input: the keyboard's unspecified action, the submit button and the confirm
 * text. A successful save returns the typed text as "address" or "name" with `RESULT_OK`; back
 * returns `RESULT_CANCELED`.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.listener.OrderCallback;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChangeWholesalerInfoActivity extends FragmentActivity {
    
    TextView titleView;
    EditText inputView;
    Button submitButton;
    private TextView rightButton;
    private String marketName;
    /**
     * True when editing the address; every submit path branches on it.
     */
    boolean isAddress;

    String provinceId;
    String cityId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, which `initViews` does after
        // `super.onCreate`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
        readIntentData();
        bindListeners();
    }

    private void initViews() {
        setContentView(R.layout.activity_change_wholesale_name);
        inputView = (EditText) findViewById(R.id.inputView);
        rightButton = (TextView) findViewById(R.id.tv_confirm);
        inputView.setFocusable(true);
        submitButton = (Button) findViewById(R.id.btn_submit);
        titleView = (TextView) findViewById(R.id.tv_title);
    }
    
    private Timer timer;
    
    private void readIntentData() {
        // `Timer` runs its task on a background thread 100 ms later, giving the input time to be
        // laid out before the keyboard is requested.
        timer = new Timer();
        // open the soft keyboard shortly after the screen is shown
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }, 100);
        
        // "marketName" becomes the screen title; "isAddress" defaults to false, which selects name
        // editing.
        marketName = getIntent().getStringExtra("marketName");
        isAddress = getIntent().getBooleanExtra("isAddress", false);

        // The province and city ids are forwarded unchanged with an address save; they are null if
        // the extras are absent.
        provinceId = getIntent().getStringExtra("province_id");
        cityId = getIntent().getStringExtra("city_id");
        address = getIntent().getStringExtra("address");

        titleView.setText(marketName);
    }
    String address;


    private void bindListeners() {
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled only while the input has text; the confirm text and
                // the keyboard action are not gated this way, so the submit methods recheck.
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the unspecified action triggers a save and is consumed; other actions
                // return false.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (isAddress) {
                        submitAddress();
                    } else {
                        submitName();
                    }
                    return true;
                }
                return false;
            }
        });
        
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAddress) {
                    submitAddress();
                } else {
                    submitName();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAddress) {
                    submitAddress();
                } else {
                    submitName();
                }
            }
        });
    }

    /**
     * Shows "enter the new address" for empty input; otherwise saves.
     */
    final void submitAddress() {
        if (inputView.getText().toString().length() == 0) {
            ToastUtils.show(this, "请输入修改地址");
        } else {
            saveAddress();
        }
    }

    /**
     * Same emptiness check for the name path before `saveName`.
     */
    final void submitName() {
        if (inputView.getText().toString().length() == 0) {
            ToastUtils.show(this, "请输入店名");
        } else {
            saveName();
        }
    }
    
    private void saveAddress() {
        String url = "https://api.shop.example/user/updateStoreInfo";
        // Posts the session key, store id, the typed address and the province and city ids to the
        // store-info endpoint.
        ApiClient.postWithOrderCallback(newSaveCallback(), new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                params.put("key", prefs.getString(AppHelper.THIRD_SESSION));
                params.put("store_id", prefs.getString(AppHelper.USERID));
                params.put("address", inputView.getText().toString());
                params.put("province_id", provinceId);
                params.put("city_id", cityId);
                return params;
            }

            @Override
            protected String getUrl() { return url; }

            @Override
            protected Integer getMethod() { return Request.Method.POST; }
        });
    }

    private OrderCallback newSaveCallback() {
        // Handles success only. The typed address is sent back as "address" and the screen closes.
        return new OrderCallback() {
            @Override
            public void onSuccess(Object content) {
                Intent intent = new Intent();
                intent.putExtra("address", inputView.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }
    
    
    /**
     * A reply with code 200 finishes with the new name; a refusal or a failure shows its message
     * and keeps the screen.
     */
    private void saveName() {
        ApiClient.post(new RequestCallback() {
            @Override
            public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
                Intent intent = new Intent();
                intent.putExtra("name", inputView.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(int statusCode, String message, Result rawJsonResponse, String url, int method,
                    Object context) {
                ToastUtils.show(ChangeWholesalerInfoActivity.this, message);
            }
        }, new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                // Besides the session key and user id, the request carries a fixed app id, type
                // "2" and the typed text as "shop_name".
                params.put("appid", "YOUR_APP_ID");
                params.put("key", prefs.getString(AppHelper.THIRD_SESSION));
                params.put("user_id",prefs.getString(AppHelper.USERID));
                params.put("type","2");
                params.put("shop_name",inputView.getText().toString());
                return params;
            }

            @Override
            protected String getUrl() {
                return "https://api.shop.example/user/updateAccountUserInfo";
            }

            @Override
            protected Integer getMethod() {
                return Request.Method.POST;
            }
        });
    }


    
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden with the input's window token before the screen closes, so it
        // does not stay up over the previous screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }
}
