package com.peltalix.duolasonghuo.ui.fragment;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** Ends a refresh asked for with the refresh button; says so when no order is open. */
public class RobCallback extends RequestCallback<Object> {

    private final HomeFragment fragment;

    public RobCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // The message appears only for a refresh asked for with the button, never for other loads.
        // The flag is cleared after every call.
        if (fragment.refreshing && HomeFragment.orderList.isEmpty()) {
            ToastUtils.show(fragment.getActivity(), "暂无订单～");
        }
        fragment.refreshing = false;
    }
}
