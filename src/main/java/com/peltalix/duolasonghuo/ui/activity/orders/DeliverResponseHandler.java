package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;
import android.widget.Toast;

import com.peltalix.duolasonghuo.callback.Result;

/** The delivered order comes back in the reply: the screen shows its new state. */
public class DeliverResponseHandler extends OrderDetailResponseHandler {

    public DeliverResponseHandler(DeliveryActivity activity, Context context) {
        super(activity, context);
    }

    @Override
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
        // The base binds the returned order first. The toast then shows the server's error_text as
        // the success message.
        super.onSuccess(rawJsonResponse, url, data, method, context);
        Toast.makeText(activity, rawJsonResponse.getError_text(), Toast.LENGTH_SHORT).show();
    }
}
