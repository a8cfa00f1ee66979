/*
 * On a successful shelf-list reply, stores the raw reply JSON in app storage under
 * "listView_shelf_data", then asks the activity to refresh.
 */
package com.peltalix.duolasonghuo.ui.activity.shelf;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.util.AppHelper;

/** Keeps the shelf list in the cache the screen shows, and shows it. */
public class ShelfCallback extends RequestCallback<Object> {

    private final Context context;
    private final ShelfActivity activity;

    public ShelfCallback(Context context, ShelfActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object ctx) {
        // The reply is written first, so a refresh that reads this key sees the new reply rather
        // than the old one.
        AppHelper.getInstance(context).putString("listView_shelf_data", data);
        activity.refreshData();
    }
}
