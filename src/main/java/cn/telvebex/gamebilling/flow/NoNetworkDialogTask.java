/*
 * When run, builds a Theme_dialog BillingDialog on the application context and shows its
 * no-network message.
 */
package cn.telvebex.gamebilling.flow;

import cn.telvebex.gamebilling.ui.BillingDialog;
import cn.telvebex.sdk.dialog.ResourceUtil;

class NoNetworkDialogTask implements Runnable
{
    @Override
    public void run()
    {
        BillingDialog dialog = new BillingDialog(GameBillingManager.getAppContext(), ResourceUtil.getStyleId("Theme_dialog"));
        dialog.showNoNetworkDialog(GameBillingManager.getAppContext());
        dialog.show();
    }
}
