/*
 * Tracks which of 36 achievements are unlocked, awards them from per-frame checks on level state,
 * and plays a slide-in banner for each new one. update() runs the checks and then advances the
 * banner, and renderSlide() draws it. Each unlock sets the flag, writes all 36 flags to a
 * RecordStore, and moves the banner to PHASE_HIDDEN. From there the next updateSlide() loads the
 * banner texture and starts the slide. save(RecordStore) and load(DataInputStream) use the same
 * order, one boolean per achievement id, and renderPage() shows the flags and texts four per page.
 */
package com.sylavex.defendhome;

import game2.GameConfig;
import app.anim.Animator;
import game2.storage.RecordStore;
import app.util.DrawUtils;
import app.util.GameUtils;
import app.asset.SoundEffectPlayer;
import app.render.Graphics;
import app.render.Picture;
import app.render.TextFormat;

import java.io.DataInputStream;
import java.io.IOException;

public class AchievementManager {
	GameWorld engine;
	GameState gameState;
	LevelScreen levelScreen;
	MenuScreen menuScreen;
	/**
	 * Banner phases run HIDDEN, SLIDING_IN, WAITING, SLIDING_OUT, SHOWN. SHOWN is the idle state
	 * with nothing drawn, and HIDDEN means a banner is queued and not yet loaded.
	 */
	private final int PHASE_HIDDEN = 0;
	private final int PHASE_SLIDING_OUT = 1;
	private final int PHASE_SLIDING_IN = 2;
	private final int PHASE_WAITING = 3;
	private final int PHASE_SHOWN = 4;
	private int slideOffset = 0;
	private int waitTicks = 0;
	/**
	 * Starting in the idle phase means no banner runs and no texture is loaded until the first
	 * unlock.
	 */
	private int phase = PHASE_SHOWN;
	private final int slideSpeed = 8;
	/**
	 * Index into icons for the banner now showing, set by unlock and tryUnlock.
	 */
	private int achievementId = 0;

	public Animator achiTexture;

	public static AchievementManager instance;

	/**
	 * Sets the static instance and takes the menu and level screens from the engine as they are at
	 * this moment, so the engine must already hold them.
	 */
	public AchievementManager(GameWorld engine) {
		instance = this;
		this.engine = engine;
		this.menuScreen = engine.menuScreen;
		this.levelScreen = engine.levelScreen;
	};

	/**
	 * 获得成就
	 * @param id
	 */
	private void tryUnlock(int id) {

		// Round achievements are only awarded while the level's gameState is 0. unlock() has no
		// such check.
		if (LevelScreen.instance.gameState != 0 || unlocked[id])
			return;

		achievementId = id;

		unlocked[achievementId] = true;
		// A banner still on screen frees its texture first; the next update loads it again.
		if (phase != PHASE_HIDDEN && phase != PHASE_SHOWN)
			onHide();
		// slideOffset and waitTicks are not reset here, so a banner restarted mid-slide slides in
		// again from its current offset.
		phase = PHASE_HIDDEN;
		// Every unlock rewrites the whole flag list under the same path and key used by save().
		RecordStore recordStore = new RecordStore("achive/",
				GameStats.achievementKey);
		save(recordStore);
		recordStore.save();

	}

	/**
	 * Runs once per banner, from the HIDDEN step of updateSlide(), and is paired with onHide().
	 */
	private void onShow() {
		loadAchiTexture();
		if (GameConfig.musicEnabled) {
			SoundEffectPlayer.playNamedLimited("23.ogg");
		}
	}

	private void onHide() {
		releaseAchiTexture();
	}

	private void checkSnailAchievements() {
		// Level 4 never awards these, and in mode 0 only achievement 16 is checked. The thresholds
		// are strict, so towerCounts[2] must reach 31.
		if (LevelScreen.mapId != 4) {
			// Checked for every difficulty, before the difficulty split below.
			if (LevelScreen.towerCounts[2] > 30)
				unlock(14);

			// When difficulty is 0, the else branch checks id 16 alone, so ids 15 and 17 need a
			// nonzero difficulty.
			if (LevelScreen.difficulty != 0) {
				if (LevelScreen.towerCounts[4] > 25)
					unlock(15);

				if (LevelScreen.towerCounts[3] > 20)
					unlock(16);

				if (LevelScreen.towerCounts[5] > 15)
					unlock(17);

			} else {
				if (LevelScreen.towerCounts[3] > 20)
					unlock(16);
			}
		}

	}

