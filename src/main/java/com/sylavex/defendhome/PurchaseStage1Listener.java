package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.l;

class PurchaseStage1Listener implements l {
	final DefendHomeActivity activity;

	PurchaseStage1Listener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String paramString)
	{
		// a() sets state 1 and raises both the bonus and advance flags.
		DefendHomeActivity.gameState = 1;
		WaveManager.bonusReady = true;
		WaveManager.readyToAdvance = true;
	}

	@Override
	public void b(String paramString)
	{
		// b() only hands off to buyItem003.
		activity.buyItem003();
	}

	@Override
	public void c(String paramString)
	{
		// c() clears both bonus flags but leaves readyToAdvance unchanged.
		WaveManager.bonusPending = false;
		WaveManager.bonusReady = false;
	}
}
