/*
 * Shows shelf categories, one row per category, with a name, a coloured label and a horizontal
 * strip of goods logos. getView creates the holder for new rows and rebuilds the logo strip on
 * every bind. setListener hooks a single-touch callback on the strip's scroll view, which opens
 * ShelfDetailActivity. It passes the category name and the category's goods serialised to JSON.
 * The adapter keeps the list by reference, so the position captured at bind time indexes that same
 * list when the touch fires.
 */
package com.peltalix.duolasonghuo.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.ui.activity.shelf.ShelfDetailActivity;
import com.peltalix.duolasonghuo.customview.MyHorizontalScrollView;
import com.peltalix.duolasonghuo.gson.Gson_shelf;
import com.peltalix.duolasonghuo.helper.DesityUtils;
import com.peltalix.duolasonghuo.helper.GsonHelper;
import com.peltalix.duolasonghuo.helper.SwitchPageHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyShelfAdapter extends BaseAdapter {
    private FragmentActivity context;
    private List<? extends Gson_shelf.Result> list;

    public MyShelfAdapter(FragmentActivity context, List<? extends Gson_shelf.Result> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated row and reused through the view tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_replenishment, parent, false);
            holder = new ViewHolder();
            holder.tv_name_show = (TextView) convertView.findViewById(R.id.tv_name_goos);
            holder.layout_pics = (LinearLayout) convertView.findViewById(R.id.layout_show_goods);
            holder.tv_bg_kind = (TextView) convertView.findViewById(R.id.tv_bg_kind);
            holder.myHorizontalScrollView = (MyHorizontalScrollView) convertView.findViewById(R.id.myHorizontalScrollView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name_show.setText(list.get(position).getName());
        // The row's id is passed along, but setKindColor paints every label the same colour.
        setKindColor(holder.tv_bg_kind, list.get(position).getId());
        // Clear the strip before adding, so a recycled row does not keep or pile the previous
        // item's logos under this one.
        holder.layout_pics.removeAllViews();
        // A category with null goods shows an empty strip; an empty goods list does too.
        if (list.get(position).getGoods() != null) {
            for (int j = 0; j < list.get(position).getGoods().size(); j++) {
                ImageView imageView = new ImageView(context);
                // Each logo is a square 60-unit view from DesityUtils.dip2px with a 10-unit left
                // margin, so the logos line up left to right with gaps.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DesityUtils.dip2px(context, 60), DesityUtils.dip2px(context, 60));
                params.setMargins(DesityUtils.dip2px(context, 10), 0, 0, 0);
                imageView.setLayoutParams(params);
                String logoUrl = list.get(position).getGoods().get(j).getLogo();
                // The app icon shows while the logo loads and stays if the load fails.
                Picasso.with(context).load(logoUrl).placeholder(R.mipmap.app_icon).error(R.mipmap.app_icon)
                        .into(imageView);
                holder.layout_pics.addView(imageView);
            }
        }

        // The listener is set again on every bind so that a recycled row opens the category it now
        // shows, not the one it showed before.
        setListener(holder,position);
        return convertView;
    }

    /**
     * A single touch, as reported by MyHorizontalScrollView, rather than a row click, starts the
     * detail screen. This lets the strip still scroll sideways without opening it.
     */
    private void setListener(ViewHolder holder,final int position) {
        holder.myHorizontalScrollView.setOnSingleTouchListener(new MyHorizontalScrollView.OnSingleTouchListener() {
            @Override
            public void onSingleTouch() {
                Bundle bundle = new Bundle();
                bundle.putString("category",list.get(position).getName());
                // The goods list travels as a JSON string under "json_goods" next to the category
                // name under "category"; the receiving activity must read these keys.
                String json = GsonHelper.object2Json(list.get(position).getGoods());
                bundle.putString("json_goods",json);
                SwitchPageHelper.startOtherActivityInRight(context,ShelfDetailActivity.class,bundle);
            }
        });
    }

    /**
     * kindID is not read; every label is set to solid red.
     */
    private void setKindColor(TextView tv_bg, String kindID) {
        tv_bg.setBackgroundColor(Color.RED);
    }


    /**
     * Holds one row's name, label, logo strip and scroll view so binding does not look them up
     * again.
     */
    public class ViewHolder {
        TextView tv_name_show;
        TextView tv_bg_kind;
        LinearLayout layout_pics;
        MyHorizontalScrollView  myHorizontalScrollView;
    }
}
