package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.RequestListener;

class PurchaseStage2Listener implements RequestListener {
	final DefendHomeActivity activity;

	PurchaseStage2Listener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String paramString)
	{
		// onSuccess() sets state 2 and buyAnimating; onFailure() and onError() ignore their argument and do nothing.
		DefendHomeActivity.gameState = 2;
		GameScreen2.buyAnimating = true;
	}

	@Override
	public void onFailure(String paramString)
	{
	}

	@Override
	public void onError(String paramString)
	{
	}

}
