package cn.telvebex.gamebilling.ui;

import cn.telvebex.gamebilling.request.PayCallbackBase;
import cn.telvebex.gamebilling.flow.GameBillingManager;

class PayCallback extends PayCallbackBase {
	final BillingDialog owner;
	private final String payload;

	PayCallback(BillingDialog paramDialog, String transactionId) {
		super();
		owner = paramDialog;
		payload = transactionId;
	}

	/**
	 * Both outcomes dismiss the dialog and clear this transaction's request time before notifying
	 * the listener; only success clears phoneNumber.
	 */
	@Override
	public void onSuccess() {
		owner.dismissDialog(false);
		GameBillingManager.removeRequestTime(payload);
		owner.listener.onSuccess(owner.billingIndex);
		owner.phoneNumber = null;
	}

	@Override
	public void onFailure(String err) {
		owner.dismissDialog(false);
		GameBillingManager.removeRequestTime(payload);
		owner.listener.onFailure(owner.billingIndex);
	}
}
