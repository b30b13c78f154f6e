/*
 * Click handler that returns the billing dialog to the layout for its current mode, holding the
 * dialog it acts on.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

class BackToBillingClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    BackToBillingClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // The layout shown is chosen by showLayoutForMode. No state is reset here.
        dialog.showLayoutForMode();
    }
}
