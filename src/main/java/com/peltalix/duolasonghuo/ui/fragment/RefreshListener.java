package com.peltalix.duolasonghuo.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pull to refresh: loads the figures and the orders again. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final Home2Fragment fragment;

    public RefreshListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Both loads start at once; neither waits for the other.
        fragment.loadWholesalerOrders();
        fragment.loadOrders();
    }
}
