/*
 * Fills the card-binding request with the text of the screen's three fields under "name", "card"
 * and "bank".
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Parameters of the card binding: holder's name, card number and bank. */
public class BindingRequestParams extends RequestCallback<Object> {

    private final BindingCardActivity activity;

    public BindingRequestParams(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        // Values are read when the request is built and sent exactly as typed; nothing is checked
        // here.
        params.put("name", activity.nameInput.getText().toString());
        params.put("card", activity.cardNumberInput.getText().toString());
        params.put("bank", activity.bankNameView.getText().toString());
    }
}
