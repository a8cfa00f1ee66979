/*
 * Takes a withdrawal amount and a verification code, then submits the withdrawal. initData reads
 * the card number and the total balance from the intent extras "card_num" and "all_amount". Both
 * the send-code and the submit buttons check the amount against the balance and against a minimum
 * of 100. Send-code then starts a countdown on its button and requests a code. Submit also
 * requires a code, shows a loading dialog and calls ApiClient.withdraw, with helper objects built
 * from this activity.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.utils.ToastUtils;
import com.peltalix.duolasonghuo.customview.MyCountTimer;

public class WithdrawActivity extends BaseActivity {

    /**
     * 银行卡
     */
    private TextView cardNumberView;
    /**
     * 提现金额输入框
     */
    EditText amountInput;
    /**
     * 验证码输入
     */
    EditText codeInput;
    /**
     * 获取验证码按钮
     */
    private Button sendCodeButton;
    /**
     * 提现提交按钮
     */
    private Button submitButton;

    /**
     * 当前卡号
     */
    private String cardNumber;
    /**
     * 当前总金额，由上层传递
     */
    private String totalAmount;

    /**
     * Set to true in doWithdraw before the withdrawal request is sent.
     */
    boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public String getTitleText() {
        return "提现";
    }

    @Override
    public void initView() {
        initViews();
    }

    public void initViews() {
        cardNumberView = (TextView) findViewById(R.id.tv_withdraw_card_number);
        amountInput = (EditText) findViewById(R.id.et_withdraw_amount);
        codeInput = (EditText) findViewById(R.id.et_withdraw_code);
        sendCodeButton = (Button) findViewById(R.id.tv_withdraw_code);
        submitButton = (Button) findViewById(R.id.tv_withdraw);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        showCardNumber();

        // totalAmount is parsed as a double in both onClick cases, so it has to hold a number
        // before either button is pressed.
        totalAmount = getIntent().getStringExtra("all_amount");
    }

    @Override
    public void onClick(View v, int id) {
        switch (v.getId()) {
            case R.id.tv_withdraw_code:
                // Amount checks run in this order: empty, more than totalAmount, below 100. With
                // totalAmount "250.00", an input of "300" gets the balance toast, "80" gets the
                // minimum toast, and "100" passes.
                if (amountInput.getText().length() == 0) {
                    ToastUtils.showToast(WithdrawActivity.this, "请输入提现金额");
                    return;
                }
                if (Double.parseDouble(amountInput.getText().toString()) > Double.parseDouble(totalAmount)) {
                    ToastUtils.showToast(WithdrawActivity.this, "总余额不足,无法提现");
                    return;
                }
                if (Double.parseDouble(amountInput.getText().toString()) < 100) {
                    ToastUtils.showToast(WithdrawActivity.this, "满100元才能提现哦~");
                    return;
                }
                getCode();
                break;
            case R.id.tv_withdraw:
                if (amountInput.getText().length() == 0) {
                    ToastUtils.showToast(WithdrawActivity.this, "请输入提现金额");
                    return;
                }
                if (Double.parseDouble(amountInput.getText().toString()) > Double.parseDouble(totalAmount)) {
                    ToastUtils.showToast(WithdrawActivity.this, "总余额不足,无法提现");
                    return;
                }
                if (Double.parseDouble(amountInput.getText().toString()) < 100) {
                    ToastUtils.showToast(WithdrawActivity.this, "满100元才能提现哦~");
                    return;
                }
                // The same amount checks as the send-code case run first, then
                // validateWithdrawInput also requires a verification code before anything is sent.
                if (validateWithdrawInput()) {// 输入校验
                    //点击提现，提交申请
                    doWithdraw();
                }
                break;
        }
    }

    private void doWithdraw() {
        // bindKeyListener runs after showLoading, so it acts on whatever loadingDialog holds once
        // loading is shown. When that is null, no listener is attached.
        submitting = true;
        showLoading("正在提现...");
        bindKeyListener();
        requestWithdraw();
    }

    private void requestWithdraw() {
        ApiClient.withdraw(this, new WithdrawSendCodeCallback(this), new WithdrawResponseHandler(this, this));
    }

    /**
     * 为加载对话框设置按键监听
     */
    private void bindKeyListener() {
        if (loadingDialog != null)
            loadingDialog.setOnKeyListener(new WithdrawKeyListener(this));
    }

    /**
     * 显示银行卡信息
     */
    private void showCardNumber() {
        cardNumber = getIntent().getStringExtra("card_num");
        // A number longer than 8 characters keeps its first and last four characters with seven
        // asterisks between them, so "1234567890123456" shows as "1234*******3456". A number of 8
        // or fewer characters is shown in full.
        if (cardNumber.length() > 8) {
            String maskedNumber = cardNumber.substring(0, 4) + "*******" + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            cardNumberView.setText(maskedNumber);
        } else {
            cardNumberView.setText(cardNumber);
        }
    }

    private void getCode() {
        // The countdown on sendCodeButton starts before the code request is sent, and the timer is
        // held only in this local variable.
        MyCountTimer timer = new MyCountTimer(sendCodeButton, Color.RED, 0xffb4b4b4);
        timer.start();
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        ApiClient.sendVerifyCode(this, new WithdrawRequestParams(this), new VerifyCodeResponseHandler(this, this));
    }

    /**
     * Only emptiness is checked here, because onClick has already checked the amount range before
     * this runs.
     */
    private boolean validateWithdrawInput() {
        if (amountInput.getText().length() == 0) {
            ToastUtils.showToast(this, "请输入提现金额");
            return false;
        } else if (codeInput.getText().length() == 0) {
            ToastUtils.showToast(this, "请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
