/*
 * Tapping an open order has the fragment fill a bundle for that position, then opens the order
 * detail screen with it, the same way the home list does.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peltalix.duolasonghuo.ui.activity.orders.OrderDetailActivity;
import com.peltalix.duolasonghuo.util.ActivityNavigator;

/** Opens the tapped open order's detail, where it can be taken. */
public class RobItemClickListener implements AdapterView.OnItemClickListener {

    private final HomeFragment fragment;

    public RobItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The fragment maps the position onto its own order data; this listener holds none itself.
        fragment.fillOrderBundle(position, bundle);
        ActivityNavigator.startActivity(fragment.getActivity(), OrderDetailActivity.class, bundle);
    }
}
