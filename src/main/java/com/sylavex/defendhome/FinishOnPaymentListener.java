package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.s;

class FinishOnPaymentListener implements s {
	final DefendHomeActivity activity;

	FinishOnPaymentListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a() {
		// a() finishes the activity; b() leaves it running.
		activity.finish();
	}

}
