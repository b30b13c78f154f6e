/*
 * Logo click handler that, like the game hall button, hands the dialog's context to
 * GameBillingManager.launchGameHall.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

import cn.telvebex.gamebilling.flow.GameBillingManager;

class LogoClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    LogoClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // Same action as GameHallClickListener: it launches the game hall without closing the
        // dialog.
        GameBillingManager.launchGameHall(dialog.context);
    }
}
