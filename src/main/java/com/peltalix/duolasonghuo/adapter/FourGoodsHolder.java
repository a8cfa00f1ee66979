/*
 * Adds a fourth logo image to the ThreeGoodsHolder fields.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.ImageView;

public class FourGoodsHolder extends ThreeGoodsHolder {
    ImageView logo4;
}
