/*
 * Click handler that starts the game hall through GameBillingManager, passing the context held by
 * the dialog it was built with.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

import cn.telvebex.gamebilling.flow.GameBillingManager;

class GameHallClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    GameHallClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the game hall with the dialog's context. The dialog stays open.
        GameBillingManager.launchGameHall(dialog.context);
    }
}
