/*
 * Returns the tapped bank to the screen that started this one, as the "bank_name" extra with
 * RESULT_OK.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** Gives the tapped bank back to the card binding. */
public class BankItemClickListener implements AdapterView.OnItemClickListener {

    private final SelectBankActivity activity;

    public BankItemClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes bankNames, so that list must follow the same order as the list
        // view's rows.
        intent.putExtra("bank_name", activity.bankNames.get(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
