/*
 * Purchase result listener whose success sets the activity's game state to 2 and starts the level
 * screen's buy animation; failure and error do nothing.
 */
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
		DefendHomeActivity.gameState = 2;
		LevelScreen.buyAnimating = true;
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
