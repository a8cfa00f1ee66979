/*
 * Shows a map with the device position and a pageable list of points of interest around a centre
 * point. A location fix replaces the list with a [当前位置] row and starts a POI search. A camera stop
 * after the first clears the list, sends the new centre to geocoderSearch, adds the resulting
 * address row and then starts the same POI search. POI results arrive in the a(b_2, int) override
 * and are appended to the list. Load-more calls loadNextPage, which re-sends the same query for
 * the next page. initData must run before initListener, since aMap and geocoderSearch are created
 * there.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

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
import com.amap.api.services.poisearch.PoiItemDetail;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.LocationListAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.bean.AddressBean;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class PoiAroundSearchActivity extends BaseActivity
 implements  AMapLocationListener, AMap.OnCameraChangeListener,LocationSource,
 com.amap.api.services.geocoder.d,com.amap.api.services.poisearch.e,XListViewListener{

	private XListView listView;
	private MapView mapView;
	/** 标记图层*/
	private Marker centerMarker;
	private RadioGroup radioGroup;
	LinearLayout loadingLayout;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;
	private MarkerOptions markerOptions;
	private LocationListAdapter adapter;
	/**
	 * Created in initMap; initListener passes this activity to it and searchAddress sends queries
	 * through it.
	 */
	private com.amap.api.services.geocoder.b_2 geocoderSearch;
	/** 存储poiItems*/
	List<AddressBean> addresses;
	/**
	 * Items of the last accepted page, copied into addresses as rows.
	 */
	private List<PoiItem> poiItems;
	/** 中心点经纬度 */
	private LatLonPoint centerPoint = new LatLonPoint(39.908127,116.375257);
	/**
	 * The query of the latest search. Results whose own query does not equal it are dropped, and
	 * loadNextPage re-sends it with a higher page.
	 */
	private com.amap.api.services.poisearch.f query;
	private com.amap.api.services.poisearch.c_2 poiSearch;
	/**
	 * Last accepted POI result; loadNextPage does nothing while it is null and otherwise compares
	 * its a() with pageNum.
	 */
	private com.amap.api.services.poisearch.b_2 poiResult;
	/**
	 * Used by searchPoi as the search area, so a fix or lookup should set city before a search
	 * starts.
	 */
	String province, city;
	/** 当前页数*/
	private int pageNum = 0;
	/**
	 * Starts at 1; onCameraChangeFinish clears and looks up only when the count is above 1, so the
	 * first stop is skipped.
	 */
	private int cameraChangeCount = 1;
	/**
	 * The position row at the top of the list, rebuilt from each fix or successful lookup.
	 */
	AddressBean currentAddress ;
	
	/*************************************************
	* 函数名：searchAddress
	* 功能:将经纬度转换成文字地址
	* 入参：latLonPoint
	* 返回值：无	
	**************************************************/
	private void searchAddress(LatLonPoint latLonPoint) {
		 com.amap.api.services.geocoder.e query = new com.amap.api.services.geocoder.e(latLonPoint, 1000,
				"autonavi");// 第一个参数表示经纬度，第二个参数表示范围多少米
		geocoderSearch.b(query);
	}

	/*************************************************
	* 函数名：initAdapter
	* 功能:初始化adapter
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void initAdapter() {
		addresses = new ArrayList<AddressBean>();
		adapter = new LocationListAdapter(this, addresses);
		// Load-more on and pull-refresh off: onLoadMore drives paging, and onRefresh has no work
		// to do.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);
	}

	/*************************************************
	* 函数名：initMap
	* 功能:初始化地图
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void initMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.my_location));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.alpha(0));// 设置圆形的边框颜色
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
	* 函数名：initMarker
	* 功能:初始化Marker设置
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void initMarker() {
		markerOptions = new MarkerOptions();
		markerOptions.draggable(false);// 设置Marker不可拖动
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.position));
		centerMarker = aMap.addMarker(markerOptions);
		centerMarkerToScreen();
	}
	
	/*************************************************
	* 函数名：centerMarkerToScreen
	* 功能:设置当前地图中心位置位屏幕中心位置
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void centerMarkerToScreen() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Pins the marker at the horizontal middle of the display (540 on a 1080-pixel-wide
		// display) and 100dp from the top, so the map moves under it.
		int left = metric.widthPixels / 2;
		int top = StringUtils.dip2px(this, 100f);
		centerMarker.setPositionByPixels(left, top);
	}
	
	
	@Override
	public int getLayoutId() {
		return R.layout.layout_near_location;
	}
	
	
	@Override
	public String getTitleText() {
		return "附近位置";
	}

	@Override
	public void initView() {
		mapView=(MapView)findViewById(R.id.mapview);
		listView=(XListView)findViewById(R.id.listview);
		// MapView has to get onCreate before initData calls getMap.
		mapView.onCreate(savedBundle);
		radioGroup = (RadioGroup) findViewById(R.id.rg);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
	}

	@Override
	public void initListener() {
		// geocoderSearch and aMap are assigned only in initMap, so calling this before initData
		// would throw a NullPointerException.
		geocoderSearch.a(this);// 设置搜索监听
		radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
		aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
		listView.setOnItemClickListener(new PoiItemClickListener(this));
		listView.setXListViewListener(this);
	}

	@Override
	public void initData() {
		if (aMap == null) {
			// The map is configured only once, while initAdapter always creates a new list and
			// adapter.
			aMap = mapView.getMap();
			initMap();
		}
		initAdapter();
	}

	@Override
	public void onClick(View v, int id) {
		
	}
	
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Requested once per activation with the "lbs" provider, a 60000 ms interval and a
			// 10.0 distance argument; deactivate nulls the manager so the next activate requests
			// again.
			locationManager.requestLocationData("lbs", 60000L, 10.0F, this);
		}
	}

	@Override
	public void deactivate() {
		// Clearing the listener first makes later fixes a no-op in onLocationChanged.
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		loadingLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// For example, first stop: the count is 1, so there is no lookup and it becomes 2. Second
		// stop: the list is cleared, the target goes into centerPoint, and a lookup is sent.
		if(cameraChangeCount >1){
			addresses.clear();
			centerPoint.b(position.target.latitude);
			centerPoint.a(position.target.longitude);
			searchAddress(centerPoint);// 开始对移动位置进行查询
		}
		cameraChangeCount++;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A fix that arrives after deactivate, or a null fix, is ignored.
		if (locationListener != null && aLocation != null) {
			locationListener.onLocationChanged(aLocation);// 显示系统小蓝点
			centerPoint.b(aLocation.getLatitude());
			centerPoint.a(aLocation.getLongitude());
			//获取当前省市
			province = aLocation.getProvince();
			city = aLocation.getCity();
			// When province and city are the same, city takes the district instead.
			if(province != null && province.equals(city)){
				city = aLocation.getDistrict();
			}
			// Each fix replaces the list with a current-position entry, then starts a POI search
			// whose results are appended after it. city is set first because the search is
			// limited to it.
			addresses.clear();
			currentAddress = new AddressBean();
			currentAddress.setDescrible(aLocation.getStreet()+aLocation.getPoiName());
			currentAddress.setLatLonPoint(new LatLonPoint(centerPoint.getLatitude(), centerPoint.getLongitude()));
			currentAddress.setPoiTitle("[当前位置]");
			addresses.add(currentAddress);
			// An empty key searches by place alone, around centerPoint within city.
			searchPoi("");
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
		// Stops location updates while the screen is hidden; the map calls activate again when it
		// needs them.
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
		// Only rCode 0 with a non-null address goes on. Otherwise nothing is added, no POI
		// search starts, and the list emptied by the camera stop shows in place of the loading
		// view.
		if (rCode == 0) {
			// The result, its RegeocodeAddress and that address's a() must all be non-null before
			// anything is read.
			if (result != null && result.a() != null
					&& result.a().a() != null) {
				//对地点信息的解析
				RegeocodeAddress regeocodeAddress = result.a();
				// Unlike a fix, a lookup never takes the district when province and city are the
				// same; city falls back to d() only when c() is null or empty.
				province = regeocodeAddress.b();
				city = regeocodeAddress.c();
				if (city == null || city.equals("")) {
					city = regeocodeAddress.d();
				}
				String formatAddress = regeocodeAddress.a();
				currentAddress = new AddressBean();
				// A new LatLonPoint is built from centerPoint's values, so later camera stops that
				// change centerPoint leave this row's point as it is.
				currentAddress.setLatLonPoint(new LatLonPoint(centerPoint.getLatitude(), centerPoint.getLongitude()));
				currentAddress.setPoiTitle("[当前位置]");
				currentAddress.setDescrible(formatAddress);
				addresses.add(currentAddress);
				// Returning skips the list update below; the list shows again once the POI result
				// callback runs.
				searchPoi("");
				return;
			}
		}
		adapter.notifyDataSetChanged();
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	// 地理编码结果回调
	@Override
	public void a(com.amap.api.services.geocoder.a_2 result, int rCode) {
	}

	//搜索Poi项
	protected void searchPoi(String key){
		// The loading view stays up until the POI result callback hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		query = new com.amap.api.services.poisearch.f(key, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		// Each page holds at most 10 items. A new search starts again at the first page; only
		// loadNextPage advances pageNum.
		query.b(10);// 设置每页最多返回多少条poiitem
		// Resetting to page 0 makes load-more count again from the first page of this new query.
		pageNum = 0;
		query.a(pageNum);// 设置查询页码
		
		if (centerPoint != null) {
			poiSearch = new com.amap.api.services.poisearch.c_2(this, query);
			poiSearch.a(this);
			// The search is bound around centerPoint with 2000 and true, twice the 1000 given to
			// the address lookup.
			poiSearch.a(new com.amap.api.services.poisearch.g(centerPoint, 2000, true));// 设置周边搜索的中心点以及区域
			poiSearch.b();// 异步搜索
		}
	}
	
	// POI搜索结果回调
	@Override
	public void a(com.amap.api.services.poisearch.b_2 result, int rCode) {
		//加载动画取消显示
		loadingLayout.setVisibility(View.GONE);
		if (rCode == 0) {
			if (result != null && result.b() != null) {
				// A result for any query but the current one changes neither the list nor the
				// views.
				if (result.b().equals(query)) {// 是否是同一条
					poiResult = result;
					poiItems = poiResult.c();// 取得当前页的poiitem数据
					List<com.amap.api.services.core.c_2> suggestionCities = poiResult
							.d();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议
					// Rows are appended: page 0 follows the [当前位置] row, and later pages follow the
					// earlier pages, which stay in the list.
					for (int i= 0;i<poiItems.size();++i){
						AddressBean address = new AddressBean();
						address.setLatLonPoint(poiItems.get(i).d());
						address.setPoiTitle(poiItems.get(i).b());
						address.setDescrible(poiItems.get(i).c());
						addresses.add(address);
					}
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
					//停止刷新
					stopListLoading();
					// A toast appears only when the page has no items and there are no suggestion
					// cities; the other two branches do nothing more.
					if (poiItems != null && poiItems.size() > 0) {
					
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
					
					} else {
						Toast.makeText(PoiAroundSearchActivity.this,
								"对不起，没有搜索到相关数据！", Toast.LENGTH_LONG)
								.show();
					}
				}
			} else {
				Toast.makeText(PoiAroundSearchActivity.this, "对不起，没有搜索到相关数据！",
						Toast.LENGTH_LONG).show();
			}
		} else if (rCode == 27) {
			// rCode 27 shows the network error string; every other non-zero code shows the general
			// error string.
			Toast.makeText(PoiAroundSearchActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(PoiAroundSearchActivity.this, R.string.error_other, Toast.LENGTH_LONG).show();
		}

	}
	
	
	@Override
	public void a(PoiItemDetail item, int rCode) {
	}
	
	/*************************************************
	* 函数名：stopListLoading
	* 功能:停止xListView的刷新
	* 入参：无														
	* 返回值：无	
	**************************************************/
	private void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getCurrentTime());
	}


	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}
	
	/*************************************************
	* 函数名：loadNextPage													
	* 功能：加载下一页数据
	* 入参：无														
	* 返回值：无	
	**************************************************/
	public void loadNextPage() {
		if (query != null && poiSearch != null && poiResult != null) {
			// Advances only while poiResult.a() - 1 is greater than pageNum. For example, with a()
			// equal to 3, pages 1 and 2 are fetched, and at page 2 the toast appears.
			if (poiResult.a() - 1 > pageNum) {
				pageNum++;
				query.a(pageNum);
				// Re-sends the same query object with the new page; its results are appended in
				// the a(b_2, int) override.
				poiSearch.b();// 异步搜索
			} else {
				Toast.makeText(PoiAroundSearchActivity.this, "对不起，没有搜索到相关数据！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
