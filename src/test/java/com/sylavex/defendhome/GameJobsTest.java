/*
 * Runs LevelScreen, MenuScreen and AchievementManager against the real assets, with every libGDX
 * service replaced by a dynamic proxy. setUpGdx installs the stubs and writes the test map once
 * per class. startGame, which runs before each test, clears saved files and builds a fresh
 * GameScreen. enterLevel then points level 2's paths and waves at the 5x2 map. Tests drive the
 * level through reflection (call), touch entry points and update ticks, and inspect it with
 * towerAt and enemiesOnMap, which walk the map layers' linked lists.
 */
package com.sylavex.defendhome;

import static org.junit.Assert.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.sylavex.defendhome.data.LevelInfo;
import com.sylavex.defendhome.data.LevelLoader;
import com.sylavex.defendhome.data.Levels;
import com.sylavex.defendhome.data.SpawnEntry;
import com.sylavex.defendhome.data.TowerData;
import com.sylavex.defendhome.data.TowerLoader;
import com.sylavex.defendhome.effects.Beam;
import com.sylavex.defendhome.enemy.Enemy;
import com.sylavex.defendhome.text.EnglishText;
import com.sylavex.defendhome.tower.Tower;

import app.anim.Animator;
import game.sprite.Role;
import game2.GameConfig;
import game2.storage.RecordStore;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's jobs run on the real screens and data (src/main/assets), with a do-nothing GL that
 * reports success, silent audio, and external files in a temp folder. Levels are played on a
 * small 5x2 map the test writes itself: spawn at (0,0), exit at (4,0).
 */
public class GameJobsTest {
	/**
	 * Internal files are looked up here first and then in src/main/assets; external stands in for
	 * external storage and is emptied before every test.
	 */
	static File internalOverlay, external;
	GameScreen screen;
	LevelScreen level;

