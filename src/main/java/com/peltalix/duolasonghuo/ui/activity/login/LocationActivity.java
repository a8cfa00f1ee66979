/*
 * Lets the user pick an address from a map. An AMap view shows the device position, and each
 * camera stop after the first sends the point under the map centre to geocoderSearch. The
 * RegeocodeAddress that comes back, followed by its nearby POIs, fills the list below the map.
 * initData builds the map, marker and geocoder, and bindListeners then attaches the camera,
 * geocoder and list-click listeners, so it needs initData to have run first. Location fixes update
 * centerPoint, province and city, and camera stops overwrite centerPoint and start the lookup
 * whose callback swaps the loading view for the list.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.MyListAddressAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.bean.AddressBean;
import com.peltalix.duolasonghuo.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/*************************************************
* 类名：LocationActivity	
* 功能：定位+地址列表+地址搜索
**************************************************/
public class LocationActivity extends BaseActivity implements AMapLocationListener,AMap.OnCameraChangeListener,LocationSource, com.amap.api.services.geocoder.d
{	
	private ListView listView;
	private MapView mapView;
	/** 标记图层*/
	private Marker centerMarker;
	public Bundle mapState;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	private MarkerOptions markerOptions;
	private MyListAddressAdapter adapter;
	/**
	 * Counts camera stops, starting at 1; onCameraChangeFinish looks up an address only while it
	 * is above 1, so the first stop runs no lookup.
	 */
	private int changeCount=1;
	/** 存储poiItems*/
	List<AddressBean> addresses;
	/** 中心点经纬度 */
	private LatLonPoint centerPoint = new LatLonPoint(0,0);
	private LinearLayout loadingLayout;
	/**
	 * Created in initMap; bindListeners passes this activity to it and searchAddress sends queries
	 * through it, so both need initMap to have run.
	 */
	private com.amap.api.services.geocoder.b_2 geocoderSearch;
	/**
	 * Province and city from the latest location fix or lookup; when a fix reports the same
	 * province and city, city holds the district instead.
	 */
	String province,city;

	@Override
	public int getLayoutId() {
		return R.layout.activity_location;
	}


	@Override
	public String getTitleText() {
		return "正在定位";
	}

	@Override
	public void initView() {
		mapView=(MapView)findViewById(R.id.mapview);
		listView=(ListView)findViewById(R.id.listview);
		// MapView has to get onCreate before initData calls getMap, so initView must run before
		// initData.
		mapView.onCreate(mapState);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
	}

	@Override
	public void initListener() {
		bindListeners();
	}

	@Override
	public void initData() {
		// 显示地图
		if (aMap == null) {
			// The map is fetched and configured only once, but each call to initData still builds
			// a new adapter over a new, empty list.
			aMap = mapView.getMap();
			initMap();
		}
		initAdapter();
	}
	
	@Override
	public void onClick(View v, int id) {

	}
	
