/*
 * Adds a third logo image to the TwoGoodsHolder fields.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.ImageView;

public class ThreeGoodsHolder extends TwoGoodsHolder {
    ImageView logo3;
}
