/*
 * Detects taps on a horizontal scroller. dispatchTouchEvent records where a touch went down, and
 * on lift compares the distance moved on each axis with the system touch slop. A touch that stayed
 * inside it on both axes calls the registered listener. Every event is still passed on to the
 * normal handling, so a tap never blocks scrolling.
 */
package com.peltalix.duolasonghuo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports a tap (a touch that did not scroll) to its listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    private OnSingleTouchListener onSingleTouchListener;
    /**
     * The distance in pixels a finger may drift and still count as a tap, scaled for the screen
     * density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public MyHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        onSingleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The move must be strictly less than the slop on both axes. For example, with a
                // 24 px slop, a lift 30 px right of the down point is a scroll and fires nothing.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                        && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
