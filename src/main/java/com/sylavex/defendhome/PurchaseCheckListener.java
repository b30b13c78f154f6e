package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.r;

class PurchaseCheckListener implements r {
	final DefendHomeActivity activity;

	PurchaseCheckListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(boolean hasBought) {
		// Stores the purchase result and marks the game started, then adds the game view before
		// removing the billing view.
		DefendHomeActivity.feeEnabled = hasBought;
		DefendHomeActivity.started = true;
		activity.layout.addView(activity.gameView);
		activity.layout.removeView(activity.billingView);
	}

}
