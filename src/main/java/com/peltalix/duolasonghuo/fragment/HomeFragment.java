/*
 * Shows the home tab's list of open wholesaler orders. It fetches them by POST with the stored
 * hash and rebuilds each one into a WholesalerOrdersBean row for RobOrderAdapter. On creation it
 * also requests the allowance value and the notification-dot state. The order list is reloaded on
 * every onResume, on an OrderMessage with non-empty extras, and from the refresh button. A
 * one-second Timer posts ChangeTimeMessage through EventBus, and the main-thread handler counts
 * each order's remaining seconds down to zero. The static list is the one data source read by the
 * adapter, the countdown and the item-click handler, which copies one row into a Bundle for
 * OrderDetailActivity.
 */
package com.peltalix.duolasonghuo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.activity.home.OrderDetailActivity;
import com.peltalix.duolasonghuo.activity.home.WholesalermeetsActivity;
import com.peltalix.duolasonghuo.adapter.RobOrderAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.javabean.WholesalerOrdersBean;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.ui.view.ReboundScrollView;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.eventBus.message.ChangeTimeMessage;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.eventBus.message.OrderMessage;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.gson.Gson_dot;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.peltalix.duolasonghuo.helper.WarmHelper;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    private View view;
    private TextView title_text_center, button_titlebar_left, button_titlebar_right;
    private ViewPager viewPager;
    private MyListView xListView;
    private RobOrderAdapter robOrderAdapter;
    /**
     * Static, so every instance of this fragment shares it; initListView replaces it, and each
     * successful order response clears and refills it.
     */
    public static List<WholesalerOrdersBean> list;
    private LinearLayout set_order_config, ll_set_refresh, layout_empty_home;
    private TextView tv_time_show, tv_dot_home, tv_num_order;
    /**
     * Set only by the refresh button, so the "no orders" dialog in setPageState appears once after
     * a manual refresh and not after automatic reloads.
     */
    private boolean isRefresh;
    private ReboundScrollView reboundScrollView;
    /**
     * isClick marks a refresh-button load whose progress HUD must be dismissed once the response
     * is parsed; isBack is only ever set, in onDestroy.
     */
    private boolean isClick, isBack, isExit;
    private ZProgressHUD zProgressHUD;
    /**
     * Stays 0 until the getButie response arrives, so orders parsed before then carry an allowance
     * of 0.
     */
    private int allowance = 0;
    private Timer timer = new Timer();
    private TimerTask timerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // initView must run before initData, because setHeadState writes to tv_time_show, which
        // findViewByID looks up.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        initView();//初始化控件
        initData();//加载数据
        addListener();//点击事件监听
        return view;
    }

    @Override
    protected void initView() {
        findViewByID();
        // Asynchronous; it only updates allowance when the server answers, which may be after the
        // first order list is already built.
        getButie();
        initListView();

    }

    private void initListView() {
        // A fresh list is created before the adapter so the adapter and the countdown work on the
        // same object.
        list = new ArrayList<>();
        robOrderAdapter = new RobOrderAdapter(getActivity(), list);
        xListView.setAdapter(robOrderAdapter);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ChangeTimeMessage("changeTime"));//设置时间
            }
        };
        // First run after 1000 ms, then every 1000 ms, on the Timer's own thread; the EventBus
        // onEventMainThread handler brings the countdown back onto the UI thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void findViewByID() {
        title_text_center = (TextView) view.findViewById(R.id.title_text_center);
        button_titlebar_left = (TextView) view.findViewById(R.id.button_titlebar_left);
        button_titlebar_right = (TextView) view.findViewById(R.id.button_titlebar_right);
        // Looked up in the hosting activity, not in this fragment's view, because the pager wraps
        // the fragments.
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager_main);
        xListView = (MyListView) view.findViewById(R.id.xlistview_home);
        set_order_config = (LinearLayout) view.findViewById(R.id.ll_set_order_config);
        ll_set_refresh = (LinearLayout) view.findViewById(R.id.ll_set_refresh);
        tv_time_show = (TextView) view.findViewById(R.id.tv_time_head);
        layout_empty_home = (LinearLayout) view.findViewById(R.id.layout_empty_home);
        tv_dot_home = (TextView) view.findViewById(R.id.tv_dot_home);
        tv_num_order = (TextView) view.findViewById(R.id.tv_all_num_order);
        reboundScrollView = (ReboundScrollView) view.findViewById(R.id.reboundScrollView);

    }

    @Override
    protected void initData() {
        setHeadState();
        initDotStatus();
    }

    private void setDotState(Gson_dot gson_dots) {
        if (gson_dots != null) {
            // A getMe value above 0 shows the dot; INVISIBLE rather than GONE keeps its layout
            // space.
            int state = gson_dots.getResult().getMe();
            if (tv_dot_home != null) {
                if (state > 0) {
                    tv_dot_home.setVisibility(View.VISIBLE);
                } else {
                    tv_dot_home.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /*设置抬头状态*/
    private void setHeadState() {
        String time = GetTimeUtil.getCurrentData() + "  " + GetTimeUtil.getWeekOfDate();
        tv_time_show.setText(time);
    }


    /**
     * Each call queues a new request. On a network error only a toast is shown, and a refresh HUD
     * stays up until the 5-second timeout set by the refresh button.
     */
    private void loadNetData() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.delivery.example/push/wholesalerorders", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                getRsouceData(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return setParams();
            }
        };
        MyApplication.requestQueue.add(request);
    }

    /**
     * Any code other than 200 leaves the list, adapter and views unchanged, and it also leaves a
     * refresh HUD open for the timeout runnable to close.
     */
    private void getRsouceData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                // Cleared before parsing. If "result" or "order" is missing, the list stays empty
                // and setPageState switches to the empty layout.
                list.clear();
                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    // getString throws when "num" is missing, which sends control to the catch
                    // block before any order is parsed.
                    tv_num_order.setText(result.getString("num"));
                    JSONArray order = result.optJSONArray("order");
                    if (order != null) {
                        for (int i = 0; i < order.length(); i++) {
                            WholesalerOrdersBean wholesalerOrdersBean = new WholesalerOrdersBean();
                            JSONObject object = order.getJSONObject(i);
                            JSONObject objectChild = object.getJSONObject("order");
                            String location = objectChild.getString("location");
                            int distance = objectChild.getInt("distance");
                            String begin_time = objectChild.getString("begin_time");
                            String price = objectChild.getString("price");
                            String note = objectChild.optString("note");
                            String goods = objectChild.getString("goods");
                            //增加条目数据
                            goods = "{\"goodsBeanList\":" +
                                    goods + "}";
                            Gson_ListOrder gson_listOrder = GsonHelper.getPerson(goods, Gson_ListOrder.class);
                            wholesalerOrdersBean.setGoodsBeanList(gson_listOrder.getGoodsBeanList());
                            //处理地址数据
                            String[] cutLocation = location.split("市", -1);
                            if (cutLocation.length >= 2) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int j = 1; j < cutLocation.length; j++) {
                                    stringBuilder.append(j > 1 ? "市" : "").append(cutLocation[j]);
                                }
                                // When nothing follows the first 市, for example "北京市" splits to
                                // ["北京",""], the builder stays empty and the full address is kept.
                                location = stringBuilder.length() > 0 ? stringBuilder.toString() : location;
                                wholesalerOrdersBean.setLocation(location);
                            } else {
                                wholesalerOrdersBean.setLocation(location);
                            }
                            wholesalerOrdersBean.setBegin_time(begin_time);
                            wholesalerOrdersBean.setPrice(price);
                            wholesalerOrdersBean.setNote(note);
                            wholesalerOrdersBean.setDistance(distance);
                            // num counts the goods entries in this order, not their quantities.
                            wholesalerOrdersBean.setNum(gson_listOrder.getGoodsBeanList().size());
                            // The same allowance is stored both as a string, which is passed on as
                            // "butie", and as an int.
                            wholesalerOrdersBean.setButie(allowance + "");
                            wholesalerOrdersBean.setAllowance(allowance);
                            wholesalerOrdersBean.setGoods(goods);
                            wholesalerOrdersBean.setUser_id(object.getString("user_id"));
                            wholesalerOrdersBean.setOrder_id(object.getString("order_id"));
                            // begin_time is in epoch seconds. The remaining time uses truncating
                            // division: 2500 ms ahead gives 2 seconds, and a past start gives 0.
                            if (Long.parseLong(begin_time) * 1000 - System.currentTimeMillis() > 0) {
                                wholesalerOrdersBean.setTime(Integer.parseInt(String.valueOf(
                                        (long) Math.ceil((Long.parseLong(begin_time) * 1000 - System.currentTimeMillis()) / 1000L))));
                            } else {
                                wholesalerOrdersBean.setTime(0);
                            }
                            list.add(wholesalerOrdersBean);
                        }
                    }
                }
                // Visibility is decided before the adapter is notified, and the scroll view is
                // reset to the top after each reload.
                setPageState();
                if (isClick) {
                    zProgressHUD.dismiss();
                    isClick = false;
                }
                robOrderAdapter.notifyDataSetChanged();
                reboundScrollView.smoothScrollTo(0, 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (isClick) {
                zProgressHUD.dismiss();
                isClick = false;
            }
            robOrderAdapter.notifyDataSetChanged();
        }
    }

    private void setPageState() {
        // An empty list hides the list view and shows layout_empty_home.
        if (list.size() < 1) {
            xListView.setVisibility(View.GONE);
            layout_empty_home.setVisibility(View.VISIBLE);
            if (isRefresh) {
                WarmHelper.showFailWarmDialog(getActivity(), "暂无订单～");
                isRefresh = false;
            }
        } else {
            xListView.setVisibility(View.VISIBLE);
            layout_empty_home.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by loadNetData and initDotStatus; both send only the stored hash.
     */
    private Map<String, String> setParams() {
        Map<String, String> params = new HashMap<>();
        params.put("hash", MyApplication.getSharePrefsData("hash"));
        return params;
    }

    @Override
    protected void addListener() {
        //set按钮的监听
        set_order_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WholesalermeetsActivity.class);
                startActivity(intent);
            }
        });
        //头部左侧点击
        button_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 of the activity's pager; the right button below goes to page 2.
                viewPager.setCurrentItem(0);
            }
        });
        //头部右侧点击
        button_titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        //ListView的Item点击事件
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= list.size()) {
                    Bundle bundle = new Bundle();
                    setBundle(position, bundle);

                    SwitchPageHelper.startOtherActivityInRight(getActivity(), OrderDetailActivity.class, bundle);

                }
            }
        });
        //点击刷新
        ll_set_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before loadNetData so that getRsouceData, which runs later on
                // the response, sees them.
                isRefresh = true;
                // The list is shown again before loading; setPageState switches back to the empty
                // layout if the reload returns no orders.
                xListView.setVisibility(View.VISIBLE);
                layout_empty_home.setVisibility(View.GONE);
                isClick = true;
                zProgressHUD = new ZProgressHUD(getActivity(), 1);
                WarmHelper.showLoadDialog(zProgressHUD, "订单刷新中...");
                loadNetData();
                // If the HUD is still showing after 5 s, because of an error, a non-200 code or no
                // reply, it is closed with a failure message; a successful parse has already
                // dismissed it.
                MyApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (zProgressHUD.isShowing()) {
                            zProgressHUD.dismissWithFailure("刷新超时哦...");
                        }
                    }
                }, 5000);
            }
        });
    }

    /**
     * @param item   click的条目
     * @param bundle 向下传递的数据包
     */
    private void setBundle(int item, Bundle bundle) {
        // item is an index into the static list. It is also passed as "position", so the receiver
        // can refer back to the same row.
        bundle.putString("json", list.get(item).getGoods());
        bundle.putString("location", list.get(item).getLocation());
        bundle.putString("price", list.get(item).getPrice());
        bundle.putInt("distance", list.get(item).getDistance());
        bundle.putString("user_id", list.get(item).getUser_id());
        bundle.putString("order_id", list.get(item).getOrder_id());
        bundle.putInt("position", item);
        bundle.putString("butie", list.get(item).getButie());
        bundle.putInt("time", list.get(item).getTime());
        bundle.putString("note", list.get(item).getNote());

    }

    /**
     * 获取补贴
     */


    private void getButie() {
        // Fetches the per-order allowance, keeps it in allowance for later order rows, and saves
        // it as the "butie" preference. Errors and non-200 codes leave the previous value
        // unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.delivery.example/order/allowance", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            allowance = result.getInt("allowance");
                            MyApplication.updataSharePrefsData("butie", allowance + "");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("hash", MyApplication.getSharePrefsData("hash"));
                return map;
            }
        };
        MyApplication.requestQueue.add(stringRequest);
    }



    /**
     * The request is the same one MyFragment sends. Here only the "me" count in the parsed result
     * is used, to toggle the home dot.
     */
    private void initDotStatus() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.delivery.example/notification/wholesalerpush", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        Gson_dot gson_dots = GsonHelper.getPerson(json, Gson_dot.class);
                        setDotState(gson_dots);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return setParams();

            }
        };
        MyApplication.requestQueue.add(stringRequest);

    }






    /**
     * EventBus delivers onEventMainThread methods on the UI thread by name; "isClick" is posted by
     * MyFragment's income item, and this handler re-fetches the dot state.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("isClick")) {
            initDotStatus();
        }
    }

    /**
     * Any order message with non-empty extras triggers a full reload of the order list.
     */
    public void onEventMainThread(OrderMessage orderMessage) {
        String messege = orderMessage.getExtras();
        if (messege != null) {
            if (messege.length() > 0) {
                loadNetData();
            }
        }
    }

    /**
     * Runs once per timer tick. Each positive remaining time drops by 1 and stops at 0. The
     * adapter is notified for every decremented row, so a tick with three running orders notifies
     * three times.
     */
    public void onEventMainThread(ChangeTimeMessage changeTimeMessage) {
        String message = changeTimeMessage.getMessage();
        if (message.equals("changeTime")) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTime() > 0) {
                        list.get(i).setTime(list.get(i).getTime() - 1);
                        robOrderAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list is filled without an explicit
        // call in initData.
        loadNetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ChangeTimeMessage posts; a cancelled java.util.Timer cannot schedule new
        // tasks.
        if (timer != null) {
            timer.cancel();
        }
        isBack = true;
    }
}
