/*
 * Shows a list of orders, one row per order, with its status, start time, item count, category and
 * price. getView inflates a row layout once and keeps its text views in a ViewHolder stored as the
 * view's tag, so recycled rows skip the lookups. setData2View1 then fills every field from the
 * order at that position on each bind.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.base.BaseConfig;
import com.peltalix.duolasonghuo.bean.MyOrderBean;
import com.peltalix.duolasonghuo.helper.CommonHelper;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter{
    private Context context;
    private List<MyOrderBean> list;

    /**
     * The list is held by reference, not copied, so later changes to it show up only after the
     * adapter is told to redraw.
     */
    public MyOrderAdapter(Context context,List<MyOrderBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list gives an empty list view instead of a crash.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list!=null? list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         getItemViewType(position);
            ViewHolder1 holder = null;
        // Rows are inflated only when there is no recycled view; a recycled view already carries
        // its holder as its tag.
        if(convertView==null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_myorder,parent,false);
                holder = new ViewHolder1();
                initView1(holder, convertView);
                convertView.setTag(holder);
        }else {
            holder = (ViewHolder1) convertView.getTag();
        }
        setData2View1(holder,position);
        return convertView;
    }
    /**
     * Every field and the status colour are set on each bind, so a recycled row never keeps the
     * previous order's values.
     */
    private void setData2View1(ViewHolder1 viewHolder,int position) {
        DecimalFormat df = new DecimalFormat("0.0");
        String state =CommonHelper.getState(list.get(position).getState());
        // getState() must not be null here. Only the state equal to BaseConfig.RECEVIN is shown in
        // red; all others are dark grey.
        if (list.get(position).getState().equals(BaseConfig.RECEVIN)){
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.red);
            viewHolder.tv_status_order.setTextColor(colorStateList);
        }else{
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.dark_grey);
            viewHolder.tv_status_order.setTextColor(colorStateList);
        }
        viewHolder.tv_status_order.setText(state);
        // begin_time is a numeric string; Integer.parseInt throws NumberFormatException on
        // anything else, such as an empty value.
        String time = GetTimeUtil.getTime(Integer.parseInt(list.get(position).getBegin_time()));
        viewHolder.tv_time_order.setText(time);
        viewHolder.tv_num_order.setText(list.get(position).getAllNum()+"件商品");
        viewHolder.tv_category_myorder.setText(list.get(position).getCategory());
        // Price is parsed and shown with one decimal, e.g. "5" becomes "¥5.0"; a non-numeric price
        // throws.
        viewHolder.tv_count_order.setText("¥" + df.format(Double.parseDouble(list.get(position).getPrice())));
    }

    private void initView1(ViewHolder1 viewHolder,View view) {
        viewHolder.tv_time_order = (TextView) view.findViewById(R.id.tv_time_order);
        viewHolder.tv_category_myorder = (TextView) view.findViewById(R.id.tv_category_myorder);
        viewHolder.tv_num_order = (TextView) view.findViewById(R.id.tv_num_order);
        viewHolder.tv_count_order = (TextView) view.findViewById(R.id.tv_count_order);
        viewHolder.tv_status_order = (TextView) view.findViewById(R.id.tv_status_order);
    }
    /**
     * Caches the five text views of one inflated row so binding avoids repeated findViewById
     * calls.
     */
    class ViewHolder1{
        TextView tv_time_order;
        TextView tv_category_myorder;
        TextView tv_num_order;
        TextView tv_status_order;
        TextView tv_count_order;
    }
}
