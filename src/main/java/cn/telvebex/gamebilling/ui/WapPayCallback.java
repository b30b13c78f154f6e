/*
 * Reports the result of a WAP billing request to the owning BillingDialog's listener, retrying on
 * failure. Both outcomes cancel the timer and drop the stored request time for the tag. A failure
 * re-issues wapBillingAction with the same server URL, charge index and tag while retryCount is
 * under 3; otherwise it notifies failure and resets the count.
 */
package cn.telvebex.gamebilling.ui;

import cn.telvebex.gamebilling.request.PayCallbackBase;
import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.sdk.util.SdkUtils;

class WapPayCallback extends PayCallbackBase {
	final BillingDialog owner;
	private final String requestTag;
	private final String serverUrl;
	private final String chargeIndex;
	WapPayCallback(BillingDialog dialog, String requestTag, String serverUrl, String chargeIndex) {
		super();
		owner = dialog;
		this.requestTag = requestTag;
		this.serverUrl = serverUrl;
		this.chargeIndex = chargeIndex;
	}

	@Override
	public void onSuccess() {
		owner.cancelTimer(false);
		owner.retryCount = 0;// reset retry count
		GameBillingManager.removeRequestTime(requestTag);
		owner.listener.onSuccess(owner.billingIndex);
	}

	@Override
	public void onFailure(String err) {
		owner.cancelTimer(false);
		SdkUtils.log("BillingDialog", "CMWAP billing fail and reason:" + err);
		GameBillingManager.removeRequestTime(requestTag);
		// retryCount is only compared here, not increased; success and the final failure both
		// reset it to 0 for the next purchase.
		if (owner.retryCount < 3) {
			owner.wapBillingAction(serverUrl, chargeIndex, requestTag);
		} else {
			owner.listener.onFailure(owner.billingIndex);
			owner.retryCount = 0;
		}
	}
};
