/*
 * Shows one goods item passed in the intent as "goods": its name, specification with box count,
 * price and picture pager. The exit button finishes the screen. The price button opens the
 * change-price screen with position 0. When that screen returns RESULT_OK, its intent is passed
 * back unchanged to this screen's caller and this screen finishes, so the price result reaches the
 * list that opened it.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.customview.DialogViewPager;
import com.peltalix.duolasonghuo.gson.Gson_Goods;

import java.text.DecimalFormat;

/** One goods item from the search, with its pictures; a price change goes back to the search. */
public class GoodsDetailActivity extends BaseActivity {

    Gson_Goods.ResultEntity goods;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.goods_detail_title);
    }

    @Override
    public void initView() {
        // The intent must carry a Gson_Goods.ResultEntity under "goods", since every view filled
        // below reads from it.
        goods = (Gson_Goods.ResultEntity) getIntent().getSerializableExtra("goods");
        ((TextView) findViewById(R.id.tv_name_detail)).setText(goods.getName());
        ((TextView) findViewById(R.id.tv_boxin_detail)).setText(goods.getSpecify() + " " + goods.getBoxin());
        TextView price = (TextView) findViewById(R.id.tv_price_dialog);
        // A quoted price of zero or less leaves the layout's price text untouched. A price of 8
        // shows as ￥8.0, always with one decimal.
        if (Double.parseDouble(goods.getQuoted_price()) > 0) {
            price.setText("￥" + new DecimalFormat("0.0").format(Double.parseDouble(goods.getQuoted_price())));
        }
        new DialogViewPager(findViewById(R.id.layout_goods_detail), this, goods.getPictures());
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_exit_dialog).setOnClickListener(this);
        findViewById(R.id.btn_goods_price).setOnClickListener(this);
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.iv_exit_dialog) {
            finish();
        } else if (id == R.id.btn_goods_price) {
            ChangePriceActivtiy.start(this, goods.getQuoted_price(), goods.getId(), goods.getBoxin(),
                    goods.getIs_sale(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the price screen without a change, keeps this detail
        // open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
