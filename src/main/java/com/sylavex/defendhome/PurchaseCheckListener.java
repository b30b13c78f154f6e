/*
 * Startup purchase-check callback: records whether the item was bought, marks the game started,
 * and swaps the billing view for the game view.
 */
package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.BooleanResultListener;

class PurchaseCheckListener implements BooleanResultListener {
	final DefendHomeActivity activity;

	PurchaseCheckListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean hasBought) {
		DefendHomeActivity.feeEnabled = hasBought;
		DefendHomeActivity.started = true;
		activity.layout.addView(activity.gameView);
		activity.layout.removeView(activity.billingView);
	}

}
