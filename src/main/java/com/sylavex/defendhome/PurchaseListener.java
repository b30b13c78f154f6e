/*
 * Purchase result listener: success ends and pauses the current game, failure starts another
 * request via buyItem006, and errors are ignored.
 */
package com.sylavex.defendhome;

import cn.telvebex.gamebilling.flow.RequestListener;

class PurchaseListener implements RequestListener {
	final DefendHomeActivity activity;

	PurchaseListener(DefendHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String paramString) {
		GameState.gameOver = true;
		GameScreen.current.world.currentState.pause();
	}

	@Override
	public void onFailure(String paramString) {
		activity.buyItem006();
	}

	@Override
	public void onError(String paramString) {
	}
}
