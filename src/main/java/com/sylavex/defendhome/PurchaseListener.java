package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.l;

class PurchaseListener implements l {
	final DefendHomeActivity activity;

	PurchaseListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String paramString) {
		// Game over is flagged before pausing; GameScreen.current and its currentPart must be
		// non-null here.
		WaveManager.gameOver = true;
		GameScreen.current.currentPart.pause();
	}

	@Override
	public void b(String paramString) {
		activity.buyItem006();
	}

	@Override
	public void c(String paramString) {
	}
}
