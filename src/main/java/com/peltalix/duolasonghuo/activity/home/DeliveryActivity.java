/*
 * Order detail screen for shipping an order. The goods list comes as JSON in the launching intent.
 * State, price, address, times, note and store name are fetched from the order endpoint using
 * user_id and order_id from the same intent. The fetched state picks one of three layouts:
 * awaiting shipment shows the ship bar, shipped shows the ship time, and any other state shows the
 * done icon. The ship button posts the order to the deliver endpoint and, on success, opens the
 * order list and finishes; the contact buttons dial the phone returned with the details.
 */
package com.peltalix.duolasonghuo.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.activity.my.MyOrderActivity;
import com.peltalix.duolasonghuo.adapter.OrderDetailAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.helper.CommonHelper;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货页面
 * 
 */
public class DeliveryActivity extends BaseActivity {

	/*****************************************控件声明**********************************/
	private TextView tv_show_num, tv_show_address, tv_show_time, tv_show_status, tv_sum_price, tv_note, tv_state, tv_butie_fahuo, tv_compiled_time,
			tv_recive_time;
	/**
	 * The ship bar is shown only while the order awaits shipment; layout_compile replaces it in
	 * every other state.
	 */
	private LinearLayout layout_fahuo, layout_compile, layout_showtime_delivery;
	private MyListView myListView;
	private ImageView iv_compied_delivery;

	/****************************************bean类生命**********************************/
	private OrderDetailAdapter adapter;
	/**
	 * Goods parsed from the intent's goods extra; the network load does not change them.
	 */
	private List<GoodsBean> list;

	/****************************************变量声明************************************/
	private String order_id, goods, user_id, phone;

	/***************************************加载框声明************************************/
	private ZProgressHUD zProgressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Supplies the layout resource and the title text for BaseActivity.
	 */
	@Override
	public int getLayoutResID() {
		return R.layout.activity_delivery;
	}

	@Override
	public String getTitleContent() {
		return "订单详情";
	}

	@Override
	public void initView() {
		findViewByID();
	}

	private void findViewByID() {
		myListView = (MyListView) findViewById(R.id.mylistview_delivery);
		tv_show_num = (TextView) findViewById(R.id.tv_num_order_show);
		tv_show_time = (TextView) findViewById(R.id.tv_time_order);
		tv_show_address = (TextView) findViewById(R.id.tv_address_order);
		tv_note = (TextView) findViewById(R.id.tv_note_order);
		tv_show_status = (TextView) findViewById(R.id.tv_state_order);
		tv_sum_price = (TextView) findViewById(R.id.tv_price_head);
		tv_state = (TextView) findViewById(R.id.tv_show_state);
		layout_fahuo = (LinearLayout) findViewById(R.id.layout_fahuo);
		layout_compile = (LinearLayout) findViewById(R.id.layout_compile);
		tv_butie_fahuo = (TextView) findViewById(R.id.tv_butie_fahuo);
		tv_recive_time = (TextView) findViewById(R.id.tv_recive_time);
		tv_compiled_time = (TextView) findViewById(R.id.tv_fahuo_time);
		layout_showtime_delivery = (LinearLayout) findViewById(R.id.layout_showtime_delivery);
		iv_compied_delivery = (ImageView) findViewById(R.id.iv_compied_delivery);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		// Order matters: getDataByBundle fills user_id and order_id, which the request in
		// loadNetData sends.
		getDataByBundle();
		loadNetData();
	}

	private void getDataByBundle() {
		// Needs user_id, order_id and goods extras; getExtras returns null when the intent carries
		// none.
		Bundle bundle = getIntent().getExtras();
		user_id = bundle.getString("user_id");
		order_id = bundle.getString("order_id");
		goods = bundle.getString("goods");
		// The subsidy amount comes from shared preferences, not from the order.
		tv_butie_fahuo.setText("补贴 " + MyApplication.getSharePrefsData("butie") + " 元");
		// goods is the JSON of the order's goods, turned here into GoodsBean items for
		// OrderDetailAdapter.
		Gson_ListOrder gson_ListOrderGoods = GsonHelper.getPerson(goods, Gson_ListOrder.class);
		list = gson_ListOrderGoods.getGoodsBeanList();
		adapter = new OrderDetailAdapter(this, list);
		myListView.setAdapter(adapter);
		CommonHelper.setListViewHeightBasedOnChildren(myListView);
	}

