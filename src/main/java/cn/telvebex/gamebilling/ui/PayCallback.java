package cn.telvebex.gamebilling.ui;

import cn.telvebex.gamebilling.request.PayCallbackBase;
import cn.telvebex.gamebilling.flow.GameBillingManager;

class PayCallback extends PayCallbackBase {
	final BillingDialog owner;
	private final String requestTag;

	PayCallback(BillingDialog dialog, String requestTag) {
		super();
		owner = dialog;
		this.requestTag = requestTag;
	}

	/**
	 * Both outcomes cancel the handling timer and clear the request time kept under the tag before notifying
	 * the listener; only success clears phoneNumber.
	 */
	@Override
	public void onSuccess() {
		owner.cancelTimer(false);
		GameBillingManager.removeRequestTime(requestTag);
		owner.listener.onSuccess(owner.billingIndex);
		owner.phoneNumber = null;
	}

	@Override
	public void onFailure(String err) {
		owner.cancelTimer(false);
		GameBillingManager.removeRequestTime(requestTag);
		owner.listener.onFailure(owner.billingIndex);
	}
}
