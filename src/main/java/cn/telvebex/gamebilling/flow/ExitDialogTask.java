/*
 * Shows the exit dialog when run. The dialog is built on the application context, and the stored
 * context and listener go to showExitDialog.
 */
package cn.telvebex.gamebilling.flow;

import android.content.Context;

import cn.telvebex.gamebilling.ui.BillingDialog;
import cn.telvebex.sdk.dialog.ResourceUtil;

class ExitDialogTask implements Runnable
{
    private final Context context;

    private final ExitListener listener;

    ExitDialogTask(Context context, ExitListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        BillingDialog dialog = new BillingDialog(GameBillingManager.getAppContext(), ResourceUtil.getStyleId("Theme_dialog"));
        dialog.showExitDialog(context, listener);
        dialog.show();
    }
}
