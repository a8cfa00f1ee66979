/*
 * Shows one order handed in through Intent extras and lets the user grab it once a start countdown
 * runs out. getBundle reads the extras, setData2View fills the header views and starts the
 * countdown, and initData parses the goods JSON into the list that initListView created, so
 * initView has to run before initData. A Timer thread posts a message each second to mHandler,
 * which lowers time and redraws the bottom bar through setRobBottom. At zero the grab layout
 * appears, and tapping it POSTs the order to the server and, on code 200, opens MyOrderActivity.
 */
package com.peltalix.duolasonghuo.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.activity.my.MyOrderActivity;
import com.peltalix.duolasonghuo.adapter.OrderDetailAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.helper.DesityUtils;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

    private List<GoodsBean> list;
    private OrderDetailAdapter orderDetailAdapter;
    private XListView listview_rob_order;
    private String json;
    private TextView tv_price,tv_butie_order;
    private String location;
    private String price;
    private String note;
    private int distance;
    private TextView tv_location, tv_distance;
    private int position;
    private String order_id;
    private String user_id;
    private ZProgressHUD zProgressHUD;
    /**
     * Shared by setTimer and the cancel calls in mHandler and onDestroy; a cancelled
     * java.util.Timer cannot schedule again, and setTimer runs only from setData2View.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    private Thread thread;
    /**
     * Bound to the looper of the thread that constructs the activity, so the Timer thread only
     * sends messages and every view change happens here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // With time 3, the ticks at 1s, 2s and 3s lower it to 2, 1 and 0, and the third
                // tick already shows the grab layout. The fourth tick finds time at 0 and cancels
                // the timer.
                if (time > 0) {
                    time--;
                    setRobBottom();
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }

        }

    };
    private RelativeLayout layout_start_roborder;
    /**
     * Seconds left before grabbing opens, taken from the "time" extra and lowered only by
     * mHandler.
     */
    private int time;
    private TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_detail;
    }

    @Override
    public String getTitleContent() {
        return "订单详情";
    }

    @Override
    public void initView() {
        findViewByID();
        initListView();
    }

    /**
     * The note footer is added before setAdapter while the list is still empty; initData fills the
     * list later and calls notifyDataSetChanged.
     */
    private void initListView() {
        TextView tv_note = new TextView(OrderDetailActivity.this);
        note=getIntent().getStringExtra("note");
        // An empty note is replaced by a placeholder saying the merchant left no note.
        if (!note.equals("")) {
            tv_note.setText("备注:" + note);
        } else {
            tv_note.setText("备注:商家暂无备注");
        }
        // The same 10dp value, passed through DesityUtils.dip2px, is used for all four sides.
        tv_note.setPadding(DesityUtils.dip2px(OrderDetailActivity.this, 10), DesityUtils.dip2px(OrderDetailActivity.this, 10),
                DesityUtils.dip2px(OrderDetailActivity.this, 10), DesityUtils.dip2px(OrderDetailActivity.this, 10));
        listview_rob_order.addFooterView(tv_note);
        list = new ArrayList<>();
        orderDetailAdapter = new OrderDetailAdapter(this, list);
        listview_rob_order.setAdapter(orderDetailAdapter);
    }

    private void findViewByID() {
        tv_price = (TextView) findViewById(R.id.tv_price_all);
        tv_location = (TextView) findViewById(R.id.tv_location_detail);
        tv_distance = (TextView) findViewById(R.id.tv_distance_detail);
        listview_rob_order = (XListView) findViewById(R.id.listview_rob_order);
        tv_butie_order= (TextView) findViewById(R.id.tv_butie_order);
        // The "butie" extra is shown unchanged, between the subsidy label and the yuan unit.
        tv_butie_order.setText("补贴 " + getIntent().getExtras().getString("butie")+" 元");
        // Pull to refresh and load more are both off; the list only shows the goods of this one
        // order.
        listview_rob_order.setPullLoadEnable(false);
        listview_rob_order.setPullRefreshEnable(false);
        timeView = (TextView) findViewById(R.id.tv_roborder_time);
        layout_start_roborder = (RelativeLayout) findViewById(R.id.layout_start_roborder);

    }

    @Override
    public void initListener() {
        listview_rob_order.setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    public void initData() {
        getBundle();

        setData2View();
        // The goods come from the "json" extra, not from a network call, and the parsed
        // Gson_ListOrder supplies the rows.
        Gson_ListOrder gson_listOrder = GsonHelper.getPerson(json, Gson_ListOrder.class);
        list.addAll(gson_listOrder.getGoodsBeanList());
        orderDetailAdapter.notifyDataSetChanged();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        json = bundle.getString("json");
        location = bundle.getString("location");
        String jiage = bundle.getString("price");
        // The price is reformatted to one decimal place, so "12" becomes "12.0" and "3.5" stays
        // "3.5".
        DecimalFormat df = new DecimalFormat("0.0");
        price = df.format(Double.parseDouble(jiage));
        distance = bundle.getInt("distance");
        user_id = bundle.getString("user_id");
        order_id = bundle.getString("order_id");
        position = bundle.getInt("position");
        time = bundle.getInt("time");
    }

    private void setData2View() {
        tv_price.setText(price);
        tv_location.setText(location);
        TextView tv_unit = (TextView) findViewById(R.id.tv_distance_unit_detail);
        // Distances are in meters. Below 1000 the raw integer is shown with "m"; otherwise it
        // becomes kilometers with two decimals, so 1530 shows "1.53" and 2500 shows "2.50" with
        // "km".
        if (distance < 1000) {
            tv_distance.setText(distance + "");
            tv_unit.setText("m");
        } else {
            String juli = String.valueOf(distance / 1000.0);
            DecimalFormat df = new DecimalFormat("0.00");
            tv_distance.setText(df.format(Double.parseDouble(juli)));
            tv_unit.setText("km");
        }
        // The bottom bar is drawn once here so it is correct before the first tick, and the timer
        // only starts when there is something to count down.
        setRobBottom();
        if (time > 0) {
            setTimer();
        }
    }

    private void setTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        };
        // The first tick comes after one second and then every second on the Timer's own thread;
        // what=1 is the only code mHandler acts on.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * A nonzero time shows the countdown text from GetTimeUtil.getRobTime and hides the grab
     * layout. Zero hides the text and shows the layout, so the grab action can only be reached
     * once the countdown is over.
     */
    private void setRobBottom() {
        if (time != 0) {
        timeView.setVisibility(View.VISIBLE);
        layout_start_roborder.setVisibility(View.GONE);
        timeView.setText(GetTimeUtil.getRobTime(time) + "开始抢单");
        } else {
            timeView.setVisibility(View.GONE);
            layout_start_roborder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v, int id) {

    }

    /**
     * Only the grab layout's id is handled; it sends the grab request for the user_id read from
     * the extras.
     */
    public void onClickDown(View view) {
        switch (view.getId()) {
            case R.id.layout_start_roborder:
                robOrder(user_id);
                break;
        }
    }

    private void robOrder(final String user_id) {
        // A new progress dialog is made for each attempt, and each response path dismisses it.
        zProgressHUD = new ZProgressHUD(OrderDetailActivity.this, 1);
        WarmHelper.showLoadDialog(zProgressHUD, "努力抢单中..");
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.shop.example/push/ajax_wholesalerSnatchesOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    // Both fields are read before the code check, so a body missing either one
                    // goes to the JSONException branch and shows the poor-network message.
                    String message = json.getString("error_text");
                    int code = json.getInt("code");
                    if (code == 200) {
                        zProgressHUD.dismissWithSuccess(message);
                        // On success the server's error_text is shown as the success message, and
                        // then MyOrderActivity is opened.
                        SwitchPageHelper.startOtherActivityInRight(OrderDetailActivity.this, MyOrderActivity.class);
                    } else {
                        zProgressHUD.dismiss();
                        WarmHelper.showFailWarmDialog(OrderDetailActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    zProgressHUD.dismiss();
                    WarmHelper.showFailWarmDialog(OrderDetailActivity.this, "网络不佳");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                zProgressHUD.dismiss();
                WarmHelper.showFailWarmDialog(OrderDetailActivity.this, "网络不佳");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                map.put("user_id", user_id);
                map.put("order_id", order_id);
                return map;
            }
        };
        MyApplication.requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so no more ticks reach mHandler after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
