package com.peltalix.duolasonghuo.ui.activity.orders;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltalix.duolasonghuo.R;

/** An empty field closes the screen on confirm, so the button then reads as a cancel. */
public class PriceTextWatcher implements TextWatcher {

    private final ChangePriceActivtiy activity;

    public PriceTextWatcher(ChangePriceActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so the label follows the field: an empty field reads as
        // cancel, and any text reads as confirm.
        activity.confirmButton.setText(s.length() == 0 ? R.string.goods_price_cancel : R.string.goods_price_confirm);
    }
}
