/*
 * Holds the map view, the hero roles and a path finder, and handles only START_MODE, in which
 * update moves the roles on the map layers and drawWorld paints the map. The constructor builds
 * the path finder and the map view, and initHeroes (reached through resetMap or initDefaultStart)
 * later hands both to each new hero, so the hero methods and the save and load methods need
 * initHeroes to have run. setMainHero chains the heroes so each one follows another, with the main
 * hero at the front, and copies the main hero into GameConfig.mainHero. saveState and loadState
 * must keep the same field order.
 */
package app.render;

import game2.EmptyGameState;
import game2.GameConfig;
import game2.GameMain;
import pathfind.PathFinder;
import game.sprite.Role;
import game.sprite.RoleList;
import game.sprite.SpriteList;
import game2.storage.RecordStore;
import app.util.DrawUtils;
import com.sylavex.defendhome.DirectionalMover;

import java.io.DataInputStream;
import java.io.IOException;

// 地图管理类
public class MapManager extends EmptyGameState {
	public static final int START_MODE = 0;
	private static final String HERO_NAME = "hero";
	/**
	 * Index into heroes of the leading hero; it starts at 0, so resetMap leads with heroes[0]
	 * unless loadState has set another index.
	 */
	private int mainHeroIndex;
	public MapView mapLayers;
	public Role[] heroes;
	/**
	 * Sets the length of the array that initHeroes builds; changing it after initHeroes does not
	 * resize heroes.
	 */
	public int heroCount = 2;
	public GameMain owner;
	public PathFinder pathFinder;
	public int state;

	public MapManager(GameMain owner) {
		this.owner = owner;
		pathFinder = new PathFinder(this);
		createMap();
		state = START_MODE;
	}

	public Role getMainHero() {
		// Returns null until initHeroes has created the array.
		return heroes == null ? null : heroes[mainHeroIndex];
	}

	@Override
	public void release() {
		// Dropping both layer heads leaves no role reachable through the layers once the view is
		// cleared.
		owner.resetView();
		mapLayers.clear();
		mapLayers.secondLayer.head = null;
		mapLayers.firstLayer.head = null;
	}

	/**
	 * Role.setPosition also resets each hero's trail to the single new point, so followers start
	 * from the same place.
	 */
	public void moveAllHeroes(int x, int y) {
		for(int i=0;i<heroes.length;i++) {
			heroes[i].setPosition(x,y);
		}
	}
	public void setHero(Role hero, int number) {
		// Keeps GameConfig.mainHero in step when the slot of the current main hero is replaced.
		heroes[number] = hero;
		if(number == mainHeroIndex) {
			GameConfig.mainHero = hero;
		}
	}

	public void resetSecondHero(RoleList sl) {
		// Links are cleared first because add sets only the back link, so a stale nextInList would
		// carry old roles into sl.
		heroes[1].prevInList = null;
		heroes[1].nextInList = null;
		heroes[1].reset();
		sl.add(heroes[1]);
	}

	/**
	 * Does the same as resetSecondHero for heroes[0], but adds it to a SpriteList.
	 */
	public void resetFirstHero(SpriteList sl) {
		heroes[0].prevInList = null;
		heroes[0].nextInList = null;
		heroes[0].reset();
		sl.add(heroes[0]);
	}

	@Override
	public void drawWorld(Graphics g) {
		switch (state) {
		case START_MODE:
			drawMap(g);
			return;
		}
	}

	@Override
	public void touchDraggedWorld(float x, float y, int id) {

	}

	@Override
	public void touchDownWorld(float x, float y, int id) {

	}

	@Override
	public void saveState(RecordStore file) {
		// Order is hero index, one visibility flag per hero, then the map; loadState reads it back
		// in the same order.
		file.writeInt(mainHeroIndex);
		// One boolean is written per hero in array order, so heroes must have the same length when
		// the state is loaded.
		for (int i = 0; i < heroes.length; i++) {
			file.writeBoolean(heroes[i].isVisible());
		}
		mapLayers.saveState(file);
	}

