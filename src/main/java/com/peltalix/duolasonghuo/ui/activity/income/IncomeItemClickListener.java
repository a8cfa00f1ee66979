/*
 * Any row tap checks bindState. A value of "0" opens card binding; any other value, null included,
 * opens the withdrawal screen with the card number and available amount in a Bundle.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.peltalix.duolasonghuo.util.ActivityNavigator;

/** Opens the withdrawal to the bound card, or the card binding when no card is bound yet. */
public class IncomeItemClickListener implements AdapterView.OnItemClickListener {

    private final IncomeActivtity activity;

    public IncomeItemClickListener(IncomeActivtity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position plays no part; only bindState decides.
        if ("0".equals(activity.bindState)) {
            ActivityNavigator.startActivity(activity, BindingCardActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("card_num", activity.cardNumber);
            bundle.putString("all_amount", activity.amount);
            ActivityNavigator.startActivity(activity, WithdrawActivity.class, bundle);
        }
    }
}
