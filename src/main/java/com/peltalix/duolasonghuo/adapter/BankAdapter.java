/*
 * Shows each string of the given list as one bank-name row of the item_bank layout, reusing a
 * recycled row view when the list view offers one.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;

import java.util.List;

/**
 * One row per bank name.
 */
public class BankAdapter extends BasicAdapter {

    public BankAdapter(Context context, List<String> banks) {
        super(context, banks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when no recycled view is given keeps scrolling from building a new row
        // for every item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText((String) list.get(position));
        return convertView;
    }
}
