/*
 * Tapping a parent category replaces the grid's items with that parent's children and redraws the
 * grid.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/** A parent tap shows that parent's children in the grid. */
public class ParentItemClickListener implements AdapterView.OnItemClickListener {

    private final CategoryFragment fragment;

    public ParentItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is cleared and refilled in place rather than reassigned, so the list object
        // that others read stays the same.
        fragment.childItems.clear();
        fragment.childItems.addAll(fragment.parentItems.get(position).getChildren());
        fragment.childAdapter.notifyDataSetChanged();
    }
}
