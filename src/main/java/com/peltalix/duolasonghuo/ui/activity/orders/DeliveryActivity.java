/*
 * Order detail screen for delivery. initData reads "order_id" from the intent, binds an empty
 * goods list to an OrderDeliverAdapter and requests the order through ApiClient.getOrderDetail
 * with an OrderRequestCallback and an OrderDetailResponseHandler. bindOrderData and
 * updateStatusViews are package-private; they fill the views from an order JSONObject and switch
 * the status layouts. onClick sends print taps to PrintDeviceActivity with orderJson, the map
 * button to FindRoadActivity with the coordinates, call buttons to StringUtils.callPhone, and the
 * deliver button to ApiClient.confirmDelivery.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.OrderDeliverAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.listener.OrderCallback;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryActivity extends BaseActivity {

    TextView headerText;
    private LinearLayout deliverLayout;
    private LinearLayout pendingLayout;
    private LinearLayout doneLayout;
    private LinearLayout bottomLayout;
    private LinearLayout infoLayout;
    private TextView orderCodeText;
    private TextView createTimeText;
    private TextView locationText;
    private TextView storeNameText;
    private TextView priceText;
    private ImageView statusIcon;
    private TextView deliverTimeText;
    private TextView updateTimeText;
    private MyListView goodsListView;
    /**
     * This same list instance is handed to the adapter, so bindOrderData refills it in place and
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<GoodsBean> goodsList;
    private OrderDeliverAdapter goodsAdapter;
    private Gson_ListOrder orderData;
    /**
     * Read by both the customer and the store call buttons; latitude and longitude are passed to
     * FindRoadActivity as strings.
     */
    String phone;
    String latitude;
    String longitude;
    private TextView noteText;
    String orderId;
    /**
     * Passed unchanged to the print screen under the key "json_order".
     */
    String orderJson;
    String orderState;

    /**
     * Shows or hides the status views for the given order state ("2", "3" or other).
     */
    final void updateStatusViews(String orderState) {
        // "2" shows the in-delivery layout and hides the done layout, leaving the other views as
        // they are. "3" hides the status icon, shows the deliver time and switches to the done
        // layout. Any other value shows the icon, hides the start-deliver layout and shows the
        // done layout.
        if (orderState.equals("2")) {
            pendingLayout.setVisibility(View.VISIBLE);
            doneLayout.setVisibility(View.GONE);
        }
        else if (orderState.equals("3")) {
            statusIcon.setVisibility(View.GONE);
            deliverTimeText.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);
        }
        else {
            statusIcon.setVisibility(View.VISIBLE);
            deliverLayout.setVisibility(View.GONE);
            pendingLayout.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);
        }
    }

    private void findViews() {
        ((TextView) findViewById(R.id.header_action_text)).setVisibility(View.VISIBLE);
        // The header action text made visible just above is the map button handled in onClick.
        goodsListView = (MyListView) findViewById(R.id.list_orders_deliver);
        orderCodeText = (TextView) findViewById(R.id.text_order_code);
        createTimeText = (TextView) findViewById(R.id.text_create_time);
        locationText = (TextView) findViewById(R.id.text_location);
        storeNameText = (TextView) findViewById(R.id.text_store_name);
        priceText = (TextView) findViewById(R.id.text_total_price);
        headerText = (TextView) findViewById(R.id.header_text);

        pendingLayout = (LinearLayout) findViewById(R.id.layout_in_delivery);
        doneLayout = (LinearLayout) findViewById(R.id.layout_delivery_done);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        updateTimeText = (TextView) findViewById(R.id.text_update_time);
        deliverTimeText = (TextView) findViewById(R.id.text_deliver_time);
        deliverLayout = (LinearLayout) findViewById(R.id.layout_start_deliver);
        statusIcon = (ImageView) findViewById(R.id.icon_order_status);
        infoLayout = (LinearLayout) findViewById(R.id.layout_order_info);
        noteText = (TextView) findViewById(R.id.text_notes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery;
    }

    @Override
    public String getTitleText() {
        return "订单详情";
    }

    @Override
    public void initViews() {
        findViews();
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.btn_call_kefu).setOnClickListener(this);
        findViewById(R.id.btn_call_customer).setOnClickListener(this);
        findViewById(R.id.btn_call_store).setOnClickListener(this);
        findViewById(R.id.btn_start_deliver).setOnClickListener(this);
        findViewById(R.id.btn_print).setOnClickListener(this);
        findViewById(R.id.btn_print_done).setOnClickListener(this);
        findViewById(R.id.header_action_text).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // getExtras() must not be null; the order id is the only value taken from the intent.
        orderId = bundle.getString("order_id");

        // The adapter and list must exist before the request, because bindOrderData writes into
        // goodsList.
        initAdapter();
        loadOrder();
    }

    private void initAdapter() {
        goodsList = new ArrayList<>();
        goodsAdapter = new OrderDeliverAdapter(this, goodsList);
        goodsListView.setAdapter(goodsAdapter);
    }

    /**
     * Send network request for order detail
     */
    private void loadOrder() {
        showProgress();
        // The progress indicator is shown before the request starts.
        ApiClient.getOrderDetail(this, buildOrderRequest(), new OrderDetailResponseHandler(this, DeliveryActivity.this));
    }

    private OrderCallback buildOrderRequest() {
        return new OrderRequestCallback(this);
    }

    /**
     *  Bind orderData with views so that it can display order messages
     */
    void bindOrderData(JSONObject order) {
        try {
            // Wraps the string form of the "goods" array under the key "goodsBeanList" so it
            // parses into Gson_ListOrder; for example, [{...}] becomes {"goodsBeanList":[{...}]}.
            String json = "{\"goodsBeanList\":" +
                    order.getString("goods")+
                    "}";
            orderData = JsonUtils.fromJson(json, Gson_ListOrder.class);
            goodsList.clear();
            goodsList.addAll(orderData.getGoodsBeanList());
            goodsAdapter.notifyDataSetChanged();

            // The pattern keeps one decimal place: a price of "12" shows as 12.0 and "12.36" as
            // 12.4.
            DecimalFormat dcmFormat = new DecimalFormat("0.0");
            double totalPrice = Double.parseDouble(order.getString("price"));
            priceText.setText("合计: " + dcmFormat.format(totalPrice) + "元");
            locationText.setText(order.getString("location"));
            orderCodeText.setText(order.getString("code"));
            // create_time goes through Integer.parseInt, so it must be a whole number within int
            // range.
            createTimeText.setText(DateUtils.formatTimestamp(Integer.parseInt(order.getString("create_time"))));

            // Order items display time
            String updateTimeStr = order.getString("update_time");
            // The same update_time string fills both the in-delivery time and the done time.
            updateTimeText.setText(DateUtils.formatTime(updateTimeStr));
            deliverTimeText.setText(DateUtils.formatTime(updateTimeStr));

            if (StringUtils.isNotEmpty(order.getString("note"))) {
                noteText.setText(order.getString("note"));
            }
            else {
                noteText.setText("商家暂无留言");
            }

            storeNameText.setText(order.getString("storename"));
            // These layouts are shown only after every field has been read; a JSONException
            // earlier leaves them as the layout defines them.
            infoLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            // Parse failures are only printed to the log; the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Open the print screen with the order json
     */
    private void openPrintActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("json_order", orderJson);

        ActivityNavigator.startWithBundle(this, PrintDeviceActivity.class, bundle);
    }

    @Override
    public void onClick(View v, int id) {
        // Switches on v.getId() rather than the id parameter.
        switch (v.getId()) {
            case R.id.btn_print:
            // Both print buttons fall through to the same action.
            case R.id.btn_print_done:
                openPrintActivity();
                break;

            case R.id.btn_start_deliver:
                deliverOrder();
                break;

            case R.id.btn_call_kefu:
                StringUtils.callPhone(DeliveryActivity.this, "400-000-0000");
                break;

            case R.id.btn_call_store:
                // The "" + concatenation turns a null phone into the text "null".
                StringUtils.callPhone(DeliveryActivity.this, "" + phone);
                break;

            case R.id.header_action_text:
                Bundle bundle = new Bundle();
                bundle.putString("longitude", longitude);
                bundle.putString("latitude", latitude);

                ActivityNavigator.startWithBundle(this, FindRoadActivity.class, bundle);
                break;
            case R.id.btn_call_customer:
                // The customer button dials the same phone field as the store button.
                StringUtils.callPhone(DeliveryActivity.this, "" + phone);
                break;
        }
    }

    /** Send network request to deliver order */
    private void deliverOrder() {
        showLoadingDialog("正在发货");
        // Delivery reuses buildOrderRequest, the same request callback type used to load the
        // detail.
        ApiClient.confirmDelivery(this, buildOrderRequest(), new DeliverResponseHandler(this, DeliveryActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
