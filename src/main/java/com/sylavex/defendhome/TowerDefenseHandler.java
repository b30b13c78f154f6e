/*
 * Contract the game calls into for platform work: lifecycle hooks, counters, modes and levels,
 * notifications, the shop, catalog, achievements and leaderboard, plus shared constants and text
 * tables. TowerDefenseHandlerAdapter is the implementation shown; most of its methods do nothing,
 * and some of them save or load records or exit the application.
 */
package com.sylavex.defendhome;

public interface TowerDefenseHandler {

	/**
	 * Plain numeric constants for modes and states, each equal to the number in its name.
	 */
	static final int MODE_ZERO = 0;
	static final int MODE_ONE = 1;
	static final int STATE_ZERO = 0;
	static final int STATE_ONE = 1;
	static final int STATE_TWO = 2;
	static final int STATE_THREE = 3;
	static final int STATE_FOUR = 4;

	public static String achievementIds[] = {
		"844706","844716",
	"844726","844736"};

	/**
	 * Display labels for level groups; the last entry covers every level.
	 */
	public static String levelRangeNames[] = {
		"Level 1-30", "Level 31-60", "Level 61-90", "All Levels"};



	/**
	 * Fourteen titles; achievementDescriptions holds the matching text under the same index.
	 */
	public static String shopItemNames[] = {
		"Get Started!",
		"Genius Shooting Lv2!",
		"Genius Shooting Lv7!",
		"Exact explosion.",
		"Genius Shooting in Lv10!",
		"Genius Shooting in Lv18!",
		"Genius Shooting in Lv45!",
		"Careful Gunner.",
		"Long-range shooting.",
		"Genius Shooting in Lv61!",
		"Lucky man.",
		"Ragdoll Terminator.",
		"Addicted.",
		"Master Cannon Skill",
	};

	/**
	 * Each description starts with its own index and a dash, so entry 3 reads "3-..." and lines up
	 * with shopItemNames[3].
	 */
	public static String achievementDescriptions[] = {"0-Get Started!",
		"1-Genius Shooting Lv2!", "2-Genius Shooting Lv7!",
		"3-Explode all the bomb and pass the level in level 8.", "4-Genius Shooting in Lv10!", "5-Genius Shooting in Lv18!",
		"6-Genius Shooting in Lv45!", "7-Not make any explode in level 52.", "8-Explode all the bomb in level 60.",
		"9-Genius Shooting in Lv61!", "10-Finish level 85 with one shot.", "11-finish all level", "12-play 100 times." ,"13-10000 shoot",};

	public int getCount();

	public String getVersionName();

	public boolean isEnabled();

	public boolean isReady();

	public boolean isActive();

	public boolean isPaused();

	public abstract void onSetCount(int paramInt);

	public abstract void onStartHook();

	public abstract void onCreateHook();

	public abstract void onRestoreHook();

	public abstract void onPauseHook();

	public abstract void initResources();

	public abstract void onResumeHook();

	public abstract void openMoreGames();

	public abstract void onDestroyHook();

	public abstract void onExitHook();

	public abstract void onNotify(String text);

	public abstract void askPlayerName(int score, int mapId);

	public abstract void onSetIndex(int index);

	public abstract void onSetMode(int mode);

	public abstract void onSetLevel(int level);

	public abstract void onSetFloat(int id, float value, int index);

	public abstract void setFlag(boolean b);

	public void showShop();

	/**
	 * Receives a description of the item to buy; the adapter only prints it.
	 */
	public void enterShop(String itemDesc);

	public void showAds();

	public void loadCatalog();

	public void loadAchievements();

	public void showLeaderboard();

	public void checkinSDK(int paramInt);

}
