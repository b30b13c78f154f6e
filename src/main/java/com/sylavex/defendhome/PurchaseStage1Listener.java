/*
 * Purchase result listener: success sets the activity state to 1 and flags the bonus ready for
 * advancing, failure calls buyItem003, and an error clears both bonus flags.
 */
package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.RequestListener;

class PurchaseStage1Listener implements RequestListener {
	final DefendHomeActivity activity;

	PurchaseStage1Listener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String paramString)
	{
		DefendHomeActivity.gameState = 1;
		GameState.bonusReady = true;
		GameState.readyToAdvance = true;
	}

	@Override
	public void onFailure(String paramString)
	{
		activity.buyItem003();
	}

	@Override
	public void onError(String paramString)
	{
		GameState.bonusPending = false;
		GameState.bonusReady = false;
	}
}
