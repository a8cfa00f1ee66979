package com.peltalix.duolasonghuo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that lets go of its image when it leaves the window, so pager pages free their
 * bitmaps.
 */
public class RecyclerImageView extends ImageView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The image is dropped after the view is detached. A page that is attached again shows
        // nothing until its image is set again.
        setImageDrawable(null);
    }
}
