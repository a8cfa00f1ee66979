package com.peltalix.duolasonghuo.ui.fragment;

import com.peltalix.duolasonghuo.callback.RequestCallback;

/** Ends the pull-to-refresh of the home page once the order figures have come back. */
public class WholesalerCallback extends RequestCallback<Object> {

    private final Home2Fragment fragment;

    public WholesalerCallback(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
