/*
 * Parses the order reply and fills the delivery screen. The result's JSON text is kept as
 * orderJson, and state, phone, latitude and longitude are copied out. Then bindOrderData and
 * updateStatusViews run in that order. A JSON error is only printed. onFinish dismisses the
 * loading dialog if there is one.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows the order the reply holds on the screen. */
public class OrderDetailResponseHandler extends BaseJsonHttpRequestCallback {

    /**
     * Package-private so the delivery subclass can reach the screen as well.
     */
    final DeliveryActivity activity;

    public OrderDetailResponseHandler(DeliveryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
        try {
            JSONObject order = new JSONObject(rawJsonResponse.getResult());
            activity.orderJson = order.toString();
            // state is required: getString throws when it is missing, which skips everything after
            // it. phone and the coordinates use optString and become empty strings when absent.
            activity.orderState = order.getString("state");
            activity.phone = order.optString("phone");
            activity.latitude = order.optString("latitude");
            activity.longitude = order.optString("longitude");
            activity.bindOrderData(order);
            activity.updateStatusViews(activity.orderState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
