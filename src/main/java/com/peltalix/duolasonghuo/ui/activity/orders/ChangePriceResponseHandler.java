/*
 * Handles a successful price change. The reply's result is parsed as a JSON object. The goods id,
 * the submitted price and the result's is_sale value go into a result intent with RESULT_OK, and
 * then the price screen finishes. Failures are left to the base class.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;

/** A kept price goes back to the list that opened the screen. */
public class ChangePriceResponseHandler extends BaseJsonHttpRequestCallback {

    private final ChangePriceActivtiy activity;
    private final String price;

    public ChangePriceResponseHandler(Context context, ChangePriceActivtiy activity, String price) {
        super(context);
        this.activity = activity;
        this.price = price;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object context) {
        JsonObject goods = JsonParser.parseString(raw.getResult()).getAsJsonObject();
        Intent intent = new Intent();
        intent.putExtra("goods_id", activity.goodsId);
        intent.putExtra("price", price);
        // is_sale is taken from the server's reply, not from the screen, so the caller receives
        // the sale mark as stored.
        intent.putExtra("is_sale", goods.get("is_sale").getAsString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
