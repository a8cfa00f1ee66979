package com.peltalix.duolasonghuo.listener;

import android.view.View;

/**
 * A click on a list row's view, with the row's payload.
 */
public interface MyOnClickListener {
    /**
     * The caller decides o's type, and the receiver casts it back.
     */
    void onClick(View v, Object o);
}
