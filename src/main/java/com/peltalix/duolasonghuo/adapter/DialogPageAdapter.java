/*
 * Pages through views built beforehand, each page being one of those views. The pager adds a view
 * to its container when the page is created and removes it again when the page is destroyed.
 */
package com.peltalix.duolasonghuo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over ready-made page views (the goods pictures of the detail dialog).
 */
public class DialogPageAdapter extends PagerAdapter {

    private final ArrayList<View> pageViews;

    public DialogPageAdapter(ArrayList<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned from instantiateItem is the view itself, so identity decides the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViews.get(position);
        // A view can have only one parent, so a page must be out of the container before it is
        // added again, which destroyItem ensures.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
