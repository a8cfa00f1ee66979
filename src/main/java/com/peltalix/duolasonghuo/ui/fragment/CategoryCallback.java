/*
 * On a category reply, caches the raw JSON under "category_all_baojia" and hands the fragment both
 * the raw text and the parsed Gson_Category_all.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.gson.Gson_Category_all;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.JsonUtils;

/** Keeps the category tree in the cache the tab reads first, and shows it. */
public class CategoryCallback extends RequestCallback<Object> {

    private final CategoryFragment fragment;
    private final Context context;

    public CategoryCallback(CategoryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object ctx) {
        // The reply is stored before the fragment refreshes, so the cache and the tree on screen
        // come from the same reply.
        AppHelper.getInstance(context).putString("category_all_baojia", data);
        fragment.refreshCategories(data, JsonUtils.fromJson(data, Gson_Category_all.class));
    }
}
