/*
 * Shows the user's orders in four swipeable tabs, each an OrdersListFragment told which orders to
 * list through a "state" argument. initData sets the titles, builds the pager over an empty
 * fragment list, then fills that list and notifies the adapter. The titles must therefore exist
 * before initPager, and the list must exist before initFragments.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.TpiPagerAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.event.ClickEvent;
import com.peltalix.duolasonghuo.ui.fragment.OrdersListFragment;
import com.rey.material.widget.TabPageIndicator;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private TpiPagerAdapter pagerAdapter;
	private List<android.support.v4.app.Fragment> fragments;
	private String[] tabTitles;
	private LinearLayout backLayout;

	public void initViews() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);
		backLayout = (LinearLayout) findViewById(R.id.trad_titlebar_back_layout);
	}

	/**
	 * Fragment order must match tabTitles: states "2", "3", "4" and "0" go to the first through
	 * fourth tab titles in turn.
	 */
	private void initFragments() {
		OrdersListFragment waitFragment = new OrdersListFragment();
		Bundle waitBundle = new Bundle();
		waitBundle.putString("state", "2");
		waitFragment.setArguments(waitBundle);
		fragments.add(waitFragment);

		OrdersListFragment allowFragment = new OrdersListFragment();
		Bundle allowBundle = new Bundle();
		allowBundle.putString("state", "3");
		allowFragment.setArguments(allowBundle);
		fragments.add(allowFragment);

		OrdersListFragment fightFragment = new OrdersListFragment();
		Bundle fightBundle = new Bundle();
		fightBundle.putString("state", "4");
		fightFragment.setArguments(fightBundle);
		fragments.add(fightFragment);

		OrdersListFragment canceledFragment = new OrdersListFragment();
		Bundle canceledBundle = new Bundle();
		canceledBundle.putString("state", "0");
		canceledFragment.setArguments(canceledBundle);
		fragments.add(canceledFragment);

		pagerAdapter.notifyDataSetChanged();
	}

	private void initPager() {
		fragments = new ArrayList<android.support.v4.app.Fragment>();
		getSupportFragmentManager().beginTransaction().addToBackStack(null).commit();

		// The adapter receives the same fragments list by reference, which is why filling it
		// afterwards and calling notifyDataSetChanged is enough.
		pagerAdapter = new TpiPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_orders;
	}

	@Override
	public String getTitleText() {
		return "我的订单";
	}

	@Override
	public void initView() {
		// After finding the views, posts a ClickEvent to the default EventBus for any registered
		// subscriber.
		initViews();
		EventBus.getDefault()
		.post(new ClickEvent("isClick"));

	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		tabTitles = new String[] { "待发货", "已发货", "已完成", "已取消" };
		initPager();
		initFragments();
	}

	@Override
	public void onBackPressed() {
		// The default handling may only pop a fragment back stack entry, so finish makes one back
		// press close the screen.
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v, int id) {
		switch (v.getId()) {
		case R.id.trad_titlebar_back_layout:
			finish();
			break;

		default:
			break;
		}
	}
}
