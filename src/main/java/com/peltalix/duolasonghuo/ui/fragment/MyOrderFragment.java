/*
 * Hosts the order screen: a titled page whose ViewPager holds three OrdersListFragment tabs, one
 * per state filter, with a TabPageIndicator linked to the pager. initViews must run before
 * loadData, because setupPager uses the viewPager and tabIndicator found there. On each resume, a
 * true "refresh" boolean in the arguments causes a RefreshEvent to be posted, and the list
 * fragments answer it by reloading from the first page.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.TpiPagerAdapter;
import com.peltalix.duolasonghuo.base.BaseFragment;
import com.peltalix.duolasonghuo.event.RefreshEvent;
import com.rey.material.widget.TabPageIndicator;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment {
	
	private List<Fragment> fragments;
	private TpiPagerAdapter pagerAdapter;
	private String[] tabTitles;
	private  TabPageIndicator tabIndicator;
	private  ViewPager viewPager;
	private LinearLayout emptyLayout;
	private TextView titleText;

	@Override
	protected View createView(LayoutInflater mInflater, ViewGroup mContainer) {
		
		View view = mInflater.inflate(R.layout.fragment_my_order, mContainer, false);
		return view;
	}
	

	@Override
	protected void initViews() {
		//加载标题 
		titleText = (TextView) contentView.findViewById(R.id.home_tv_title);
		titleText.setText("我的订单");
		tabIndicator=(TabPageIndicator) contentView.findViewById(R.id.load_tpisl_indicator);
		viewPager = (ViewPager)contentView. findViewById(R.id.load_vp_view_pager);
		emptyLayout = (LinearLayout) contentView.findViewById(R.id.orders_ll_empty);
	}

	@Override
	protected void loadData() {
		
		// Titles are matched to pages by index, so this order must follow the add order in
		// createFragments.
		tabTitles = new String[] { "进行中", "已完成", "已取消" };
		createFragments();
		setupPager();
	}
	@Override
	protected void bindListeners() {
		
	}
	private void createFragments() {
		fragments = new ArrayList<Fragment>();
		// The state codes match the titles: "2,3" is in progress (to deliver, delivered), "4" is done, "0,6" is cancelled.
		OrdersListFragment inProgressFragment = OrdersListFragment.newInstance("2,3");
		OrdersListFragment doneFragment = OrdersListFragment.newInstance("4");
		OrdersListFragment cancelledFragment = OrdersListFragment.newInstance("0,6");
		fragments.add(inProgressFragment);
		fragments.add(doneFragment);
		fragments.add(cancelledFragment);

	}

	private void setupPager() {
		FragmentManager fm = getChildFragmentManager();
		fm.beginTransaction().addToBackStack(null).commit();
		// The child fragment manager makes the tab pages children of this fragment rather than of
		// the activity.
		pagerAdapter = new TpiPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);

	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Arguments are optional; without them, nothing is posted.
		Bundle bundle = getArguments();
		if (bundle != null) {
			
			Log.i("test", "fragmentList.get()=="+bundle.getBoolean("refresh"));
			// 判断是否重新加载数据
			if (bundle.getBoolean("refresh")) {
				
				// The flag is only read, never cleared, so this event is posted on every resume
				// while it stays true, and each registered OrdersListFragment then reloads.
				EventBus.getDefault().post(new RefreshEvent("refresh"));
			}
		}
		
		
	}
}
