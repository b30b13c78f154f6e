/*
 * Close-button handler whose effect depends on the dialog's layoutType. Some layouts step back to
 * an earlier layout, some dismiss the dialog, and layout 11 may end the game.
 */
package cn.telvebex.gamebilling.ui;

import android.text.TextUtils;
import android.view.View;

import cn.telvebex.gamebilling.flow.GameBillingManager;

class CloseClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    CloseClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        // 1, 3 and 9 go to the require layout. 2, 4 and 10 go to the simple payment layout. 5 and
        // 6 dismiss and report an error, and 7 and 8 only dismiss. Any other value does nothing.
        switch (dialog.layoutType) {
            case 1:
            case 3:
            case 9:
                // setContentView swaps the layout inside the same dialog, so the dialog stays
                // showing.
                dialog.setContentView(dialog.createRequireLayout());
                break;
            case 2:
            case 4:
            case 10:
                dialog.setContentView(dialog.createSimplePaymentLayout());
                break;
            case 5:
            case 6:
                dialog.dismiss();
                // The dialog is dismissed first, then onError gets its billingIndex. listener is
                // not null-checked here, so it must be set before layouts 5 or 6 are shown.
                dialog.listener.onError(dialog.billingIndex);
                break;
            case 7:
            case 8:
                dialog.dismiss();
                break;
            // With a package id the game exits. Without one, only the dialog closes.
            case 11:
                String packageId = GameBillingManager.getPackageId();
                if (TextUtils.isEmpty(packageId)) {
                    dialog.dismiss();
                } else {
                    GameBillingManager.exitGame(true);
                }
                break;
        }
    }
}
