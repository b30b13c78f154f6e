/*
 * Dismisses the dialog on click, then reports an error for the dialog's billingIndex to its
 * listener, skipping the report when no listener is set.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

class DismissAndNotifyClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    DismissAndNotifyClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onError(dialog.billingIndex);
        }
    }
}
