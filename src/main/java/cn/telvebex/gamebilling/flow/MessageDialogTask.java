package cn.telvebex.gamebilling.flow;

import android.content.Context;

import cn.telvebex.gamebilling.ui.BillingDialog;
import cn.telvebex.sdk.dialog.ResourceUtil;

class MessageDialogTask implements Runnable
{
    private final Context context;

    private final boolean success;

    private final boolean cancelable;

    private final String message;

    MessageDialogTask(Context context, boolean success, boolean cancelable, String message)
    {
        this.context = context;
        this.success = success;
        this.cancelable = cancelable;
        this.message = message;
    }

    @Override
    public void run()
    {
        BillingDialog dialog = new BillingDialog(context, ResourceUtil.getStyleId("Theme_dialog"));
        dialog.showBilling(GameBillingManager.getAppContext(), success ? 0 : 2, cancelable, message);
        dialog.show();
    }
}
