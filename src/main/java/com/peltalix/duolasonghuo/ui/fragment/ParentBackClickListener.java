/*
 * A tap scrolls the parent category list back to its first row; the child grid is left as it was.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.view.View;

/** Returns the parent list to its first row. */
public class ParentBackClickListener implements View.OnClickListener {

    private final CategoryFragment fragment;

    public ParentBackClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.parentListView.setSelection(0);
    }
}
