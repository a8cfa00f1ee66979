/*
 * Shows the name of each Gson_Category_all.ResultEntity in the list as one item_parent_category
 * row.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.gson.Gson_Category_all;

import java.util.List;

/**
 * Top-level category names of the category tab.
 */
public class ParentCatograyAdapter extends BasicAdapter {

    /**
     * Every element must be a ResultEntity because getView casts each one. The list is kept by
     * reference, so later changes show after notifyDataSetChanged, and a null list gives zero
     * rows.
     */
    public ParentCatograyAdapter(Context context, List<Gson_Category_all.ResultEntity> parents) {
        super(context, parents);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parent_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_parent_category))
                .setText(((Gson_Category_all.ResultEntity) list.get(position)).getName());
        return convertView;
    }
}
