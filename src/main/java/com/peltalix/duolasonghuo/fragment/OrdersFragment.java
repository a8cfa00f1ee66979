/*
 * Shows a wholesaler's orders filtered by one state string, fetched from a remote endpoint and
 * reloaded on pull-down or each time the fragment resumes. newInstance stores the state in the
 * arguments, onCreate reads it into order_state, and onCreateView inflates the layout, binds the
 * views and attaches listeners, in that order. getStoreOrder posts the state with a stored hash,
 * turns each result into a MyOrderBean through getDataResource, and refills list_order, which the
 * adapter holds by reference. Tapping a row opens DeliveryActivity with that order's ids and goods
 * JSON; the empty-state button posts a GoMainPageMessage and opens MainActivity.
 */
package com.peltalix.duolasonghuo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.peltalix.duolasonghuo.ui.MainActivity;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.activity.home.DeliveryActivity;
import com.peltalix.duolasonghuo.adapter.MyOrderAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.bean.MyOrderBean;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.eventBus.message.GoMainPageMessage;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.gson.Gson_Order;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按状态显示的批发商订单列表
 */
public class OrdersFragment extends BaseFragment implements XListViewListener {

    private View view;
    private XListView xListView;
    private LinearLayout layout_empty_order;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<MyOrderBean> list_order;
    private MyOrderAdapter myOrderAdapter;
    private String mParam;
    private Button bt_rob;
    /**
     * Order state from the "state" argument, sent unchanged as the state POST parameter on every
     * fetch; it stays null if no arguments were set.
     */
    private String order_state;
    private TextView lines_order;

    /**
     * Use this factory rather than the constructor, so the state is kept in the arguments Bundle
     * and survives fragment re-creation.
     */
    public static OrdersFragment newInstance(String state) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    public OrdersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            order_state = getArguments().getString("state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_orders, container, false);
        // Views must be bound before addListener runs, since it sets listeners on xListView and
        // bt_rob; nothing is fetched here, and the first fetch comes from onResume.
        initView();
        initData();
        addListener();
        return view;
    }

    @Override
    protected void initView() {
        findViewByID();
        initListView();
    }

    private void findViewByID() {
        xListView = (XListView) view.findViewById(R.id.xlistview_progress_order);
        layout_empty_order = (LinearLayout) view.findViewById(R.id.layout_empty_order);
        bt_rob = (Button) view.findViewById(R.id.bt_rob_order);
        lines_order = (TextView) view.findViewById(R.id.lines_order);
    }

    private void initListView() {
        list_order = new ArrayList<MyOrderBean>();
        myOrderAdapter = new MyOrderAdapter(getActivity(), list_order);
        // Only pull-to-refresh is enabled, so onRefresh is the only list callback that reloads
        // data.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        if (xListView != null) {
            xListView.setAdapter(myOrderAdapter);
        } else {
            Toast.makeText(getActivity(), "listview对象为空", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initData() {

    }

    protected void loadData() {
        getStoreOrder(order_state);
    }


    /**
     * state is final so the anonymous getParams override can read it when Volley builds the POST
     * body.
     */
    private void getStoreOrder(final String state) {
        String url = "https://api.shop.example/order/wholesaler";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Gson_Order gson_order = GsonHelper.getPerson(s, Gson_Order.class);

                        // Only a code of 200 rebuilds the list; any other code leaves the rows
                        // already shown in place.
                        if (gson_order.getCode() == 200) {
                            // Clearing before the loop keeps a refresh from appending duplicates
                            // of rows already shown.
                            list_order.clear();
                            List<Gson_Order.Result> result_data = gson_order.getResult();
                            for (int i = 0; i < result_data.size(); i++) {
                                getDataResource(i, result_data);
                            }
                            myOrderAdapter.notifyDataSetChanged();
                            // An empty result shows the empty-order layout, which holds the
                            // button, and hides lines_order; otherwise the list and lines_order
                            // are made visible.
                            if (list_order.size() == 0) {
                                layout_empty_order.setVisibility(View.VISIBLE);
                                lines_order.setVisibility(View.GONE);
                            } else {
                                layout_empty_order.setVisibility(View.GONE);
                                xListView.setVisibility(View.VISIBLE);
                                lines_order.setVisibility(View.VISIBLE);
                            }
                            // onLoad runs on success, on a non-200 code and on a network error, so
                            // the refresh header always stops.
                            onLoad();
                        } else {
                            onLoad();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onLoad();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return setParams(state);
            }
        };
        // The request goes onto the application-wide queue and its callbacks run only after the
        // response arrives, so the list changes after this method returns.
        MyApplication.requestQueue.add(stringRequest);
    }


    /**
     * 从网络接口获取数据，并转化为所需数据
     */
    private void getDataResource(int i, List<Gson_Order.Result> result_data) {
        MyOrderBean orderBean = new MyOrderBean();
        // The goods text is spliced in as the value of a goodsBeanList key so it parses into
        // Gson_ListOrder; for example [{...},{...}] becomes {"goodsBeanList":[{...},{...}]}.
        String goodsBeanList = "{\"goodsBeanList\":" + result_data.get(i).getGoods() + "}";
        Gson_ListOrder gson_listOrder = GsonHelper.getPerson(goodsBeanList, Gson_ListOrder.class);
        List<GoodsBean> goodBeanList = gson_listOrder.getGoodsBeanList();
        orderBean.setGoodsBeanList(goodBeanList);
        orderBean.setBegin_time(result_data.get(i).getCreate_time());
        orderBean.setState(result_data.get(i).getState());
        orderBean.setAppraisal(result_data.get(i).getAppraisal());
        orderBean.setId(result_data.get(i).getId());
        orderBean.setCategory(result_data.get(i).getCategory());
        orderBean.setUser_id(result_data.get(i).getUser_id());
        orderBean.setOrder_id(result_data.get(i).getOrder_id());
        // The wrapped JSON string, not the raw goods value, is stored here and later passed to
        // DeliveryActivity as goods.
        orderBean.setGoods(goodsBeanList);
        orderBean.setPrice(result_data.get(i).getPrice());
        // Total quantity is the sum of each item's num, stored as a string; items with num 2 and 3
        // give "5", and an empty goods list gives "0".
        int num = 0;
        for (int k=0; k<goodBeanList.size(); k++){
            num += goodBeanList.get(k).getNum();
        }
        orderBean.setAllNum("" + num);
        list_order.add(orderBean);
    }

    private Map<String, String> setParams(String state) {
        Map<String, String> map = new HashMap<>();
        // hash is read from shared preferences on each request, so a changed stored value applies
        // to the next refresh.
        map.put("hash", MyApplication.getSharePrefsData("hash"));
        map.put("state", state);
        return map;
    }

    @Override
    protected void addListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row index is position minus one, so the row at position 1 maps to list_order
                // index 0.
                bundle.putString("user_id", list_order.get(position - 1).getUser_id());
                bundle.putString("order_id", list_order.get(position - 1).getOrder_id());
                bundle.putString("goods", list_order.get(position - 1).getGoods());

                SwitchPageHelper.startOtherActivityInRight(getActivity(), DeliveryActivity.class, bundle);
            }
        });
        bt_rob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before MainActivity starts, so subscribers on the default
                // bus get "toMainPage" as the switch begins.
                EventBus.getDefault().post(new GoMainPageMessage("toMainPage"));
                SwitchPageHelper.startOtherActivityInRight(getActivity(), MainActivity.class);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // The refresh time label is updated on every completion, failures included.
        xListView.setRefreshTime(GetTimeUtil.getTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refetches the list after the user returns from
        // DeliveryActivity or any other screen.
        loadData();
    }
}
