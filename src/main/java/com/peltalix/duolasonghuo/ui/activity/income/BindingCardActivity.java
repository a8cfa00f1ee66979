/*
 * Collects an account holder's name, a card number and a bank, then submits a card binding. The
 * bank is picked in SelectBankActivity, which is opened for result with request code 200, and the
 * returned "bank_name" extra is shown in bankNameView. The bind button runs validateInput first
 * and calls submitBinding only when every check passes. submitBinding shows a progress HUD and
 * passes ApiClient.bindBankCard a request object and a response handler, both built with this
 * activity.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.utils.ToastUtils;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;

public class BindingCardActivity extends BaseActivity {

	/**
	 * 用户姓名
	 */
	EditText nameInput;
	/**
	 * 银行卡号
	 */
	EditText cardNumberInput;
	/**
	 * 选择的银行名称
	 */
	TextView bankNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_binding;
	}

	@Override
	public String getTitleText() {
		return "绑定银行卡";
	}

	@Override
	public void initView() {
		initViews();
	}

	public void initViews() {
		nameInput = (EditText) findViewById(R.id.et_binding_name);
		cardNumberInput = (EditText) findViewById(R.id.et_binding_card_number);
		bankNameView = (TextView) findViewById(R.id.tv_binding_bank_name);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 200 is handled, and the bank label changes only on a RESULT_OK result,
		// so backing out of the picker keeps the previous text.
		switch (requestCode) {
			case 200:// 从选择银行中过来
				if (resultCode == RESULT_OK) {
					String bankName = data.getStringExtra("bank_name");
					bankNameView.setText(bankName);
				}
				break;
		}
	}

	@Override
	public void onClick(View v, int id) {
		switch (v.getId()) {
			case R.id.layout_binding_select_bank:
				ActivityNavigator.startForResult(this, SelectBankActivity.class, null, 200);
				break;
			case R.id.tv_binding:
				if (validateInput()) {
					submitBinding();
				}
				break;
		}
	}

	/**
	 * 进度loading
	 */
	ZProgressHUD progressHud;
	Handler handler = new Handler();

	private void submitBinding() {
		// A new HUD is created on each submission and stored in the field, replacing the earlier
		// one.
		progressHud = new ZProgressHUD(this, 1);
		ToastUtils.showProgress(progressHud, "正在绑定...");
		ApiClient.bindBankCard(this, createBindRequest(), new BindingResponseHandler(this, this));
	}

	private RequestCallback createBindRequest() {
		return new BindingRequestParams(this);
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: empty name,
	 * empty card number, then fewer than 16 characters (a 15-digit number is rejected and 16
	 * passes). The last check fails while the bank label still shows its placeholder prompt, which
	 * means no bank has been picked.
	 */
	private boolean validateInput() {
		if (nameInput.getText().length() == 0) {
			ToastUtils.showToast(this, "请输入姓名");
			return false;
		} else if (cardNumberInput.getText().length() == 0) {
			ToastUtils.showToast(this, "请输入银行卡号");
			return false;
		} else if (cardNumberInput.getText().length() < 16) {
			ToastUtils.showToast(this, "银行卡号位数不对,请核查!");
			return false;
		} else if (bankNameView.getText().equals("请选择您的所属银行")) {
			ToastUtils.showToast(this, "请选择所属卡的银行");
			return false;
		}
		return true;
	}
}
