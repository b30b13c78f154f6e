/*
 * On click opens a system settings screen from the dialog's context: the general settings on API
 * level 11 and up, and the wireless settings on level 10 and below.
 */
package cn.telvebex.gamebilling.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {

    final BillingDialog dialog;

    OpenSettingsClickListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT > 10) {
            dialog.context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            dialog.context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
