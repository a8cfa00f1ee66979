/*
 * Lists the goods of one shelf category passed in by ShelfActivity and lets the user change each
 * item's quoted price. The goods JSON from the intent is parsed into the list shared with
 * ShelfGoodsAdapter. A price-button press opens ChangePriceActivtiy, and its result updates the
 * matching goods and refreshes the rows.
 */
package com.peltalix.duolasonghuo.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.ui.activity.orders.ChangePriceActivtiy;
import com.peltalix.duolasonghuo.adapter.ShelfGoodsAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.ui.view.MyListView;
import com.peltalix.duolasonghuo.gson.Gson_Shelf_Goods;
import com.peltalix.duolasonghuo.helper.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ShelfDetailActivity extends BaseActivity {

    private MyListView myListView;
    private List<Gson_Shelf_Goods.Goods> goods_list;
    private ShelfGoodsAdapter rightGoodsAdapter;
    private String goods_id;
    private Button priceButton;
    private TextView priceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_shelf_detail;
    }

    @Override
    public String getTitleContent() {
        // The title is the category name the caller put in the extras, so the extras must be
        // present.
        return getIntent().getExtras().getString("category");
    }

    @Override
    public void initView() {
        findViewByID();
    }

    private void findViewByID() {
        myListView = (MyListView) findViewById(R.id.listview_shelf);
        goods_list = new ArrayList<Gson_Shelf_Goods.Goods>();
        rightGoodsAdapter = new ShelfGoodsAdapter(this, goods_list);
        myListView.setAdapter(rightGoodsAdapter);
    }

    @Override
    public void initListener() {
        rightGoodsAdapter.setmPriceButtonClickLinstener(new ShelfGoodsAdapter.OnPriceShelfClickLinstener() {
            @Override
            public void OnPriceButtonClick(View button, View price, String id) {
                goods_id = id;
                Intent intent = new Intent(ShelfDetailActivity.this, ChangePriceActivtiy.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("price",((TextView)price).getText());
                priceButton = (Button) button;
                priceView = (TextView) price;
                startActivityForResult(intent,0);
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    public void initData() {
        String json_goods = getIntent().getExtras().getString("json_goods");
        // The intent carries a bare JSON array, so it is wrapped as the goods field of an object
        // to fit Gson_Shelf_Goods. Example: [a,b] becomes {"goods":[a,b]}.
        String goods_json = "{\"goods\":" + json_goods + "}";
        if (json_goods != null && !"".equals(json_goods)) {
            Gson_Shelf_Goods shelf_goods = GsonHelper.getPerson(goods_json, Gson_Shelf_Goods.class);
            goods_list.clear();
            // There is no adapter refresh here; onWindowFocusChanged notifies the adapter once the
            // window gains focus.
            goods_list.addAll(shelf_goods.getGoods());
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With RESULT_OK the returned intent must carry goods_id and price. Every entry with that
        // id gets the new price, so duplicate ids all change.
        if (resultCode == Activity.RESULT_OK) {
            String goods_id = data.getStringExtra("goods_id");
            String price = data.getStringExtra("price");
            for (int i = 0; i < goods_list.size(); i++) {
                if (goods_id.equals(goods_list.get(i).getId())) {
                    goods_list.get(i).setQuoted_price(price);
                    rightGoodsAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshing whenever focus is gained redraws the rows after initData fills the list and
        // again after returning from the price screen.
        if (hasFocus){
            rightGoodsAdapter.notifyDataSetChanged();
        }
    }


}
