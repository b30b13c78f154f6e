/*
 * Drives the confirm button during a verification code countdown: each tick disables it with the
 * unenabled background and shows the seconds left, and the finish re-enables it with the green
 * background and the get-again text.
 */
package cn.telvebex.gamebilling.ui;

import android.os.CountDownTimer;

import cn.telvebex.sdk.dialog.ResourceUtil;
import cn.telvebex.sdk.util.SdkUtils;

class VerifyCodeTimer extends CountDownTimer {

	final BillingDialog owner;

	VerifyCodeTimer(BillingDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = dialog;
	}

	@Override
	public void onFinish() {
		owner.confirmButton.setText(ResourceUtil.getStringOrEmpty("gc_billing_dialog_getverifycode_again"));
		owner.confirmButton.setEnabled(true);
		owner.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId("gc_billing_green_selector"));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		String text = ResourceUtil.getStringOrEmpty("gc_billing_dialog_getting_verifycode");
		// Whole seconds come from integer division, so 4999 ms left shows 4.
		text = SdkUtils.formatString(text, new String[] { String.valueOf(millisUntilFinished / 1000) });
		owner.confirmButton.setText(text);
		owner.confirmButton.setEnabled(false);
		owner.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId("gc_billing_unenabled"));
	}

}
