/*
 * Binds each shelf goods row to its name, spec and box count, logo and quoted price, and wires one
 * button whose action depends on the adapter-wide edit mode. Outside edit mode, a click first
 * tells the goods listener the row position, then hands the price listener the button, the price
 * text and the goods id. In edit mode, a click only tells the off-shelf listener. Switching the
 * mode redraws every row so the labels follow.
 */
package com.peltalix.duolasonghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.gson.Gson_Shelf_Goods;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Goods of one shelf category. Each row's button quotes or changes the price; in edit mode it
 * takes the goods off the shelf instead.
 */
public class ShelfGoodsAdapter extends BasicAdapter {

    public interface OnGoodsClickListener {
        void onGoodsClick(int position);
    }

    public interface OnOffShelfClickListener {
        void onOffShelfClick(int position);
    }

    public interface OnPriceShelfClickLinstener {
        void OnPriceButtonClick(View button, View price, String id);
    }

    /**
     * Read when a row is bound, to choose its label, and again at click time, so the field's
     * current value decides the action.
     */
    private boolean editMode;
    private OnGoodsClickListener goodsClickListener;
    private OnOffShelfClickListener offShelfClickListener;
    private OnPriceShelfClickLinstener mPriceButtonClickLinstener;

    public ShelfGoodsAdapter(Context context, List<Gson_Shelf_Goods.Goods> goods) {
        super(context, goods);
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, so the labels switch at once between 下架
     * and 改价 or 报价.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        goodsClickListener = listener;
    }

    public void setOnOffShelfClickListener(OnOffShelfClickListener listener) {
        offShelfClickListener = listener;
    }

    public void setmPriceButtonClickLinstener(OnPriceShelfClickLinstener listener) {
        mPriceButtonClickLinstener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_goods, parent, false);
        }
        final Gson_Shelf_Goods.Goods goods = (Gson_Shelf_Goods.Goods) list.get(position);
        // Final because the click listener captures it to pass on to the price listener.
        final TextView price = (TextView) convertView.findViewById(R.id.tv_goodslist_price);
        Button button = (Button) convertView.findViewById(R.id.button_goods_price);
        ((TextView) convertView.findViewById(R.id.tv_goodslist_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.tv_goodslist_params))
                .setText(goods.getSpecify() + "  " + goods.getBoxin());
        // The logo URL gets a fixed suffix before loading; the app icon shows while the image
        // loads and when loading fails.
        Picasso.with(context).load(goods.getLogo() + "_2w60h60").placeholder(R.mipmap.app_icon)
                .error(R.mipmap.app_icon).into((ImageView) convertView.findViewById(R.id.iv_goodslist));
        // A quoted price of "0" counts as not quoted: the text still reads ￥0.0 but is invisible,
        // and the button offers 报价. A price of "12.5" shows ￥12.5 with 改价. A null or non-numeric
        // value throws here.
        boolean quoted = Float.parseFloat(goods.getQuoted_price()) != 0.0f;
        price.setText("￥" + new DecimalFormat("0.0").format(Double.parseDouble(goods.getQuoted_price())));
        // INVISIBLE rather than GONE keeps the price's space in the row layout.
        price.setVisibility(quoted ? View.VISIBLE : View.INVISIBLE);
        button.setText(editMode ? "下架" : quoted ? "改价" : "报价");
        // Each bind replaces the recycled view's old listener, so a click uses this row's position
        // and goods.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (offShelfClickListener != null) {
                        offShelfClickListener.onOffShelfClick(position);
                    }
                    return;
                }
                if (goodsClickListener != null) {
                    goodsClickListener.onGoodsClick(position);
                }
                if (mPriceButtonClickLinstener != null) {
                    mPriceButtonClickLinstener.OnPriceButtonClick(v, price, goods.getId());
                }
            }
        });
        return convertView;
    }
}
