/*
 * Handles the barcode search reply. It replaces the activity's goods with the results and redraws
 * the list. With no match it offers the add dialog; otherwise it calls addGoods. onFinish closes
 * the loading dialog.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.util.JsonUtils;

/** Shows the goods found for the code and puts them on the shelf; nothing found offers a new scan. */
public class SearchGoodsCallback extends BaseJsonHttpRequestCallback {

    private final ResultActivity activity;

    public SearchGoodsCallback(Context context, ResultActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object context) {
        Gson_Goods found = JsonUtils.fromJson(data, Gson_Goods.class);
        // The list is cleared and refilled in place rather than replaced, so the list object the
        // adapter reads stays the same.
        activity.goods.clear();
        activity.goods.addAll(found.getResult());
        activity.adapter.notifyDataSetChanged();
        // The emptiness check runs after the refill, so it reflects this reply alone, not earlier
        // searches.
        if (activity.goods.isEmpty()) {
            activity.showAddDialog();
        } else {
            activity.addGoods();
        }
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }
}
