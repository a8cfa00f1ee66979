/*
 * Shows the goods that match a scanned code. initView reads the scanned text from the
 * "resultString" extra. initData builds the list and adapter, then starts ApiClient.searchGoods
 * behind a loading dialog, with listener and callback objects given this activity. initListener
 * adds click handlers to that adapter, so initData must already have run. The back key and the
 * dialog button both start a new CaptureActivity and finish this one. A child screen's RESULT_OK
 * updates the matching item's price and sale flag in place.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.base.BaseActivity;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.ui.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends BaseActivity {

    /**
     * The scanned text taken from the Intent; it is null if the extra is missing.
     */
    String resultText;
    private Bundle bundle;
    ListView listView;
    List<Gson_Goods.ResultEntity> goods;
    RightGoodsAdapter adapter;
@Override
public String getTitleText() {
        return "扫描结果";
        }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    public void initView() {
        // Assumes the Intent carries extras; a missing bundle throws here.
        readIntentExtras();
    }

    @Override
    public void initListener() {
        // Needs the adapter created by initViews, which initData calls.
        adapter.setOnGoodsClickListener(new ResultGoodsClickListener(this));
        adapter.setOnGoodsActionListener(new ResultGoodsActionListener(this));

    }

    @Override
    public void initData() {
        initViews();
        searchGoods();
    }

    @Override
    public void onClick(View v, int id) {
    }

    public void initViews() {
        listView=(ListView) findViewById(R.id.lv_goods);
        goods = new ArrayList<Gson_Goods.ResultEntity>();
        // The adapter holds goods, so results and edits must change this same list.
        adapter = new RightGoodsAdapter(this, goods);
        listView.setAdapter(adapter);
    }

    private void searchGoods() {
        // The loading dialog is shown before the request, and the request's outcome goes to
        // SearchGoodsListener and SearchGoodsCallback.
        showLoadingDialog("正在搜索商品");
        ApiClient.searchGoods(this, new SearchGoodsListener(this), new SearchGoodsCallback(
                this, this));
    }




    /**
     * Package-visible entry point for adding goods; it shows its own loading dialog and hands the
     * outcome to AddGoodsListener and AddGoodsCallback.
     */
    final void addGoods() {
        showLoadingDialog("正在添加商品");
        ApiClient.addGoods(this, new AddGoodsListener(this), new AddGoodsCallback(
                this, this));

    }


    private void readIntentExtras() {
        bundle = new Bundle();
        bundle = getIntent().getExtras();
        resultText = bundle.getString("resultString");

    }

    /**
     * 处理重新扫描dialog
     */
    public void showAddDialog() {
        final MyDialog dialog;
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_goods_dialog, null);

        dialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        // A touch outside doesn't close the dialog, so the back-to-scan text in the dialog is the
        // way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView backCapture = (TextView) view.findViewById(R.id.tv_back_capture);
        // The listener gets the dialog as well as this activity.
        backCapture.setOnClickListener(new BackCaptureClickListener(this, dialog));

    }

    public void backToCapture() {
        Intent intent = new Intent(this, CaptureActivity.class);
        ResultActivity.this.startActivity(intent);
        // Finishing keeps the back stack from filling with alternating scan and result screens.
        finish();
    }


    public void backCapture(View v) {
        // Gives a View-taking entry to the same return path.
        backToCapture();
    }

    /**
     * 硬件返回事件，这里直接返回到 CaptureActivity
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts a new scan instead of closing to the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToCapture();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("goods_id");
            String price = data.getStringExtra("price");
            String isSale = data.getStringExtra("is_sale");
            // 修改列表控件中商品的报价
            for (int i = 0; i < goods.size(); i++) {
                // Every row with a matching id gets the new price and sale flag, and the adapter
                // refreshes after each match.
                if (id.equals(goods.get(i).getId())) {
                    goods.get(i).setQuoted_price(price);
                    goods.get(i).setIs_sale(isSale);
                    adapter.notifyDataSetChanged();

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
