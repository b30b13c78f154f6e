/*
 * Turns the outcome of a billing request into dialog-side effects. Each callback dismisses the
 * dialog, caches a status code for dialog.billingIndex ("1" success, "2" failure, "3" error) and
 * sends the charge message built from that code. It then forwards the request's own index to the
 * listener registered with GameBillingManager, if there is one. Only success bumps the counter and
 * may set the purchase flag.
 */
package cn.telvebex.gamebilling.ui;

import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.gamebilling.flow.RequestListener;
import cn.telvebex.sdk.dialog.ResourceUtil;
import cn.telvebex.sdk.dialog.UiUtil;

class BillingResultListener implements RequestListener {

    final BillingDialog dialog;

    BillingResultListener(BillingDialog billingDialog) {
        dialog = billingDialog;
    }

    @Override
    public void onSuccess(String billingIndex) {
        dialog.dismiss();
        // Cache and counter are keyed by the dialog's index, while the global listener receives
        // the billingIndex argument.
        GameBillingManager.putCachedValue(dialog.billingIndex, "1");
        GameBillingManager.incrementCounter(dialog.billingIndex);
        GameBillingManager.sendUnityMessage(dialog.buildChargeMessage(dialog.billingIndex, "1"));
        UiUtil.showMessage(GameBillingManager.getAppContext(), ResourceUtil.getStringId("gc_billing_ok"));
        // With autoSendEnabled true the purchase flag is left as it was.
        if (!dialog.autoSendEnabled) {
            GameBillingManager.setPurchaseFlag(dialog.billingIndex, true);
        }
        if (GameBillingManager.getListener() != null) {
            GameBillingManager.getListener().onSuccess(billingIndex);
        }
    }

    @Override
    public void onFailure(String billingIndex) {
        dialog.dismiss();
        GameBillingManager.putCachedValue(dialog.billingIndex, "2");
        GameBillingManager.sendUnityMessage(dialog.buildChargeMessage(dialog.billingIndex, "2"));
        UiUtil.showMessage(GameBillingManager.getAppContext(), ResourceUtil.getStringId("gc_billing_fail"));
        if (GameBillingManager.getListener() != null) {
            GameBillingManager.getListener().onFailure(billingIndex);
        }
    }

    @Override
    public void onError(String billingIndex) {
        dialog.dismiss();
        GameBillingManager.putCachedValue(dialog.billingIndex, "3");
        // Unlike a failure, an error shows no message to the user.
        GameBillingManager.sendUnityMessage(dialog.buildChargeMessage(dialog.billingIndex, "3"));
        if (GameBillingManager.getListener() != null) {
            GameBillingManager.getListener().onError(billingIndex);
        }
    }
}
