/*
 * Tapping a child category opens the goods list for it. The child's name goes as "title_name" and
 * its id as "cid".
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.peltalix.duolasonghuo.gson.Gson_Category_all;
import com.peltalix.duolasonghuo.ui.activity.orders.GoodsListActivity;

/** A child tap opens the goods of that category. */
public class ChildItemClickListener implements AdapterView.OnItemClickListener {

    private final CategoryFragment fragment;

    public ChildItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // childItems is the list ParentItemClickListener refills, so a position here refers to the
        // children of the parent tapped last.
        Gson_Category_all.ResultEntity.ChildrenEntity child = fragment.childItems.get(position);
        Intent intent = new Intent(fragment.getActivity(), GoodsListActivity.class);
        intent.putExtra("title_name", child.getName());
        intent.putExtra("cid", child.getId());
        fragment.startActivity(intent);
    }
}
