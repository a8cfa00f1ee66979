/*
 * Holds a row's name text and logo image on the ViewHolder base.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryHolder extends ViewHolder {
    TextView name;
    ImageView logo;
}
