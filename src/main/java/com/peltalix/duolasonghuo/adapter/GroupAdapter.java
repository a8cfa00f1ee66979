/*
 * Lists the "name" value of each map in the given list as a popup row. A row is colored with the
 * base color when its text equals the text currently in the chosenKind view, and black otherwise.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;

import java.util.List;
import java.util.Map;

/**
 * Category names of the kind popup; the one shown in the chosen-kind text is highlighted.
 */
public class GroupAdapter extends BasicAdapter {

    private final TextView chosenKind;

    public GroupAdapter(Context context, List<Map<String, String>> groups, TextView chosenKind) {
        super(context, groups);
        this.chosenKind = chosenKind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popupwindow, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_popupwindow);
        String text = ((Map<String, String>) list.get(position)).get("name");
        name.setText(text);
        // chosenKind is read at bind time, so rows recolor only when the list redraws. A map
        // without "name" gives null text, which is never highlighted.
        boolean chosen = text != null && text.equals(chosenKind.getText().toString());
        name.setTextColor(context.getResources().getColor(chosen ? R.color.base : R.color.black));
        return convertView;
    }
}
