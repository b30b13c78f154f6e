/*
 * Checks that the shipped td/ data is consistent, using the game's own loaders with Gdx stubbed:
 * GL and graphics return defaults, and every file lookup maps to src/main/assets. The tests cover
 * tower stats, levels against waves and enemy types, whether each map's paths connect spawn to
 * exit, and whether the UI and tower sprite sheets have the parts, points and actions the game
 * indexes.
 */
package com.sylavex.defendhome.data;

import static org.junit.Assert.*;

import app.anim.Animator;
import app.anim.SpriteGroup;
import app.anim.WeightedFrames;
import app.render.MapManager;
import app.render.MapView;
import app.util.GameUtils;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import game2.GameConfig;
import game2.GameMain;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game's own loaders read the shipped td/ data (internal files are src/main/assets, GL does nothing). */
public class GameDataTest {
	@BeforeClass
	public static void setUpGdx() {
		GdxNativesLoader.load();
		// Primitive returns get their default value (0, false) from a fresh one-element array;
		// everything else returns null.
		InvocationHandler nothing = (proxy, m, args) -> m.getReturnType().isPrimitive() && m.getReturnType() != void.class
				? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
		Gdx.gl = Gdx.gl20 = stub(GL20.class, nothing);
		Gdx.graphics = stub(com.badlogic.gdx.Graphics.class, nothing);
		// Whatever the method, internal or external, its first argument is taken as a path under
		// src/main/assets.
		Gdx.files = stub(Files.class, (proxy, m, args) -> new FileHandle(new File("src/main/assets", (String) args[0])));
		GameConfig.setResourceRoot("td/");
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
	}

	private static boolean exists(String path) {
		return Gdx.files.internal(path).exists();
	}

	@Test
	public void sixTowersWithRisingUpgradeCostsAndTheirSheets() {
		TowerLoader.loadTowers();
		assertEquals(6, TowerLoader.towerData.length);
		for (TowerData t : TowerLoader.towerData) {
			// Upgrade costs must rise strictly; damage may have equal min and max, but range may
			// not.
			assertTrue(t.name, t.upgradeCosts[0] < t.upgradeCosts[1] && t.upgradeCosts[1] < t.upgradeCosts[2]);
			for (int lv = 0; lv < 3; lv++) {
				assertTrue(t.name, t.minDamageLevels[lv] <= t.maxDamageLevels[lv] && t.minRangeLevels[lv] < t.maxRangeLevels[lv]);
			}
			for (String anim : new String[] { t.iconName, t.soundName, t.effectName }) {
				assertTrue(anim, exists(GameConfig.spritePath + anim + ".bin"));
			}
		}
	}

	@Test
	public void levelsWavesAndEnemiesFitTogether() {
		EnemyTypeLoader.load();
		assertTrue(EnemyTypeLoader.enemyTypes.length >= 11);
		for (EnemyType e : EnemyTypeLoader.enemyTypes) {
			assertTrue(e.imageName, exists(GameConfig.spritePath + e.imageName + ".bin"));
		}
		LevelLoader.load();
		assertTrue(LevelLoader.levelInfos.length >= 4);
		Levels.loadAll();
		for (int slot = 0; slot < 8; slot++) {
			// Wave slots come in pairs per level: slots 0 and 1 use level 0, and slots 6 and 7 use
			// level 3.
			LevelInfo level = LevelLoader.levelInfos[slot / 2];
			assertTrue(level.mapName, exists(GameConfig.mapPath + level.mapName + ".map"));
			// GameState reads the 1-based wave, the enemy type, the number of enemies and the path;
			// the waves must run sorted up to waveCount.
			int wave = 1;
			for (SpawnEntry e : Levels.levelWaves[slot]) {
				// Each entry's wave must equal the previous wave or the next one, so waves
				// 1,1,2,3,3 with waveCount 3 pass while 1,3 fails.
				assertTrue(e.wave == wave || e.wave == wave + 1);
				wave = e.wave;
				assertTrue(e.enemyType < EnemyTypeLoader.enemyTypes.length && e.count > 0 && e.path >= 0 && e.path < 4);
			}
			assertEquals(level.waveCount, wave);
		}
	}

