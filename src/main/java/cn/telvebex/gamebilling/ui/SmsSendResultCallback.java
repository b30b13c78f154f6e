package cn.telvebex.gamebilling.ui;

import android.content.Context;

import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.sdk.dialog.NetworkType;
import cn.telvebex.sdk.sms.SmsSendCallback;

/**
 * Handles SMS send outcomes. A timeout is treated as a send failure, using the key and value given
 * at construction.
 */
class SmsSendResultCallback extends SmsSendCallback {

    final BillingDialog dialog;

    SmsSendResultCallback(BillingDialog billingDialog, Context context,
                          String requestKey, String requestValue) {
        super(context);
        dialog = billingDialog;
        this.requestKey = requestKey;
        this.requestValue = requestValue;
    }

    private final String requestKey;
    private final String requestValue;

    @Override
    public void onTimeout() {
        onSendFailure(requestKey, requestValue);
    }

    @Override
    public void onSendSuccess(String requestKey, String requestValue) {
        // Sending state is cleared and the request time removed before the listener is called, on
        // both paths.
        dialog.cancelTimer(false);
        GameBillingManager.removeRequestTime(requestValue);
        dialog.listener.onSuccess(dialog.billingIndex);
    }

    /**
     * With no network the failure is reported. On CMWAP startWapOrder is called. On any other
     * network the dialog switches to the contact layout, with dialogType set to 2.
     */
    @Override
    public void onSendFailure(String requestKey, String requestValue) {
        dialog.cancelTimer(false);
        GameBillingManager.removeRequestTime(requestValue);
        NetworkType type = GameBillingManager.getNetworkType();
        if (NetworkType.NONE == type) {
            dialog.listener.onFailure(dialog.billingIndex);
        } else if (NetworkType.CMWAP == type) {
            dialog.startWapOrder();
        } else {
            dialog.dialogType = 2;
            dialog.setContentView(dialog.isLandscape ? dialog.createLandscapeContactLayout()
                    : dialog.createContactLayout());
        }
    }
}
