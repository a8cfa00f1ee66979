/*
 * Phone-number login screen: the user types a phone number, asks for a verification code, then
 * logs in with it. The get-code button checks the number, starts a MyCountTimer on that button and
 * calls ApiClient.getVerifyCode. Every edit of the code field recolours the login button and sets
 * whether it can be clicked. A login tap runs validateLoginInput, then attemptLogin, then doLogin,
 * which shows a loading dialog and calls ApiClient.login. initData registers the screen on the
 * EventBus and onDestroy unregisters it. An ExitEvent whose message is "finish_login" closes the
 * screen, and onStart/onStop create and cancel a Timer.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.customview.MyCountTimer;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.PreferenceUtil;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.utils.ToastUtils;
import com.ypy.eventbus.EventBus;

import java.util.Timer;

/**
 * 手机验证
 */
public class VerificationPhoneActivity extends BaseActivity {

    private Button getCodeButton;
    /**
     * Set only by sendVerifyCode; validateLoginInput and attemptLogin read the phone field into
     * their own local variables instead.
     */
    private String phone;
    EditText phoneEdit;
    EditText codeEdit;
    private TextView loginButton;
    /**
     * A new Timer is created by scheduleTask on every onStart and cancelled in onStop, so this
     * holds only the latest one.
     */
    private Timer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    public String getTitleText() {
        return "登录/注册";
    }

    public boolean isValidPhone(String phoneNumber) {
        // Shows the toast and also returns the result, so callers print no message of their own
        // when it fails. matches() tests the whole string: 11 digits, the first being 1 and the
        // second one of 3, 4, 5, 7 or 8. "13812345678" passes; "16812345678" fails on its second
        // digit.
        if (!phoneNumber.matches("[1][34578]\\d{9}")) {
            ToastUtils.show(VerificationPhoneActivity.this, "请输入合法手机号");
        }
        return (phoneNumber.matches("[1][34578]\\d{9}"));
    }

    @Override
    public void initViews() {
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        phoneEdit = (EditText) findViewById(R.id.edit_check_phone);
        codeEdit = (EditText) findViewById(R.id.edit_check_code);
        loginButton = (TextView) findViewById(R.id.btn_login);
        findViewById(R.id.header_action_img).setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.text_legal_statement).setOnClickListener(this);

        // Only the code field is watched, so the login button's state depends on whether a code
        // was typed, not on the phone number.
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the field's full current text, so its length is the length of the whole
                // code, not of the edit.
                updateLoginButton(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Stores the current version code on each start of this screen, before the event bus
        // registration; MainActivity reads it back as an int.
        PreferenceUtil.putString("version", String.valueOf(StringUtils.getVersionCode(this)));

        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.btn_get_code:
                sendVerifyCode();

                break;
            case R.id.btn_login:
                // validateLoginInput checks only emptiness and minimum length; the phone format is
                // checked later, in attemptLogin through isValidPhone.
                if (validateLoginInput()) {
                    attemptLogin();
                }

                break;

            case R.id.text_legal_statement:
                ActivityNavigator.start(this, LegalStatementActivity.class);
                break;
        }
    }

    /**
     * Check textEdit length, if >0, change button background to orange
     */
    private void updateLoginButton(CharSequence s) {
        // An empty code turns the button gray and unclickable, so clearing the field disables
        // login again until something is typed.
        if (s.length() > 0) {
            loginButton.setBackgroundResource(R.drawable.btn_orange);
            loginButton.setClickable(true);
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_gray);
            loginButton.setClickable(false);
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {

        phone = phoneEdit.getText().toString();
        // Numbers shorter than 11 get the length toast here. Longer input, such as 12 digits,
        // passes this check and is then rejected by isValidPhone's regex with its own toast.
        if (phone.length() >= 11) {
            if (isValidPhone(phone)) {
                // The button timer starts before the code request is sent, and only for a number
                // that passed isValidPhone.
                new MyCountTimer(getCodeButton, Color.RED, 0xffb4b4b4).start();
                requestVerifyCode();
            }
        } else {
            ToastUtils.show(this, "手机号长度小于11位");
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        ApiClient.getVerifyCode(VerificationPhoneActivity.this,
                new VerifyCodeRequestCallback(this),
                new VerifyCodeResponseHandler(this, VerificationPhoneActivity.this));
    }

    /**
     * 判断登录输入合法性
     */
    private boolean validateLoginInput() {
        // Only the first failing check shows a toast. There is no upper length limit here, so
        // "123456789012" with a code returns true and is caught later by isValidPhone.
        boolean flag = false;
        String phone = phoneEdit.getText().toString();
        String verification_code = codeEdit.getText().toString();

        if (phone.length() <= 0) {
            ToastUtils.show(this, "手机号不能为空");
        } else if (phone.length() < 11) {
            ToastUtils.show(this, "手机号长度不能小于11位");
        } else if (verification_code.length() <= 0) {
            ToastUtils.show(this, "验证码不能为空");
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        boolean cancel = false;

        String phone = phoneEdit.getText().toString();

        // When reached from onClick, validateLoginInput has already rejected an empty code, so
        // cancel stays false on that path.
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            cancel = true;
        }

        if (cancel) {
            // The code is empty; don't attempt login.
        } else {
            // On a bad format, isValidPhone shows its toast and no request is sent.
            if(isValidPhone(phone)) {
                doLogin();
            }
        }
    }

    /**
     *  处理登录逻辑
     */
    private void doLogin() {
        // The dialog is shown before the request is started.
        showLoadingDialog("正在登录...");
        ApiClient.login(VerificationPhoneActivity.this,
                buildLoginRequest(),
                new LoginResponseHandler(this, VerificationPhoneActivity.this));
    }

    private RequestCallback buildLoginRequest() {
        return new LoginRequestCallback(this);
    }

    /** 500ms 后执行定时任务 */
    private void scheduleTask() {
        timer = new Timer();
        // A one-shot task that runs once, 500 ms after scheduling, on the Timer's own background
        // thread.
        timer.schedule(new StartTimerTask(this), 500);
    }

    public void onEventMainThread(ExitEvent e) {
        // EventBus calls this method on the main thread because of its onEventMainThread name.
        // Exit messages other than "finish_login" leave the screen open.
        if(e.getMessage().equals("finish_login")) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen schedules another task 500 ms later
        // on a new Timer; onStop cancels it.
        scheduleTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // timer is assigned in onStart, which always runs before onStop, so it is set here.
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
