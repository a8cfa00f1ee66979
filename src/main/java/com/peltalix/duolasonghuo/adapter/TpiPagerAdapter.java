/*
 * Adds page titles to MyPagerAdapter's fragment pages; the title at each index names the fragment
 * at the same index.
 */
package com.peltalix.duolasonghuo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages with the tab titles a TabPageIndicator shows.
 */
public class TpiPagerAdapter extends MyPagerAdapter {

    private final String[] titles;

    public TpiPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs one entry per fragment; a shorter array throws for the positions it lacks.
        return titles[position];
    }
}
