package com.peltalix.duolasonghuo.ui.view.refreshview;

/**
 * Callbacks of XListView: pull-down refresh, pull-up (or footer tap) load more, and list scroll.
 */
public interface XListViewListener {

    default void onRefresh() {
    }

    void onLoadMore();

    default void onScrollChanged() {
    }
}
