package cn.telvebex.gamebilling.ui;

import android.content.Context;

import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.sdk.dialog.NetworkType;
import cn.telvebex.sdk.sms.SmsSendCallback;

/**
 * Handles SMS send outcomes. A timeout is treated as a send failure, using the number and content given
 * at construction.
 */
class SmsSendResultCallback extends SmsSendCallback {

    final BillingDialog dialog;

    SmsSendResultCallback(BillingDialog billingDialog, Context context,
                          String number, String content) {
        super(context);
        dialog = billingDialog;
        this.number = number;
        this.content = content;
    }

    private final String number;
    private final String content;

    @Override
    public void onTimeout() {
        onSendFailure(number, content);
    }

    @Override
    public void onSendSuccess(String number, String content) {
        // Sending state is cleared and the request time removed before the listener is called, on
        // both paths.
        dialog.cancelTimer(false);
        GameBillingManager.removeRequestTime(content);
        dialog.listener.onSuccess(dialog.billingIndex);
    }

    /**
     * With no network the failure is reported. On CMWAP startWapOrder is called. On any other
     * network the dialog switches to the contact layout, with dialogType set to 2.
     */
    @Override
    public void onSendFailure(String number, String content) {
        dialog.cancelTimer(false);
        GameBillingManager.removeRequestTime(content);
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