	@Override
	public void loadState(DataInputStream file) throws IOException {
		mainHeroIndex = file.readInt();
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setVisible(file.readBoolean());
		}
		// setMainHero forces the main hero visible whatever flag was saved for it, and it rebuilds
		// the follow chain.
		setMainHero(mainHeroIndex);
		mapLayers.loadState(file);
	}

	@Override
	public void load() {
		mapLayers.reloadMap();
	}

	@Override
	public void drawScreen(Graphics g) {
		
	}

	@Override
	public void update() {
		switch (state) {
		case START_MODE:
			updateState();
			return;
		}
	}

	@Override
	public void touchUpWorld(float x, float y, int id) {

	}

	protected void drawMap(Graphics g) {
		mapLayers.paintMap(g, 0, 0, true);
		mapLayers.paintOverlay(g, 0, 0, true);
		// The title is drawn last, so it sits over both map layers.
		DrawUtils.drawOutlinedText(g, mapLayers.mapTitle, 0.0F, 0.0F, 20, 0, 0xffffff);
	}

	@Override
	public void pause() {

	}

	@Override
	public void touchDragged(float x, float y, int id) {

	}

	@Override
	public void resume() {
	}

	@Override
	public void touchDown(float x, float y, int id) {

	}

	protected void createMap() {
		mapLayers = new MapView(this);
	}

	@Override
	public void touchUp(float x, float y, int id) {

	}

	/**
	 * Example with three heroes and heroIndex 1: hero 1 leads with no next role, hero 0 follows
	 * hero 1, and hero 2 follows hero 0. Each setNextRole call gives its leader new trail vectors
	 * and turns trail recording on.
	 */
	public void setMainHero(int heroIndex) {
		if (GameConfig.showFps) {
			System.out.println("==================setMainHero " + heroIndex);
		}

		mainHeroIndex = heroIndex;
		Role r = heroes[heroIndex];
		r.setVisible(true);
		// Freezing clears any path, and in Role.move a frozen role that has stopped takes its next
		// step from its path.
		r.setFrozen(true);
		r.setNextRole(null);
		// 其余英雄依次跟随前一个英雄
		for (int i = 0; i < heroes.length; i++) {
			if (heroIndex != i) {
				heroes[i].setNextRole(r);
				r = heroes[i];
			}

		}
		GameConfig.mainHero = heroes[heroIndex];
	}

	/**
	 * Creates new hero objects on every call, so roles held from an earlier call are no longer in
	 * heroes.
	 */
	protected void initHeroes() {
		heroes = new Role[heroCount];
		for (int i = 0; i < heroCount; i++) {
			heroes[i] = new DirectionalMover(i, null, pathFinder, mapLayers);
			heroes[i].setFrozen(true);
			heroes[i].setVisible(false);
			heroes[i].animSpeed = 1;
		}

		// resetMap replaces this with the hero chosen by mainHeroIndex when it calls setMainHero.
		GameConfig.mainHero = heroes[0];
	}

	protected void updateState() {
		updateMapLayers();
	}

	public void updateMapLayers() {
		// While the view is locked, only the main hero moves. Otherwise second-layer roles move
		// before first-layer roles.
		if (!mapLayers.locked) {
			for (Role s = mapLayers.secondLayer.head; s != null; s = s.nextInList) {
				s.move(mapLayers);
			}
			for (Role s = mapLayers.firstLayer.head; s != null; s = s.nextInList) {
				s.move(mapLayers);
			}
		}else{
			getMainHero().move(mapLayers);
		}
	}

	public void initDefaultStart() {
		if (GameConfig.showFps) {
			System.out.println("MapManager.initDefaultStart()");
		}
		resetMap();
	}

	public void resetMap() {
		initHeroes();
		for (int i = 0; i < heroes.length; i++) {
			heroes[i].setVisible(false);
		}
		setMainHero(mainHeroIndex);
	}

	/**
	 * Clears only trails and remaining distances; the hero objects and their paths stay.
	 */
	public void releaseHeroes() {
		if (heroes != null) {
			for (int i = 0; i < heroes.length; i++) {
				heroes[i].resetMovement();
			}
		}
	}
}
