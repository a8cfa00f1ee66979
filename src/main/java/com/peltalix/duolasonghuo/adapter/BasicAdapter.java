package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list its subclasses read as {@code list}; subclasses build the rows.
 */
public abstract class BasicAdapter extends BaseAdapter {

    protected Context context;
    protected List list;

    public BasicAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the list order.
        return position;
    }
}
