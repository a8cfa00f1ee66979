/*
 * Shows the courier's home screen: a date line, order counts and amounts for today, the week and
 * the month, and a list of available orders. initData sets the title, requests the order list and
 * requests the count summary. The answers come back through separate callback classes that call
 * showOrders, showOrderCounts and updateEmptyState. Each server order is turned into a
 * WholesalerOrdersBean with a trimmed address, a distance from the device's current location and
 * the goods JSON, and fillOrderBundle later copies one bean into a Bundle for a detail screen.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.adapter.HomeOrderAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.bean.OrderCountBean;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.gson.Gson_Order;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.javabean.WholesalerOrdersBean;
import com.peltalix.duolasonghuo.ui.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class Home2Fragment extends BaseFragment {
    /**
     * Public list backing orderAdapter; showOrders rebuilds it and fillOrderBundle reads it by
     * list position.
     */
    public List<WholesalerOrdersBean> orders;

    SwipeRefreshLayout refreshLayout;
    private TextView titleView;
    private MyListView orderListView;
    private HomeOrderAdapter orderAdapter;
    private LinearLayout emptyView;
    private TextView dateView, todayCountView, todayAmountView, weekCountView,
            weekAmountView, monthCountView, monthAmountView;
    /**
     * pageIndex == 1 is part of the empty-screen test in updateEmptyState.
     */
    int pageIndex = 1, pageSize = 20;
    /**
     * False by default, so each showOrders call replaces the list instead of appending to it.
     */
    private boolean appendMode;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_home2, container, false);
    }

    @Override
    protected void initData() {

        showTitle();
        loadOrders();
        loadWholesalerOrders();
    }

    @Override
    protected void initView() {
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipelayout);
        orderListView = (MyListView) contentView.findViewById(R.id.lv_orders);
        orderListView.setFocusable(false);
        emptyView = (LinearLayout) contentView.findViewById(R.id.layout_empty);
        bindCountViews();
        initAdapter();
    }

    /**
     * The keys written here are what the detail screen reads. "json" carries the wrapped goods
     * object, not the raw array, and "position" is the index into orders. Throws
     * IndexOutOfBoundsException if position is outside the list.
     */
    void fillOrderBundle(int position,Bundle bundle) {
        WholesalerOrdersBean order = orders.get(position);
        bundle.putString("json", order.getGoods());
        bundle.putString("location", order.getLocation());
        bundle.putString("price", order.getPrice());
        bundle.putInt("distance", order.getDistance());
        bundle.putString("user_id", order.getUser_id());
        bundle.putString("order_id", order.getOrder_id());

        bundle.putInt("position", position);
        bundle.putInt("allowance", order.getAllowance());
        bundle.putString("note",order.getNote());
        bundle.putString("latitude", order.getLatitude());
        bundle.putString("longitude", order.getLongitude());
    }
    private void bindCountViews() {
        dateView = (TextView) contentView.findViewById(R.id.tv_date);
        todayCountView = (TextView) contentView.findViewById(R.id.tv_today_count);
        todayAmountView = (TextView) contentView.findViewById(R.id.tv_today_amount);
        weekCountView = (TextView) contentView.findViewById(R.id.tv_week_count);
        weekAmountView = (TextView) contentView.findViewById(R.id.tv_week_amount);
        monthCountView = (TextView) contentView.findViewById(R.id.tv_month_count);
        monthAmountView = (TextView) contentView.findViewById(R.id.tv_month_amount);
    }

    void showOrderCounts(OrderCountBean bean){
        // Updates all seven views only when the bean, its result and its orders block all pass the
        // checks. Otherwise the previous text stays.
        if (StringUtils.isNotEmpty(bean)
                && StringUtils.isNotEmpty(bean.getResult())
                && StringUtils.isNotEmpty(bean.getResult().getOrders())) {

            dateView.setText(DateUtils.getDate() + " " + DateUtils.getWeek());
            // Spaces pad the numbers inside the surrounding labels, and amounts get a "¥" prefix.
            todayCountView.setText(" " + bean.getResult().getOrders().getToday().getNum() + " ");
            todayAmountView.setText(" ¥" + bean.getResult().getOrders().getToday().getPrice());
            weekCountView.setText(" " + bean.getResult().getOrders().getWeek().getNum() + " ");
            weekAmountView.setText(" ¥" + bean.getResult().getOrders().getWeek().getPrice());
            monthCountView.setText(" " + bean.getResult().getOrders().getMonth().getNum() + " ");
            monthAmountView.setText(" ¥" + bean.getResult().getOrders().getMonth().getPrice());
        }
    }

    private void initAdapter() {
        orders = new ArrayList<>();
        orderAdapter = new HomeOrderAdapter(getActivity(), orders);
        orderListView.setAdapter(orderAdapter);
    }

    /**
     * Builds a new bean for every server result in order, then notifies the adapter once at the
     * end. The empty or list state is not switched here.
     */
    void showOrders(Gson_Order newOrdes){
        if(!appendMode){
            orders.clear();
        }
        //从服务器传回来的数据。
        List<Gson_Order.Result> orderList= newOrdes.getResult();
        for(int i=0;i<orderList.size();i++){
            //然后解析数据。
            addOrder(orderList.get(i));
        }
        orderAdapter.notifyDataSetChanged();
    }

    private void addOrder(Gson_Order.Result resultEntity){
            WholesalerOrdersBean orderBean = new WholesalerOrdersBean();
            String location = resultEntity.getLocation();
            String latitude=resultEntity.getLatitude();
            String longitude=resultEntity.getLongitude();
            // Distance comes from the stored device location (longitude first, then latitude) and
            // the order's coordinates, and the cast to int drops any fraction. Double.parseDouble
            // throws on a null or non-numeric coordinate.
            int distance=(int)StringUtils.getDistance(Double.parseDouble(LocationHelper.getLocationInfo().getResult().getLongitude()), Double.parseDouble(LocationHelper.getLocationInfo().getResult().getLatitude()), Double.parseDouble(longitude), Double.parseDouble(latitude));
            Log.i("test", "距离＝"+distance);
            String price = resultEntity.getPrice();
            String note = resultEntity.getNote();
            // Integer.parseInt throws NumberFormatException when the allowance string is null or
            // not a whole number.
            int allowance = Integer.parseInt(resultEntity.getAllowance());

            //获取数组
            String jsonStr = "{\"goodsBeanList\":" + resultEntity.getGoods() + "}";//本来服务器传来的是数组，但是Gson解析的时候，需要的是一个JSON对象。所以需要包装一下。
            // The wrapped object lets Gson fill goodsBeanList. For a goods array of 3 items,
            // getNum later reports 3.
            Gson_ListOrder goodsList = JsonUtils.fromJson(jsonStr,Gson_ListOrder.class);
            orderBean.setGoodsBeanList(goodsList.getGoodsBeanList());

            //处理location
            String[] locationArray = location.split("市", -1);

            // Drops everything up to the first "市" and keeps the rest. For "A市B路", the split gives
            // ["A", "B路"] and the address becomes "B路". "A市B市C" becomes "B市C". For "A市", the rest
            // is empty, so the full string is kept. With no "市" at all, the length is 1 and the
            // address is unchanged.
            if (locationArray.length >= 2) {
                StringBuilder locationSB = new StringBuilder();
                // Starts at 1 so the city prefix is skipped; later pieces are joined again by "市".
                for (int i = 1; i < locationArray.length; i++) {
                    locationSB.append(i > 1 ? "市" : "").append(locationArray[i]);
                }
                orderBean.setLocation(locationSB.length() > 0 ? locationSB.toString() : location);
            } else {
                orderBean.setLocation(location);
            }

            orderBean.setDistance(distance);

            orderBean.setPrice(price);
            orderBean.setNote(note);

            orderBean.setDistance(distance);
            orderBean.setAllowance(allowance);

            orderBean.setNum(goodsList.getGoodsBeanList().size());
            // The wrapped JSON string is stored, so it can be parsed again with the same
            // Gson_ListOrder class.
            orderBean.setGoods(jsonStr);
            orderBean.setUser_id(resultEntity.getUser_id());
            orderBean.setOrder_id(resultEntity.getId());
            orderBean.setLatitude(latitude);
            orderBean.setLongitude(longitude);


            orders.add(orderBean);
    }


    final void loadOrders() {
        // The token from StringUtils is sent with the request, and OrderListCallback receives the
        // fragment so it can call back into showOrders.
        ApiClient.getOrders(getActivity(), StringUtils.getToken(),
                new OrderListCallback(this, getActivity()));
    }

    private void showTitle() {
        // The test-build title is used only if the base URL literal contains "apitest".
        if ("http://api.shop.example/".contains("apitest")) {
            titleView.setText("测试版");
        } else {
            titleView.setText("极速配送");
        }
    }

    private RequestCallback createLoadCallback() {
        return new WholesalerCallback(this);
    }

    final void loadWholesalerOrders() {
        // Two callbacks are passed: the load callback built from this fragment and
        // OrderCountCallback, which gets the fragment and the activity.
        ApiClient.getWholesalerOrders(getActivity(), createLoadCallback(),
                new OrderCountCallback(this, getActivity()));
    }

    final void updateEmptyState() {
        // Shows the empty view only when there are no orders and pageIndex is 1. Any other
        // combination shows the list.
        if (orders.size() < 1 && pageIndex == 1) {
            orderListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
    }


    public Home2Fragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Any message with text reloads both the counts and the order list. A null or empty message is
     * ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        Log.i("test","接受到eventBUS");
        String msg = event.getMsg();
        if(msg!=null&&msg.length()>0){
            loadWholesalerOrders();
            loadOrders();
        }
    }

}
