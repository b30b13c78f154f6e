/*
 * Default handler implementation: counters, flags and most lifecycle hooks do nothing or return
 * zero or false. showShop and showLeaderboard save records through LevelScreen, while loadCatalog
 * and loadAchievements read them back from external storage when the file exists. showAds exits
 * the application.
 */
package com.sylavex.defendhome;

import game2.storage.RecordStore;
import java.io.IOException;

public class TowerDefenseHandlerAdapter implements TowerDefenseHandler {

	@Override
	public void checkinSDK(int paramInt) {
		System.out.println("ITowerDefenseHandlerAdapter.checkinSDK()");
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public void onSetCount(int paramInt) {
	}

	@Override
	public String getVersionName() {
		return "1.5.5";
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public void onStartHook() {
	}

	@Override
	public void onCreateHook() {
	}

	@Override
	public void onRestoreHook() {
	}

	@Override
	public void onPauseHook() {
	}

	@Override
	public void initResources() {
	}

	@Override
	public void onResumeHook() {
	}

	@Override
	public void openMoreGames() {
	}

	@Override
	public void onDestroyHook() {
	}

	@Override
	public void onExitHook() {
	}

	@Override
	public void onNotify(String text) {
	}

	@Override
	public void askPlayerName(int score, int mapId) {
	}

	@Override
	public void onSetIndex(int index) {
	}

	@Override
	public void onSetMode(int mode) {
	}

	@Override
	public void onSetLevel(int level) {
	}

	@Override
	public void onSetFloat(int id, float value, int index) {
	}

	@Override
	public void setFlag(boolean b) {
	}

	@Override
	public void showShop() {
		// Only saves the level record; no shop view is opened here.
		LevelScreen.saveRecord();
	}

	@Override
	public void enterShop(String itemDesc) {
		System.out.println("enter shop " + itemDesc);
	}

	@Override
	public void showAds() {
		// Closes the libGDX application rather than showing anything.
		com.badlogic.gdx.Gdx.app.exit();
	}

	@Override
	public void loadCatalog() {
		// The existence check below builds its path from the same folder and key used for this
		// store.
		RecordStore store = new RecordStore("gamedata/", GameStats.payKey);

		try
		{
			if (com.badlogic.gdx.Gdx.files.external("gamedata/" + GameStats.payKey).exists())
			{
				LevelScreen.loadSettings(store.openInput());
			} else
			{
				// With no saved file, the counter starts at 2 instead of being loaded.
				GameStats.pay3Count = 2;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void loadAchievements()
	{
		RecordStore store = new RecordStore("gamedata/", GameStats.verifyKey);

		try
		{
			// Flags are loaded only if the file exists; otherwise the current flags stay
			// untouched.
			if (com.badlogic.gdx.Gdx.files.external("achive/" + GameStats.verifyKey).exists())
			{
				LevelScreen.loadFlags(store.openInput());
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void showLeaderboard()
	{
		// Only saves the achievement flags; no leaderboard is displayed.
		LevelScreen.saveFlags();
	}

}
