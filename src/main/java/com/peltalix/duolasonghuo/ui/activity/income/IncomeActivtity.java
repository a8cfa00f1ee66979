/*
 * Shows the account balance and a paged list of payment records, loading them through
 * ApiClient.getIncome with a response handler built from this activity. initView registers with
 * EventBus and builds the list, initListener wires load-more, the refresh layout and item clicks,
 * and initData starts the first load. A posted "refresh" event also reloads. Load-more raises
 * pageIndex and sets loadingMore before it calls loadIncome, so the request built there is created
 * after those updates.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.event.EventMessage;
import com.peltalix.duolasonghuo.adapter.PaymentAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.bean.PaymentBean;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivtity extends BaseActivity implements XListViewListener {

    private TextView balanceView;

	private LinearLayout emptyLayout;

	/**
	 * 账户余额
	 */
	String amount;
	XListView listView;
	/**
	 * 是否绑定银行卡标记
	 */
	String bindState = "0";
	String cardNumber;
	int pageIndex = 1;
	int pageSize = 20;

	/**
	 * 是否正在加载更多
	 */
	boolean loadingMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_income;
	}

	@Override
	public String getTitleText() {
		return "收入";
	}

	@Override
	public void initView() {
		EventBus.getDefault().register(this);
		initViews();
		initList();
	}

	public void initViews() {
		balanceView = (TextView) findViewById(R.id.tv_income_balance);
		listView = (XListView) findViewById(R.id.lstv_payment_result);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_income_empty);
		// The shared title-bar right view is made visible and relabelled here, and its case in
		// onClick opens the withdrawal rules screen.
		findViewById(R.id.tv_ui_right).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_ui_right)).setText("提现说明");
		((TextView) findViewById(R.id.tv_ui_right)).setTextColor(Color.GRAY);
	}

	private void initList() {
		// Only pull-up load-more is enabled, and pull-down refresh is off.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		paymentList = new ArrayList<PaymentBean>();
		adapter = new PaymentAdapter(this, paymentList);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		listView.setXListViewListener(this);
		findViewById(R.id.layout_income_refresh).setOnClickListener(new IncomeRefreshClickListener(this));
		listView.setOnItemClickListener(new IncomeItemClickListener(this));
	}

	@Override
	public void initData() {
		loadIncome();
	}

	void loadIncome() {
		// Each call shows the loading indicator and sends a new request, whether it comes from
		// initData, load-more or a refresh event.
		showLoading("正在读取收入...");
		ApiClient.getIncome(this, createIncomeRequest(), new IncomeResponseHandler(this, this));
	}

	/**
	 * 数据请求完成后的动作
	 */
	final void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getCurrentTime());
	}

	private RequestCallback createIncomeRequest() {
		return new IncomeRequestParams(this);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		pageIndex += 1;
		loadingMore = true;
		loadIncome();
	}

	@Override
	public void onClick(View v, int id) {
		switch (v.getId()) {
			case R.id.tv_ui_right:
				ActivityNavigator.start(this, WithdrawRulesActiivty.class);
				break;
		}
	}

	/**
	 * Reads "amount" first, then "bind", then shows the amount with two decimals, so "123.4"
	 * becomes "123.40" and "5" becomes "5.00". A JSONException is only printed. If "bind" is
	 * missing, amount is already updated but the balance text is left as it was.
	 */
	void applyAccountInfo(JSONObject jsonObject) {
		try {
			amount = jsonObject.getString("amount");
			Log.i("test", amount);
			bindState = jsonObject.getString("bind");
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			balanceView.setText(decimalFormat.format(Double.parseDouble(amount)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提现明细列表适配器
	 */
	PaymentAdapter adapter;
	List<PaymentBean> paymentList;

	/**
	 * An empty list hides the list view and shows the empty layout, and one or more records does
	 * the reverse, so the two are never visible together.
	 */
	final void updateEmptyView() {
		if (paymentList.size() < 1) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 收到刷新事件后重新读取收入
	 */
	public void onEventMainThread(EventMessage eventMessage) {
		// Any message other than "refresh" is ignored.
		String tag = eventMessage.getMessage();
		if (tag.equals("refresh"))
			loadIncome();
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in initView, so the bus stops delivering
		// events to this activity once it is destroyed.
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
