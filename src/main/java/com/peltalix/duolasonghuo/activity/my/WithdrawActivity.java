/*
 * Lets the user withdraw an amount to a bank card after confirming an SMS code. initData registers
 * an SMS SDK callback and reads the card number and total balance from the launching intent. The
 * code button checks the entered amount against that balance before it requests a code. The
 * withdraw button checks that the inputs are filled in; submitCode then verifies the code on a
 * worker thread and, on status "200", setWithdrawCrash posts the withdrawal. Failures set the
 * shared message field and send the handler a message whose arg1 is 0, and the handler then
 * dismisses the progress HUD and shows that text.
 */
package com.peltalix.duolasonghuo.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.customview.MyCountTimer;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.helper.MobClient;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

	private EditText et_amount;
	private EditText et_code;
	private TextView tv_card_num;
	private Button button_getCode;
	/**
	 * Total balance from the intent extra "all_amount"; when the extra is missing it stays null,
	 * and every code request is refused.
	 */
	private String all_amount;
	private String card_num;
	private ZProgressHUD zProgressHUD;
	/**
	 * Error text written by the worker thread in submitCode just before it messages the handler,
	 * which then displays it.
	 */
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_withdraw;
	}

	@Override
	public String getTitleContent() {
		return "提现";
	}

	@Override
	public void initView() {
		findViewByID();
	}

	// 找控件
	private void findViewByID() {
		tv_card_num = (TextView) findViewById(R.id.tv_card_withdraw);
		et_amount = (EditText) findViewById(R.id.et_amount_withdraw);
		et_code = (EditText) findViewById(R.id.et_code_withdraw);
		button_getCode = (Button) findViewById(R.id.bt_verification_withdraw);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		// Each SMS SDK event, result and data is forwarded into the handler; onDestroy unregisters
		// this callback.
		SMSSDK.initSDK(this, BaseConfig.APPKEY, BaseConfig.APPSECRET);
		EventHandler eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eh);
		setCardNum();
		// 得到所有的金额
		all_amount = getIntent().getStringExtra("all_amount");
	}

	// 设置银行卡号
	private void setCardNum() {
		card_num = getIntent().getStringExtra("card_num");
		// A card longer than 8 characters keeps its first and last four, e.g. 1234567812345678
		// becomes 1234*******5678; shorter or null values are shown as they are.
		if(card_num != null && card_num.length()>8){
			String number = card_num.substring(0, 4)+"*******"+card_num.substring(card_num.length()-4, card_num.length());
			tv_card_num.setText(number);
		}else{
			tv_card_num.setText(card_num);
		}
	}

	@Override
	public void onClick(View v, int id) {
		// Switches on the view's own id, not on the id argument.
		switch (v.getId()) {
		case R.id.bt_verification_withdraw:
			if (et_amount.getText().length() == 0) {
				WarmHelper.showFailWarmDialog(this, "请输入提现金额");
			} else {
				try {
					// 判断提现的金额是否满足（不知余额时无法提现）
					if (all_amount == null || Double.parseDouble(et_amount.getText().toString()) > Double.parseDouble(all_amount)) {
						WarmHelper.showFailWarmDialog(this, "总余额不足,无法提现");
					} else {
						// 获取短信验证码
						getPhoneCode();
					}
				} catch (NumberFormatException e) {
					WarmHelper.showFailWarmDialog(this, "请输入正确的提现金额");
				}
			}
			break;
		case R.id.bt_crash_withdraw:
			// Checks only that the amount and the code are non-empty; the balance was compared
			// when the code was requested.
			if (inforIsOk()) {
				// 验证短信验证码
				submitCode();
			}
			break;
		}
	}

	// 验证短信验证码
	private void submitCode() {
		showZProgress();
		// checkcode blocks on the network, so it runs off the main thread; UI work comes back
		// through the handler or through Volley's callbacks.
		new Thread(new Runnable() {
			public void run() {
				try {
					String result = checkcode(MyApplication.getSharePrefsData("phone"), "86", et_code.getText().toString());
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("status");
					if ("200".equals(status)) {
						setWithdrawCrash();
					} else {
						message = WarmHelper.getErrMessage(status);
						Message msg = handler.obtainMessage();
						msg.arg1 = 0;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					message = "网络异常";
					// obtainMessage leaves arg1 at 0, so the handler also shows the dialog for
					// these errors.
					handler.sendMessage(handler.obtainMessage());
				} catch (Exception e) {
					e.printStackTrace();
					message = "网络异常";
					handler.sendMessage(handler.obtainMessage());
				}
			}
		}).start();
	}

	// 请求接口进行提现
	private void setWithdrawCrash() {
		// Sends the saved hash and the amount read from the field at send time. Code 200 shows a
		// toast and closes the page, any other code shows error_text, and a body that cannot be
		// parsed only dismisses the HUD.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.delivery.example/drawals/ajax_drawal", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getInt("code") == 200) {
						Toast.makeText(WithdrawActivity.this, "提现成功", Toast.LENGTH_LONG).show();
						SwitchPageHelper.finishThisActivityOutRight(WithdrawActivity.this);
					} else {
						zProgressHUD.dismiss();
						WarmHelper.showFailWarmDialog(WithdrawActivity.this, jsonObject.getString("error_text"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					zProgressHUD.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				zProgressHUD.dismiss();
				Toast.makeText(WithdrawActivity.this, "网络异常", Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				map.put("hash", MyApplication.getSharePrefsData("hash"));
				map.put("amount", et_amount.getText().toString());
				return map;
			}
		};
		MyApplication.requestQueue.add(stringRequest);
	}

	// 显示进度条
	private void showZProgress() {
		// Each call builds a new HUD and replaces the field, so later dismiss calls act on the
		// latest one.
		zProgressHUD = new ZProgressHUD(this, 1);
		zProgressHUD.setSpinnerType(0);
		zProgressHUD.setMessage("正在验证..");
		zProgressHUD.show();
	}

	/**
	 * Built with the default constructor on the thread that creates the activity, so handleMessage
	 * runs there; it acts only when arg1 is 0 and ignores SMS SDK events with any other code.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			if (event == 0) {
				zProgressHUD.dismiss();
				WarmHelper.showFailWarmDialog(WithdrawActivity.this, message);
			}
		};
	};

	// 获取验证码
	private void getPhoneCode() {
		MyCountTimer timeCount = new MyCountTimer(button_getCode, Color.RED, 0xffb4b4b4);
		timeCount.start();
		SMSSDK.getVerificationCode("86", MyApplication.getSharePrefsData("phone"));
	}

	private boolean inforIsOk() {
		if (et_amount.getText().length() == 0) {
			WarmHelper.showFailWarmDialog(this, "请输入提现金额");
			return false;
		}
		if (et_code.getText().length() == 0) {
			WarmHelper.showFailWarmDialog(this, "请输入验证码");
			return false;
		}
		return true;
	}

	/**
	 * 验证验证码是否正确
	 */
	public String checkcode(String phone, String zone, String code)
			throws Exception {
		String result;

		MobClient client = null;
		try {
			// Posts appkey, phone, zone and code as a form and returns the raw body, which
			// submitCode parses for its status; release runs in finally whether or not the post
			// succeeds.
			client = new MobClient("https://api.sms.mob.com/sms/verify");
			client.addParam("appkey", BaseConfig.APPKEY)
					.addParam("phone", phone).addParam("zone", zone)
					.addParam("code", code);

			client.addRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			client.addRequestProperty("Accept", "application/json");

			result = client.post();
		} finally {
			client.release();
		}

		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the SMS handlers registered in initData, so their callbacks no longer reach this
		// activity.
		SMSSDK.unregisterAllEventHandler();
	}
}