	@Test
	public void eachMapLetsEveryPathThrough() throws Exception {
		LevelLoader.load();
		MapView view = new MapView(new MapManager(new GameMain()));
		for (LevelInfo level : LevelLoader.levelInfos) {
			view.readMapData(GameUtils.openDataStream(GameConfig.mapPath + level.mapName + ".map"));
			assertEquals(64, MapView.tileSize);
			// tiles is indexed [row][col], hence these lengths.
			assertEquals(view.cols, view.tiles[0].length);
			assertEquals(view.rows, view.tiles.length);
			for (int p = 0; p < 4; p++) {
				assertTrue(level.name + " path " + p, reaches(view, level.spawnCols[p], level.spawnRows[p],
						level.exitCols[p], level.exitRows[p]));
			}
		}
	}

	/** Breadth-first walk over the cells the map calls walkable. */
	private static boolean reaches(MapView view, int c, int r, int toC, int toR) {
		// seen is indexed [row][col] while cells are (col,row); neighbours are queued unchecked
		// and filtered when polled.
		boolean[][] seen = new boolean[view.rows][view.cols];
		ArrayDeque<int[]> open = new ArrayDeque<>();
		open.add(new int[] { c, r });
		while (!open.isEmpty()) {
			int[] cell = open.poll();
			// isWalkable is asked first, so it must reject an off-grid neighbour before seen is
			// indexed.
			if (!view.isWalkable(cell[0], cell[1]) || seen[cell[1]][cell[0]]) {
				continue;
			}
			if (cell[0] == toC && cell[1] == toR) {
				return true;
			}
			seen[cell[1]][cell[0]] = true;
			open.add(new int[] { cell[0] + 1, cell[1] });
			open.add(new int[] { cell[0] - 1, cell[1] });
			open.add(new int[] { cell[0], cell[1] + 1 });
			open.add(new int[] { cell[0], cell[1] - 1 });
		}
		return false;
	}

	@Test
	public void sheetsHaveThePointsAndActionsTheirScreensAndTowersIndex() {
		// sheet, part count, then pairs of (part, points that part must have)
		Object[][] needs = {
				{ "UI_Cover", 16, 1, 7, 8, 5 }, { "UI_Help", 8, 0, 3 }, { "UI_Pause", 18, 0, 5, 8, 9 },
				{ "UI_Score", 10, 0, 8, 1, 13 }, { "UI_SelectLv", 36, 0, 8 }, { "UI_Control", 12, 0, 7, 5, 1 },
				{ "UI_Turrent", 8, 0, 8, 1, 12 }, { "shop", 18, 0, 2, 17, 5 } };
		for (Object[] need : needs) {
			// need[0] is the sheet name and need[1] its minimum part count, followed by (part,
			// minimum points) pairs; for example, UI_Cover needs 16 parts, 7 points in part 1 and
			// 5 in part 8.
			Animator sheet = new Animator(GameConfig.spritePath + need[0]);
			assertTrue((String) need[0], sheet.getSheetPartCount() >= (Integer) need[1]);
			for (int i = 2; i < need.length; i += 2) {
				SpriteGroup part = sheet.getSheetPart((Integer) need[i]);
				assertTrue(need[0] + " part " + need[i], part.points.length >= (Integer) need[i + 1]);
			}
			sheet.release();
		}
		// the settings knobs are pieces 2 and 3 of parts 8 to 14
		Animator pause = new Animator(GameConfig.spritePath + "UI_Pause");
		for (int p = 8; p <= 14; p++) {
			assertTrue(pause.getSheetPart(p).regions.length >= 4);
		}
		pause.release();
		// a tower sheet: a heading and reload action per direction, each with a muzzle point
		TowerLoader.loadTowers();
		// Tower 3's effect sheet must have 40 actions, each with at least four frames and a point
		// on frame 3.
		Animator tower = new Animator(GameConfig.spritePath + TowerLoader.towerData[3].effectName);
		assertTrue(tower.getFrameSetCount() >= 40);
		for (int a = 0; a < 40; a++) {
			WeightedFrames action = tower.getFrameSet(a);
			assertTrue(action.frames.length >= 4 && action.frames[3].points.length >= 1);
		}
		tower.release();
	}
}
