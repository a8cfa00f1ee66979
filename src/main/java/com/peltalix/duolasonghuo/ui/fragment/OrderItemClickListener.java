/*
 * Tapping an order row has the fragment fill a bundle for that position, then opens the order
 * detail screen with it.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peltalix.duolasonghuo.ui.activity.orders.OrderDetailActivity;
import com.peltalix.duolasonghuo.util.ActivityNavigator;

/** Opens the tapped order's detail. */
public class OrderItemClickListener implements AdapterView.OnItemClickListener {

    private final Home2Fragment fragment;

    public OrderItemClickListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The fragment owns the row data, so it decides what goes into the bundle; this listener
        // only supplies the position.
        fragment.fillOrderBundle(position, bundle);
        ActivityNavigator.startActivity(fragment.getActivity(), OrderDetailActivity.class, bundle);
    }
}
