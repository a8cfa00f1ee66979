/*
 * A Button subclass that adds no behavior: its three constructors pass straight to Button, the
 * two-argument one being the form that layout inflation calls.
 */
package com.peltalix.duolasonghuo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TimeOrderButton extends Button{
    public TimeOrderButton(Context context) {
        super(context);
    }

    public TimeOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeOrderButton(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

}
