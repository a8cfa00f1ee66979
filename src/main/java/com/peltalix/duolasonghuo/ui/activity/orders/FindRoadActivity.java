/*
 * Plans a driving route from the device's current location to coordinates passed in the intent,
 * using the AMap map and navigation SDK. initViews gets the shared AMapNavi, registers this
 * activity as its listener and builds the start point from LocationHelper and the end point from
 * the extras. It then sets up the MapView and, when both coordinates pass the emptiness check, a
 * RouteOverLay. initData asks for the route. The listener callbacks draw the path and set
 * routeReady, which gates the header button's launch of SimpleNaviActivity. Map lifecycle calls
 * are forwarded, and onDestroy removes the listener.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 路径规划
 */
public class FindRoadActivity extends BaseActivity implements AMapNaviListener {
    private TextView navButton;
    private AMap aMap;
    private MapView mapView;
    //AMapNavi: 导航核心类 包含路径规划起点和终点的计算等等
    private AMapNavi naviManager;
    private RouteOverLay routeOverlay;

    /** 起点终点坐标 */
    private ArrayList<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    /**
     * Each list gets exactly one point in initViews, because calculateDriveRoute takes lists.
     */
    private ArrayList<NaviLatLng> endList = new ArrayList<NaviLatLng>();
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;

    /**
     * Only set at its declaration, so with it true, startNavi(false) always shows the toast, and
     * startNavi(true) starts navigation exactly when routeReady is true.
     */
    private boolean useGps = true;
    /**
     * Set true only when a success callback finds a non-null path; set back to false on failure.
     */
    private boolean routeReady = false;
    private Double endLat;
    private Double endLng;

    @Override
    public void onResume() {
        super.onResume();

        // MapView must receive the activity's lifecycle calls; onPause and onDestroy forward them
        // in the same way.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removes the listener from the shared instance fetched with getInstance in initViews.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     *  开始导航,模拟导航
     */
    private void startNavi(boolean isEmulator) {
        if (isEmulator && useGps && routeReady
                || (!isEmulator && !useGps && routeReady)) {
            Intent intent = new Intent(FindRoadActivity.this, SimpleNaviActivity.class);
            Bundle bundle = new Bundle();
            // "isemulator" is always put as true whatever the argument is.
            bundle.putBoolean("isemulator", true);
            bundle.putInt("activityindex", 3);
            intent.putExtras(bundle);
            // REORDER_TO_FRONT brings an existing SimpleNaviActivity to the front instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            showToast("请先进行相对应的路径规划，再进行导航");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_findraod;
    }

    @Override
    public String getTitleText() {
        return "正在导航...";
    }

    @Override
    public void initViews() {
        naviManager = AMapNavi.getInstance(this);
        // Registered here so that route results reach onCalculateRouteSuccess and
        // onCalculateRouteFailure.
        naviManager.setAMapNaviListener(this);
        // Must run before the two add calls. With no extras, startPoint and endPoint stay null,
        // and null entries are added to the lists.
        initPoints();
        startList.add(startPoint);
        endList.add(endPoint);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // 设置中心点
        Double lat = Double.parseDouble(LocationHelper.getLocation().getResult().getLatitude());
        // Double.parseDouble throws if LocationHelper returns null or text that is not a number.
        Double lng = Double.parseDouble(LocationHelper.getLocation().getResult().getLongitude());

        if(!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.a(new LatLng(lat, lng));
            aMap.a(CameraUpdateFactory.a(14.0F));
            aMap.a(cameraUpdate);
            // 显示路径到aMap上
            routeOverlay = new RouteOverLay(aMap, null);
        }

        navButton = (TextView) findViewById(R.id.header_action_text);
        navButton.setText("开始导航");
        navButton.setVisibility(View.VISIBLE);
    }

    private void initPoints() {
        Bundle extras = FindRoadActivity.this.getIntent().getExtras();
        if(extras!= null) {
            startPoint = new NaviLatLng();
            // The start point uses the same LocationHelper values as the map centre above.
            startPoint.setLongitude(Double.parseDouble(LocationHelper.getLocation().getResult().getLongitude()));
            startPoint.setLatitude(Double.parseDouble(LocationHelper.getLocation().getResult().getLatitude()));
            Log.i("test", extras.getString("longitude"));
            Log.i("test", extras.getString("latitude"));

            // Reads the "latitude" and "longitude" keys that DeliveryActivity puts into its
            // bundle.
            endLat = Double.parseDouble(extras.getString("latitude"));
            endLng = Double.parseDouble(extras.getString("longitude"));

            endPoint = new NaviLatLng(endLat, endLng);
        }
    }

    @Override
    public void initData() {
        calculateRoute();
    }

    private void calculateRoute() {
        // Pattern "hh" is a 12-hour clock with no AM/PM marker; the result is only logged.
        SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd    hh:mm:ss");
        Date curDate=new Date();//获取当前时间
        String time=formatter.format(curDate);
        Log.i("test", time);

        boolean accepted = naviManager.calculateDriveRoute(startList, endList, null, AMapNavi.DrivingDefault);

        // false means the request was not accepted; otherwise the outcome arrives later through
        // onCalculateRouteSuccess or onCalculateRouteFailure.
        if (!accepted) {
            // 路线计算失败
            showToast("路线计算失败,检查参数情况");
        }
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // The SDK's error code is shown unchanged after the message.
        showToast("路径规划出错" + errorInfo);
        routeReady = false;
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onCalculateRouteSuccess() {
        // Reads the route that was just computed from the same AMapNavi instance.
        final AMapNaviPath naviPath = naviManager.getNaviPath();

        if (naviPath != null) {
            routeOverlay.setRouteInfo(naviPath);
            routeOverlay.addToMap();
            routeReady = true;

            SimpleDateFormat formatter=new SimpleDateFormat ("yyyy-MM-dd    hh:mm:ss");
            Date curDate=new Date();//获取当前时间
            String time=formatter.format(curDate);
            Log.i("test", time);

            // The route's total length, as returned by the SDK, is only logged.
            Log.i("test", "距离＝" + naviPath.getAllLength());
        }
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void bindListeners() {
        navButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v, int id) {
        // Only the header action text is bound, and it asks for an emulated run.
        switch (v.getId()) {
            case R.id.header_action_text:
                startNavi(true);
                break;
        }
    }
}
