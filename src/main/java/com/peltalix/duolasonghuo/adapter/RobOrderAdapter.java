/*
 * Turns a list of wholesaler orders into list rows for an Android list view. Each row uses one of
 * four layouts, chosen by how many goods the order holds. getView picks the row's type, builds a
 * new row or reuses a recycled one, and then calls the matching setData2View method. Each
 * setData2View method shows the order's location, distance, grab state, allowance, item count,
 * total price and one logo per goods slot. The four initView methods look up each layout's child
 * views once and keep them in the matching ViewHolder class, which is stored as the row's tag so a
 * reused row skips those lookups.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.bean.GoodsBean;
import com.peltalix.duolasonghuo.javabean.WholesalerOrdersBean;
import com.peltalix.duolasonghuo.helper.GetTimeUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter with four row types that must stay in step: getItemViewType, getViewTypeCount, the four
 * layouts, the four ViewHolder classes and the four initView and setData2View methods. Adding a
 * type means extending every switch in getView and raising VIEW_TYPE.
 */
public class RobOrderAdapter extends BasicAdapter {
    private LayoutInflater inflater;
    /**
     * The order list passed to the constructor; every method reads orders from it by list
     * position.
     */
    private List<WholesalerOrdersBean> list;
    /**
     * Returned by getViewTypeCount. The type ids must stay in the range 0 to VIEW_TYPE - 1, as the
     * Android adapter contract requires.
     */
    final int VIEW_TYPE = 4;
    /**
     * Type ids 0 to 3 are also the selector values for every switch in getView.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;

    public RobOrderAdapter(Context context, List<WholesalerOrdersBean> mData) {
        super(context, mData);
        this.inflater = LayoutInflater.from(context);
        this.list = mData;
    }

    // One layout per number of goods in the order (1, 2, 3, or 4 and more)
    @Override
    public int getItemViewType(int position) {
        // The size of this goods list decides the layout. The setData2View method chosen below
        // reads this same list by index.
        List<GoodsBean> goodsBeanList = list.get(position).getGoodsBeanList();
        // Together with the increment below, this makes freeSlots equal to 4 minus the goods
        // count. One good gives 3 (TYPE_1), two give 2 (TYPE_2) and three give 1 (TYPE_3).
        int freeSlots = 3 - goodsBeanList.size();
        freeSlots++;
        if (freeSlots == 3) {
            return TYPE_1;
        } else if (freeSlots == 2) {
            return TYPE_2;
        } else if (freeSlots == 1) {
            return TYPE_3;
        } else {
            return TYPE_4;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        // convertView is a row the list view offers for reuse. When it is null, a new row has to
        // be inflated.
        View view = convertView;
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    // Passing parent with attachToRoot false applies the parent's layout
                    // parameters without adding the row to it; the list view adds the row itself.
                    view = inflater.inflate(R.layout.layout_item_order, parent, false);
                    holder1 = new ViewHolder1();
                    initView1(holder1, view);
                    // The holder goes into the row's tag so that a later reuse of this row can
                    // skip the findViewById lookups.
                    view.setTag(holder1);
                    break;
                case TYPE_2:
                    view = inflater.inflate(R.layout.layout_item_order2, parent, false);
                    holder2 = new ViewHolder2();
                    initView2(holder2, view);
                    view.setTag(holder2);
                    break;
                case TYPE_3:
                    view = inflater.inflate(R.layout.layout_item_order3, parent, false);
                    holder3 = new ViewHolder3();
                    initView3(holder3, view);
                    view.setTag(holder3);
                    break;
                case TYPE_4:
                    view = inflater.inflate(R.layout.layout_item_order4, parent, false);
                    holder4 = new ViewHolder4();
                    initView4(holder4, view);
                    view.setTag(holder4);
                    break;

            }
        } else {
            // These casts depend on getViewTypeCount. A recycled row always has the same type as
            // the current position, so its tag is already the holder class for that type.
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
                case TYPE_3:
                    holder3 = (ViewHolder3) view.getTag();
                    break;
                case TYPE_4:
                    holder4 = (ViewHolder4) view.getTag();
                    break;
            }
        }
        // Data is bound on every call, for new and reused rows alike, so a reused row never keeps
        // text or images from its earlier order.
        switch (type) {
            case TYPE_1:
                setData2View1(holder1, position);
                break;
            case TYPE_2:
                setData2View2(holder2, position);
                break;
            case TYPE_3:
                setData2View3(holder3, position);
                break;
            case TYPE_4:
                setData2View4(holder4, position);
                break;
        }
        return view;
    }

    /**
     * Fills a row that has four logo slots. The distance, grab-time, allowance, count and price
     * logic matches the other three setData2View methods; only the number of logos differs.
     */
    private void setData2View4(ViewHolder4 holder4, int position) {
        holder4.tv_address_rob.setText(list.get(position).getLocation());
        int distance = list.get(position).getDistance();
        // Distances above 1000 are shown in kilometres with two decimals, so 1500 becomes 1.5 and
        // is shown as "1.50". A distance of exactly 1000 or less is shown as a whole number of
        // metres.
        if (distance > 1000) {
            // The value goes to a String and is parsed back before DecimalFormat formats it, so
            // the number given to the formatter is the same double as distance / 1000.0.
            String juli = String.valueOf(distance / 1000.0);
            DecimalFormat df = new DecimalFormat("0.00");
            holder4.tv_distance_rob.setText(df.format(Double.parseDouble(juli)));
            holder4.tv_unit.setText("km");
        } else {
            holder4.tv_distance_rob.setText(distance + "");
            holder4.tv_unit.setText("m");

        }
        // A time of 0 means the order can be grabbed now, so the grab button is shown. Any other
        // value is formatted by GetTimeUtil.getRobTime and shown as a start-time label instead.
        long time = list.get(position).getTime();
        if (time == 0) {
            holder4.bt_roborder.setText("立即抢单");
            // Both views have their visibility set in both branches. A recycled row may have been
            // left in the other state, so both settings are needed.
            holder4.bt_roborder.setVisibility(View.VISIBLE);
            holder4.tv_rob_time.setVisibility(View.GONE);
        } else {
            holder4.tv_rob_time.setText(GetTimeUtil.getRobTime(list.get(position).getTime()) + "开始抢单");
            holder4.bt_roborder.setVisibility(View.GONE);
            holder4.tv_rob_time.setVisibility(View.VISIBLE);
        }
        holder4.tv_butie.setText("含补贴" + list.get(position).getAllowance() + "元");
        // Shows getNum as the item count. This value is kept apart from the goods list size, which
        // only chooses the layout.
        holder4.tv_num_rob.setText(list.get(position).getNum() + "件商品");
        DecimalFormat df = new DecimalFormat("0.0");
        // getPrice returns a String. Double.parseDouble throws on null or non-numeric text, which
        // would fail the whole getView call. A price of "12.34" is shown as "12.3" followed by the
        // currency suffix.
        holder4.tv_sum_price.setText(df.format(Double.parseDouble(list.get(position).getPrice())) + "元");
        // Each logo URL gets the same fixed suffix before Picasso loads it asynchronously into the
        // slot. Picasso.with(context) uses the context field from the superclass.
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(0).getLogo() + "_2w60h60").into(holder4.iv_pic);
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(1).getLogo() + "_2w60h60").into(holder4.iv_pic2);
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(2).getLogo() + "_2w60h60").into(holder4.iv_pic3);
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(3).getLogo() + "_2w60h60").into(holder4.iv_pic4);
    }

    /**
     * Same binding as setData2View4, but for three logo slots, so the order needs at least three
     * goods.
     */
    private void setData2View3(ViewHolder3 holder3, int position) {
        holder3.tv_address_rob.setText(list.get(position).getLocation());
        int distance = list.get(position).getDistance();
        if (distance > 1000) {
            String juli = String.valueOf(distance / 1000.0);
            DecimalFormat df = new DecimalFormat("0.00");
            holder3.tv_distance_rob.setText(df.format(Double.parseDouble(juli)));
            holder3.tv_unit.setText("km");
        } else {
            holder3.tv_distance_rob.setText(distance + "");
            holder3.tv_unit.setText("m");

        }
        long time = list.get(position).getTime();
        if (time == 0) {
            holder3.bt_roborder.setText("立即抢单");
            holder3.bt_roborder.setVisibility(View.VISIBLE);
            holder3.tv_rob_time.setVisibility(View.GONE);
        } else {
            holder3.tv_rob_time.setText(GetTimeUtil.getRobTime(list.get(position).getTime()) + "开始抢单");
            holder3.bt_roborder.setVisibility(View.GONE);
            holder3.tv_rob_time.setVisibility(View.VISIBLE);
        }
        holder3.tv_butie.setText("含补贴" + list.get(position).getAllowance() + "元");
        holder3.tv_num_rob.setText(list.get(position).getNum() + "件商品");
        DecimalFormat df = new DecimalFormat("0.0");
        holder3.tv_sum_price.setText(df.format(Double.parseDouble(list.get(position).getPrice())) + "元");
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(0).getLogo() + "_2w60h60").into(holder3.iv_pic);
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(1).getLogo() + "_2w60h60").into(holder3.iv_pic2);
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(2).getLogo() + "_2w60h60").into(holder3.iv_pic3);
    }

    /**
     * Same binding as setData2View4, but for two logo slots, read from goods indexes 0 and 1.
     */
    private void setData2View2(ViewHolder2 holder2, int position) {
        holder2.tv_address_rob.setText(list.get(position).getLocation());
        int distance = list.get(position).getDistance();
        if (distance > 1000) {
            String juli = String.valueOf(distance / 1000.0);
            DecimalFormat df = new DecimalFormat("0.00");
            holder2.tv_distance_rob.setText(df.format(Double.parseDouble(juli)));
            holder2.tv_unit.setText("km");
        } else {
            holder2.tv_distance_rob.setText(distance + "");
            holder2.tv_unit.setText("m");

        }
        long time = list.get(position).getTime();
        if (time == 0) {
            holder2.bt_roborder.setText("立即抢单");
            holder2.bt_roborder.setVisibility(View.VISIBLE);
            holder2.tv_rob_time.setVisibility(View.GONE);
        } else {
            holder2.tv_rob_time.setVisibility(View.VISIBLE);
            holder2.tv_rob_time.setText(GetTimeUtil.getRobTime(list.get(position).getTime()) + "开始抢单");
            holder2.bt_roborder.setVisibility(View.GONE);
        }
        holder2.tv_butie.setText("含补贴" + list.get(position).getAllowance() + "元");
        holder2.tv_num_rob.setText(list.get(position).getNum() + "件商品");
        DecimalFormat df = new DecimalFormat("0.0");
        holder2.tv_sum_price.setText(df.format(Double.parseDouble(list.get(position).getPrice())) + "元");
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(0).getLogo() + "_2w60h60").into(holder2.iv_pic);
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(1).getLogo() + "_2w60h60").into(holder2.iv_pic2);
    }

    /**
     * Same binding as setData2View4, but for a single logo slot, read from goods index 0.
     */
    private void setData2View1(ViewHolder1 holder1, int position) {
        holder1.tv_address_rob.setText(list.get(position).getLocation());
        int distance = list.get(position).getDistance();
        if (distance > 1000) {
            String juli = String.valueOf(distance / 1000.0);
            DecimalFormat df = new DecimalFormat("0.00");
            holder1.tv_distance_rob.setText(df.format(Double.parseDouble(juli)));
            holder1.tv_unit.setText("km");
        } else {
            holder1.tv_distance_rob.setText(distance + "");
            holder1.tv_unit.setText("m");

        }
        long time = list.get(position).getTime();
        if (time == 0) {
            holder1.bt_roborder.setText("立即抢单");
            holder1.bt_roborder.setVisibility(View.VISIBLE);
            holder1.tv_rob_time.setVisibility(View.GONE);
        } else {
            holder1.bt_roborder.setVisibility(View.GONE);
            holder1.tv_rob_time.setVisibility(View.VISIBLE);
            holder1.tv_rob_time.setText(GetTimeUtil.getRobTime(list.get(position).getTime()) + "开始抢单");
        }
        holder1.tv_butie.setText("含补贴" + list.get(position).getAllowance() + "元");
        holder1.tv_num_rob.setText(list.get(position).getNum() + "件商品");
        DecimalFormat df = new DecimalFormat("0.0");
        holder1.tv_sum_price.setText(df.format(Double.parseDouble(list.get(position).getPrice())) + "元");
        Picasso.with(context).load(list.get(position).getGoodsBeanList().get(0).getLogo() + "_2w60h60").into(holder1.iv_pic);
    }

    /**
     * Looks up each child view of the four-logo layout once, when the row is first created. It
     * covers all twelve holder fields, and the ids used must exist in that layout.
     */
    private void initView4(ViewHolder4 holder4, View view) {
        holder4.tv_address_rob = (TextView) view.findViewById(R.id.tv_address_roborder);
        holder4.tv_distance_rob = (TextView) view.findViewById(R.id.tv_distance_roborder);
        holder4.tv_num_rob = (TextView) view.findViewById(R.id.tv_count_order);
        holder4.iv_pic = (ImageView) view.findViewById(R.id.iv_logo_order);
        holder4.iv_pic2 = (ImageView) view.findViewById(R.id.iv_logo_order2);
        holder4.iv_pic3 = (ImageView) view.findViewById(R.id.iv_logo_order3);
        holder4.iv_pic4 = (ImageView) view.findViewById(R.id.iv_logo_order4);
        holder4.tv_sum_price = (TextView) view.findViewById(R.id.tv_sum_price_roborder);
        holder4.tv_butie = (TextView) view.findViewById(R.id.tv_butie_price_roborder);
        holder4.bt_roborder = (TextView) view.findViewById(R.id.bt_start_roborder);
        holder4.tv_unit = (TextView) view.findViewById(R.id.tv_distance_unit);
        // The start-time label and the grab button are two separate views. The setData2View
        // methods show only one of them at a time.
        holder4.tv_rob_time = (TextView) view.findViewById(R.id.bt_roborder_time);
    }

    /**
     * Works like initView4 but fills three image slots, to match the layout for three goods.
     */
    private void initView3(ViewHolder3 holder3, View view) {
        holder3.tv_address_rob = (TextView) view.findViewById(R.id.tv_address_roborder);
        holder3.tv_distance_rob = (TextView) view.findViewById(R.id.tv_distance_roborder);
        holder3.tv_num_rob = (TextView) view.findViewById(R.id.tv_count_order);
        holder3.iv_pic = (ImageView) view.findViewById(R.id.iv_logo_order);
        holder3.iv_pic2 = (ImageView) view.findViewById(R.id.iv_logo_order2);
        holder3.iv_pic3 = (ImageView) view.findViewById(R.id.iv_logo_order3);
        holder3.tv_sum_price = (TextView) view.findViewById(R.id.tv_sum_price_roborder);
        holder3.tv_butie = (TextView) view.findViewById(R.id.tv_butie_price_roborder);
        holder3.bt_roborder = (TextView) view.findViewById(R.id.bt_start_roborder);
        holder3.tv_unit = (TextView) view.findViewById(R.id.tv_distance_unit);
        holder3.tv_rob_time = (TextView) view.findViewById(R.id.bt_roborder_time);
    }

    /**
     * Works like initView4 but fills two image slots, to match the layout for two goods.
     */
    private void initView2(ViewHolder2 holder2, View view) {
        holder2.tv_address_rob = (TextView) view.findViewById(R.id.tv_address_roborder);
        holder2.tv_distance_rob = (TextView) view.findViewById(R.id.tv_distance_roborder);
        holder2.tv_num_rob = (TextView) view.findViewById(R.id.tv_count_order);
        holder2.iv_pic = (ImageView) view.findViewById(R.id.iv_logo_order);
        holder2.iv_pic2 = (ImageView) view.findViewById(R.id.iv_logo_order2);
        holder2.tv_sum_price = (TextView) view.findViewById(R.id.tv_sum_price_roborder);
        holder2.tv_butie = (TextView) view.findViewById(R.id.tv_butie_price_roborder);
        holder2.bt_roborder = (TextView) view.findViewById(R.id.bt_start_roborder);
        holder2.tv_unit = (TextView) view.findViewById(R.id.tv_distance_unit);
        holder2.tv_rob_time = (TextView) view.findViewById(R.id.bt_roborder_time);
    }

    /**
     * Works like initView4 but fills a single image slot. Its count view uses the id
     * tv_count_roborder, while the other three layouts use tv_count_order.
     */
    private void initView1(ViewHolder1 holder1, View view) {
        holder1.tv_address_rob = (TextView) view.findViewById(R.id.tv_address_roborder);
        holder1.tv_distance_rob = (TextView) view.findViewById(R.id.tv_distance_roborder);
        // This id is different from the one the other initView methods use for tv_num_rob, so it
        // has to match the single-goods layout itself.
        holder1.tv_num_rob = (TextView) view.findViewById(R.id.tv_count_roborder);
        holder1.iv_pic = (ImageView) view.findViewById(R.id.iv_logo_order);
        holder1.tv_sum_price = (TextView) view.findViewById(R.id.tv_sum_price_roborder);
        holder1.tv_butie = (TextView) view.findViewById(R.id.tv_butie_price_roborder);
        holder1.bt_roborder = (TextView) view.findViewById(R.id.bt_start_roborder);
        holder1.tv_unit = (TextView) view.findViewById(R.id.tv_distance_unit);
        holder1.tv_rob_time = (TextView) view.findViewById(R.id.bt_roborder_time);
    }

    /**
     * Caches the child views of a row with one good. Only initView1 fills these fields, and only
     * setData2View1 reads them.
     */
    class ViewHolder1 {
        TextView tv_num_rob, tv_address_rob, tv_distance_rob, tv_butie, tv_sum_price, bt_roborder, tv_unit, tv_rob_time;
        ImageView iv_pic;
    }

    /**
     * Same text views as ViewHolder1, plus a second image slot.
     */
    class ViewHolder2 {
        TextView tv_num_rob, tv_address_rob, tv_distance_rob, tv_butie, tv_sum_price, bt_roborder, tv_unit, tv_rob_time;
        ImageView iv_pic, iv_pic2;
    }

    /**
     * Same text views as ViewHolder1, plus two more image slots for three goods.
     */
    class ViewHolder3 {
        TextView tv_num_rob, tv_address_rob, tv_distance_rob, tv_butie, tv_sum_price, bt_roborder, tv_unit, tv_rob_time;
        ImageView iv_pic, iv_pic2, iv_pic3;
    }

    /**
     * Same text views as ViewHolder1, with four image slots. setData2View4 fills these from goods
     * indexes 0 to 3.
     */
    class ViewHolder4 {
        TextView tv_num_rob, tv_address_rob, tv_distance_rob, tv_butie, tv_sum_price, bt_roborder, tv_unit, tv_rob_time;
        ImageView iv_pic, iv_pic2, iv_pic3, iv_pic4;
    }
}