	/**
	 * Wave targets compare wave + 1 for equality, so each one fires only while the current wave
	 * index is exactly one below the target. For example, on map 3 at difficulty 0 and level 0,
	 * wave 49 gives 50 and awards id 1. Because this runs every frame, the unlocked check in
	 * tryUnlock keeps it from firing again.
	 */
	private void checkRoundAchievements() {
		switch (LevelScreen.mapId) {
		case 3:
			switch (LevelScreen.difficulty) {
			case 0:
				if (LevelScreen.levelId == 0) {
					if (GameState.wave + 1 == 50)
						tryUnlock(1);
					else if (GameState.wave + 1 == 100)
						tryUnlock(2);
				} else if (LevelScreen.levelId == 1) {
					if (GameState.wave + 1 == 100)
						tryUnlock(3);
				} else 	if (LevelScreen.levelId == 2) {
					if (GameState.wave + 1 == 100)
						tryUnlock(4);
				}
				break;
			case 1:
				if (LevelScreen.levelId == 0) {
					if (GameState.wave + 1 == 50)
						tryUnlock(5);
				} else if (LevelScreen.levelId == 1) {
					if (GameState.wave + 1 == 100)
						tryUnlock(6);
				}else if(LevelScreen.levelId == 2) {
					if (GameState.wave + 1 == 100)
						tryUnlock(7);
				}
				break;
			}
			break;
		case 2:
			switch (LevelScreen.difficulty) {
			case 0:
				if (LevelScreen.levelId == 0) {
					if (GameState.wave + 1 == 100)
						tryUnlock(8);
				} else if (LevelScreen.levelId == 1) {
					if (GameState.wave + 1 == 100)
						tryUnlock(9);
				} else if (LevelScreen.levelId == 2) {
					if (GameState.wave + 1 == 100)
						tryUnlock(10);
				}
				break;
			case 1:
				if (LevelScreen.levelId == 0) {
					if (GameState.wave + 1 == 100)
						tryUnlock(11);
				} else if (LevelScreen.levelId == 1) {
					if (GameState.wave + 1 == 100)
						tryUnlock(12);
				} else if (LevelScreen.levelId == 2) {
					if (GameState.wave + 1 == 100)
						tryUnlock(13);
				}
				break;
			}
			break;
		}
		// Snail counts and score thresholds are checked on every map, including maps other than 2
		// and 3.
		checkSnailAchievements();

		// Score ids go through unlock(), so they are awarded whatever the gameState is. A score of
		// 600000 in one frame awards 19 and 20 in turn, and only the last one, 20, keeps the
		// banner.
		if (!unlocked[19] && LevelScreen.score >= 100000)
			unlock(19);
		if (!unlocked[20] && LevelScreen.score >= 500000)
			unlock(20);
		if (!unlocked[21] && LevelScreen.score >= 850000)
			unlock(21);

		// Equality again: id 23 is awarded only while cycleCount is exactly 75.
		if (GameState.cycleCount == 75)
			tryUnlock(23);

		// mode 2 is the endless mode
		if (LevelScreen.difficulty == 2) {
			if (LevelScreen.levelId == 0) {
				if (GameState.wave + 1 == 150) {
					tryUnlock(31);
				} else if (GameState.wave + 1 == 250) {
					tryUnlock(32);
				} else if (GameState.wave + 1 == 500) {
					tryUnlock(33);
				}
			} else if (LevelScreen.levelId == 1) {
				if (GameState.wave + 1 == 250) {
					tryUnlock(34);
				}
			} else if (LevelScreen.levelId == 2) {
				if (GameState.wave + 1 == 150) {
					tryUnlock(35);
				}
			}
		}
	}

	/**
	 * Checks run before the slide step, so an unlock in this frame is loaded and starts sliding in
	 * the same call.
	 */
	public void update() {
		checkRoundAchievements();
		updateSlide();

	}

