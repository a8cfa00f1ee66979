/*
 * A click goes straight to the screen's loadIncome(); which view was clicked is not checked.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.view.View;

/** Reads the income again. */
public class IncomeRefreshClickListener implements View.OnClickListener {

    private final IncomeActivtity activity;

    public IncomeRefreshClickListener(IncomeActivtity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadIncome();
    }
}
