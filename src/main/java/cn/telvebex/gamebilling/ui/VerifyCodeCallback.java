/*
 * Handles the result of a verification code request for the owning BillingDialog. Success cancels
 * its timer, sets dialogType to -3 and swaps in the SMS layout that matches the orientation.
 * Failure cancels the timer, shows a toast, logs the reason and re-enables the confirm button with
 * the green background and the get-again text.
 */
package cn.telvebex.gamebilling.ui;

import android.view.View;

import cn.telvebex.gamebilling.request.PayCallbackBase;
import cn.telvebex.sdk.dialog.ResourceUtil;
import cn.telvebex.sdk.util.SdkUtils;

class VerifyCodeCallback extends PayCallbackBase {

	final BillingDialog owner;

	VerifyCodeCallback(BillingDialog dialog) {
		super();
		owner = dialog;
	}

	@Override
	public void onSuccess() {
		owner.cancelTimer(true);
		owner.dialogType = -3;
		View verifyCodeView = owner.isLandscape ? owner.createLandscapeSmsLayout() : owner.createSmsInfoLayout();
		owner.setContentView(verifyCodeView);
	}

	@Override
	public void onFailure(String err) {
		owner.cancelTimer(true);
		SdkUtils.showToast(owner.context, ResourceUtil.getString("gc_billing_fail_vericode"));
		SdkUtils.log("BillingDialog", "Fetch verifycode fail and reason:" + err);
		owner.confirmButton.setText(ResourceUtil.getStringOrEmpty("gc_billing_dialog_getverifycode_again"));
		owner.confirmButton.setEnabled(true);
		owner.confirmButton.setBackgroundResource(ResourceUtil.getDrawableId("gc_billing_green_selector"));
	}

};
