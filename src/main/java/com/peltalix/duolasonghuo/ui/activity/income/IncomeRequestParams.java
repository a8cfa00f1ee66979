/*
 * Sends the screen's current page number and page size. IncomeResponseHandler compares the
 * returned row count with the same pageSize to decide whether more pages can be loaded.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Parameters of the income request: the page the screen is on. */
public class IncomeRequestParams extends RequestCallback<Object> {

    private final IncomeActivtity activity;

    public IncomeRequestParams(IncomeActivtity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("page", String.valueOf(activity.pageIndex));
        params.put("limit", String.valueOf(activity.pageSize));
    }
}