	/**
	 * Unlocks without the gameState check of tryUnlock. Any id must be below ACHIEVEMENT_COUNT, or
	 * the array access throws.
	 */
	public void unlock(int id) {

		if (unlocked[id])
			return;

		// Calling this while a banner is moving frees its texture, switches it to the new id and
		// sends it back to the show step.
		if (phase != PHASE_HIDDEN && phase != PHASE_SHOWN)
			onHide();
		phase = PHASE_HIDDEN;
		this.achievementId = id;
		unlocked[achievementId] = true;
		RecordStore recordStore = new RecordStore("achive/",
				GameStats.achievementKey);
		save(recordStore);
		recordStore.save();

	}

	public void save(RecordStore recordStore) {
		// Writes exactly ACHIEVEMENT_COUNT booleans, ordered by id, and load() reads them back in
		// the same order.
		for (int i = 0; i < ACHIEVEMENT_COUNT; i++) {
			recordStore.writeBoolean(unlocked[i]);
		}
	}

	/**
	 * Stores the flags the way unlock does, for the end of a level.
	 */
	public void save() {
		RecordStore recordStore = new RecordStore("achive/",
				GameStats.achievementKey);
		save(recordStore);
		recordStore.save();
	}

	/**
	 * Page shown by renderPage(), with four achievements per page. Page 8 starts at id 32 and
	 * shows only ids 32 to 35.
	 */
	public int pageIndex = 0;

	public void renderPage(Graphics g) {
		// k is the id of the first entry on the page. For example, page 2 covers ids 8 to 11.
		int k = pageIndex * 4;
		TextFormat b = TextFormat.getCached(0, 0, 0);
		TextFormat w = TextFormat.getCached(0, 1, 0);
		g.setFont(b);
		int language;
		// Picks the column of texts. skinIndex 2 gives column 4 and 1 gives column 0, while larger
		// values step down by two, so 3 gives column 1 and 5 gives column 3.
		if (MenuScreen.skinIndex == 2)
			language = 4;
		else if (MenuScreen.skinIndex == 1)
			language = 0;
		else
			language = MenuScreen.skinIndex - 2;
		// The k + i <= 35 bound stops the last page at the final id. Slots 5 to 8 hold the icons
		// and slots 9 to 12 hold the texts.
		for (int i = 0; i < 4 && k + i <= 35; i++) {

			// Locked achievements show only their text, with no icon.
			if (unlocked[k + i]) {
				g.drawRegion(icons[k + i].region,
						menuScreen.achievementSlots[i + 5].left, menuScreen.achievementSlots[i + 5].top);
			}
			if (k + i > 41)
				g.setFont(w);
			else
				g.setFont(b);

			// texts with a line break are drawn as two lines
			if (texts[k + i][language].indexOf("\n") == -1) {
				 DrawUtils.drawTextIfNotNull(g, texts[k + i][language],
						menuScreen.achievementSlots[i + 9].left,
						menuScreen.achievementSlots[i + 9].top, 3, -1);
			} else {
				 DrawUtils.drawTextIfNotNull(g,
						texts[k + i][language].substring(0,
								texts[k + i][language].indexOf("\n")),
						menuScreen.achievementSlots[i + 9].left,
						menuScreen.achievementSlots[i + 9].top - 15.0F, 3,
						-1);
				 // The second line starts at the break character itself and runs to the end of the
				 // text.
				 DrawUtils.drawTextIfNotNull(g,
						texts[k
								+ i][language].substring(texts[k
										+ i][language].indexOf("\n"),
										texts[k + i][language].length()),
						menuScreen.achievementSlots[i + 9].left,
						menuScreen.achievementSlots[i + 9].top + 15.0F, 3, -1);
			}
		}
	}

	/**
	 * Fills the flags in id order. A stream holding fewer than ACHIEVEMENT_COUNT booleans ends in
	 * an IOException, with the flags read so far already set.
	 */
	public void load(DataInputStream instream) throws IOException {
		for (int i = 0; i < ACHIEVEMENT_COUNT; i++) {
			unlocked[i] = instream.readBoolean();
		}
	}

