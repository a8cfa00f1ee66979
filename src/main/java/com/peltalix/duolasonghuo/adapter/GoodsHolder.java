/*
 * Holds the views of one goods row: picture, badge, name, spec, price, subtotal and count.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GoodsHolder extends ViewHolder {
    ImageView image;
    ImageView badge;
    TextView name;
    TextView spec;
    TextView price;
    TextView subtotal;
    TextView count;
}
