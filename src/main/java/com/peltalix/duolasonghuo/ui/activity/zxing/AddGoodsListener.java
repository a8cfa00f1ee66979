/*
 * Request parameters for adding goods: the scanned result text is sent as "barcode", so resultText
 * must be set before the request builds its parameters.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Adds the goods with the scanned barcode. */
public class AddGoodsListener extends RequestCallback<Object> {

    private final ResultActivity activity;

    public AddGoodsListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("barcode", activity.resultText);
    }
}
