/*
 * Serves a fixed list of fragments as pager pages, one page per element in list order.
 */
package com.peltalix.duolasonghuo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per given fragment.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only while its FragmentManager does not yet
        // hold that page, so later visits reuse the fragment the manager kept.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
