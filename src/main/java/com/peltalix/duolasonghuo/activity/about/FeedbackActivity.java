/*
 * Collects written feedback and posts it with the stored hash. The submit button rejects empty
 * text and text shorter than ten characters with a warning dialog. On a reply whose code is 200,
 * it shows a success dialog and closes the screen one second later. Tapping the text field
 * installs a keyboard Done handler that submits directly.
 */
package com.peltalix.duolasonghuo.activity.about;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    private EditText et_feedback;
    /**
     * Created with the activity on the main thread, so the delayed close runs on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getTitleContent() {
        return "意见反馈";
    }

    @Override
    public void initView() {
        et_feedback = (EditText) findViewById(R.id.et_username);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view, int id) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.bt_feedback://反馈意见

                // Length counts characters: empty text gets the first warning, "abc" (3) gets the
                // second, and any text of ten or more characters is sent.
                if (et_feedback.getText().length() == 0) {
                    WarmHelper.showFailWarmDialog(this, "请输入反馈意见");
                } else if (et_feedback.getText().length() < 10) {
                    WarmHelper.showFailWarmDialog(this, "反馈意见不能少于十个字符哦>..<");
                } else {
                    feedbackSend();
                }
                break;
            // The Done handler is only installed once the field itself has been clicked, and each
            // click replaces the previous handler. Submitting this way bypasses the length checks
            // above.
            case R.id.et_username:

                //点击虚拟键盘上的完成按钮可以提交用户意见

                et_feedback.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        boolean flag = false;
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            feedbackSend();
                            flag = true;
                        }
                        return flag;
                    }
                });
                break;


        }
    }

    /**
     * Sends the feedback. Only code 200 produces a visible result. Any other code and network
     * errors pass silently, and a malformed body is only printed.
     */
    private void feedbackSend() {

        StringRequest request = new StringRequest(Request.Method.POST, "https://api.delivery.example/feedback/ajax_send", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        WarmHelper.showSuccessDialog(FeedbackActivity.this, "提交成功");

                        // The 1000 ms delay keeps the success dialog on screen before the activity
                        // slides out.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SwitchPageHelper.finishThisActivityOutRight(FeedbackActivity.this);
                            }
                        }, 1000);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                // Read when Volley builds the body, so the text is whatever the field holds at
                // send time, not at click time.
                map.put("feedback", et_feedback.getText().toString());
                return map;
            }
        };
        MyApplication.requestQueue.add(request);
    }

}