	/**
	 * 加载数据
	 */
	private void loadNetData() {
		// Fetches order details and fills the header. It runs again after each ship reply so the
		// shown state catches up with the server.
		StringRequest goodsDetail = new StringRequest(Request.Method.POST, "https://api.wholesale.example/push/wholesalerorder", new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				try {
					JSONObject rootObject = new JSONObject(result);
					if (rootObject.getInt("code") == 200) {
						JSONObject object = rootObject.getJSONObject("result");
						String state = object.getString("state");
						// Kept for the contact buttons in onClick; it stays null until this reply
						// arrives.
						phone = object.getString("phone");
						tv_state.setText(CommonHelper.getState(state));
						// Price comes as a string and is shown with two decimals, so "12.5"
						// becomes "12.50元".
						DecimalFormat df = new DecimalFormat("0.00");
						double pri = Double.parseDouble(object.getString("price"));
						tv_sum_price.setText(df.format(pri) + "元");
						tv_show_address.setText(object.getString("location"));
						tv_show_num.setText(object.getString("code"));
						// create_time is a numeric string, parsed to an int before formatting.
						tv_show_time.setText(GetTimeUtil.getTime(Integer.parseInt(object.getString("create_time"))));
						// The same update_time fills both the receive time and the ship time
						// views.
						String update_time = object.getString("update_time");// 揽收
						tv_recive_time.setText(GetTimeUtil.getReciveTime(update_time));
						tv_compiled_time.setText(GetTimeUtil.getReciveTime(update_time));
						// optString yields an empty string when note is missing, so a missing note
						// and an empty one both show the placeholder.
						String note = object.optString("note");
						if (note.equals("")) {
							tv_note.setText("商家暂无备注");
						} else {
							tv_note.setText(note);
						}
						tv_show_status.setText(object.getString("storename"));

						// 处于待发货状态时
						if (state.equals(BaseConfig.RECEVIN)) {
							// Awaiting shipment: only the ship bar is shown.
							layout_fahuo.setVisibility(View.VISIBLE);
							layout_compile.setVisibility(View.GONE);
						} else if (state.equals(BaseConfig.FAHUO)) {
							// 待派送
							iv_compied_delivery.setVisibility(View.GONE);
							// Shipped: the ship time is visible and the done icon hidden.
							tv_compiled_time.setVisibility(View.VISIBLE);
							layout_fahuo.setVisibility(View.GONE);
							layout_compile.setVisibility(View.VISIBLE);
						} else {
							// Any other state, including unknown ones, is treated as finished: the
							// done icon is shown and the time row hidden.
							iv_compied_delivery.setVisibility(View.VISIBLE);
							layout_showtime_delivery.setVisibility(View.GONE);
							layout_fahuo.setVisibility(View.GONE);
							layout_compile.setVisibility(View.VISIBLE);
						}
					} else {
						// getString throws if error_text is missing; the catch below then only
						// prints the stack trace and shows no dialog.
						WarmHelper.showFailWarmDialog(DeliveryActivity.this, rootObject.getString("error_text"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			// Network errors are ignored, so the header stays unfilled.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("hash", MyApplication.getSharePrefsData("hash"));
				params.put("user_id", user_id);
				params.put("order_id", order_id);
				return params;
			}
		};
		MyApplication.requestQueue.add(goodsDetail);
	}

	@Override
	public void onClick(View v, int id) {
		// Switches on v.getId(); the id argument is not used.
		switch (v.getId()) {
		case R.id.bt_sure_receving_pay:
			deliverOrder(order_id);
			break;

		case R.id.bt_connect_store:
			// Both contact buttons dial the phone from loadNetData; the appraisal button dials a
			// fixed service number.
			CommonHelper.showPhoneDialog(DeliveryActivity.this, "" + phone);
			break;
		case R.id.bt_apprails_status:
			CommonHelper.showPhoneDialog(DeliveryActivity.this, "400-000-0000");
			break;
		case R.id.bt_connect_delivery:
			CommonHelper.showPhoneDialog(DeliveryActivity.this, "" + phone);
			break;
		}
	}

	/**
	 * 发货操作
	 */
	private void deliverOrder(final String order_id) {
		// A new progress dialog is made per call and kept in the field so both listeners can
		// dismiss it.
		zProgressHUD = new ZProgressHUD(this, 1);
		WarmHelper.showLoadDialog(zProgressHUD, "发货中..");
		// order_id is the parameter and user_id the field; both are sent with the hash from shared
		// preferences.
		StringRequest deliverOrderRequest = new StringRequest(Request.Method.POST, "https://api.wholesale.example/order/ajax_deliver", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				zProgressHUD.dismiss();
				// Details reload before the code is checked, so the header is refreshed after a
				// failure too.
				loadNetData();
				try {
					JSONObject rootObject = new JSONObject(response);
					// A non-200 code shows error_text and keeps the screen open. An unparsable
					// reply shows a generic failure, and only a 200 goes on to the order list.
					if (rootObject.getInt("code") != 200) {
						WarmHelper.showFailWarmDialog(DeliveryActivity.this, rootObject.optString("error_text"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					WarmHelper.showFailWarmDialog(DeliveryActivity.this, "发货失败");
					return;
				}
				// Opens MyOrderActivity with no extras, then finishes this screen.
				SwitchPageHelper.startOtherActivityInLeft(DeliveryActivity.this, MyOrderActivity.class, null);
				finish();
				Toast.makeText(DeliveryActivity.this, "发货成功", Toast.LENGTH_LONG).show();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors only show a toast and close the dialog; the screen stays as it
				// was.
				Toast.makeText(DeliveryActivity.this, "网络不佳", Toast.LENGTH_LONG).show();
				zProgressHUD.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("hash", MyApplication.getSharePrefsData("hash"));
				params.put("order_id", order_id);
				params.put("user_id", user_id);
				return params;
			}
		};
		MyApplication.requestQueue.add(deliverOrderRequest);
	}
}
