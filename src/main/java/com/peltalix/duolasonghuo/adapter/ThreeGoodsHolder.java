package com.peltalix.duolasonghuo.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ThreeGoodsHolder extends TwoGoodsHolder {
    ImageView logo3;

    ThreeGoodsHolder(BaseAdapter adapter) {
        super(adapter);
    }
}
