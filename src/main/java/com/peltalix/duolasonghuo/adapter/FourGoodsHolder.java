package com.peltalix.duolasonghuo.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

public class FourGoodsHolder extends ThreeGoodsHolder {
    ImageView logo4;

    FourGoodsHolder(BaseAdapter adapter) {
        super(adapter);
    }
}
