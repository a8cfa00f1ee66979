package com.peltalix.duolasonghuo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row holding the category choice of the old registration screen; it is laid out in XML.
 */
public class CategorySelected extends LinearLayout {

    /**
     * This adds no behaviour. The two-argument constructor is the one XML inflation calls.
     */
    public CategorySelected(Context context) {
        super(context);
    }

    public CategorySelected(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
