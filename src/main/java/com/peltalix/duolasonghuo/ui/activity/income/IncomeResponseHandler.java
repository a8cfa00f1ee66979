/*
 * Applies the income reply to IncomeActivtity: account data, the card number, and one page of
 * PaymentBean rows. The rows either replace or extend paymentList, after which the list and its
 * empty view are refreshed. onFinish clears loadingMore, ends the list's loading state and
 * dismisses the loading dialog.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.content.Context;

import com.google.gson.Gson;
import com.peltalix.duolasonghuo.bean.PaymentBean;
import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the income reply: balance, card, and one page of payment records. */
public class IncomeResponseHandler extends BaseJsonHttpRequestCallback {

    private final IncomeActivtity activity;

    public IncomeResponseHandler(IncomeActivtity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
        try {
            JSONObject result = new JSONObject(rawJsonResponse.getResult());
            activity.applyAccountInfo(result);
            // optString gives "" when the card key is absent.
            activity.cardNumber = result.optString("card");
            // A missing "list" throws here after the account data and card are already applied.
            // The exception is only logged, and the rows stay unchanged.
            JSONArray list = result.getJSONArray("list");
            // A refresh or first page replaces the rows, while loading more appends to them.
            if (!activity.loadingMore) {
                activity.paymentList.clear();
            }
            Gson gson = new Gson();
            for (int i = 0; i < list.length(); i++) {
                activity.paymentList.add(gson.fromJson(list.getJSONObject(i).toString(), PaymentBean.class));
            }
            // A full page means more may follow: with pageSize 10, 10 rows keep pull-to-load on
            // and 7 rows turn it off.
            activity.listView.setPullLoadEnable(list.length() >= activity.pageSize);
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        activity.loadingMore = false;
        activity.onLoadFinished();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