	public void updateSlide() {
		switch (phase) {

		// Loads the texture and plays the sound once, then starts the slide on the next call.
		case PHASE_HIDDEN:
			onShow();
			phase = PHASE_SLIDING_IN;
			break;

		// Counting from 128, the offset drops by 8 per call until it first goes below -10, which
		// takes 18 calls and ends at -16. It is then reset to 0 for the next banner.
		case PHASE_SLIDING_OUT:
			slideOffset -= slideSpeed;
			if (slideOffset < -10) {
				phase = PHASE_SHOWN;

				if (achievementId == 42)
				{
					achievementId = 0;
				}

				slideOffset = 0;

				// Frees the texture loaded by onShow(), which is why renderSlide() draws nothing
				// once the phase is SHOWN.
				onHide();
			}
			break;
		case PHASE_SLIDING_IN:
			// Starting from 0, the offset first passes 120 at 128, after 16 calls.
			slideOffset += slideSpeed;
			if (slideOffset > 120)
				phase = PHASE_WAITING;
			break;
		case PHASE_WAITING:

			// Holds the banner still until the counter passes 50, which is 51 calls, then resets
			// the counter for the next banner.
			waitTicks++;
			if (waitTicks > 50) {
				waitTicks = 0;
				phase = PHASE_SLIDING_OUT;
			}
			break;
		case PHASE_SHOWN:
			break;
		}
	}

	public void renderSlide(Graphics g) {
		switch (phase) {

		// Nothing is drawn while HIDDEN, since the texture is only loaded when updateSlide() next
		// runs.
		case PHASE_HIDDEN:
			break;

		case PHASE_SHOWN:
			break;

		default:

			// The icon is placed 5 pixels right of the texture and 80 pixels above it, and both
			// follow slideOffset.
			g.drawRegion(icons[achievementId].region,
					GameConfig.screenWidth / 2 + 5 - 38, slideOffset - 80,
					0f, 0f, icons[achievementId].getWidth(),
					icons[achievementId].getHeight(), 1f, 1f, 0f);
			// replay() is called on every draw before the texture is drawn.
			achiTexture.replay();
			achiTexture.draw(g, GameConfig.screenWidth / 2 - 38,
					slideOffset);
			break;
		}

	}

	public void loadAchiTexture() {


		// A new Animator is created for each banner, and releaseAchiTexture() must free it before
		// the next one replaces it.
		achiTexture = new Animator(GameConfig.spritePath+"achi");

	}

	public void releaseAchiTexture() {
		achiTexture.release();

	}

	/**
	 * Indexed by achievement id, for both the page view and the banner.
	 */
	public Picture icons[] = new Picture[36];

	public void loadIcons() {

		for (int i = 0; i < 36; i++) {
			String iconName = null;
			// Ids 0 to 13 use their own number as the file name, and later ids add 6, so id 14
			// loads 20-hd.png and id 35 loads 41-hd.png.
			if (i <= 13) {
				iconName = i + "-hd.png";
			} else {
				iconName = (i + 6) + "-hd.png";
			}
			icons[i] = GameUtils.loadPng(GameConfig.achievementPath+iconName);
		}
	}

	/**
	 * One flag per id, set by unlock, tryUnlock and load. The flags stay set once they are true.
	 */
	public 	boolean unlocked[] = new boolean[ACHIEVEMENT_COUNT];

	/**
	 * Expects loadIcons() to have filled every entry, since each one is released without a check.
	 */
	public void releaseIcons() {

		for (int i = 0; i < 36; i++) {
			icons[i].release();
		}
	}

	static public final int ACHIEVEMENT_COUNT = 36;

	/**
	 * lives equal to 1 awards id 22 and lives equal to 20 awards id 18. Any other value awards
	 * nothing.
	 */
	public void checkSpecialUnlock() {
		if (LevelScreen.lives == 1)
			unlock(22);
		else if (LevelScreen.lives == 20)
			unlock(18);
	}

