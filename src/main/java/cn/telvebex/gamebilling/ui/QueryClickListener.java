package cn.telvebex.gamebilling.ui;

import android.view.View;

import cn.telvebex.gamebilling.flow.GameBillingManager;

class QueryClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    QueryClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // Whether the portal opens is decided inside openPortalIfNeeded. The dialog stays open.
        GameBillingManager.openPortalIfNeeded(dialog.context);
    }
}
