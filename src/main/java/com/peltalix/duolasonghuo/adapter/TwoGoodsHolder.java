/*
 * Adds a second logo image to the OneGoodsHolder fields.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.ImageView;

public class TwoGoodsHolder extends OneGoodsHolder {
    ImageView logo2;
}
