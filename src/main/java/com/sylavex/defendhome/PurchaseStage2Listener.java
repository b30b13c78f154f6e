package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.l;

class PurchaseStage2Listener implements l {
	final DefendHomeActivity activity;

	PurchaseStage2Listener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String paramString)
	{
		// a() sets state 2 and dragging; b() and c() ignore their argument and do nothing.
		DefendHomeActivity.gameState = 2;
		GameScreen2.dragging = true;
	}

	@Override
	public void b(String paramString)
	{
	}

	@Override
	public void c(String paramString)
	{
	}

}
