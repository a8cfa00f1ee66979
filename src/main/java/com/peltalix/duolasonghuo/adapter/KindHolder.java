/*
 * Holds a row's name and count texts on the ViewHolder base.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.TextView;

public class KindHolder extends ViewHolder {
    TextView name;
    TextView count;
}
