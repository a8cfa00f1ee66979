/*
 * Cancel button of the order confirm dialog. It only dismisses the dialog, so neither the refuse
 * step nor the accept step follows.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.app.Dialog;
import android.view.View;

/** Closes the confirm dialog without doing anything. */
public class DialogCancelClickListener implements View.OnClickListener {

    private final Dialog dialog;

    public DialogCancelClickListener(OrderDetailActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
