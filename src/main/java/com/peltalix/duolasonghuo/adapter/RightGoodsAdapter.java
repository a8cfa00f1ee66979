/*
 * Lists goods, one row per item, with name, spec and pack size, quoted price, logo and a price
 * button. Clicks fan out to optional listeners set from outside. The row button goes to the
 * goods-action listener if one is set, and to the price-button listener otherwise. Row clicks go
 * to both the goods-click listener and MyOnClickListener, and a logo tap opens one shared
 * DetailDialog. The id and price maps are keyed by the button view, so a recycled button always
 * resolves to the row it was last bound to. setOffShelf changes every button's label and redraws.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.customview.DetailDialog;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.listener.MyOnClickListener;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightGoodsAdapter extends BasicAdapter {
    /**
     * Kept as a field and overwritten on each getView call; it is only valid for the row being
     * bound.
     */
    ViewHolder holder = null;
    private LayoutInflater inflater;
    private OnPriceButtonClickLinstener mPriceButtonClickLinstener;
    private ArrayList<String> loadedImage = new ArrayList<>();
 /**
  * Maps each price button to the goods id of the row it currently shows; a rebind overwrites the
  * entry, so there is one entry per inflated button.
  */
 private Map<View,String> id = new HashMap<>();
    /**
     * Maps each price button to the price text view of the same row, filled alongside the id map.
     */
    Map<View,TextView> price = new HashMap<>();
    private DetailDialog detailDialog;
    private MyOnClickListener myOnClickListener;
    private OnGoodsClickListener goodsClickListener;
    private OnGoodsActionListener goodsActionListener;
    /**
     * When true, every row button reads "下架" whatever its price state.
     */
    private boolean offShelf;

    public RightGoodsAdapter(Context context, List<? extends Gson_Goods.Result> list) {
        super(context,list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_goods,parent,false);
            holder = new ViewHolder();
            holder.goodsTitle = (TextView)convertView.findViewById(R.id.tv_goodslist_name);
            holder.goodsParams = (TextView) convertView.findViewById(R.id.tv_goodslist_params);
            holder.goodsPrice = (TextView)convertView.findViewById(R.id.tv_goodslist_price);
            holder.goodsPriceChange = (Button)convertView.findViewById(R.id.button_goods_price);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_goodslist);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A quoted price that parses to zero, such as "0" or "0.00", means no quote yet. A
        // non-numeric or null value throws.
        if (Float.parseFloat(((Gson_Goods.Result)list.get(position)).getQuoted_price()) !=0.0f)
        {
            String price =((Gson_Goods.Result)list.get(position)).getQuoted_price();
            DecimalFormat df = new DecimalFormat("0.0");
            // The quote is shown with one decimal, e.g. "3" becomes "￥3.0".
            holder.goodsPrice.setText("￥"+df.format(Double.parseDouble(price)));
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.goodsPriceChange.setBackgroundResource(R.drawable.shape_baseblueline);
            holder.goodsPriceChange.setTextColor(context.getResources().getColor(R.color.dark_grey));
            holder.goodsPriceChange.setText("改价");
        }else{
            // The unquoted state hides the price but keeps its space, and it labels the button
            // "报价" in the base colour instead of "改价".
            holder.goodsPrice.setText("报价:￥0.0");
            holder.goodsPrice.setVisibility(View.INVISIBLE);
            holder.goodsPriceChange.setBackgroundResource(R.drawable.shape_baseblueline);
            holder.goodsPriceChange.setTextColor(context.getResources().getColor(R.color.base));
            holder.goodsPriceChange.setText("报价");
        }

        // Only the label changes here; the background and text colour set above remain.
        if (offShelf) {
            holder.goodsPriceChange.setText("下架");
        }

        holder.goodsTitle.setText(((Gson_Goods.Result)list.get(position)).getName());
        holder.goodsParams.setText(((Gson_Goods.Result)list.get(position)).getSpecify()+"  "+((Gson_Goods.Result)list.get(position)).getBoxin());
