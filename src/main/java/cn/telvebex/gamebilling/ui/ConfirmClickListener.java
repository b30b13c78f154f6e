/*
 * Hands every click on the view it is attached to over to BillingDialog.runModeAction and holds no
 * state of its own.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    ConfirmClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.runModeAction();
    }
}
