/*
 * Holds the billing-dialog arguments until run. run then builds a BillingDialog with the
 * Theme_dialog style on the stored context and shows the billing view.
 */
package cn.telvebex.gamebilling.flow;

import android.content.Context;

import cn.telvebex.gamebilling.ui.BillingDialog;
import cn.telvebex.sdk.dialog.ResourceUtil;

class BillingDialogTask implements Runnable
{
    private final Context context;

    private final boolean isCharge;

    private final boolean orderRelated;

    private final String billingCode;

    BillingDialogTask(Context context, boolean isCharge, boolean orderRelated, String billingCode)
    {
        this.context = context;
        this.isCharge = isCharge;
        this.orderRelated = orderRelated;
        this.billingCode = billingCode;
    }

    @Override
    public void run()
    {
        BillingDialog dialog = new BillingDialog(context, ResourceUtil.getStyleId("Theme_dialog"));
        // isCharge selects mode 0, otherwise mode 2. The application context goes to showBilling,
        // while the dialog itself is built on the stored context.
        dialog.showBilling(GameBillingManager.getAppContext(), isCharge ? 0 : 2, orderRelated, billingCode);
        dialog.show();
    }
}
