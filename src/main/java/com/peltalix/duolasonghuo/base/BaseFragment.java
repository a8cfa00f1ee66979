package com.peltalix.duolasonghuo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab and page fragments. The defaults hand each hook name on to its twin, so
 * whichever a fragment overrides runs once: views, data, listeners. A shared layout's other
 * generation's views are hidden as in BaseActivity.
 */
public class BaseFragment extends Fragment {

    protected View contentView;
    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set on attach and again in onCreateView, so hooks always see the current activity.
        context = activity;
    }

    /**
     * Builds the content view and runs the hooks once; a pager that destroys and rebuilds the
     * page's view gets the view already built, taken out of its old parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Hooks run only for the first view; later calls return the built view with its state
        // kept.
        if (contentView == null) {
            contentView = createView(inflater, container);
            initView();
            initData();
            initListener();
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for the reused view too, so the other generation's views stay hidden.
        BaseActivity.showOwnViews(this, view);
    }

    /**
     * Subclasses must return the view; while it is null every call builds and runs the hooks
     * again.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void initView() {
        initViews();
    }

    protected void initViews() {
    }

    protected void initData() {
        loadData();
    }

    protected void loadData() {
    }

    protected void initListener() {
        bindListeners();
    }

    protected void bindListeners() {
        addListener();
    }

    protected void addListener() {
    }
}
