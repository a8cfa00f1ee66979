/*
 * Shows the user's shelf list, filled from JSON cached in AppHelper under "listView_shelf_data".
 * On the first window focus, and on each RefreshEvent2 whose message is "refresh", it starts
 * ApiClient.getShelfList and then at once reloads the list from that cache. shelfList is shared
 * with MyShelfAdapter and is only changed in place, so the adapter keeps seeing the current data.
 * After each reload, updateEmptyView switches between the empty layout and the list. EventBus
 * registration in initViews pairs with unregistration in onDestroy.
 */
package com.peltalix.duolasonghuo.ui.activity.shelf;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.event.RefreshEvent2;
import com.peltalix.duolasonghuo.adapter.MyShelfAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.gson.Gson_shelf;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.ui.view.ReboundScrollView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShelfActivity extends BaseActivity {


    private LinearLayout emptyLayout;
    private TextView emptyText;
    private MyListView listView;
    AppHelper appHelper;
    List<Gson_shelf.ResultEntity> shelfList;
    MyShelfAdapter adapter;
    private ReboundScrollView scrollView;
    /**
     * Makes the load run only on the first focus gain, not each time the window regains focus.
     */
    private boolean firstFocus = true;

    boolean loaded = true;

    public void initViews() {
        // Without this registration, onEventMainThread never receives RefreshEvent2; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        listView = (MyListView) findViewById(R.id.my_listView);
        emptyLayout = (LinearLayout) findViewById(R.id.app_empty);
        emptyText = (TextView) findViewById(R.id.app_empty_text);


        scrollView = (ReboundScrollView) findViewById(R.id.scroll_view);
        // OVER_SCROLL_NEVER needs API 9 or later, hence the version check; it turns off the
        // platform over-scroll effect on the rebound scroll view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView.setOverScrollMode(scrollView.OVER_SCROLL_NEVER);
        }

    }

    private void initAdapter() {
        // The adapter holds this list object, so later loads clear and refill it rather than
        // assigning a new list.
        shelfList = new ArrayList<Gson_shelf.ResultEntity>();
        adapter = new MyShelfAdapter(this, shelfList);
        listView.setAdapter(adapter);
    }

    private void loadShelfData() {
        // The request is asynchronous and its result goes to ShelfCallback, so the refreshData
        // call that follows reads the cache as it stands at that moment.
        ApiClient.getShelfList(this, StringUtils.getUserId(), new ShelfCallback(
                this, this));

    }


    void refreshData() {
        loaded = true;
        // 加载本地缓存数据，然后刷新。
        // 加载商品
        String goodsData = appHelper.getString("listView_shelf_data");
        // A missing or empty cache leaves both the list and the empty view exactly as they were.
        if (goodsData != null && goodsData.length() > 0) {
            Gson_shelf resultClass = JsonUtils.fromJson(
                    goodsData, Gson_shelf.class);
            // Clearing before addAll replaces the rows, so repeated refreshes don't pile up
            // duplicates.
            shelfList.clear();
            shelfList.addAll(resultClass.getResult());
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }

    }

    final void updateEmptyView() {
        // With zero rows, only the empty layout shows; with one or more, the list and emptyText
        // show and the empty layout is hidden.
        if (shelfList.size() < 1) {

            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shelf;
    }

    @Override
    public String getTitleText() {
        return "我的仓库";
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initView() {
        initViews();

    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new ShelfItemClickListener(this));
    }

    @Override
    public void initData() {
        // refreshData reads appHelper and shelfList, so this setup must have run before the first
        // focus change or refresh event.
        appHelper = AppHelper.getInstance(this);
        initAdapter();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The MainThread variant runs on the UI thread, so the view updates inside refreshData are
     * allowed here.
     */
    public void onEventMainThread(RefreshEvent2 event) {
        String msg = event.getMsg();
        Log.i("test", "chufa");
        // Only the exact message "refresh" reloads; any other message is ignored.
        if (msg.equals("refresh")) {
            loadShelfData();
            refreshData();
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //如果hasFocus为true就执行加载数据
        if (hasFocus && firstFocus) {
            // The flag is cleared before loading, so a later focus gain never repeats this load.
            firstFocus = false;
            loadShelfData();
            refreshData();
        }
    }
}
