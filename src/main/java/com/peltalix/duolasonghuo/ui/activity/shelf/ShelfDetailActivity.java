/*
 * Lists the goods of one shelf category, passed in by the previous screen as a JSON array under
 * the extra "json_goods", with the title taken from "category". On the first window focus, it
 * parses every item into shelfGoods and copies at most 20 into goods, the list the adapter shows.
 * onLoadMore pages further items from that in-memory copy, and loadedCount marks how many have
 * been copied so far. The header label toggles the adapter's edit mode. A child screen's result
 * updates one item's price and sale flag, and posts RefreshEvent2("refresh") when the item becomes
 * for sale.
 */
package com.peltalix.duolasonghuo.ui.activity.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.event.RefreshEvent2;
import com.peltalix.duolasonghuo.adapter.ShelfGoodsAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.DateUtils;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.StringUtils;
import com.peltalix.duolasonghuo.gson.Gson_Shelf_Goods;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListView;
import com.peltalix.duolasonghuo.ui.view.refreshview.XListViewListener;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShelfDetailActivity extends BaseActivity implements
        XListViewListener {
    ShelfGoodsAdapter adapter;
    private XListView listView;
    private TextView statusText;
    List<Gson_Shelf_Goods.Goods> goods;

    private boolean firstFocus = true;
    Gson_Shelf_Goods shelfGoods;
    String categoryName;
    Button actionButton;
    TextView countView;
    /**
     * Number of leading shelfGoods items already copied into goods; it is also the index where the
     * next page starts.
     */
    int loadedCount = 0;

    public void initViews() {
        statusText = (TextView) findViewById(R.id.tv_open_map);
        statusText.setText("下架");
        statusText.setVisibility(View.VISIBLE);


        listView = (XListView) findViewById(R.id.lv);
        // Load-more stays off until onWindowFocusChanged has read more than 20 goods.
        listView.setPullLoadEnable(false);
        // onRefresh is empty, so pull-to-refresh stays off.
        listView.setPullRefreshEnable(false);

        // goods is the adapter's backing list and is only changed in place.
        goods = new ArrayList<Gson_Shelf_Goods.Goods>();
        adapter = new ShelfGoodsAdapter(this, goods);
        listView.setAdapter(adapter);

    }

    /**
     * Returns the header and footer to idle and stamps the current time; onLoadMore calls it after
     * every page.
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.getCurrentTime());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shelf_detail;
    }

    @Override
    public String getTitleText() {
        // Assumes the launching Intent carries extras containing "category".
        return getIntent().getExtras().getString("category");
    }

    @Override
    public void onClick(View v, int id) {
        // Switches on v.getId() rather than the id argument.
        switch (v.getId()) {
            case R.id.tv_open_map:
                Log.i("test","tv_open_map is ok"+statusText.getText().toString());
                // The label text is the only mode state: "下架" means normal mode, and "完成" means
                // edit mode is on. Each tap flips both the label and the mode.
                if (statusText.getText().toString().equals("下架")) {
                    statusText.setText("完成");
                    adapter.setEditMode(true);



                } else if (statusText.getText().toString().equals("完成")) {
                    statusText.setText("下架");
                    adapter.setEditMode(false);
                  }
                break;
        }
    }

    @Override
    public void initView() {
        initViews();

    }

    @Override
    public void initListener() {
        adapter.setOnGoodsClickListener(new ShelfGoodsClickListener(this));
        adapter.setOnOffShelfClickListener(new OffShelfClickListener(this));
        listView.setXListViewListener(this);

    }

    @Override
    public void initData() {
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Appends the next page of at most 20 items from shelfGoods. For example, with 45 goods: the
     * first focus shows 20, then 20 more, then 5, after which load-more turns off. Load-more is
     * on only after onWindowFocusChanged has set shelfGoods.
     */
    @Override
    public void onLoadMore() {

        int count;
        //时候只能查20条数据
        if (shelfGoods.getGoods().size() - loadedCount > 20) {
            count = 20;


        } else {
            //时候只能查20条数据
            count = shelfGoods.getGoods().size() - loadedCount;

        }
        Log.i("test",loadedCount+"="+ count);
        // Copies indices loadedCount through loadedCount+count-1; with loadedCount 20 and count
        // 20, that is items 20 to 39.
        for (int i = loadedCount; i < loadedCount + count; i++) {
            goods.add(shelfGoods.getGoods().get(i));
        }
        adapter.notifyDataSetChanged();
        loadedCount=loadedCount+count;


        Log.i("test","count="+ loadedCount);
        // Once every item has been copied, load-more turns off so the footer stops offering more.
        if (loadedCount >= shelfGoods.getGoods().size()) {
           listView.setPullLoadEnable(false);


        }
        finishLoading();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            // Cleared first, so the Intent is parsed only once even if focus returns later.
            firstFocus=false;

            // 拿到上个页面穿过来的数据
            String jsonGoods = getIntent().getExtras().getString("json_goods");
            // Wrapping the bare array as the "goods" field lets it parse as a Gson_Shelf_Goods
            // object.
            String json = "{\"goods\":" + jsonGoods + "}";
            // A null or empty extra leaves the list empty and load-more off, as set in initViews.
            if (jsonGoods != null && !"".equals(jsonGoods)) {
                shelfGoods = JsonUtils
                        .fromJson(json,
                                Gson_Shelf_Goods.class);
                goods.clear();

                int count;
                //时候只能查20条数据
                if (shelfGoods.getGoods().size() > 20) {
                    count = 20;
                } else {
                    count = shelfGoods.getGoods().size();
                }

                for (int i = 0; i < count; i++) {
                    Gson_Shelf_Goods.Goods item = shelfGoods.getGoods()
                            .get(i);
                    goods.add(item);
                }
                // loadedCount starts at 0, so after this it equals the number of items shown.
                loadedCount=loadedCount+count;
                adapter.notifyDataSetChanged();
                // Exactly 20 items also turns load-more off, because all of them are already
                // shown.
                if (shelfGoods.getGoods().size() <= 20) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; any RESULT_OK result is read for "goods_id", "price"
        // and "is_sale".
        if (resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("goods_id");
            String price = data.getStringExtra("price");
            String isSale = data.getStringExtra("is_sale");
            // 修改列表控件中商品的报价
            for (int i = 0; i < goods.size(); i++) {
                // Every row with a matching id is updated, and the adapter refreshes after each
                // match.
                if (id.equals(goods.get(i).getId())) {
                    goods.get(i).setQuoted_price(price);
                    goods.get(i).setIs_sale(isSale);
                    adapter.notifyDataSetChanged();

                }
            }
            // 如果修改后的商品可售，就发送刷新事件
            if (StringUtils.isNotEmpty(isSale)) {
                // Only a sale flag of "1" notifies ShelfActivity, through its onEventMainThread,
                // to reload.
                if (isSale.equals("1")) {
                    EventBus.getDefault().post(new RefreshEvent2("refresh"));
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
