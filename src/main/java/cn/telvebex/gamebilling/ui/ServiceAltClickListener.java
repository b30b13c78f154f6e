package cn.telvebex.gamebilling.ui;

import android.view.View;

import cn.telvebex.gamebilling.flow.GameBillingManager;

class ServiceAltClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    ServiceAltClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // Same action as ServiceClickListener: it launches the game hall without closing the
        // dialog.
        GameBillingManager.launchGameHall(dialog.context);
    }
}
