/*
 * Animates the confirm button text of a BillingDialog by appending one, two or three dots to the
 * handling text on each tick. On finish it restarts itself, so the cycle repeats.
 */
package cn.telvebex.gamebilling.ui;

import android.os.CountDownTimer;

import cn.telvebex.sdk.dialog.ResourceUtil;

class HandlingDotsTimer extends CountDownTimer {

    final BillingDialog dialog;

    HandlingDotsTimer(BillingDialog billingDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = billingDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String handling = ResourceUtil.getString("gc_billing_dialog_handling");
        // Trailing spaces pad the text to the same length in every state: 3500 ms left gives one
        // dot and two spaces, 2500 ms gives two dots and one space, and anything at or below 2000
        // ms or above 4000 ms gives three dots.
        if (millisUntilFinished > 3000 && millisUntilFinished <= 4000) {
            handling = handling + ResourceUtil.getString("gc_billing_dialog_point") + "  ";
        } else if (millisUntilFinished > 2000 && millisUntilFinished <= 3000) {
            handling = handling + ResourceUtil.getString("gc_billing_dialog_point") + ResourceUtil.getString("gc_billing_dialog_point") + " ";
        } else {
            handling = handling + ResourceUtil.getString("gc_billing_dialog_point") + ResourceUtil.getString("gc_billing_dialog_point") + ResourceUtil.getString("gc_billing_dialog_point");
        }
        dialog.confirmButton.setText(handling);
    }

    @Override
    public void onFinish() {
        // 计时结束后重新开始，循环显示省略号
        start();
    }
}
