/*
 * Feeds a category list in which the current choice is highlighted. changeSelected records the
 * chosen position and redraws, and getView styles the matching row differently from the others.
 * The context and list come from BasicAdapter, and each item is read as a CategoryChild.Result.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.CategoryChild;
import com.peltalix.duolasonghuo.helper.DesityUtils;

import java.util.List;

public class LeftCategoryaAdapter extends BasicAdapter {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;// 选中的位置
    private LayoutInflater inflater;

    public LeftCategoryaAdapter(Context context, List<CategoryChild.Result> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    public void changeSelected(int positon) { // 刷新方法
        // Only a change triggers notifyDataSetChanged, so passing the current position again
        // causes no redraw.
        if (positon != selectedPosition) {
            selectedPosition = positon;
            notifyDataSetChanged();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_categoryleft, parent, false);
            // Every new row is forced to full width and 50dp high.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT
                    , DesityUtils.dip2px(context, 50));
            convertView.setLayoutParams(param);
            holder = new ViewHolder();
            holder.colorBlock = convertView.findViewById(R.id.v_colorBlock);
            holder.v_line_left = (TextView) convertView.findViewById(R.id.v_line_left);
            holder.child = (TextView) convertView.findViewById(R.id.tv_category_child);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background, block, line and text colour, because a recycled row
        // may still carry the other state.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.colorBlock.setVisibility(View.VISIBLE);
            holder.v_line_left.setVisibility(View.INVISIBLE);
            holder.child.setTextColor(context.getResources().getColor(R.color.base));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            holder.colorBlock.setVisibility(View.INVISIBLE);
            holder.v_line_left.setVisibility(View.VISIBLE);
            holder.child.setTextColor(context.getResources().getColor(R.color.dark_grey));
        }
        holder.child.setText(((CategoryChild.Result) list.get(position)).getName());
        return convertView;
    }

    static class ViewHolder {
        public TextView child;
        public View colorBlock;
        public TextView v_line_left;
    }
}
