/*
 * More games button handler. It passes the dialog's context to
 * GameBillingManager.openPortalIfNeeded and does nothing else.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

import cn.telvebex.gamebilling.flow.GameBillingManager;

class MoreGamesClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    MoreGamesClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // Whether the portal opens is decided inside openPortalIfNeeded. The dialog stays open.
        GameBillingManager.openPortalIfNeeded(dialog.context);
    }
}
