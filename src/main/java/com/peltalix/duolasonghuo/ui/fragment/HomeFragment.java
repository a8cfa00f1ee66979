/*
 * Shows the list of orders a courier can grab, each with a live countdown to its start time.
 * onResume and any non-empty MessageEvent request the list again, and RobOrderCallback hands the
 * reply to showRobOrders. showRobOrders rebuilds the shared static orderList from it and resets
 * the scroll position. A Timer started in initView runs CountdownTask every second, and a
 * TimeChangeEvent with "changeTime" lowers every positive countdown by one second. The fragment
 * also implements the navigation listener interface, with every callback left empty.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.event.TimeChangeEvent;
import com.peltalix.duolasonghuo.adapter.RobOrderAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.javabean.RobOrderInfo;
import com.peltalix.duolasonghuo.javabean.WholesalerOrdersBean;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.ui.view.ReboundScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements AMapNaviListener {

    MyListView orderListView;
    private TextView titleView;
    private RobOrderAdapter robAdapter;
    LinearLayout emptyView;
    private LinearLayout robButton;
    boolean refreshing;
    private ReboundScrollView scrollView;
    private TextView countView;
    /**
     * Static, so it is shared by all instances of this fragment. Each initAdapter call replaces it
     * with a new list bound to that instance's adapter.
     */
    public static List<WholesalerOrdersBean> orderList;
    private View rootView;
    private TimerTask countdownTask;
    /**
     * Created with the fragment and cancelled in onDestroy. Once cancelled, a Timer cannot
     * schedule again, so initAdapter must not run after onDestroy on the same instance.
     */
    private Timer countdownTimer = new Timer();


    /**
     * Same keys as the other home screen plus "time", the remaining countdown in seconds. Every
     * value is read from the static orderList by position.
     */
    void fillOrderBundle(int position, Bundle bundle) {
        bundle.putString("json", orderList.get(position).getGoods());
        bundle.putString("location", orderList.get(position).getLocation());
        bundle.putString("price", orderList.get(position).getPrice());
        bundle.putInt("distance", orderList.get(position).getDistance());
        bundle.putString("user_id", orderList.get(position).getUser_id());
        bundle.putString("order_id", orderList.get(position).getOrder_id());
        bundle.putInt("position", position);
        bundle.putInt("allowance", orderList.get(position).getAllowance());
        bundle.putInt("time",orderList.get(position).getTime());
        bundle.putString("note",orderList.get(position).getNote());
        bundle.putString("latitude",orderList.get(position).getLatitude());
        bundle.putString("longitude",orderList.get(position).getLongitude());
    }

    private void addRobOrder(RobOrderInfo.OrderEntity robOrder){
        if(!StringUtils.isEmpty(robOrder)){
            WholesalerOrdersBean orderBean = new WholesalerOrdersBean();

            String location = robOrder.getOrder().getLocation();
            String latitude=robOrder.getOrder().getLatitude();
            String longitude=robOrder.getOrder().getLongitude();
            // Unlike the other home list, distance comes ready-made from the server here instead
            // of being computed from the device location.
            int distance=robOrder.getOrder().getDistance();
            String time =robOrder.getOrder().getBegin_time();
            String price = robOrder.getOrder().getPrice();
            String note = robOrder.getOrder().getNote();
            int allowance = robOrder.getOrder().getAllowance();

            //获取数组
            String jsonStr = "{\"goodsBeanList\":" + robOrder.getOrder().getGoods() + "}";//本来服务器传来的是数组，但是Gson解析的时候，需要的是一个JSON对象。所以需要包装一下。
            Gson_ListOrder goodsList = JsonUtils.fromJson(jsonStr,Gson_ListOrder.class);
            orderBean.setGoodsBeanList(goodsList.getGoodsBeanList());

            //处理location
            String[] locationArray = location.split("市", -1);

            // Keeps the text after the first "市", joined again by "市" if it appears more than
            // once. "A市B路" gives "B路". "A市" splits into ["A", ""], and because the rest is empty
            // the full string is kept.
            if (locationArray.length >= 2) {
                StringBuilder locationSB = new StringBuilder();
                for (int j = 1; j < locationArray.length; j++) {
                    locationSB.append(j > 1 ? "市" : "").append(locationArray[j]);
                }
                orderBean.setLocation(locationSB.length() > 0 ? locationSB.toString() : location);
            } else {
                orderBean.setLocation(location);
            }

            orderBean.setBegin_time(time);

            orderBean.setPrice(price);
            orderBean.setNote(note);

            orderBean.setDistance(distance);
            orderBean.setAllowance(allowance);

            orderBean.setNum(goodsList.getGoodsBeanList().size());
            orderBean.setGoods(jsonStr);
            orderBean.setUser_id(robOrder.getUser_id());
            orderBean.setOrder_id(robOrder.getOrder_id());
            orderBean.setLatitude(latitude);
            orderBean.setLongitude(longitude);
            // begin_time is read as Unix seconds, so it is scaled to milliseconds before
            // subtracting the current time. Long.parseLong throws on a null or non-numeric value.
            long leftTime = Long.parseLong(time)*1000-System.currentTimeMillis();

            if(leftTime>0){
                // Integer division runs first, so 10500 ms left gives 10 seconds. The value must
                // fit in an int or Integer.parseInt throws.
                orderBean.setTime(Integer.parseInt(String.valueOf((long) Math.ceil((leftTime / 1000)))));
            }else{
                orderBean.setTime(0);//已过开始时间，设置为0秒。
            }

            orderList.add(orderBean);
        }

    }

    //显示抢单列表。
   void showRobOrders(RobOrderInfo robOrder){
       // The list is rebuilt from scratch on every reply, so countdowns restart from the server's
       // begin times.
       orderList.clear();//清空以前的列表信息
       // Shows the server's num field, which can differ from the number of entries actually
       // listed.
       countView.setText(""+robOrder.getNum());

        // A null or empty order array leaves the list empty, and updateEmptyState then switches to
        // the empty view.
        if(!StringUtils.isEmpty(robOrder.getOrder())){
            if(robOrder.getOrder().size()>0){
                for(int i=0;i<robOrder.getOrder().size();i++){
                    //然后解析数据。
                    addRobOrder(robOrder.getOrder().get(i));
                }
            }
        }

       updateEmptyState();
       robAdapter.notifyDataSetChanged();
       // Scrolls back to the top so a refreshed list is seen from its first order.
       scrollView.smoothScrollTo(0,0);
   }

    private void bindViews() {
        orderListView = (MyListView) rootView.findViewById(R.id.lv_orders);
        robButton = (LinearLayout) rootView.findViewById(R.id.llayout_buy_tobuy);
        // Forces the grab button visible, since this layout id is shared with other screens.
        robButton.setVisibility(View.VISIBLE);
        emptyView = (LinearLayout) rootView.findViewById(R.id.layout_empty);
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        scrollView = (ReboundScrollView) rootView.findViewById(R.id.scrollView);
    }

    private void initAdapter() {
        orderList = new ArrayList<>();
        robAdapter = new RobOrderAdapter(getActivity(), orderList);
        orderListView.setAdapter(robAdapter);

        countdownTask = new CountdownTask(this);
        // First run after 1 s, then every 1 s. TimerTask runs on the Timer's own thread, not the
        // main thread.
        countdownTimer.schedule(countdownTask, 1000, 1000);

    }
    private void showTitle(){
        if ("http://api.shop.example/".contains("apitest")) {
            titleView.setText("测试版");
        } else {
            titleView.setText("极速配送");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    protected void initView() {
        bindViews();
        initAdapter();
    }

    @Override
    protected void initData() {
        showTitle();
    }

    @Override
    protected void initListener() {
        orderListView.setOnItemClickListener(new RobItemClickListener(this));
        robButton.setOnClickListener(new RobClickListener(this));
    }

    final void loadRobOrders() {
        ApiClient.getRobOrders(getActivity(), createLoadCallback(),
                new RobOrderCallback(this, getActivity()));
    }

    private RequestCallback createLoadCallback() {
        return new RobCallback(this);
    }

    private void updateEmptyState() {
        if (orderList.size() < 1) {
            orderListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-second task so it does not keep running after the fragment is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

    }

    public HomeFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a detail screen shows fresh orders and
        // countdowns.
        loadRobOrders();
    }

    public void onEventMainThread(TimeChangeEvent event) {
        String msg = event.getMsg();
        // Throws NullPointerException if the event's message is null.
        if (msg.equals("changeTime")) {
            if (orderList.size() > 0) {

                for (int i = 0; i < orderList.size(); i++) {

                    // Countdowns stop at 0 and never go negative.
                    if (orderList.get(i).getTime() > 0) {

                        orderList.get(i).setTime(orderList.get(i).getTime()-1);//倒计时的时间减1

                        // The adapter is notified once for each decremented order, so a list of n
                        // running countdowns redraws n times per tick.
                        robAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void onEventMainThread(MessageEvent event) {
        String msg = event.getMsg();
        // Any non-empty message triggers a reload, whatever its text.
        if (msg != null && msg.length() > 0) {
           loadRobOrders();
        }
    }

    //高德地图的回调函数。
    @Override
    public void onInitNaviFailure() {

    }

    /**
     * This and the other navigation callbacks are empty, so navigation events have no effect on
     * this screen.
     */
    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }
}
