/*
 * Shows one page of orders in a pull-to-refresh XListView whose MyOrderAdapter reads the shared
 * orders list. Each request goes through ApiClient.getOrders, and its callback rebuilds or extends
 * orders in bindOrders, then stops the refresh indicators and updates the empty view. A
 * pull-refresh or a RefreshEvent resets page to 1, and the next reply replaces the rows; load-more
 * increments page, and the reply appends. isLoadingMore is set just before each request and read
 * when the reply arrives, which ties the listener callbacks to bindOrders.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.MyOrderAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.bean.MyOrderBean;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.event.RefreshEvent;
import com.peltalix.duolasonghuo.gson.Gson_Order;
import com.peltalix.duolasonghuo.javabean.Gson_ListOrder;
import com.peltalix.duolasonghuo.ui.activity.orders.DeliveryActivity;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of orders filtered by a state code. The code is passed through the "state" argument
 * when the fragment is built by newInstance(). The list registers for RefreshEvent from view setup until
 * onDestroy.
 */
public class OrdersListFragment extends BaseFragment implements XListViewListener {
	/**
	 * This list is shared with MyOrderAdapter and is cleared and refilled in place, so the adapter
	 * always sees the same instance.
	 */
	private List<MyOrderBean> orders;
	private XListView listView;
	private MyOrderAdapter adapter;
	/**
	 * true after onLoadMore and false after onRefresh; bindOrders reads it to choose between
	 * appending and replacing.
	 */
	private boolean isLoadingMore;
	private View rootView;
	private LinearLayout emptyLayout;
	/** 用来区分是第几个订单页面 2,3,进行中，4,完成，0,6，取消 */
	String state;

	public static OrdersListFragment newInstance(String state) {
		OrdersListFragment fragment = new OrdersListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("state", state);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, state stays null.
		if (getArguments() != null) {
			state = getArguments().getString("state");
		}
	}

	/**
	 * page starts at 1 and is reset to 1 by onRefresh; pageSize is the row count a reply must
	 * reach for load-more to stay enabled.
	 */
	int page = 1;
	int pageSize = 20;

