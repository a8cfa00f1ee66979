/*
 * A tap scrolls the child category grid back to its first cell; the items themselves are left
 * unchanged.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.view.View;

/** Returns the child grid to its first cell. */
public class ChildBackClickListener implements View.OnClickListener {

    private final CategoryFragment fragment;

    public ChildBackClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.childGridView.setSelection(0);
    }
}