//图片的加载
        String logoUrl = ((Gson_Goods.Result)list.get(position)).getLogo();
        Picasso.with(context).load(logoUrl+"_2w60h60").placeholder(R.mipmap.app_icon).
                error(R.mipmap.app_icon).into(holder.logo);
        // Both maps are refreshed on every bind so the click handler, which only receives the
        // button, can find this row's id and price view.
        id.put(holder.goodsPriceChange, ((Gson_Goods.Result)list.get(position)).getId());
        this.price.put(holder.goodsPriceChange,holder.goodsPrice);
        holder.goodsPriceChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An action listener takes over the button completely; the price-button listener
                // is then never called.
                if (goodsActionListener != null) {
                    goodsActionListener.onGoodsAction(v, position, offShelf);
                    return;
                }
                v.setTag(""+String.valueOf(id));
                // The price listener gets the button, the price view to update, and the id looked
                // up from the button.
                mPriceButtonClickLinstener.OnPriceButtonClick(v,RightGoodsAdapter.this.price.get(v),RightGoodsAdapter.this.id.get(v));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two row listeners are independent; when both are set, both run, goods-click
                // first.
                if (goodsClickListener != null) {
                    goodsClickListener.onGoodsClick(position);
                }
                if (myOnClickListener != null) {
                    myOnClickListener.onClick(v, position);
                }
            }
        });
        holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailDialog(position);
            }
        });

        return convertView;
    }
    //设置价格按钮点击的监听
    public void setOnPriceButtonClickLinstener(OnPriceButtonClickLinstener onPriceButtonClickLinstener) {
        this.mPriceButtonClickLinstener = onPriceButtonClickLinstener;
    }
    public void setMyOnClickListener(MyOnClickListener listener) {
        myOnClickListener = listener;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        goodsClickListener = listener;
    }

    /**
     * Sets the same field as setOnGoodsClickListener, so whichever is called last wins.
     */
    public void setOnItemClickListener(OnGoodsClickListener listener) {
        goodsClickListener = listener;
    }

    /** Set, the row button calls this listener instead of the price-button listener. */
    public void setOnGoodsActionListener(OnGoodsActionListener listener) {
        goodsActionListener = listener;
    }

    /**
     * Same field as setOnGoodsActionListener; the later call replaces the earlier listener.
     */
    public void setOnOperationListener(OnGoodsActionListener listener) {
        goodsActionListener = listener;
    }

    /** In off-shelf mode every row button reads "下架". */
    public void setOffShelf(boolean offShelf) {
        this.offShelf = offShelf;
        notifyDataSetChanged();
    }

    /**
     * Receives the position of a clicked row.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(int position);
    }

    /**
     * Receives the row button, its position, and whether off-shelf mode was on at click time.
     */
    public interface OnGoodsActionListener {
        void onGoodsAction(View button, int position, boolean offShelf);
    }

    //控制点击事件
    public interface OnPriceButtonClickLinstener {
        public void OnPriceButtonClick(View v,View text,String id);
    }

    /**
     * Public so other code can refer to the cached views of one goods row.
     */
    public static class ViewHolder {
        public TextView goodsTitle;
        public TextView goodsParams;
        public TextView goodsPrice;
        public Button goodsPriceChange;
        public ImageView logo;
    }
    /**
     * One dialog is created lazily and reused for all rows; context must be a FragmentActivity for
     * the casts. A tap while it is already showing is ignored, so its content is not replaced.
     */
    private void showDetailDialog(int position) {
        if (detailDialog==null){
            detailDialog = new DetailDialog((FragmentActivity) context);
        }
        if (!detailDialog.isShowing()){
            detailDialog.loadData((Gson_Goods.Result) list.get(position));
            detailDialog.showDialog((FragmentActivity) context);
        }
    }
}
