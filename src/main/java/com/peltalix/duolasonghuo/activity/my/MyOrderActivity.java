/*
 * Shows the user's orders on three swipeable pages, each an OrdersFragment filtered by order
 * state, under a row of tab labels with an indicator bar that slides beneath them. initView binds
 * the views. initData measures the screen, sizes the bar to a third of its width and fills the
 * pager. Tab clicks and pager drags both go through resetTextColor and scrollIndicator, so the
 * highlighted label and the bar follow the page. Back, by button or key, opens MainActivity and
 * finishes this screen.
 */
package com.peltalix.duolasonghuo.activity.my;

import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ui.MainActivity;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.MyPagerAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.fragment.OrdersFragment;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.nineoldandroids.view.ViewHelper;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单界面
 */
public class MyOrderActivity extends BaseActivity {
    private TextView rd_myorders_success, rd_myorders_cancel, rd_myorders_progress, rd_myorders_judge;
    private ViewPager vp_order;
    private LinearLayout tv_myorders;
    private View view_indicator;
    private int screenWidth;

    private List<Fragment> fragmentList;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Index of the tab last clicked: 0 in progress, 1 completed, 2 cancelled, the same order in
     * which initFragmentList adds the fragments.
     */
    private int position = 0;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_myorders;
    }

    @Override
    public String getTitleContent() {
        return "我的订单";
    }

    @Override
    public void initView() {
        findViewByID();
        EventBus.getDefault().post(new MessageEvent("isClick"));
    }

    private void findViewByID() {
        rd_myorders_progress = (TextView) findViewById(R.id.rd_myorders_progress);
        rd_myorders_cancel = (TextView) findViewById(R.id.rd_myorders_cancel);
        rd_myorders_success = (TextView) findViewById(R.id.rd_myorders_success);
        vp_order = (ViewPager) findViewById(R.id.vp_order);
        tv_myorders = (LinearLayout) findViewById(R.id.layout_myorders);
        view_indicator = findViewById(R.id.view_indicator);

    }

    @Override
    public void initListener() {
        vp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This is called repeatedly while dragging, and position is the page at the left
                // edge. The label highlight therefore changes only when the new page settles,
                // while positionOffsetPixels moves the bar smoothly in between.
                resetTextColor(position);
                scrollIndicator(position, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The selected label is made unclickable in resetTextColor, so clicking the current tab
        // again does nothing.
        switch (v.getId()) {
            case R.id.rd_myorders_progress:
                position = 0;
                setStatus(position);
                break;
            case R.id.rd_myorders_success:
                position = 1;
                setStatus(position);
                break;
            case R.id.rd_myorders_cancel:
                position = 2;
                setStatus(position);
                break;
            case R.id.btn_back:
                SwitchPageHelper.startOtherActivityInLeft(this, MainActivity.class, null);
                finish();
                break;
        }
    }

    private void setStatus(int pos) {
        vp_order.setCurrentItem(pos);
        resetTextColor(pos);
        scrollIndicator(pos, 0);
    }


    /**
     * Every child of the label row is cast to TextView and must be one, in the same order as the
     * pager pages. The child at position gets the base colour and becomes unclickable; every other
     * child gets black and becomes clickable again.
     */
    private void resetTextColor(int position) {
        for (int i = 0; i < tv_myorders.getChildCount(); i++) {
            if (i == position) {
                ColorStateList colorStateList = getResources().getColorStateList(R.color.base);
                ((TextView) tv_myorders.getChildAt(i)).setTextColor(colorStateList);
                tv_myorders.getChildAt(i).setClickable(false);

            } else {
                ColorStateList colorStateList = getResources().getColorStateList(R.color.black);
                ((TextView) tv_myorders.getChildAt(i)).setTextColor(colorStateList);
                tv_myorders.getChildAt(i).setClickable(true);

            }
        }
    }


    /**
     * Each tab is a third of the screen wide and a full swipe spans the whole screen, so dividing
     * the pixel offset by 3 maps one swipe onto one tab width. Example: screenWidth 1080, position
     * 1 and offset 540 give 360 + 180 = 540.
     */
    private void scrollIndicator(int position, int positionOffsetPixels) {
        int translationX = (screenWidth / 3) * position + positionOffsetPixels / 3;
        ViewHelper.setTranslationX(view_indicator, translationX);
    }

    /**
     * This reads view_indicator, so initView must have run first. screenWidth has to be set before
     * initFragmentList, because its final setStatus(0) places the bar using it.
     */
    @Override
    public void initData() {
        // 获取屏幕的宽度
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // 取得布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_indicator.getLayoutParams();
        params.width = screenWidth / 3;
        initFragment();
        initFragmentList();
    }

    private void initFragmentList() {
        // The first page covers orders in either of two states, passed to the fragment as one
        // comma-joined string. The other two pages take one state each.
        String state = BaseConfig.RECEVIN + "," + BaseConfig.FAHUO;
        OrdersFragment ordersFragment1 = OrdersFragment.newInstance(state);
        fragmentList.add(ordersFragment1);
        OrdersFragment ordersFragment2 = OrdersFragment.newInstance(BaseConfig.COMPILED);
        fragmentList.add(ordersFragment2);
        OrdersFragment ordersFragment3 = OrdersFragment.newInstance(BaseConfig.CONCEL);
        fragmentList.add(ordersFragment3);
        // The adapter holds this same list, so this notify is what lets the pager see the three
        // fragments.
        myPagerAdapter.notifyDataSetChanged();

        setStatus(0);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().addToBackStack(null).commit();
        myPagerAdapter = new MyPagerAdapter(fragmentManager, fragmentList);
        vp_order.setAdapter(myPagerAdapter);
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SwitchPageHelper.startOtherActivityInLeft(this, MainActivity.class, null);
        finish();
    }
}