	/**
	 * One row per achievement id, holding five texts each, in the column order chosen by language
	 * in renderPage(). A text may hold one line break, which renderPage() splits into two lines.
	 */
	public String texts[][] = {
			{ "仔细阅读完帮助信息。", "Completely read all the guidance.",
					" 도움말을 자세히 열독하세요", "ヘルプ情報を読んだ", "仔細閱讀完幫助信息。" },
			{ "完成第一关普通模式下容易难度的前50轮防御。",
					"First 50 rounds survived in easy classic \n mode in Solo Defence.",
					"제1관 기본모드하에서 50차쉬운난이도 방어 완성하기.",
					"ノーマルモードのイージー難易度でレベル1の前50ラウンドの \n 防御をクリアした",
					"完成第一關普通模式下容易難度的前50輪防禦。" },
			{ "完成第一关普通模式下容易难度的前100轮防御。",
					"First 100 rounds survived in easy classic \n mode in Solo Defence.",
					"제1관 기본모드하에서 100차쉬운난이도 방어 완성하기.",
					"ノーマルモードのイージー難易度でレベル1の前100ラウンドの \n 防御をクリアした",
					"完成第一關普通模式下容易難度的前100輪防禦。" },
			{ "完成第一关普通模式下中等难度的前100轮防御。",
					"First 100 rounds survived in medium classic \n mode in Solo Defence.",
					"제1관 기본모드하에서 100차일반난이도 방어 완성하기",
					"ノーマルモードのノーマル難易度でレベル1の前100ラウンドの \n 防御をクリアした",
					"完成第一關普通模式下中等難度的前100輪防禦。" },
			{ "完成第一关普通模式下困难难度的前100轮防御。",
					"First 100 rounds survived in difficult classic \n mode in Solo Defence.",
					"제1관 기본모드하에서 100차 하드난이도 방어 완성하기",
					"ノーマルモードのハード難易度でレベル1の前100ラウンドの \n 防御をクリアした",
					"完成第一關普通模式下困難難度的前100輪防禦。" },
			{ "完成第一关扩展模式下容易难度的前50轮防御。",
					"First 50 rounds survived in easy extended \n mode in Solo Defence.",
					"제1관 확장모드하에서 50차 쉬운난이도 방어 완성하기",
					"拡張モードのイージー難易度でレベル1の前50ラウンドの \n 防御をクリアした",
					"完成第一關擴展模式下容易難度的前50輪防禦。" },
			{ "完成第一关扩展模式下中等难度的前100轮防御。",
					"First 100 rounds survived in medium extended \n mode in Solo Defence.",
					"제1관 확장모드하에서 100차 일반난이도 방어 완성하기",
					"拡張モードのノーマル難易度でレベル1の前100ラウンドの \n 防御をクリアした",
					"完成第一關擴展模式下中等難度的前100輪防禦。" },
			{ "完成第一关扩展模式下困难难度的前100轮防御。",
					"First 100 rounds survived in difficult extended \n mode in Solo Defence.",
					"제1관 확장모드하에서 100차 하드난이도 방어 완성하기",
					"拡張モードのハード難易度でレベル1の前100ラウンドの \n 防御をクリアした",
					"完成第一關擴展模式下困難難度的前100輪防禦。" },
			{ "完成第二关普通模式下容易难度的前100轮防御。",
					"First 100 rounds survived in easy classic \n mode in Acrossing defence.",
					"제2관 기본모드하에서 100차 쉬운난이도 방어 완성하기",
					"ノーマルモードのイージー難易度でレベル2の前100ラウンドの \n 防御をクリアした",
					"完成第二關普通模式下容易難度的前100輪防禦。" },
			{ "完成第二关普通模式下中等难度的前100轮防御。",
					"First 100 rounds survived in medium classic \n mode in Acrossing defence.",
					"제2관 기본모드하에서 100차 일반난이도 방어 완성하기",
					"ノーマルモードのノーマル難易度でレベル2の前100ラウンドの \n 防御をクリアした",
					"完成第二關普通模式下中等難度的前100輪防禦。" },
			{ "完成第二关普通模式下困难难度的前100轮防御。",
					"First 100 rounds survived in difficult classic \n mode in Acrossing defence.",
					"제2관 기본모드하에서 100차 하드난이도 방어 완성하기",
					"ノーマルモードのハード難易度でレベル2の前100ラウンドの \n 防御をクリアした",
					"完成第二關普通模式下困難難度的前100輪防禦。" },
			{ "完成第二关扩展模式下容易难度的前100轮防御。",
					"First 100 rounds survived in easy extended \n mode in Acrossing defence.",
					"제2관 확장모드하에서 100차 쉬운난이도 방어 완성하기",
					"拡張モードのイージー難易度でレベル2の前100ラウンドの \n 防御をクリアした",
					"完成第二關擴展模式下容易難度的前100輪防禦。" },
			{ "完成第二关扩展模式下中等难度的前100轮防御。",
					"First 100 rounds survived in medium extened \n mode in Acrossing defence.",
					"제2관 확장모드하에서 100차 일반난이도 방어 완성하기",
					"拡張モードのノーマル難易度でレベル2の前100ラウンドの \n 防御をクリアした",
					"完成第二關擴展模式下中等難度的前100輪防禦。" },
			{ "完成第二关扩展模式下困难难度的前100轮防御。",
					"First 100 rounds survived in difficult extended \n mode in Acrossing defence.",
					"제2관 확장모드하에서 100차 하드난이도 방어 완성하기",
					"拡張モードのハード難易度でレベル2の前100ラウンドの \n 防御をクリアした",
					"完成第二關擴展模式下困難難度的前100輪防禦。" },
			{ "在任一关卡的非无尽模式下，同时拥有口水蜗牛达到15个。",
					"15 Saliva snails owned simultaneously \n in any modes except Endless.",
					"어느한 레벨의 비무진모드하에서  타액달팽이 15개 도달",
					"エンドレスモード以外のモードの任意のレベルで、 \n カタツムリの唾液が15基に達した",
					"在任一關卡的非無盡模式下，同時擁有口水蝸牛達到15個。" },
			{ "在任一关卡的非无尽模式下，同时拥有火龙蜗牛达到20个。",
					"20 Dragon snails owned simultaneously \n in any modes except Endless.",
					"어느한 레벨의 비무진모드하에서 드래곤달팽이 20개도달",
					"エンドレスモード以外のモードの任意のレベルで、\n ドラゴンのカタツムリが20基に達した",
					"在任一關卡的非無盡模式下，同時擁有火龍蝸牛達到20個。" },
			{ "在任一关卡的非无尽模式下，同时拥有闪电蜗牛到25个。",
					"25 Lightning snails owned simultaneously \n in any modes except Endless.",
					"어느한 레벨의 비무진모드하에서  번개달팽이 25개도달",
					"エンドレスモード以外のモードの任意のレベルで、 \n ライトニングのカタツムリが25基に達した",
					"在任一關卡的非無盡模式下，同時擁有閃電蝸牛到25個。" },
			{ "在任一关卡的非无尽模式下，同时拥有火山蜗牛达到30个。",
					"30 Volcano snails owned simultaneously \n in any modes except Endless.",
					"어느한 레벨의 비무진모드하에서  화산달팽이 30개도달",
					"エンドレスモード以外のモードの任意のレベルで、 \n 火山のカタツムリが30基に達した",
					"在任一關卡的非無盡模式下，同時擁有火山蝸牛達到30個。" },
			{ "在任一关卡中，满生命通过本关。",
					"Survived with full life in any levels.", "어는한 레벨중 풀HP로 본레벨 통과",
					"任意のレベルで、満生命値でクリアした", "在任一關卡中，滿生命通過本關。" },
			{ "在某一个地图中，分数达到100000.", "Reached 100,000 scores in any maps.",
					"어느한 지도중 점수100000에도달", "任意のマップで、スコアが100000に達した",
					"在某一個地圖中，分數達到100000." },
			{ "在某一个地图中，分数达到500000.", "Reached 500,000 scores in any maps.",
					"어느한 지도중 점수500000에도달", "任意のマップで、スコアが500000に達した",
					"在某一個地圖中，分數達到500000." },
			{ "在某一个地图中，分数达到850000.", "Reached 850,000 scores in any maps.",
					"어느한 지도중 점수850000에도달", "任意のマップで、スコアが850000に達した",
					"在某一個地圖中，分數達到850000." },
			{ "过关时，只留有一点生命。", "Survived with extremely lowest life in any levels.",
					"레벨통과시 한개생명만 남김", "生命値が1ポイントになって、レベルをクリアした", "過關時，只留有一點生命" },
			{ "连续75轮防御只有1点生命。", "Survived with extremely lowest life \n in 75 rounds defences continuously.",
					"연속75차방어는 1점생명", "1ポイントの生命値で連続的に75ラウンドの防御をクリアした",
					"連續75輪防禦只有1點生命。" },
			{ "针刺蜗牛升到满级。", "Needle snail has ever been upgraded to Max level.",
					"침술의달팽이 풀 레벨 로 업그레이드", "鍼のカタツムリをトップレベルまでアップした",
					"針刺蝸牛升到滿級。" },
			{ "口水蜗牛升到满级。", "Saliva snail has ever been upgraded to Max Level.",
					"타액달팽이 풀 레벨 로 업그레이드", "カタツムリの唾液をトップレベルまでアップした",
					"口水蝸牛升到滿級。" },
			{ "蝎针蜗牛升到满级。", "Scorpion pin snail has ever been upgraded to Max Level.",
					"전갈\u00a0핀달팽이 풀 레벨로 업그레이드", "サソリピンのカタツムリをトップレベルまでアップした",
					"蠍針蝸牛升到滿級。" },
			{ "火龙蜗牛升到满级。", "Dragon snail has ever been upgraded to Max Level.",
					"드래곤달팽이 풀 레벨로 업그레이드", "ドラゴンのカタツムリをトップレベルまでアップした",
					"火龍蝸牛升到滿級。" },
			{ "闪电蜗牛升到满级。", "Lightning snail has ever been upgraded to Max Level.",
					"번개달팽이 풀 레벨로 업그레이드", "ライトニングのカタツムリをトップレベルまでアップした",
					"閃電蝸牛升到滿級。" },
			{ "火山蜗牛升到满级。", "Volcano snail has ever been upgraded to Max Level.",
					"화산달팽이 풀 레벨로 업그레이드", "火山のカタツムリをトップレベルまでアップした",
					"火山蝸牛升到滿級。" },
			{ "连续购买和出售20个蜗牛。", "Purchased and redeemed 20 snails continuously.",
					"연속20 달팽이 구입&재매", "連続的に20基のカタツムリを購入、売出した",
					"連續購買和出售20個塔。" },
			{ "完成任一地图无尽模式下的容易难度前150轮防御。",
					"First 150 rounds survived in easy Endless \n mode in any maps.",
					"어느한 지도의 무진모드하에서 쉬운난이도 150차방어 완성.",
					"エンドレスモードで任意のマップのイージー難易度で \n 150ラウンドの防御をクリアした",
					"完成任一地圖無盡模式下的容易難度前150輪防禦。" },
			{ "完成任一地图无尽模式下的容易难度前250轮防御。",
					"First 250 rounds survived in easy Endless \n mode in any maps.",
					"어느한 지도의 무진모드하에서 쉬운난이도 250차방어 완성",
					"エンドレスモードで任意のマップのイージー難易度で \n 250ラウンドの防御をクリアした",
					"完成任一地圖無盡模式下的容易難度前250輪防禦。" },
			{ "完成任一地图无尽模式下的容易难度前500轮防御。",
					"First 500 rounds survived in easy Endless \n mode in any maps.",
					"어느한 지도의 무진모드하에서 쉬운난이도 500차방어 완성",
					"エンドレスモードで任意のマップのイージー難易度で \n 500ラウンドの防御をクリアした",
					"完成任一地圖無盡模式下的容易難度前500輪防禦。" },
			{ "完成任一地图无尽模式下的中等难度前250轮防御。",
					"First 250 rounds survived in medium Endless \n mode in any maps.",
					"어느한 지도의 무진모드하에서 중등난이도 250차방어 완성",
					"エンドレスモードで任意のマップのノーマル難易度で \n 250ラウンドの防御をクリアした",
					"完成任一地圖無盡模式下的中等難度前250輪防禦。" },
			{ "完成任一地图无尽模式下的困难难度前150轮防御。",
					"First 150 rounds survived in difficult Endless \n mode in any maps.",
					"어느한 지도의 무진모드하에서 어려운난이도 150차방어 완성",
					"エンドレスモードで任意のマップのハード難易度で \n 150ラウンドの防御をクリアした",
					"完成任一地圖無盡模式下的困難難度前150輪防禦。" }
			};

}