	@Override
	protected View createView(LayoutInflater mInflater, ViewGroup mContainer) {

		rootView = mInflater.inflate(R.layout.fragment_order_detail, mContainer, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		EventBus.getDefault().register(this);
		findViews();
		initList();
	}

	@Override
	protected void loadData() {

		requestOrders();

	}

	@Override
	protected void bindListeners() {
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openOrderDetail(position);
			}
		});
	}

	/** 进入到订单详情界面 */
	private void openOrderDetail(int position) {
		Bundle bundle = new Bundle();
		// List positions run one ahead of orders, so position 1 maps to orders.get(0), and
		// position 0 opens nothing.
		if (position - 1 >= 0) {
			bundle.putString("order_id", orders.get(position - 1).getOrder_id());
			ActivityNavigator.startActivity(getActivity(), DeliveryActivity.class, bundle);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void addOrder(int position, List<Gson_Order.Result> results) {
		MyOrderBean orderBean = new MyOrderBean();
		// The goods field holds JSON array text; wrapping it as {"goodsBeanList": ...} lets
		// Gson_ListOrder parse it as an object with one list field, and setGoods below stores this
		// wrapped text rather than the raw field.
		String goodsJson = "{\"goodsBeanList\":" + results.get(position).getGoods() + "}";
		Gson_ListOrder listOrder = JsonUtils.fromJson(goodsJson, Gson_ListOrder.class);
		List<GoodsBean> goodsBeans = listOrder.getGoodsBeanList();
		orderBean.setGoodsBeanList(goodsBeans);
		orderBean.setBegin_time(results.get(position).getCreate_time());
		orderBean.setState(results.get(position).getState());
		orderBean.setAppraisal(results.get(position).getAppraisal());
		orderBean.setId(results.get(position).getId());
		orderBean.setCategory(results.get(position).getCategory());
		orderBean.setUser_id(results.get(position).getUser_id());
		orderBean.setOrder_id(results.get(position).getOrder_id());
		orderBean.setGoods(goodsJson);
		orderBean.setAllowance(results.get(position).getAllowance());
		orderBean.setPrice(results.get(position).getPrice());
		orderBean.setLocation(results.get(position).getLocation());
		orderBean.setCode(results.get(position).getCode());
		orderBean.setStorename(results.get(position).getStorename());
		orderBean.setNote(results.get(position).getNote());
		// 商品的总数
		int allum = 0;
		// The total count is the sum of each goods entry's num, stored as a String; for example,
		// goods with num 2 and 3 give allNum "5".
		for (int i = 0; i < goodsBeans.size(); i++) {
			allum += goodsBeans.get(i).getNum();
		}
		orderBean.setAllNum(allum + "");
		orders.add(orderBean);
	}

	/** 加载网点的订单 */
	private void bindOrders(Gson_Order orderResponse) {
		// On refresh the old rows are dropped before the new page is added; on load-more they are
		// kept and the page is appended.
		if (!isLoadingMore) {
			orders.clear();
		}
		// A reply shorter than pageSize is taken as the last page and disables pull-to-load: 20
		// rows keep it on, while 19 rows or an empty reply turn it off.
		if (orderResponse.getResult().size() < pageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		List<Gson_Order.Result> results = orderResponse.getResult();
		for (int i = 0; i < results.size(); i++) {
			addOrder(i, results);
		}
		// Notified once after all rows are added, so the adapter redraws once per reply.
		adapter.notifyDataSetChanged();
	}

	/** 找控件 */
	private void findViews() {
		listView = (XListView) rootView.findViewById(R.id.fragment_order_detail_lv_orders);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.fragment_order_detail_ll_empty_frame);

	}

	/** 初始化订单列表 */
	private void initList() {
		orders = new ArrayList<MyOrderBean>();
		adapter = new MyOrderAdapter(getActivity(), orders);
		// Load-more starts off, and bindOrders turns it on once a full page arrives.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		// This fragment receives onRefresh and onLoadMore from the list.
		listView.setXListViewListener(this);
		if (listView != null) {
			listView.setAdapter(adapter);
		} else {
			Toast.makeText(getActivity(), "listview对象为空", Toast.LENGTH_LONG).show();
		}
	}

	/** 请求订单数据 */
	private void requestOrders() {
		ApiClient.getOrders(getActivity(), createCallback(), new OrdersResponseHandler(this, getActivity()));
	}

	final void updateEmptyView() {
		if (orders.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	private RequestCallback createCallback() {
		return new RequestCallback<Gson_Order>() {

			@Override
			public void onSuccess(Gson_Order callbackBean) {
				// Order matters here: bindOrders fills the list first so updateEmptyView sees the
				// new count, and finishRefresh stops the header and footer indicators, whichever
				// one was active.
				bindOrders(callbackBean);
				finishRefresh();
				updateEmptyView();
			}
		};
	}

	/** 刷新事件完成后调用，更改状态 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The refresh header shows the time of the last successful reply.
		listView.setRefreshTime(DateUtils.getCurrentTime());
	}

	@Override
	public void onRefresh() {
		// The flag is set before the request so that the reply clears the old rows.
		isLoadingMore = false;
		page = 1;
		requestOrders();
	}

	@Override
	public void onLoadMore() {
		isLoadingMore = true;
		// page advances before the request, and a later onRefresh sets it back to 1.
		page++;
		requestOrders();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/** 接收刷新事件，刷新订单列表 */
	public void onEventMainThread(RefreshEvent event) {
		// Only the message "refresh" reloads the list; MyOrderFragment posts this message on
		// resume.
		if (event.getMessage().equals("refresh")) {
			onRefresh();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (this.getArguments() != null) {
			// Any fragment built through newInstance() has arguments, so the list is loaded again from the
			// first page on every resume, in addition to loadData.
			onRefresh();
		}
		
	}
}
