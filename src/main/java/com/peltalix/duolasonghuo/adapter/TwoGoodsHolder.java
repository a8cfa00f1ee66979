package com.peltalix.duolasonghuo.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

public class TwoGoodsHolder extends OneGoodsHolder {
    ImageView logo2;

    TwoGoodsHolder(BaseAdapter adapter) {
        super(adapter);
    }
}
