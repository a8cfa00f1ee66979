/*
 * Lets the user pick an address on a map and returns it to the calling screen as a result. The
 * AMap location source sends position fixes to onLocationChanged, which records the fix point,
 * province and city. Each camera move after the first resets the shared point to the camera target
 * and starts an asynchronous reverse-geocode. Its reply in onRegeocodeSearched fills the list with
 * one address row and one row per nearby POI. Tapping a row puts its description, coordinates,
 * province and city into the result Intent and closes the screen. setUpMap, which creates aMap and
 * geocoderSearch, must have run before addListener registers listeners on them, and each activity
 * lifecycle method forwards to the MapView.
 */
package com.peltalix.duolasonghuo.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.MyListAddressAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.bean.AddressBean;
import com.peltalix.duolasonghuo.helper.DesityUtils;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private MapView mapView;
    private AMap aMap;
    /**
     * Callback the map hands over in activate and that deactivate sets back to null;
     * onLocationChanged drops fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created on the first activate and destroyed and nulled in deactivate, so the next activate
     * starts a fresh location request.
     */
    private LocationManagerProxy mAMapLocationManager;
    private GeocodeSearch geocoderSearch;
    private MarkerOptions markerOption;
    private Marker marker;
    /**
     * Rows shown in listView; initListData builds the adapter over this list, and
     * onRegeocodeSearched calls notifyDataSetChanged after adding to it.
     */
    private List<AddressBean> list;
    private MyListAddressAdapter myListAdapter;
    private ListView listView;
    /**
     * The point of the current list. Camera moves and every AddressBean built in
     * onRegeocodeSearched share this object (a camera move clears the list first); a location fix
     * puts a new point here, so rows already in the list keep theirs.
     */
    private LatLonPoint latLonPoint = new LatLonPoint(0.0, 0.0);
    /**
     * Counts onCameraChangeFinish calls, starting at 1.
     */
    private int count = 1;
    /**
     * Set only from a location fix, so province and city are both null in the result if a row is
     * picked before the first fix arrives.
     */
    private String province;
    private String city;
    public Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so the Bundle is already available to any code that
        // super.onCreate runs, such as initView.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_location;
    }

    @Override
    public String getTitleContent() {
        return "正在定位";
    }

    @Override
    public void initView() {
        mapView = (MapView) findViewById(R.id.map_location);
        listView = (ListView) findViewById(R.id.listview_location);
        // The savedInstanceState field holds the Bundle given to onCreate.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    public void initListener() {
        addListener();
    }

    @Override
    public void initData() {
        // The map is fetched and configured only once; a repeated initData call skips setUpMap but
        // still calls initListData, which replaces the list and the adapter.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        //初始化列表
        initListData();

    }

    @Override
    public void onClick(View v, int id) {

    }

    /**
     * Needs aMap and geocoderSearch, which are both created in setUpMap. The camera listener
     * starts the lookups, and the geocode listener receives their replies.
     */
    public void addListener() {
        aMap.setOnCameraChangeListener(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将地址信息传回
                Intent in = new Intent();
                TextView titleView = (TextView) view.findViewById(R.id.tv_poiTitle_location);
                TextView describleView = (TextView) view.findViewById(R.id.tv_describle_location);
                // Sends the tapped row's description text: for the first row this is the formatted
                // address, and for POI rows it is province, district and snippet joined.
                in.putExtra("position", describleView.getText());
                // Coordinates are sent as strings, so a latitude of 39.9 becomes "39.9". Every row
                // of one lookup holds the point that was in latLonPoint when its reply arrived,
                // not the POI's own position.
                in.putExtra("latitude", list.get(position).getLatLonPoint().getLatitude() + "");
                in.putExtra("longitude", list.get(position).getLatLonPoint().getLongitude() + "");
                in.putExtra("province", province);
                in.putExtra("city", city);
                // RegisterActivity checks RESULT_OK before reading the extras.
                setResult(RESULT_OK, in);
                SwitchPageHelper.finishThisActivityOutRight(LocationActivity.this);
            }
        });

    }

    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.alpha(0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.alpha(0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        addMarkersToMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // 对geo进行初始化
        geocoderSearch = new GeocodeSearch(this);
    }

    private void initListData() {
        list = new ArrayList<AddressBean>();
        // The adapter is built over the same list that onCameraChangeFinish clears and
        // onRegeocodeSearched fills.
        myListAdapter = new MyListAddressAdapter(LocationActivity.this, (ArrayList<AddressBean>) list);
        listView.setAdapter(myListAdapter);
    }

    private void addMarkersToMap() {
        markerOption = new MarkerOptions();
        markerOption.draggable(false);// 设置Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.arrow));
        marker = aMap.addMarker(markerOption);

        setMarkerPosition();
    }

    private void setMarkerPosition() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Pins the marker to a screen pixel rather than a map coordinate, so it stays in place
        // while the map pans. It is centred horizontally (a width of 1080 gives x = 540) and
        // placed 100 dp down from the top of the map view.
        marker.setPositionByPixels(width / 2, DesityUtils.dip2px(this, 100));
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.i("test", "onLocationChanged:" + aMapLocation);
        // Fixes that arrive while the map's listener is null, such as after deactivate, are
        // dropped.
        if (mListener != null && aMapLocation != null) {
            mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            // A fix by itself starts no reverse-geocode. Only a later camera move does, and that
            // move overwrites this point with the camera target.
            latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            //设置默认城市小区
            province = aMapLocation.getProvince();
            city = aMapLocation.getCity();
            // Where province and city names match, the district is used as the city, so what is
            // sent as "city" can be a district name.
            if (province != null && province.equals(city)) {
                //如果省市相同，则选用区县
                city = aMapLocation.getDistrict();
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only the first activate, or the first one after deactivate, creates a manager; later
        // calls just swap the listener. Updates are requested with a 60000 ms interval and a 10 m
        // distance threshold and arrive in onLocationChanged(AMapLocation).
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // 每隔固定时间发起一次定位请求，在deactivate()中取消并销毁
            mAMapLocationManager.requestLocationData("lbs", 60 * 1000
                    , 10, this);
        }
    }

    @Override
    public void deactivate() {
        // Also called from onPause, so location updates stop whenever the screen is paused; the
        // manager is nulled so that activate builds a new one.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 解析result获取地址描述信息
        if (rCode == 0) {
            if (result != null
                    && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result
                        .getRegeocodeAddress();
                // This local province hides the field, so POI descriptions use the geocoded
                // province and district, while the result Intent still carries the values from the
                // last location fix.
                String province = regeocodeAddress.getProvince();
                String cityIn = regeocodeAddress.getDistrict();
                String addressName = regeocodeAddress.getFormatAddress();
                AddressBean addressInfor = new AddressBean();
                addressInfor.setLatLonPoint(latLonPoint);
                // The first row is always the whole formatted address under the fixed title [位置].
                addressInfor.setPoiTitle("[位置]");
                addressInfor.setDescrible(addressName);
                list.add(addressInfor);
                int pols = result.getRegeocodeAddress().getPois().size();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < pols; i++) {
                    AddressBean poiAddress = new AddressBean();
                    sb.append(result.getRegeocodeAddress().getPois().get(i).toString());
                    List<PoiItem> pois = result.getRegeocodeAddress().getPois();
                    PoiItem poiItem = pois.get(i);
                    poiItem.getLatLonPoint();
                    String name = poiItem.getTitle();
                    String type = poiItem.getSnippet();
                    // Each POI description joins province, district and snippet with no
                    // separators: province P, district D and snippet S give "PDS".
                    String addressString = province + cityIn + type;
                    poiAddress.setPoiTitle(name);
                    poiAddress.setDescrible(addressString);
                    poiAddress.setLatLonPoint(latLonPoint);
                    list.add(poiAddress);
                }
                // The list is refreshed once, after the address row and all POI rows have been
                // added.
                myListAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Log.i("nono", "onCameraChange:" + cameraPosition.toString());
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.i("test", "onCameraChangeFinsh:" + count);
        // While count is 1 the call is skipped. From the second call on, the camera target
        // overwrites the shared point in place, and the list is cleared before a new lookup.
        // Example: the first call sees count 1, runs no lookup, and count becomes 2; the next call
        // sees 2 > 1 and runs a lookup.
        if (count > 1) {
            latLonPoint.setLatitude(cameraPosition.target.latitude);
            latLonPoint.setLongitude(cameraPosition.target.longitude);
            list.clear();
            getAddress(latLonPoint);
        }

        count++;
    }

    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The reply arrives asynchronously in onRegeocodeSearched through the listener registered
        // in addListener.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
