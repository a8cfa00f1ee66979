/*
 * Marks the fragment as refreshing before loading the open orders, so RobCallback can tell a
 * button refresh apart from other loads.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.view.View;

/** The refresh button of the grab page. */
public class RobClickListener implements View.OnClickListener {

    private final HomeFragment fragment;

    public RobClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshing = true;
        fragment.loadRobOrders();
    }
}
