/*
 * Shows one order handed over in intent extras: a header for address, pay, distance and allowance,
 * the goods list parsed from the order JSON, and a footer for the note. The accept and reject
 * buttons open a confirm dialog whose confirm listener receives the next step. Acceptance then
 * takes one of three request paths depending on missingGoods. initView must run before initData,
 * because the list view, adapter, goodsBeans and header texts that initData uses are created in
 * initHeader and then initNoteFooter, in that order.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.OrderDetailAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.listener.OrderCallback;
import com.peltalix.duolasonghuo.ui.view.MyDialog;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
	private ListView goodsListView;
	private TextView acceptButton;
	private TextView rejectButton;
	private TextView distanceText;
	private TextView addressText;
	private TextView priceText;
	private TextView allowanceText;
	private List<GoodsBean> goodsBeans;
	private OrderDetailAdapter goodsAdapter;
	private String orderJson;
	private String location;
	private int distance;
	private String price;
	private String note;
	String userId;
	private String latitude;
	private String longitude;

	/**
	 * Public and starts empty; this class only reads it, and its size relative to goodsBeans
	 * decides how acceptance proceeds.
	 */
	public List<String> missingGoods = new ArrayList<String>();
	String orderId;

	/**
	 * Calls equals on the "note" extra, so that extra must be present; an empty note shows a
	 * placeholder text. The footer is added before setAdapter, which older ListView versions
	 * require.
	 */
	private void initNoteFooter() {
		TextView noteText = new TextView(this);
		note = getIntent().getStringExtra("note");
		if (!note.equals(""))
			noteText.setText("备注:" + note);
		else
			noteText.setText("备注:" + "商家暂无备注");

		// Pads the note text by 10dp on every side.
		noteText.setPadding(StringUtils.dp2px(this,
				10.0F), StringUtils.dp2px(this, 10.0F), StringUtils.dp2px(this,
				10.0F), StringUtils.dp2px(this, 10.0F));

		goodsListView.addFooterView(noteText);
		goodsBeans = new ArrayList<GoodsBean>();
		goodsAdapter = new OrderDetailAdapter(this, goodsBeans);
		goodsListView.setAdapter(goodsAdapter);

	}

	private void initHeader() {
		View headerView = getLayoutInflater().inflate(
				R.layout.item_accept_order_header, null);
		addressText = (TextView) headerView
				.findViewById(R.id.order_item_address);
		priceText = (TextView) headerView.findViewById(R.id.order_item_pay);
		distanceText = (TextView) headerView
				.findViewById(R.id.order_item_distance);
		goodsListView = (ListView) findViewById(R.id.goods_detail_list);
		goodsListView.addHeaderView(headerView);

		allowanceText = (TextView) headerView.findViewById(R.id.order_item_allowance);
		// Only a nonzero allowance is shown, e.g. 5 becomes the subsidy text with 5 and the yuan
		// unit; otherwise the layout's own text stays.
		if (getIntent().getExtras().getInt("allowance") != 0) {
			allowanceText.setText("补贴 "
					+ getIntent().getExtras().getInt("allowance") + " 元");
		}

		acceptButton = (TextView) findViewById(R.id.accept);
		rejectButton = (TextView) findViewById(R.id.reject);
		TextView roadFind = (TextView) findViewById(R.id.right_operation);
		roadFind.setVisibility(View.VISIBLE);
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		// The "price" extra must parse as a double; it is reformatted to one decimal place, e.g.
		// "12" becomes "12.0".
		orderJson = bundle.getString("json");
		location = bundle.getString("location");
		String JPrice = bundle.getString("price");
		DecimalFormat priceFormat = new DecimalFormat("0.0");
		price = priceFormat.format(Double.parseDouble(JPrice));
		distance = bundle.getInt("distance");
		userId = bundle.getString("user_id");
		orderId = bundle.getString("order_id");
		latitude = bundle.getString("latitude");
		longitude = bundle.getString("longitude");

	}

	private void bindData() {
		priceText.setText(price);
		addressText.setText(location);
		TextView unitText = (TextView) findViewById(R.id.order_item_distance_text);
		// Distances are in meters. Below 1000 they show as whole meters, e.g. 850 m; from 1000 up
		// they show as kilometres with two decimals, e.g. 1500 becomes "1.50" km.
		if (distance < 1000) {
			distanceText.setText("" + distance);
			unitText.setText("m");
		} else {
			DecimalFormat df = new DecimalFormat("0.00");
			distanceText.setText(df.format(distance / 1000.0));
			unitText.setText("km");

		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	/**
	 * Inflates and shows the dialog with the given head and body, then wires its two buttons to
	 * listeners that receive the dialog; the confirm listener also receives nextStep.
	 */
	public void showConfirmDialog(String head, String body,
			final String nextStep) {
		Context context = OrderDetailActivity.this;
		View layout = LayoutInflater.from(context).inflate(
				R.layout.forced_queue_up_dialog_layout, null);
		TextView contentText = (TextView) layout.findViewById(R.id.content);
		TextView headText = (TextView) layout.findViewById(R.id.hint_head);
		contentText.setText(body);
		headText.setText(head);
		final MyDialog dlg = new MyDialog(context, layout,
				R.style.peltalix_dialog);
		dlg.show();
		TextView cancel = (TextView) layout.findViewById(R.id.calm_wait_dialog_left);
		TextView submit = (TextView) layout.findViewById(R.id.calm_wait_dialog_right);

		cancel.setOnClickListener(new DialogCancelClickListener(this,
				dlg));
		submit.setOnClickListener(new DialogConfirmClickListener(this,
				dlg, nextStep));

	}

	final void confirmAccept() {
		ApiClient.sendRequest(new ConfirmAcceptCallback(this),
				new ConfirmAcceptResponseListener(this,
						this));
	}

	/**
	 * Picks the accept path. No missing goods sends the accept request. Every item missing (count
	 * at least the goods count) goes to confirmAccept. A partial shortage, e.g. 1 of 3 missing,
	 * notifies about the missing goods instead.
	 */
	final void checkAcceptState() {
		if (missingGoods.size() == 0) {
			acceptOrderRequest();
		} else {
			if (missingGoods.size() >= goodsBeans.size()) {
				confirmAccept();
			} else {
				notifyMissingGoods();
			}
		}
	}

	/**
	 * 缺货提醒
	 */
	private void notifyMissingGoods() {
		// Each entry is followed by a comma, so ["a", "b"] becomes "a,b," with a trailing comma.
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < missingGoods.size(); i++) {
			stringBuilder.append(missingGoods.get(i) + ",");
		}

		showLoading("正在提醒商家缺货!");
		ApiClient.sendRequest(new MissingGoodsCallback(this,
				stringBuilder), new MissingGoodsResponseListener(this, this));
	}

	private void acceptOrderRequest() {
		showLoading("正在接单...");
		ApiClient.acceptOrder(
				OrderDetailActivity.this,
				createCallback(),
				new AcceptOrderResponseListener(this,
						this));
	}

	private OrderCallback createCallback() {
		return new AcceptOrderCallback(this);
	}

	@Override
	public String getTitleText() {
		return "订单详情";
	}

	@Override
	public void initView() {
		initHeader();
		initNoteFooter();
	}

	@Override
	public void initListener() {
		acceptButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		findViewById(R.id.right_operation).setOnClickListener(this);
	}

	@Override
	public void initData() {
		readExtras();
		bindData();
		Gson_ListOrder order = JsonUtils.fromJson(orderJson, Gson_ListOrder.class);
		goodsBeans.addAll(order.getGoodsBeanList());
		goodsAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v, int id) {
		switch (v.getId()) {
		case R.id.reject:
			showConfirmDialog("拒单提示", "您是否确认拒接此订单？", "拒单");
			break;
		case R.id.accept:
			// Both branches lead to the same next step; only the message differs, warning that a
			// shortage needs confirmation before the order proceeds.
			if (missingGoods.size() == 0) {

				showConfirmDialog("接单提示", "确认订单中的商品都有货吗？", "立即接单");
			} else {
				if (missingGoods.size() > 0) {
					showConfirmDialog("接单提示", "由于有商品缺货，该订单需等待商户确认",
							"立即接单");
				}
			}
			break;
		case R.id.right_operation:
			// Passes the stored coordinates on to the route screen.
			Bundle bundle = new Bundle();
			bundle.putString("latitude", latitude);
			bundle.putString("longitude", longitude);
			ActivityNavigator.startActivity(this, FindRoadActivity.class,
					bundle);
			break;
		}

	}

}
