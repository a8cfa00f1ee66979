/*
 * Modal dialog showing a spinner and an optional message while work runs. show() always resets it
 * to the spinner. dismissWithSuccess and dismissWithFailure hide the spinner, show a check or a
 * cross with the given text, and post a close on the main thread after sleepTime ms. Subclasses
 * may change sleepTime before the dismiss call.
 */
package com.peltalix.duolasonghuo.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;

/**
 * Small modal box with a spinner and a message. dismissWithSuccess/dismissWithFailure swap the
 * spinner for a mark and the given message, then close after the sleep time.
 */
public class ZProgressHUD extends Dialog {

    /**
     * Delay in ms before the automatic close. It is read when dismissWithMark posts the close, so
     * a later change does not move a close that is already pending.
     */
    protected int sleepTime = 1000;
    private final LinearLayout box;
    /**
     * Not final because setSpinnerType replaces it with a new ProgressBar.
     */
    private ProgressBar spinner;
    private final TextView mark;
    private final TextView message;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** dimBehind 1 darkens the screen behind the box, 0 leaves it as it is. */
    public ZProgressHUD(Context context, int dimBehind) {
        super(context, R.style.dialog);
        // Neither the back key nor a tap outside the box closes it; only a dismiss call does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        spinner = new ProgressBar(context);
        box.addView(spinner);
        mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(28);
        mark.setVisibility(View.GONE);
        box.addView(mark);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, pad / 2, 0, 0);
        message.setVisibility(View.GONE);
        box.addView(message);
        setContentView(box);
        // Any value other than 1 clears the dim flag.
        if (dimBehind == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** 0 is the normal spinner, any other type a small one. */
    public void setSpinnerType(int type) {
        // The new spinner is put back at the old one's index so it stays above the mark and the
        // message.
        int index = box.indexOfChild(spinner);
        box.removeView(spinner);
        spinner = new ProgressBar(getContext(), null, type == 0
                ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleSmall);
        box.addView(spinner, index);
    }

    public void setMessage(String text) {
        message.setText(text);
        // A null or empty text hides the message row so the box keeps no blank space.
        message.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        // A dialog that is shown again may still hold the mark from an earlier dismissWithMark, so
        // switch back to the spinner first.
        spinner.setVisibility(View.VISIBLE);
        mark.setVisibility(View.GONE);
        super.show();
    }

    public void dismissWithSuccess(String text) {
        dismissWithMark("✓", text);
    }

    public void dismissWithFailure(String text) {
        dismissWithMark("✕", text);
    }

    private void dismissWithMark(String sign, String text) {
        spinner.setVisibility(View.GONE);
        mark.setText(sign);
        mark.setVisibility(View.VISIBLE);
        setMessage(text);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Other code may close the dialog before the delay ends, so dismiss only while it
                // is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, sleepTime);
    }
}
