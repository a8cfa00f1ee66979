/*
 * Holds a row's title and description texts on the ViewHolder base.
 */
package com.peltalix.duolasonghuo.adapter;

import android.widget.TextView;

public class LocationHolder extends ViewHolder {
    TextView title;
    TextView description;
}
