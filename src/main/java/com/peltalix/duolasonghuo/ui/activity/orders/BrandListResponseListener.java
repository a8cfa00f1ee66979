/*
 * Turns the brand-list reply into the cache the brand popup reads. The reply's result is parsed as
 * JSON and wrapped as a single group named after the screen's title. That group sits inside an
 * object with code 200, which is saved under BrandPopWin.CACHE_KEY, replacing what was stored
 * there.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.ui.view.BrandPopWin;

/** Keeps the category's brands where the brand popup reads them (its CACHE_KEY, grouped under the category). */
public class BrandListResponseListener extends RequestCallback<Object> {

    private final GoodsListActivity activity;

    public BrandListResponseListener(Context context, GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object ctx) {
        // Example: a result of [a,b] is stored as
        // {"code":200,"result":[{"category":title,"items":[a,b]}]}.
        JsonObject group = new JsonObject();
        group.addProperty("category", activity.getTitleText());
        group.add("items", JsonParser.parseString(raw.getResult()));
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject cache = new JsonObject();
        cache.addProperty("code", 200);
        cache.add("result", groups);
        activity.appHelper.putString(BrandPopWin.CACHE_KEY, cache.toString());
    }
}
