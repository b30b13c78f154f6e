/*
 * The top-level game controller that GameScreen.create builds. A static initializer loads tower,
 * enemy and level data once per class load. The constructor makes two statically shared bitmap
 * fonts, and addDefaultStates builds the menu, level and achievement controllers and starts on the
 * menu. The static block dereferences GameScreen.current.platform, so a GameScreen constructed
 * with a platform must exist before this class is first touched.
 */
package com.sylavex.defendhome;

import com.sylavex.defendhome.data.EnemyTypeLoader;
import com.sylavex.defendhome.data.LevelLoader;
import com.sylavex.defendhome.data.Levels;
import com.sylavex.defendhome.data.TowerLoader;
import com.sylavex.defendhome.text.UiText;
import game2.GameConfig;
import game2.GameMain;
import app.anim.Animator;
import app.util.BitmapFont;

public class GameWorld extends GameMain {

    public MenuScreen menuScreen;
    public LevelScreen levelScreen;
    public AchievementManager achievementManager;

    public static BitmapFont charOneCache, charTwoCache;

    public static GameMain instance;


    static {
        // Runs once, when the class is first initialised, loading towers, then enemy types, then
        // levels, then Levels.loadAll.
        TowerLoader.loadTowers();
        EnemyTypeLoader.load();
        LevelLoader.load();
        Levels.loadAll();

        if (GameScreen.current.platform.isReady())
        {
        }
        // maxLevel ends up as 4 whatever isReady returned.
        GameStats.maxLevel = 4;

        System.out.println("Statics.OPEN_LV=" + GameStats.maxLevel);
    }

    public GameWorld() {
        instance = this;

        // Each font pairs a sprite animation with a character set and cell size from UiText.
        // Because the fields are static, a later GameWorld replaces the fonts for every reader.
        charOneCache = new BitmapFont(new Animator(GameConfig.spritePath + "UI_Char1"),
                UiText.digitChars, UiText.digitWidth, UiText.digitHeight);
        charTwoCache = new BitmapFont(new Animator(GameConfig.spritePath + "UI_Char2"),
                UiText.numericChars, UiText.numericWidth, UiText.numericHeight);
    }

    @Override
    public void addDefaultStates() {
        // The base states are added first, then the three controllers are built, and menuScreen
        // becomes the active state.
        super.addDefaultStates();

        menuScreen = new MenuScreen(this);
        levelScreen = new LevelScreen(this);
        achievementManager = new AchievementManager(this);

        setState(menuScreen, -1, true, true, false);
    }
}
