/*
 * Search parameters: the scanned text is sent as the query "q", asking for the first page of up to
 * 20 results.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Searches the goods by the scanned code. */
public class SearchGoodsListener extends RequestCallback<Object> {

    private final ResultActivity activity;

    public SearchGoodsListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("q", activity.resultText);
        // The page is fixed at 1, so this listener never asks for matches beyond the twentieth.
        params.put("page", "1");
        params.put("limit", "20");
    }
}
