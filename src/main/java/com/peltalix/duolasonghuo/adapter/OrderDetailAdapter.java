/*
 * Lists the goods in one order, one fixed-height row per item, with its logo, name, spec and pack
 * size, unit price, quantity and line total. getView inflates a row, sets its height to 80 units
 * from DesityUtils.dip2px, and caches its views in a ViewHolder tag. setData2View then fills them
 * from the GoodsBean at that position.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.helper.DesityUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBean> list;

    public OrderDetailAdapter(Context context,List<GoodsBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows.
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list!=null?list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_roborder_list, parent, false);
            // The row height is fixed at inflate time; recycled rows keep it, so it is not set
            // again.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DesityUtils.dip2px(context,80));
            convertView.setLayoutParams(param);
            holder = new ViewHolder();
            findViewByID(convertView,holder);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

       setData2View(holder,position);
        return convertView;
    }

    /**
     * Every field is rewritten on each bind, so recycled rows show only the current item.
     */
    private void setData2View(ViewHolder holder,int position) {
        // The suffix "_2w60h60" is appended to the logo URL as given. No placeholder is set, so a
        // recycled row may show the old image until the new one arrives.
        Picasso.with(context).load(list.get(position).getLogo()+"_2w60h60").
                into(holder.logo);
        DecimalFormat df = new DecimalFormat("0.0");

        holder.tv_name_detail.setText(list.get(position).getName());
        // Spec and pack size are joined with one space.
        holder.tv_desc.setText(list.get(position).getSpecify()+" "+list.get(position).getBoxin());
        // Unit price is shown with one decimal and the currency sign after it; a non-numeric price
        // throws NumberFormatException.
        holder.tv_price.setText(df.format(Double.parseDouble(list.get(position).getPrice()))  + "¥");
        holder.tv_num.setText("x"+ list.get(position).getNum());
        // The line total is unit price times quantity, e.g. price "2.5" and num 4 give 10.0, shown
        // as "10.0元".
        double all_price = Double.parseDouble(list.get(position).getPrice())*list.get(position).getNum();
        holder.tv_All_price.setText(df.format(all_price)+"元");
    }

    private void findViewByID(View convertView,ViewHolder holder) {
        holder.logo = (ImageView) convertView.findViewById(R.id.iv_pic);
        holder.tv_name_detail = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_All_price = (TextView) convertView.findViewById(R.id.tv_price_detail);
        holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num_detail);
    }
    /**
     * Cached views of one order-item row.
     */
    class ViewHolder {
        ImageView logo;
        TextView tv_price;
        TextView tv_All_price;
        TextView tv_desc;
        TextView tv_name_detail;
        TextView tv_num;
    }
}
