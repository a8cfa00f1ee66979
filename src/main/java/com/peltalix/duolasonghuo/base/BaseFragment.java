package com.peltalix.duolasonghuo.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab and page fragments. The defaults hand each hook name on to its twin, so
 * whichever a fragment overrides runs once: views, data, listeners.
 */
public class BaseFragment extends Fragment {

    protected View contentView;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        contentView = createView(inflater, container);
        initView();
        initData();
        initListener();
        return contentView;
    }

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
