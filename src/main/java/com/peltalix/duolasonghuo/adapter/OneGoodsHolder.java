/*
 * Holds a row's location, distance, count, price, allowance, footer and unit texts and one logo;
 * subclasses add more logos.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OneGoodsHolder extends ViewHolder {
    TextView location;
    TextView distance;
    TextView count;
    ImageView logo;
    TextView price;
    TextView allowance;
    TextView footer;
    TextView unit;
}
