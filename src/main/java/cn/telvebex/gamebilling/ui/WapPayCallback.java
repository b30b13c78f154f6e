package cn.telvebex.gamebilling.ui;

import cn.telvebex.gamebilling.request.PayCallbackBase;
import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.sdk.util.SdkUtils;

class WapPayCallback extends PayCallbackBase {
	final BillingDialog owner;
	private final String orderId;
	private final String wapUrl;
	private final String wapToken;
	WapPayCallback(BillingDialog paramDialog, String orderId, String wapUrl, String wapToken) {
		super();
		owner = paramDialog;
		this.orderId = orderId;
		this.wapUrl = wapUrl;
		this.wapToken = wapToken;
	}

	@Override
	public void onSuccess() {
		owner.cancelTimer(false);
		owner.retryCount = 0;// reset retry count
		GameBillingManager.removeRequestTime(orderId);
		owner.listener.onSuccess(owner.billingIndex);
	}

	@Override
	public void onFailure(String err) {
		owner.cancelTimer(false);
		SdkUtils.log("BillingDialog", "CMWAP billing fail and reason:" + err);
		GameBillingManager.removeRequestTime(orderId);
		// Retries the WAP billing while retryCount is below 3. retryCount goes back to 0 on
		// success and after the final failure is reported, so the next purchase starts from zero.
		if (owner.retryCount < 3) {
			owner.wapBillingAction(wapUrl, wapToken, orderId);
		} else {
			owner.listener.onFailure(owner.billingIndex);
			owner.retryCount = 0;
		}
	}
};
