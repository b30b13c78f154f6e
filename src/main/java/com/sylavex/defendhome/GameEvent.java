package com.sylavex.defendhome;

/**
 * The platform as the game sees it (GameScreen.platform): TowerDefenseHandler's callbacks plus
 * the two that the Activity answers for the back key and for leaving the game.
 */
public interface GameEvent extends TowerDefenseHandler {

	public void exitApp();

	public void handleBackKey();
}
