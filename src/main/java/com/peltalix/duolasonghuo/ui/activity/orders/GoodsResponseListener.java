/*
 * Handles a goods page reply for the goods list. Unless loadingMore is set, the current rows are
 * cleared and the adapter notified before showGoods runs, so a first page replaces the rows and
 * later pages append. A failure on page 1 shows the empty view. onFinish hides the loading view
 * only if this request asked for it, then clears loadingMore, sets isRefresh and stops refreshing.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.listener.OnRequestListener;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** Shows a page of goods: a first page replaces the rows, a further page adds to them. */
public class GoodsResponseListener extends OnRequestListener<Gson_Goods> {

    private final Context context;
    private final GoodsListActivity activity;
    private final boolean isLoading;

    public GoodsResponseListener(Context context, GoodsListActivity activity, boolean isLoading) {
        this.context = context;
        this.activity = activity;
        this.isLoading = isLoading;
    }

    @Override
    public void onSuccess(Gson_Goods goods) {
        if (!activity.loadingMore) {
            activity.goodsList.clear();
            activity.goodsAdapter.notifyDataSetChanged();
        }
        activity.showGoods(goods);
    }

    @Override
    public void onFail(int statusCode, String message, Result raw, String url, int method, Object ctx) {
        // A failed later page keeps the rows already shown; only page 1 falls back to the empty
        // view.
        if (activity.page == 1) {
            activity.showEmptyView();
        }
        // A null or empty message gives no toast.
        if (message != null && message.length() > 0) {
            ToastUtils.show(context, message);
        }
    }

    @Override
    public void onFinish() {
        if (isLoading) {
            activity.hideLoadingView();
        }
        activity.loadingMore = false;
        activity.isRefresh = true;
        activity.stopRefreshing();
    }
}
