/*
 * Billing exit-flow listener: confirming exit finishes the activity, while cancelling does nothing
 * and leaves the game running.
 */
package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.ExitListener;

class FinishOnPaymentListener implements ExitListener {
	final DefendHomeActivity activity;

	FinishOnPaymentListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onExit() {
		activity.finish();
	}

}