	private void initMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.my_location));
		// Color.alpha(0) evaluates to 0, a fully transparent color, so the accuracy circle around
		// the location icon has an invisible stroke and fill.
		myLocationStyle.strokeColor(Color.alpha(0));
		myLocationStyle.radiusFillColor(Color.alpha(0));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		initMarker();
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

		geocoderSearch = new com.amap.api.services.geocoder.b_2(this);// 对返回的结果进行解析显示地址
	}
	
	/*************************************************
	* 函数名：initAdapter													
	* 功能：初始化地址列表适配器
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void initAdapter() {
		addresses = new ArrayList<AddressBean>();
		// The cast holds because addresses was created as an ArrayList on the line above.
		adapter = new MyListAddressAdapter(this, (ArrayList<AddressBean>) addresses);
		listView.setAdapter(adapter);
	}

	private void initMarker() {
		markerOptions = new MarkerOptions();
		markerOptions.draggable(false);// 设置Marker不可拖动
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.position));// 设置Marker图标
		centerMarker = aMap.addMarker(markerOptions);
		centerMarkerToScreen();
	}
	
	//设置中心点位置
	private void centerMarkerToScreen() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The marker is pinned to screen pixels, not to a coordinate, so the map moves under it:
		// horizontally centred (540 on a 1080-pixel-wide display) and 100dp from the top,
		// converted by StringUtils.dip2px.
		int left = metric.widthPixels / 2;
		int top = StringUtils.dip2px(this, 100f);
		centerMarker.setPositionByPixels(left, top);
	}
	
	/*************************************************
	* 函数名：bindListeners													
	* 功能：添加各个监听
	* 入参：无														
	* 返回值：无	
	**************************************************/
	public void bindListeners(){
		// aMap and geocoderSearch exist only after initData has called initMap; if this ran
		// earlier, these calls would throw a NullPointerException.
		aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
		geocoderSearch.a(this);// 设置反地理编码信息搜索监听
		 //设置地址列表项点击事件监听
		listView.setOnItemClickListener(new AddressItemClickListener(this));
	}

	/*************************************************
	* 函数名：searchAddress
	* 功能:将经纬度转换成文字地址
	* 入参：latLonPoint
	* 返回值：无	
	**************************************************/
	public void searchAddress(LatLonPoint latLonPoint) {
		// The query carries the point, a range of 1000 and the string "autonavi". Nothing is
		// returned here; the list is refilled by the a(f, int) override below.
		com.amap.api.services.geocoder.e query = new com.amap.api.services.geocoder.e(latLonPoint, 1000,
				"autonavi");// 第一个参数表示经纬度，第二个参数表示范围多少米
		geocoderSearch.b(query);
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		// The manager is created only once per activation; deactivate nulls it, so after onPause
		// the next activate builds a new one and requests updates again.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// The request uses the "lbs" provider, a 60000 ms interval and a 10.0 distance
			// argument, with this activity receiving the fixes.
			locationManager.requestLocationData("lbs", 60000L, 10.0F, this);
		}
	}

	@Override
	public void deactivate() {
		// Clearing the listener first turns any fix that still arrives into a no-op in
		// onLocationChanged.
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		Log.i("nono", "onCameraChange:" + position.toString());
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		Log.i("test", "onCameraChangeFinsh:" + changeCount);
		// For example, first stop: changeCount is 1, so there is no lookup and it becomes 2;
		// second stop: the camera target goes into centerPoint, the list is emptied, a lookup is
		// sent and the count becomes 3.
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		if(changeCount >1){
			centerPoint.b(position.target.latitude);
			centerPoint.a(position.target.longitude);
			// Emptying the list before the lookup makes the callback's rows start from scratch;
			// the adapter is notified only in the callback.
			addresses.clear();
			searchAddress(centerPoint);// 开始对移动位置进行查询
		}
		changeCount++;

	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		Log.i("test", "onLocationChanged:"+aLocation);
		if (locationListener != null && aLocation != null) {
			// Passing the fix to the map's listener moves the location dot. centerPoint is updated
			// as well, but no lookup starts here; only camera stops start one.
			locationListener.onLocationChanged(aLocation);// 显示系统小蓝点
			centerPoint.b(aLocation.getLatitude());
			centerPoint.a(aLocation.getLongitude());
			//获取当前省市
			province = aLocation.getProvince();
			city = aLocation.getCity();
			// When province and city are the same, for example both "上海市", city takes the district
			// so it still says something more specific.
			if(province != null && province.equals(city)){
				city = aLocation.getDistrict();
			}
			Log.i("test", province+city);
			
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {	
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stopping location updates on pause keeps fixes from arriving while the screen is hidden;
		// the map calls activate again when it needs them.
		deactivate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 逆地理编码结果回调
	@Override
	public void a(com.amap.api.services.geocoder.f result, int rCode) {
		// Only rCode 0 with a non-null address fills the list. Any other outcome shows the list
		// emptied by the camera stop in place of the loading view.
		if (rCode == 0) {
			// The result, its RegeocodeAddress and that address's a() must all be non-null before
			// anything is read.
			if (result != null && result.a() != null
					&& result.a().a() != null) {
				//对地点信息的解析
				RegeocodeAddress regeocodeAddress = result.a();
				// The locals province and city (city from d()) build the POI descriptions below,
				// while the fields take b() and c(), falling back to d() when c() is null or
				// empty.
				String province = regeocodeAddress.b();
				
				String city = regeocodeAddress.d();
				this.province = regeocodeAddress.b();
			    this.city = regeocodeAddress.c();
				if(this.city== null||this.city.equals("")){
					this.city  = regeocodeAddress.d();
				}
				Log.i("test", "province="+ this.province+"city="+this.city);
				String formatAddress = regeocodeAddress.a();
				//当前选中点相关信息
				AddressBean addressBean = new AddressBean();
				addressBean.setLatLonPoint(new LatLonPoint(centerPoint.getLatitude(), centerPoint.getLongitude()));
				addressBean.setPoiTitle("[位置]");
				addressBean.setDescrible(formatAddress);
				addresses.add(addressBean);
				//附近poi信息解析
				int n = result.a().e().size();
				StringBuffer mybuff = new StringBuffer();
				for (int i = 0; i < n; i++) {
					AddressBean addBean = new AddressBean();
					mybuff.append(result.a().e().get(i).toString());
					PoiItem item = result.a().e().get(i);
					String poiName = item.b();
					String describle = province+city + item.c();
					addBean.setPoiTitle(poiName); 
					addBean.setDescrible(describle);
					addBean.setLatLonPoint(item.d());
					addresses.add(addBean);
				}
				// Notifying once after all adds redraws the rows that replace the list emptied by
				// the camera stop.
				adapter.notifyDataSetChanged();
				loadingLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				return;
			} else {
				adapter.notifyDataSetChanged();
				loadingLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				return;
			}
		} else {
			adapter.notifyDataSetChanged();
			loadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			return;
		}

	}
	
	
	// 地理编码结果回调
	@Override
	public void a(com.amap.api.services.geocoder.a_2 result, int rCode) {
	}

}
