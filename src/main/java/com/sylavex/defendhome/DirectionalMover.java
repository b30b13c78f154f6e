package com.sylavex.defendhome;

import game2.GameConfig;
import pathfind.PathFinder;
import app.render.MapView;
import game.sprite.Role;
import app.render.Graphics;

/**
 * An invisible actor kept at the screen centre: it never animates, draws or writes itself into the
 * map, and only scrolling moves it.
 */
public class DirectionalMover extends Role {

	/**
	 * Constructs the mover of the map.
	 * 
	 * @param pathFinder the path finder for the map
	 * @param mapView the map view
	 */
	public DirectionalMover(int objectDef, Role parentRole, PathFinder pathFinder, MapView mapView) {
		super(objectDef, parentRole, pathFinder, mapView);
		// We manually move the map, instead of the actor.
		setMoveEnabled(false);
	}

	@Override
	public void updateFrame() {
		// Do nothing.
	}

	@Override
	public void drawSprite(Graphics g, int offsetX, int offsetY) {
		// The mover is not drawn.
	}

	@Override
	protected void advanceAnim(MapView map) {
		// Do nothing.
	}

	@Override
	protected boolean isMoveLocked(MapView map) {
		return true;
	}

	/**
	 * Scrolls the map view to the left and centers the mover on the screen.
	 * 
	 * @param map the map view
	 */
	public void moveLeft(MapView map, boolean stopped) {
		// Each call scrolls 5 units. The position is read from scrollX and scrollY after scrollTo,
		// so it follows whatever scroll the map actually took. Example: scrollX 100 after the call
		// and SCREEN_WIDTH 480 give x = 340.
		map.scrollTo(map.scrollX-5, map.scrollY);
    	setPosition(map.scrollX+GameConfig.SCREEN_WIDTH/2, map.scrollY+GameConfig.SCREEN_HEIGHT/2);
	}

	/**
	 * Scrolls the map view to the right and centers the mover on the screen.
	 * 
	 * @param map the map view
	 */
	public void moveRight(MapView map, boolean stopped) {
		// Same 5-unit scroll and re-centring as moveLeft.
		map.scrollTo(map.scrollX+5, map.scrollY);
    	setPosition(map.scrollX+GameConfig.SCREEN_WIDTH/2, map.scrollY+GameConfig.SCREEN_HEIGHT/2);
	}

	/**
	 * Scrolls the map view up and centers the mover on the screen.
	 * 
	 * @param map the map view
	 */
	public void moveUp(MapView map, boolean stopped) {
		map.scrollTo(map.scrollX, map.scrollY-5);
    	setPosition(map.scrollX+GameConfig.SCREEN_WIDTH/2, map.scrollY+GameConfig.SCREEN_HEIGHT/2);
	}

	/**
	 * Scrolls the map view down and centers the mover on the screen.
	 * 
	 * @param map the map view
	 */
	public void moveDown(MapView map, boolean stopped) {
		map.scrollTo(map.scrollX, map.scrollY+5);
    	setPosition(map.scrollX+GameConfig.SCREEN_WIDTH/2, map.scrollY+GameConfig.SCREEN_HEIGHT/2);
	}
}
