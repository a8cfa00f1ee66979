package com.peltalix.duolasonghuo.adapter;

import android.widget.BaseAdapter;
import android.widget.TextView;

public class BrandHolder extends ViewHolder {
    TextView name;

    BrandHolder(BaseAdapter adapter) {
    }
}