	@BeforeClass
	public static void setUpGdx() throws Exception {
		GdxNativesLoader.load();
		internalOverlay = java.nio.file.Files.createTempDirectory("td-int").toFile();
		external = java.nio.file.Files.createTempDirectory("td-ext").toFile();
		File assets = new File("src/main/assets");
		InvocationHandler quiet = new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				Class<?> r = m.getReturnType();
				// Shader and program queries get 1 written into the result buffer, so compile and
				// link status read as success.
				if (m.getName().matches("glGet(Shader|Program)iv")) ((IntBuffer) args[2]).put(0, 1);
				if (m.getName().equals("getWidth")) return 800;
				if (m.getName().equals("getHeight")) return 480;
				if (r == int.class) return 1;
				if (r == String.class) return "";
				// A fresh one-element primitive array holds that type's default value, so this
				// returns 0, false or '\0' as the return type needs.
				if (r.isPrimitive() && r != void.class) return Array.get(Array.newInstance(r, 1), 0);
				// Methods returning an interface get a stub with this same handler, so a chained
				// call gets another stub instead of null.
				return r.isInterface() ? stub(r, this) : null;
			}
		};
		Gdx.gl = Gdx.gl20 = stub(GL20.class, quiet);
		Gdx.graphics = stub(com.badlogic.gdx.Graphics.class, quiet);
		Gdx.input = stub(com.badlogic.gdx.Input.class, quiet);
		Gdx.audio = stub(com.badlogic.gdx.Audio.class, quiet);
		Gdx.app = stub(com.badlogic.gdx.Application.class, quiet);
		Gdx.files = stub(Files.class, (proxy, m, args) -> {
			switch (m.getName()) {
			case "internal":
				File own = new File(internalOverlay, (String) args[0]);
				// A file the test wrote under internalOverlay hides the shipped asset with the
				// same path; this is how td/map/test.map is found.
				return new FileHandle(own.exists() ? own : new File(assets, (String) args[0]));
			case "external":
				return new FileHandle(new File(external, (String) args[0]));
			case "classpath":
				// FileHandle's constructor taking a FileType is protected, hence the empty
				// anonymous subclass.
				return new FileHandle((String) args[0], Files.FileType.Classpath) {};
			case "isExternalStorageAvailable":
				return true;
			default:
				return null;
			}
		});
		// A 5x2 map whose image is the map1 placeholder; its grid is set by enterLevel.
		File map = new File(internalOverlay, "td/map/test.map");
		map.getParentFile().mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(map))) {
			// The fields are written one by one; the 5 and 2 give the 5x2 grid, and enterLevel
			// later replaces the tile grid itself.
			out.writeByte(1);
			out.writeUTF("map1-hd.png");
			out.writeUTF("test");
			out.writeInt(64);
			out.writeInt(64);
			out.writeInt(5);
			out.writeInt(2);
			out.writeByte(0);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T stub(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
	}

	/**
	 * Public because FireTowerTest also calls it directly. Deleting the external files first keeps
	 * records and achievements from an earlier test out of this one.
	 */
	@Before
	public void startGame() {
		for (File f : external.listFiles()) deleteAll(f);
		GameStats.pay1Paid = false;
		// The platform answers false, 0 or null to every call; only initResources does any work,
		// binding the English HUD text.
		GameEvent platform = stub(GameEvent.class, (proxy, m, args) -> {
			if (m.getName().equals("initResources")) EnglishText.bindHud();
			return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
		});
		screen = new GameScreen(platform);
		screen.create();
		GameConfig.musicEnabled = true;
		level = screen.world.levelScreen;
	}

	/**
	 * Deletes depth first, so each directory is already empty when it is deleted.
	 */
	static void deleteAll(File f) {
		if (f.isDirectory()) for (File c : f.listFiles()) deleteAll(c);
		f.delete();
	}

	/**
	 * What MenuScreen.enterGame does for map 2, with the level's paths and first wave pointed at
	 * the small map: one wave of `count` enemies of type 0, 5 ticks apart, on path 0.
	 */
	void enterLevel(int count) {
		LevelInfo info = LevelLoader.levelInfos[2];
		info.mapName = "test";
		// All four paths run from (0,0) to (4,0), along the top row of the small map.
		info.spawnCols = new int[] { 0, 0, 0, 0 };
		info.spawnRows = new int[] { 0, 0, 0, 0 };
		info.exitCols = new int[] { 4, 4, 4, 4 };
		info.exitRows = new int[] { 0, 0, 0, 0 };
		SpawnEntry entry = new SpawnEntry();
		entry.wave = 1;
		entry.enemyType = 0;
		entry.count = count;
		entry.interval = 5;
		entry.healthScale = 1;
		entry.path = 0;
		entry.startDelay = 0;
		// Level info 2 owns wave slots 4 and 5 (GameDataTest reads slot s through levelInfos[s /
		// 2]), so both slots get the one-entry wave.
		Levels.levelWaves[4] = Levels.levelWaves[5] = new SpawnEntry[] { entry };
		level.setupLevel(2, 1, 1);
		level.initDefaultStart();
		level.mapLayers.loadMap(info.mapName, -1, -1);
		// An all-zero 2x5 grid indexed [row][col]; a placed tower sets its cell to 1, as the tests
		// check.
		level.mapLayers.tiles = new byte[2][5];
		level.gameState = 0;
		// Enough money for the towers and upgrades the tests buy.
		level.money = 5000;
	}

	/**
	 * Invokes a LevelScreen method on level, private or not, matched by name and argument count;
	 * the first match is used, and the boxed arguments must fit its parameter types or invoke
	 * throws.
	 */
	Object call(String name, Object... args) throws Exception {
		for (Method m : LevelScreen.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(level, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	Tower towerAt(int col, int row) {
		for (Role r = level.mapLayers.firstLayer.head; r != null; r = r.nextInList) {
			if (r instanceof Tower && r.gridX == col && r.gridY == row) return (Tower) r;
		}
		return null;
	}

	int enemiesOnMap() {
		int n = 0;
		for (Role r = level.mapLayers.secondLayer.head; r != null; r = r.nextInList) {
			if (r instanceof Enemy) n++;
		}
		return n;
	}

	@Test
	public void aTowerIsRefusedWhereItWouldClosePathAndCostsMoneyWherePlaced() throws Exception {
		enterLevel(1);
		int cost = TowerLoader.towerData[0].buildCost;
		int money = level.money;
		// A tower at column 2, row 1 leaves the top row open.
		call("placeTowerAt", 0, 2, 1, true, true);
		assertNotNull(towerAt(2, 1));
		assertEquals(money - cost, level.money);
		assertEquals(1, level.mapLayers.tiles[1][2]);

		// A second tower at (2,0) would block both rows of column 2 and cut spawn (0,0) off from
		// exit (4,0). It is refused: no tower, no charge, and the cell stays 0.
		call("placeTowerAt", 0, 2, 0, true, true);
		assertNull(towerAt(2, 0));
		assertEquals(money - cost, level.money);
		assertEquals(0, level.mapLayers.tiles[0][2]);
	}

	@Test
	public void upgradeAndSellChangeMoneyAsTheTowerDataSays() throws Exception {
		enterLevel(1);
		call("placeTowerAt", 0, 2, 1, true, true);
		Tower tower = towerAt(2, 1);
		TowerData data = TowerLoader.towerData[0];
		int money = level.money;
		// Tap the tower, then press and release in the upgrade box to its right.
		level.touchDownWorld(tower.x, tower.y, 0);
		level.touchUpWorld(tower.x, tower.y, 0);
		assertEquals(6, level.gameState);
		level.touchDownWorld(tower.x + 140, tower.y, 0);
		level.touchUpWorld(tower.x + 140, tower.y, 0);
		assertEquals(1, tower.level);
		assertEquals(money - data.upgradeCosts[0], level.money);

		// Again, then release in the sell box to its left: 60% of the cost and of the upgrade.
		money = level.money;
		level.touchDownWorld(tower.x, tower.y, 0);
		level.touchUpWorld(tower.x, tower.y, 0);
		level.touchDownWorld(tower.x - 140, tower.y, 0);
		level.touchUpWorld(tower.x - 140, tower.y, 0);
		assertNull(towerAt(2, 1));
		assertEquals(0, level.mapLayers.tiles[1][2]);
		// The refund truncates the build share to int, adds the upgrade share, then truncates the
		// sum; for example, build 75 and upgrade 50 give 45 + 30.0 = 75.
		assertEquals(money + (int) ((int) (data.buildCost * 0.6F) + data.upgradeCosts[0] * 0.6F), level.money);
	}

	@Test
	public void aSniperAtTheTopLevelUnlocksItsOwnAchievementAndItsBeamHitsOnce() throws Exception {
		enterLevel(1);
		// Unlocked beforehand, so 28 is the only achievement left for the upgrades to unlock.
		AchievementManager.instance.unlock(27);
		call("placeTowerAt", 3, 2, 1, true, true);
		Tower tower = towerAt(2, 1);
		// Two rounds of tap and upgrade take the tower from level 0 to level 2.
		for (int i = 0; i < 2; i++) {
			level.touchDownWorld(tower.x, tower.y, 0);
			level.touchUpWorld(tower.x, tower.y, 0);
			level.touchDownWorld(tower.x + 140, tower.y, 0);
			level.touchUpWorld(tower.x + 140, tower.y, 0);
		}
		assertEquals(2, tower.level);
		assertTrue(AchievementManager.instance.unlocked[28]);

		for (int i = 0; i < 200 && enemiesOnMap() < 1; i++) level.update();
		Enemy enemy = level.waveManager.enemies[0];
		enemy.hp = 100;
		// A beam built directly against the enemy; updating it until it is done must take exactly
		// 1 hp from 100, however many updates that needs.
		Beam beam = new Beam(0, 0, enemy.x, enemy.y, 6, new Animator(GameConfig.spritePath + "bullet03", true, true), 0, enemy, 1);
		for (int i = 0; i < 20 && !beam.done; i++) beam.update();
		assertEquals(99, enemy.hp, 0f);
	}

	@Test
	public void aWaveSpawnsItsEnemiesAndAnEscapeCostsLives() {
		enterLevel(2);
		int attack = level.waveManager.enemies[0].info.attack;
		int lives = LevelScreen.lives;
		LevelScreen.score = 1000;
		// Two type-0 enemies spawn 5 ticks apart; spawning alone must leave the score at 1000.
		for (int i = 0; i < 200 && enemiesOnMap() < 2; i++) level.update();
		assertEquals(2, enemiesOnMap());
		assertEquals(2, GameState.remainingEnemies);
		assertEquals(1000, LevelScreen.score);

		for (int i = 0; i < 2000 && enemiesOnMap() > 0; i++) level.update();
		assertEquals(0, enemiesOnMap());
		// Each escaped enemy costs its attack in lives, so two escapes cost 2 * attack.
		assertEquals(lives - 2 * attack, LevelScreen.lives);
	}

	@Test
	public void aKillPaysMoneyAndScoreAndTwiceTheMoneyWithPay1Paid() throws Exception {
		Field pending = LevelScreen.class.getDeclaredField("pendingScore");
		pending.setAccessible(true);
		// Runs once unpaid and once paid, re-entering the level each time; pendingScore is private
		// and is read by reflection.
		for (boolean paid : new boolean[] { false, true }) {
			GameStats.pay1Paid = paid;
			enterLevel(1);
			for (int i = 0; i < 200 && enemiesOnMap() < 1; i++) level.update();
			Enemy enemy = level.waveManager.enemies[0];
			int money = level.money;
			int kills = level.killCount;
			int score = pending.getInt(level);
			// Zero hp is enough for the next update to remove the enemy, pay its cost (doubled
			// when paid), and add twice its reward to the pending score.
			enemy.hp = 0;
			level.update();
			assertEquals(0, enemiesOnMap());
			assertEquals(money + enemy.info.cost * (paid ? 2 : 1), level.money);
			assertEquals(kills + 1, level.killCount);
			assertEquals(score + enemy.getReward() * 2, pending.getInt(level));
		}
	}

	@Test
	public void saveThenContinueGivesBackTowersMoneyAndWave() throws Exception {
		enterLevel(1);
		call("placeTowerAt", 0, 2, 1, true, true);
		call("placeTowerAt", 0, 3, 1, true, true);
		towerAt(3, 1).level = 1;
		GameState.wave = 3;
		int money = level.money;
		// The return prompt's "yes" box: state 10 saves after a few frames and goes back to the menu.
		level.gameState = 13;
		level.touchDown(215, 300, 0);
		assertEquals(10, level.gameState);
		for (int i = 0; i < 5 && level.gameState == 10; i++) level.update();
		assertTrue(new File(external, "catstudio/" + GameStats.recordKey).exists());

		// The menu's Continue: a fresh level read back from the record.
		level.money = 0;
		GameState.wave = 0;
		level.initDefaultStart();
		level.loadState(new RecordStore("catstudio/", GameStats.recordKey).openInput());
		assertEquals(money, level.money);
		assertEquals(3, GameState.wave);
		assertNotNull(towerAt(2, 1));
		assertEquals(1, towerAt(3, 1).level);
		assertEquals(0, towerAt(3, 1).typeIndex);
		assertEquals(1, level.mapLayers.tiles[1][3]);
	}

	@Test
	public void aNewRecordTakesItsPlaceInTheRankingAndIsKept() {
		MenuScreen menu = screen.world.menuScreen;
		menu.insertRecord("AAA", 500, 1, 3, 3, 3);
		menu.insertRecord("BBB", 900, 1, 4, 3, 3);
		menu.insertRecord("CCC", 700, 1, 2, 3, 3);
		// Ranking 3's names are wiped in memory, so loadRecords must bring them back from storage;
		// level 1 then reads 900, 700, 500.
		for (String[] names : menu.recordNames[3]) java.util.Arrays.fill(names, null);
		menu.loadRecords();
		assertArrayEquals(new String[] { "BBB", "CCC", "AAA" },
				new String[] { menu.recordNames[3][1][0], menu.recordNames[3][1][1], menu.recordNames[3][1][2] });
		assertEquals(700, menu.recordScores[3][1][1]);
		// A score below all ten stored ones stays out and drops none of them.
		java.util.Arrays.fill(menu.recordScores[3][2], 100);
		// With all ten scores at 100, a score of 50 is not inserted and the tenth score stays 100.
		menu.insertRecord("LOW", 50, 2, 1, 3, 3);
		assertEquals(100, menu.recordScores[3][2][9]);
	}

	@Test
	public void anUnlockedAchievementIsSaved() throws Exception {
		AchievementManager.instance.unlock(5);
		// A fresh manager reads the achievement record, showing that unlock(5) saved it and left 6
		// locked.
		AchievementManager loaded = new AchievementManager(screen.world);
		loaded.load(new RecordStore("achive/", GameStats.achievementKey).openInput());
		assertTrue(loaded.unlocked[5]);
		assertFalse(loaded.unlocked[6]);
	}
}
