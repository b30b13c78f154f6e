/*
 * Exit-button handler that closes the dialog, shuts the billing manager down and then tells the
 * exit listener, if there is one.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

import cn.telvebex.gamebilling.flow.GameBillingManager;

class ExitClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    ExitClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // The order is: dismiss, shut down the manager, then call onExit only if an exit listener is set.
        dialog.dismiss();
        GameBillingManager.shutdown();
        if (dialog.exitListener != null) {
            dialog.exitListener.onExit();
        }
    }
}
