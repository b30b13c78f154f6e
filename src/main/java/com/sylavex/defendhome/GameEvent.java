/*
 * Adds exitApp to the inherited TowerDefenseHandler callbacks, so an implementer supplies both.
 */
package com.sylavex.defendhome;

/**
 * The platform as the game sees it (GameScreen.platform): TowerDefenseHandler's callbacks plus
 * the one that the Activity answers for leaving the game.
 */
public interface GameEvent extends TowerDefenseHandler {

	public void exitApp();
}
