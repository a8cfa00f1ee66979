/*
 * Collects a feedback text of at least ten characters and posts it. Each `onStart` schedules the
 * keyboard to open, and `onStop` cancels that timer. The send button validates the length and
 * calls `submitFeedback`, which shows a loading dialog and posts the key, user id and text.
 * Success returns the text as "content" with `RESULT_OK` on the launching intent. Failure closes
 * the dialog and shows the error, keeping the screen.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackActivity extends BaseActivity {
   
    EditText feedbackInput;
    
    private Handler handler = new Handler();
    /**
     * Replaced on each `onStart` by `showInputHint`.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public String getTitleText() {
        return "意见反馈";
    }

    @Override
    public void initView() {
        feedbackInput = (EditText) findViewById(R.id.input);
    }

    @Override
    public void initListener() {}

    @Override
    public void initData() {}

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the keyboard opens again each time the screen returns; each
        // call creates a new Timer, which onStop cancels.
        showInputHint();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending keyboard task if the screen stops within 500 ms. `onStart` always
        // runs before `onStop`, so the timer is set by then.
        timer.cancel();
    }

    // open the soft keyboard shortly after the screen is shown
    private void showInputHint() {
        // `Timer` runs the task on a background thread after 500 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        feedbackInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(feedbackInput, 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.input:
                // The editor-action listener is installed only when this click arrives, and each
                // tap sets a new one in place of the previous.
                feedbackInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                            if (feedbackInput.getText().length() == 0) {
                                ToastUtils.show(FeedbackActivity.this, "请输入反馈意见");
                            } else {
                                // The length counts Java chars. For example, 9 characters are
                                // rejected and 10 are sent.
                                if (feedbackInput.getText().length() < 10) {
                                    ToastUtils.show(FeedbackActivity.this, "反馈意见不能少于十个字符哦>..<");
                                } else {
                                    submitFeedback();
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                });
                break;
            case R.id.btn_send_feedback:
                // Same checks as the keyboard path: empty input and fewer than ten characters each
                // get their own message.
                if (feedbackInput.getText().length() == 0) {
                    ToastUtils.show(FeedbackActivity.this, "请输入反馈意见");
                } else {
                    if (feedbackInput.getText().length() < 10) {
                        ToastUtils.show(FeedbackActivity.this, "反馈意见不能少于十个字符哦>..<");
                    } else {
                        submitFeedback();
                    }
                }
                break;
        }
    }

    final void submitFeedback() {
        showLoadingDialog("正在提交...");
        // The text is read when the request parameters are built.
        ApiClient.postFeedback(this, newFeedbackCallback(), new ApiClient.ParamsBuilder(this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String , String> params = new HashMap<>();
                params.put("key", prefs.getString(AppHelper.THIRD_SESSION));
                params.put("user_id", prefs.getString(AppHelper.USERID));
                params.put("content", feedbackInput.getText().toString());
                return params;
            }

            @Override
            protected String getUrl() { return "https://api.shop.example/user/feedback"; }

            @Override
            protected Integer getMethod() { return Request.Method.POST; }
        });
    }

    private RequestCallback newFeedbackCallback() {
        return new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                // The result reuses the intent that started this screen, with the feedback text
                // added as "content".
                Intent intent = getIntent();
                intent.putExtra("content", feedbackInput.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the dialog is closed here, and the screen stays open for another try.
                loadingDialog.dismiss();
                ToastUtils.show(FeedbackActivity.this, errorMessage);
            }
        };
    }
}
