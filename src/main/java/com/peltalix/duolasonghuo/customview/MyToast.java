/*
 * Builds a short toast centered on screen whose view is white text on a rounded, mostly opaque
 * black box; show() displays it.
 */
package com.peltalix.duolasonghuo.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with a rounded dark box, shown in the middle of the screen.
 */
public class MyToast {

    private final Toast toast;

    public MyToast(Context context, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        // Sizes are dp turned into pixels. At density 2.0 this gives 24 px of padding on the sides
        // and 12 px on top and bottom.
        int pad = (int) (12 * density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(6 * density);
        view.setBackground(bg);
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
