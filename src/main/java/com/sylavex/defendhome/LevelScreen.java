/*
 * Runs one tower-defence level on top of MapManager. It owns the map layers, the tower templates,
 * the wave manager and the static effect lists, and switches its drawing and input handling on
 * gameState. setupLevel prepares a level and load builds its assets. Each frame, update runs ticks
 * of map, waves and effects, drawWorld paints the map in world space, and drawScreen paints the
 * HUD and overlays. Touches arrive as world and as screen coordinates; presses only record what
 * was hit and releases perform the action, while saveState and loadState move the whole level
 * through a RecordStore in one fixed order.
 */
package com.sylavex.defendhome;

import game2.GameConfig;
import app.anim.Animator;
import app.anim.ColoredRect;
import app.anim.SpriteGroup;
import app.render.MapManager;
import app.render.MapView;
import game.sprite.Role;
import game2.storage.RecordStore;
import app.util.DrawUtils;
import app.util.GameUtils;
import app.util.Rect;
import com.sylavex.defendhome.data.LevelLoader;
import com.sylavex.defendhome.data.TowerLoader;
import com.sylavex.defendhome.effects.Projectile;
import com.sylavex.defendhome.enemy.Enemy;
import com.sylavex.defendhome.text.UiText;
import com.sylavex.defendhome.tower.Cannon;
import com.sylavex.defendhome.tower.FireTower;
import com.sylavex.defendhome.tower.Gun;
import com.sylavex.defendhome.tower.Mortar;
import com.sylavex.defendhome.tower.Rocket;
import com.sylavex.defendhome.tower.Sniper;
import com.sylavex.defendhome.tower.Tower;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.zendetor.ParticleEmitter;
import app.view.BaseScreen;
import app.asset.SoundEffectPlayer;
import app.asset.MusicManager;
import app.render.Graphics;
import app.render.Picture;
import app.render.TextFormat;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * In-level screen that owns the map, towers, HUD and the pause, settings, score, shop, help and
 * return overlays. What is drawn and which touches count depend on gameState: 0 is play, 2 the
 * pause menu, 6 a selected tower, 7 settings, 8 the score/level page, 9 game over, 10 saving
 * before leaving, 11 the shop, 12 help and 13 the return prompt.
 */
public class LevelScreen extends MapManager {
    public static final int VALUE_TWO = 2;
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    /**
     * Shake offsets that updateShake writes into graphics, vertical in jitterOffset and horizontal
     * in swingOffset. swingTimer is only counted down there.
     */
    public static int jitterOffset;
    public static int swingOffset;
    public static int swingTimer;
    public static final int MODE_ZERO = 0;
    /**
     * Static, so the most recent load replaces the reference. release frees whichever animator it
     * holds.
     */
    public static Animator rangeImage;
    public static LevelScreen instance;
    /**
     * HUD pause toggle. While it is true, update skips ticks but gameState stays in play, and the
     * bomb is refused. It is separate from the pause menu state 2.
     */
    public static boolean paused;
    /**
     * Per tower type placement counts for the level, reallocated by setupLevel and saved with the
     * level.
     */
    public static int[] towerCounts = new int[6];
    private static final int tileWidth = 140;
    private static final int tileHeight = 140;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_SIX = 6;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_EIGHT = 8;
    public static final int MODE_NINE = 9;
    public static final int MODE_TEN = 10;
    public static final int MODE_ELEVEN = 11;
    public static final int MODE_TWELVE = 12;
    public static final int MODE_THIRTEEN = 13;
    /**
     * Level identity and counters are static so other classes can read them, and setupLevel and
     * loadState rewrite them. mapId also selects map-specific images and the score multiplier in
     * addScore.
     */
    public static int mapId;
    public static int difficulty;
    public static int levelId;
    /**
     * The value the HUD shows. Points earned go to pendingScore first, and drawHud moves them here
     * step by step.
     */
    public static int score;
    public static int lives;
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    /**
     * Effect lists are static and shared. setupLevel clears them, and release and saveState
     * release their contents.
     */
    public static Vector explosions = new Vector<>();
    public static Vector glowEffects = new Vector<>();
    public static Vector particles = new Vector<>();
    public static Vector projectiles = new Vector<>();
    /**
     * Set by resetView. update clears it once the zoom has stepped down to zoomMin.
     */
    public static boolean zooming = false;
    /**
     * Cached font used only for the fps counter in drawScreen.
     */
    public static TextFormat fpsFormat = TextFormat.getCached(0, 0, 8);
    /**
     * Set to 30 when a bomb is used. drawFlash lowers it by one on each call.
     */
    public static int bombTimer = 0;
    public static int flashColorA = -1996554240;
    public static int flashColorB = -2006629599;
    public static int unusedCounter = 0;
    /**
     * With sway 1 the shake stays between about -shakeAmplitude and 0. Any other value lets it
     * swing to +shakeAmplitude as well. swaySpeed is the step per frame.
     */
    public static byte sway = 1;
    public static byte swaySpeed = 6;
    /**
     * Saved and loaded as the last int of the level record.
     */
    public static int extraValue = 0;
    /**
     * Pressed look of the shop close button. touchDown sets it and the next shop release clears
     * it.
     */
    private static boolean closePressed = false;
    /**
     * Offsets of the shop list. drawShop passes 0 for x and shopOffsetY for y, and the shop touch
     * handlers subtract the same y before testing item rects.
     */
    private static float shopOffsetX = 0.0F;
    private static float shopOffsetY = -60.0F;
    /**
     * pressedShopItem is the item under the finger, used for the highlight. pendingShopItem is
     * copied from it on each shop press and decides the reward in updateBuyAnimation. Both are -1
     * when nothing is pending.
     */
    private static int pressedShopItem = -1;
    private static int pendingShopItem = -1;
    /**
     * While true, the press and release handlers ignore input, so the shop cannot be closed or
     * pressed again during the flying-icon animation.
     */
    public static boolean buyAnimating = false;
    /**
     * Set to 20 by setupLevel and round-tripped through the save record.
     */
    public int maxLives;
    /**
     * Raised by placeTower, including for towers restored in loadState. The saved value read at
     * the end of loadState then replaces that count. It is the first value showResults reports.
     */
    public int towersPlaced;
    public int shakeAmplitude;
    /**
     * Index into ticksPerFrame while fast forward is on.
     */
    private int speedIndex;
    /**
     * Leading enemy found by drawMap each frame on map 0 to steer the eye image.
     */
    private Role firstEnemy;
    private SpriteGroup barPart;
    public Picture gridImage;
    /**
     * Tower chosen by touchDownWorld in play state. Code for state 6 reads it without a null test,
     * so it must be set whenever gameState is 6, which touchUpWorld ensures before switching.
     */
    private Tower selectedTower;
    public AchievementManager achievements;
    /**
     * A fresh instance comes from setupLevel. It answers the path checks for placement and writes
     * its own part of the level record.
     */
    public GameState waveManager;
    private ColoredRect[] barRects;
    /**
     * Templates for the placement preview and for asset release. They are never added to the map,
     * and drawMap moves the chosen one to the cursor tile to preview it.
     */
    public Tower[] towerTypes;
    /**
     * Per-type flag set when a tower of that type is placed. setupLevel reallocates it with six
     * entries.
     */
    public boolean[] unlockedFlags;
    /**
     * -1 means nothing, 0 the upgrade box and 1 the sell box. It is set on press and drag and
     * tested again on release.
     */
    private int upgradeChoice;
    /**
     * Tile under the placement preview. touchDownWorld parks it at -10 until the finger moves.
     */
    private int cursorTileX;
    private int cursorTileY;
    /**
     * Score earned but not yet shown. saveState folds it into the saved score.
     */
    private int pendingScore;
    /**
     * Camera position at touch-down, compared in touchUpWorld to tell a map drag from a tap.
     */
    private float pressCameraX;
    private Animator turretSprite;
    private Picture returnImage;
    private ColoredRect[] turretButtons;
    private float pressCameraY;
    private Animator pauseSprite;
    private Picture eyeImage;
    private ColoredRect[] pauseRects;
    /**
     * Scratch width for the volume fill bars in drawSettingsPage.
     */
    private float volumeBarWidth;
    /**
     * Exists only while the score page is open. loadScoreSprite creates it and releaseScoreSprite
     * frees it.
     */
    private Animator scoreSprite;
    private Picture maskImage;
    private ColoredRect[] turretCostRects;
    /**
     * Created by gameOver and released when the results open.
     */
    private Animator gameOverSprite;
    private Picture mask31Image;
    private ColoredRect[] upgradeTextRects;
    /**
     * HUD sheet. Part 0 holds the bar anchor points, parts 0, 1 and 11 are the speed looks, 2 and
     * 3 pause, 4 menu, 5 to 7 upgrade, 8 sell and 9 the bar background.
     */
    private Animator uiControl;
    private Picture mask32Image;
    public boolean victory;
    private ColoredRect[] settingsRects;
    /**
     * Created when the return prompt starts the save, and released by update after the delayed
     * save.
     */
    private Animator loadingSprite;
    private Picture baseImage;
    private ColoredRect[] scoreRects;
    /**
     * Created by openShop and released by closeShop. It holds the panel, the item list, the close
     * button and the flying icons.
     */
    private Animator shopSprite;
    private Picture roundImage;
    /**
     * Fast forward toggle, cycled by the first HUD bar button in touchUp.
     */
    private boolean fastForward;
    private ColoredRect[] scoreButtons;
    /**
     * Last screen press position, stored by touchDown.
     */
    private float touchX;
    private Picture pauseImage;
    private ColoredRect[] shopButtonRects;
    private float touchY;
    private Picture superBomb1Image;
    private ColoredRect[] shopItemRects;
    private Picture superBomb2Image;
    private Picture bombImage;
    /**
     * Each is set once any upgrade or sale happens in the level, and both are saved with it.
     * setupLevel clears them.
     */
    private boolean upgradedFlag;
    private Picture shopButtonImage;
    private boolean towerSold;
    private Picture shopButtonImage2;
    private Picture bombNumImage;
    /**
     * Cleared by every screen drag. touchUpWorld places a tower only while it is false.
     */
    private boolean placeBlocked;
    /**
     * Sales and build attempts for achievement 30, which needs 20 of each. load resets both
     * counters, but setupLevel does not.
     */
    public int soldCount;
    private Picture helpImage;
    /**
     * Set when touchUp hits a HUD bar button and cleared at the start of the next touchUp. While
     * it is set, touchUpWorld ignores the release.
     */
    private boolean hudButtonPressed;
    public int builtCount;
    /**
     * Current coins. Towers and upgrades subtract from it, and sales, shop rewards and addMoney
     * add to it.
     */
    public int money;
    public int killCount;
    public int gameState = 0;
    /**
     * The 871 by 804 size and the 630, 320 origin are the same numbers drawMap uses as literal
     * positions for the map 0 mask and the map 2 base image.
     */
    private final int mapWidth;
    private final int mapHeight;
    private final int mapWidthAlt;
    private final int margin;
    private final int panelOriginX;
    private final int panelOriginY;
    private float[][] waypointBounds;
    /**
     * Index into waypointBounds of the stop the eye is moving to.
     */
    private int laneIndex;
    private float[][] laneRanges;
    /**
     * Current x of the eye image, moved 0.5 px per frame toward the chosen stop.
     */
    private float laneScroll;
    private boolean laneMoving;
    /**
     * Hit areas in fixed screen pixels. Unlike the drawn images, they do not follow the HUD slide
     * offset.
     */
    private Rect bombButtonRect;
    private Rect shopButtonRect;
    /**
     * Pressed looks for the bomb and shop buttons, set in touchDown and cleared on the next
     * play-state release.
     */
    private boolean bombButtonPressed;
    private boolean shopButtonPressed;
    /**
     * Set when a bomb is used. While it is set, drawMap shakes the map and drawBottomBar spins the
     * bomb image; drawBottomBar clears it when the spin ends.
     */
    public boolean bombActive;
    /**
     * With speedIndex fixed at 0 by touchUp, only the first entry is used.
     */
    private int[] ticksPerFrame;
    /**
     * Frames waited in state 10 before saving. gameOverTimer counts the frames the banner has been
     * shown in state 9.
     */
    private int menuTimer;
    private int gameOverTimer;
    /**
     * Pause menu button held since touchDown, or -1. touchUp acts only when the release is on the
     * same button.
     */
    private int selectedMenu;
    /**
     * True slides the HUD back in, false slides it out. The HUD slides out while a turret is
     * dragged away from its button.
     */
    private boolean slideReturn;
    /**
     * sideOffsets[scrollIndex] is the HUD displacement this frame, from 0 up to 90 px.
     */
    private int[] sideOffsets;
    private int scrollIndex;
    /**
     * Direction and side of the bomb shake in updateShake.
     */
    public boolean swingUp;
    public boolean swingFlip;
    /**
     * Spin, scale and fade of the bomb image drawn in drawBottomBar.
     */
    private float effectTime;
    private float effectScale;
    private float effectAngle;
    private float effectAlpha;
    /**
     * Turret type picked by the current press, or -1. It indexes towerTypes, turretButtons and
     * TowerLoader.towerData.
     */
    private int pendingTowerType;
    public String[][] shopTexts;
    /**
     * Flying purchase icon. Position is in screen pixels, and velocity is whole pixels per frame
     * from updateBuyAnimation.
     */
    private float buyAnimScale;
    private int buyAnimX;
    private int buyAnimY;
    private int buyTargetX;
    private int buyTargetY;
    private int buyIconIndex;
    private int buyVelX;
    private int buyVelY;
    private int buyAnimFrame;
    /**
     * Owner world. menuScreen is its menu screen, cached because pause, settings and score pages
     * keep their frame state there.
     */
    public GameWorld game;
    private MenuScreen menuScreen;

    public LevelScreen(GameWorld game) {
        super(game);
        this.mapWidth = 871;
        this.mapHeight = 804;
        this.mapWidthAlt = 871;
        this.margin = 30;
        this.panelOriginX = 630;
        this.panelOriginY = 320;
        // Eye x stops for map 0, one per lane, all 38 px from the top.
        this.waypointBounds = new float[][]{{550.0F, 38.0F}, {558.0F, 38.0F}, {566.0F, 38.0F}, {574.0F, 38.0F}, {582.0F, 38.0F},
                {590.0F, 38.0F}, {598.0F, 38.0F}, {605.0F, 38.0F}};
        this.laneIndex = 0;
        // x ranges of the leading enemy that select each eye stop in drawMap.
        this.laneRanges = new float[][]{{0.0F, 190.0F}, {191.0F, 380.0F}, {381.0F, 570.0F}, {571.0F, 760.0F}, {761.0F, 950.0F},
                {951.0F, 1140.0F}, {1141.0F, 1330.0F}, {1331.0F, 1470.0F}};
        // The eye starts at the first stop with no move pending, so drawMap moves it only when the
        // leading enemy is in a lane whose stop differs.
        this.laneScroll = this.waypointBounds[0][0];
        this.laneMoving = false;
        this.bombButtonRect = new Rect(720.0F, 100.0F, 80.0F, 80.0F);
        this.shopButtonRect = new Rect(130.0F, 400.0F, 90.0F, 90.0F);
        this.bombButtonPressed = false;
        this.shopButtonPressed = false;
        this.bombActive = false;
        // Ticks per frame in fast forward, picked by speedIndex.
        this.ticksPerFrame = new int[]{2, 4, 8, 12, 16, 20};
        this.menuTimer = 0;
        this.gameOverTimer = 0;
        this.selectedMenu = -1;
        this.slideReturn = true;

        // HUD slide offsets in 15 px steps up to 90. Index 0 is the resting position.
        int[] tempOffset = new int[7];
        tempOffset[1] = 15;
        tempOffset[2] = 30;
        tempOffset[3] = 45;
        tempOffset[4] = 60;
        tempOffset[5] = 75;
        tempOffset[6] = 90;
        this.sideOffsets = tempOffset;
        this.scrollIndex = 0;
        this.swingUp = true;
        this.swingFlip = true;
        // The first bomb starts its spin from these values, not from the zero values the end of an
        // effect leaves.
        this.effectTime = 1.0F;
        this.effectScale = 1.0F;
        this.effectAngle = 0.0F;
        this.effectAlpha = 1.0F;
        this.pendingTowerType = -1;
        // One row per shop item (0–4) and one column per text language; drawShopItems picks the
        // column from MenuScreen.skinIndex.
        this.shopTexts = new String[][]{{"\u8d2d\u4e70800\u91d1\u94b1\uff0c\u4ec5\u9650\u672c\u5173\u4f7f\u7528\u3002",
                "Cost $0.99 to buy 200 coins, effective only in current game.",
                "$0.99\uc18c\ube44\ud558\uc5ec 200\uac1c\ub3d9\uc804 \uad6c\uc785, \ubcf8 \ub808\ubca8\uc5d0\ub9cc \uc0ac\uc6a9\uac00\ub2a5.",
                "$0.99\u3067200\u91d1\u3092\u8cfc\u5165\u3002\u5f53\u8a72\u30b9\u30c6\u30fc\u30b8\u3067\u4f7f\u7528\u306e\u307f",
                "\u82b1\u8cbb$0.99\u8cfc\u8cb7200\u9322\u5e63\uff0c\u50c5\u9650\u672c\u95dc\u4f7f\u7528\u3002"},
                {"\u8d2d\u4e70800\u91d1\u94b1\uff0c\u4ec5\u9650\u672c\u5173\u4f7f\u7528\u3002",
                "Cost $2.99 to buy 800 coins, effective only in current game.",
                "$2.99\uc18c\ube44\ud558\uc5ec 800\uac1c\ub3d9\uc804 \uad6c\uc785, \ubcf8 \ub808\ubc8c\uc5d0\ub9cc \uc0ac\uc6a9\uac00\ub2a5.",
                "$2.99\u3067800\u91d1\u3092\u8cfc\u5165\u3002\u5f53\u8a72\u30b9\u30c6\u30fc\u30b8\u3067\u4f7f\u7528\u306e\u307f",
                "\u82b1\u8cbb$2.99\u200b\u200b\u8cfc\u8cb7800\u9322\u5e63\uff0c\u50c5\u9650\u672c\u95dc\u4f7f\u7528\u3002"},
                {"\u83b7\u53d6500\u91d1\u94b1\uff0c\u4ec5\u9650\u672c\u5173\u4f7f\u7528\u3002",
                "Cost $9.99 to gain additional 5000 coins every time you start the game.",
                "$9.99\uc18c\ube44\ud558\uc5ec 5000\uac1c\ub3d9\uc804 \uad6c\uc785, \uc804\uccb4 \ub808\ubca8\uc5d0 \uc0ac\uc6a9\uac00\ub2a5.",
                "$5.99\u30675000\u91d1\u3092\u8cfc\u5165\u3002\u5f53\u8a72\u30b9\u30c6\u30fc\u30b8\u3067\u4f7f\u7528\u306e\u307f",
                "\u82b1\u8cbb$9.99\u8cfc\u8cb75000\u9322\u5e63\uff0c\u6240\u6709\u95dc\u6709\u6548\u3002"},
                {"", "Need only $9.99, then you can gain double money from enenies forever.",
                "$9.99\uc18c\ube44\ud558\uc5ec, \uace8\ub4e0\ub4dc\ub86dX2 \uc601\uad6c\uc720\ud6a8.",
                "$9.99\u3092\u4f7f\u3063\u3066\u3001\u30e2\u30f3\u30b9\u30bf\u30fc\u3092\u5012\u3057\u3066\u7372\u5f97\u3059\u308b\u91d1\u30922\u500d\u306b\u3059\u308b\u3002\u6c38\u4e45\u7684\u306b\u6709\u52b9",
                "\u60a8\u53ea\u9700\u82b1\u8cbb$9.99\uff0c\u7372\u5f97\u91d1\u9322\u6389\u843dX2,\u6c38\u4e45\u6709\u6548\u3002"},
                {"\u83b7\u53d66\u4e2a\u8d85\u7ea7\u70b8\u5f39\uff0c\u6240\u6709\u5173\u5361\u4f7f\u7528\u3002",
                "Cost $2.99 to buy 20 UltraBombs.",
                "$2.99\uc18c\ube44\ud558\uc5ec 20\uac1c \uc288\ud37c\ud3ed\ud0c4\uc744 \uad6c\ub9e4\ud55c\ub2e4.",
                "$2.99\u3067\u30b9\u30fc\u30d1\u30fc\u30dc\u30e0\u309220\u500b\u8cfc\u5165",
                "\u82b1\u8cbb$2.99\u200b\u200b\u8cfc\u8cb720\u500b\u8d85\u7d1a\u70b8\u5f48\u3002"}};
        this.buyAnimScale = 0.0F;
        this.buyAnimX = 0;
        this.buyAnimY = 0;
        this.buyTargetX = 0;
        this.buyTargetY = 0;
        // Default icon part for the flying purchase animation, until a purchase result picks 13 to
        // 16.
        this.buyIconIndex = 12;
        this.buyVelX = 0;
        this.buyVelY = 0;
        this.buyAnimFrame = 0;
        this.game = game;
        // Pause, settings and score state kept on the menu screen is read and changed directly
        // through this reference.
        this.menuScreen = game.menuScreen;
        // Static helpers and other classes reach the screen through this field, so it always holds
        // the latest instance.
        instance = this;
    }

    private void onResetEmpty() {
    }

    /**
     * Refund is 60% of the base cost plus 60% of each upgrade bought, truncated to int after each
     * step. For example, base 75 gives 45, and an upgrade of 33 then gives (int)(45 + 19.8) = 64.
     */
    private int computeSellValue(Tower tower) {
        // Truncation happens at every step, so the refund can come out slightly below 60 percent
        // of everything spent. With level 0 the loop does not run, and the refund is just the base
        // part.
        int total = (int) (0 + tower.config.buildCost * 0.6F);

        // tower.level counts the upgrades bought, so upgradeCosts[0..level-1] are the ones paid.
        for (int level = 0; level < tower.level; level++) {
            // upgradeCosts must have at least tower.level entries for this loop.
            total = (int) (total + tower.config.upgradeCosts[level] * 0.6F);
        }

        return total;
    }

    /**
     * Index order 0–5 must match TowerLoader.towerData, towerTypes and the turret buttons, because
     * typeIndex is used to index all of them. Any other index yields null.
     */
    private Tower createTower(int typeIndex) {
        Tower tower = null;
        switch (typeIndex) {
            case 0:
                tower = new Gun(typeIndex, pathFinder, mapLayers);
                break;
            case 1:
                tower = new Rocket(typeIndex, pathFinder, mapLayers);
                break;
            case 2:
                tower = new Mortar(typeIndex, pathFinder, mapLayers);
                break;
            case 3:
                tower = new Sniper(typeIndex, pathFinder, mapLayers);
                break;
            case 4:
                tower = new FireTower(typeIndex, pathFinder, mapLayers);
                break;
            case 5:
                tower = new Cannon(typeIndex, pathFinder, mapLayers);
                break;
            default:
                break;
        }
        return tower;
    }

    /**
     * A new Tower instance is built for each placement, so placed towers never share state with
     * the towerTypes templates.
     */
    private void placeTowerAt(int typeIndex, int tileX, int tileY, boolean chargeMoney, boolean checkPlacement) {
        placeTower(createTower(typeIndex), tileX, tileY, chargeMoney, checkPlacement);
    }

    /**
     * Moves the placement cursor and tints the tile by whether a tower may go there. With
     * checkValid false, the tile is always shown as placeable.
     */
    private void updateCursor(int tileX, int tileY, boolean checkValid) {
        this.cursorTileX = tileX;
        this.cursorTileY = tileY;

        boolean canPlace;

        if (checkValid) {
            // Temporarily block the tile to test whether enemies still have a path
            byte tileVal = this.mapLayers.tiles[tileY][tileX];
            this.mapLayers.tiles[tileY][tileX] = 1;
            canPlace = this.waveManager.canPlaceAt(tileX, tileY, false);
            // Restores the tile so the preview never changes the map or the enemy paths.
            this.mapLayers.tiles[tileY][tileX] = tileVal;
        } else {
            canPlace = true;
        }

        // The tint is drawn by the HighlightLayer at the cursor tile. touchUpWorld clears it with
        // (-1, -1) on release.
        if (canPlace) {
            ((HighlightLayer) this.mapLayers).setHighlight(tileX, tileY, -2013200640);
        } else {
            ((HighlightLayer) this.mapLayers).setHighlight(tileX, tileY, -1996519424);
        }
    }

    /**
     * Removes only the first matching emitter. The loop stops right after removal, so the index
     * shift does not matter.
     */
    public static void removeEmitter(ParticleEmitter emitter) {
        for (int idx = 0; idx < particles.size(); ++idx) {
            if (((ParticleEmitter) particles.get(idx)).equals(emitter)) {
                particles.remove(idx);
                break;
            }
        }
    }

    /**
     * Explosions are advanced in updateEffects, drawn by drawEffects over the map objects, and
     * released and removed once done.
     */
    public static void addExplosion(Projectile projectile) {
        explosions.add(projectile);
    }

    /**
     * checkPlacement asks the wave manager whether enemies can still get through with this tile
     * blocked. Money is not checked here; touchDown only allows picking a turret that is
     * affordable at press time.
     */
    private void placeTower(Tower tower, int tileX, int tileY, boolean chargeMoney, boolean checkPlacement) {
        boolean canPlace = true;

        if (checkPlacement) {
            canPlace = false;
            this.mapLayers.tiles[tileY][tileX] = 1;

            if (this.waveManager.canPlaceAt(tileX, tileY, true)) {
                canPlace = true;
            }

            // The test tile is written back as 0, not as its old value. The only caller that
            // checks placement first confirms the tile is 0 (touchUpWorld).
            this.mapLayers.tiles[tileY][tileX] = 0;
        }

        if (canPlace) {
            // Marks the tile as blocked for pathing and pins the tower to the tile's block origin.
            this.mapLayers.tiles[tileY][tileX] = 1;
            tower.setPosition(MapView.blockStart(tileX), MapView.blockStart(tileY));

            if (chargeMoney) {
                // Cost is taken from TowerLoader.towerData, the same table the HUD buttons show
                // and test against.
                money -= TowerLoader.towerData[tower.typeIndex].buildCost;
            }

            // Towers go into the first layer, which is also where touchDownWorld looks for them
            // and saveState counts them.
            this.mapLayers.addToFirstLayer(tower);
            // Restored towers also raise towersPlaced, because loadState calls this method for
            // each.
            ++this.towersPlaced;

            // unlockedFlags and towerCounts are indexed by typeIndex, so they need six entries.
            // setupLevel allocates six.
            this.unlockedFlags[tower.typeIndex] = true;
            towerCounts[tower.typeIndex]++;
        }
    }

    public static void addTempOverlay(Projectile projectile) {
        // Items in the projectiles list are drawn by drawProjectiles before map objects.
        projectile.phase = 2;
        projectiles.add(projectile);
    }

    /**
     * Read order must match saveRecord: two booleans, then the bomb count.
     */
    public static void loadSettings(DataInputStream stream) throws IOException {
        GameStats.pay1Paid = stream.readBoolean();
        GameStats.pay2Paid = stream.readBoolean();
        GameStats.pay3Count = stream.readInt();
    }

    /**
     * Pairs with saveFlags.
     */
    public static void loadFlags(DataInputStream stream) throws IOException {
        GameState.readyToAdvance = stream.readBoolean();
    }

    /**
     * Draws the selected tower's range preview and its upgrade/sell buttons. Upgrading shows the
     * next level's range when one exists, selling shows the current range, and otherwise the tower
     * draws its own range.
     */
    private void drawSelectedTower(Graphics graphics) {
        float xs = selectedTower.x;
        float ys = selectedTower.y;
        float range = selectedTower.getMaxRange(selectedTower.level);

        graphics.setColor(-2013200640);
        // Only levels 0 and 1 have a next range to preview. At level 2 the upgrade choice falls
        // through to the tower's own overlay.
        if (upgradeChoice == 0 && selectedTower.level < 2) {
            graphics.setColor(-1996519424);
            float next = selectedTower.getMaxRange(selectedTower.level + 1);
            graphics.drawArc(xs - next, ys - next, next * 2.0F, next * 2.0F, 0, 360);
        } else if (upgradeChoice == 1) {
            graphics.setColor(-1996554240);
            graphics.drawArc(xs - range, ys - range, range * 2.0F, range * 2.0F, 0, 360);
        } else {
            selectedTower.drawOverlay(graphics, 0, 0);
        }

        // The tower is drawn after the ring so the ring stays beneath it. The buttons and prices
        // are drawn last.
        selectedTower.drawSpriteFlipped(graphics, 0, 0, true);
        drawTowerInfo(graphics);
    }

    /**
     * Upgrade button at +140 px and sell button at −140 px from the tower, matching the 140 px hit
     * boxes in the touch handlers.
     */
    private void drawTowerInfo(Graphics graphics) {
        float inverseZoom = 1.0F / BaseScreen.instance.zoom;
        float cx = selectedTower.x;
        float cy = selectedTower.y;
        // upgradeCosts is read at the current level before the max-level test, so it needs an
        // entry at index 2 as well.
        int upgradeCost = selectedTower.config.upgradeCosts[selectedTower.level];
        int btnType;

        // Button look: 7 at max level, 6 when the upgrade is unaffordable, 5 when it can be
        // bought.
        if (selectedTower.level == 2) {
            btnType = 7;
        } else if (money < selectedTower.config.upgradeCosts[selectedTower.level]) {
            btnType = 6;
        } else {
            btnType = 5;
        }

        uiControl.getSheetPart(btnType).drawAt(graphics, cx + 140.0F, cy);

        // The chosen button is drawn again under the other blend setting to highlight it, then the
        // usual setting is restored.
        if (upgradeChoice == 0) {
            graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            uiControl.getSheetPart(btnType).drawAt(graphics, cx + 140.0F, cy);
            graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        uiControl.getSheetPart(8).drawAt(graphics, cx - 140.0F, cy);

        if (upgradeChoice == 1) {
            graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            uiControl.getSheetPart(8).drawAt(graphics, cx - 140.0F, cy);
            graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        // No price is printed on the max-level look.
        if (btnType == 5 || btnType == 6) {
            GameWorld.charTwoCache.drawString(graphics, "" + upgradeCost,
                    this.upgradeTextRects[0].centerX() + (cx + 140.0F), cy + this.upgradeTextRects[0].centerY(), 3);
        }

        // The sell price reuses the text anchor of upgradeTextRects[0] shifted to the sell button,
        // and shows computeSellValue at the current level.
        GameWorld.charTwoCache.drawString(graphics, "" + computeSellValue(selectedTower),
                this.upgradeTextRects[0].centerX() + (cx - 140.0F), cy + this.upgradeTextRects[0].centerY(), 3);
    }

    private void drawPauseBackground(Graphics graphics) {
        pauseSprite.getSheetPart(0).drawCentered(graphics);
    }

    private void drawPauseMenu(Graphics graphics) {
        // pauseMenuFrame is 2 at rest and i + 3 while pause button i is held, as set by touchDown
        // and reset by touchUp.
        pauseSprite.getSheetPart(menuScreen.pauseMenuFrame).drawCentered(graphics);
    }

    private void drawSettingsBackground(Graphics graphics) {
        pauseSprite.getSheetPart(1).drawCentered(graphics);
    }

    /**
     * Draws the settings page. For slots 8–14, knob positions are rewritten from the live volumes
     * before drawing.
     */
    private void drawSettingsPage(Graphics graphics) {
        if (menuScreen.settingsFrame >= 8 && menuScreen.settingsFrame <= 14) {
            // Move the volume knobs to the current sound and music levels
            MenuScreen.musicBarWidth = settingsRects[8].width * MusicManager.getVolume();
            MenuScreen.sfxBarWidth = settingsRects[8].width * SoundEffectPlayer.getVolume();
            // Parts are drawn centred on the screen, so knob x is stored relative to screen centre
            // and narrowed to short. xs[2] is the sound knob and xs[3] the music knob.
            pauseSprite.getSheetPart(menuScreen.settingsFrame).xs[2] =
                    (short) (settingsRects[8].left + MenuScreen.sfxBarWidth - GameConfig.screenWidth / 2);
            pauseSprite.getSheetPart(menuScreen.settingsFrame).xs[3] =
                    (short) (settingsRects[8].left + MenuScreen.musicBarWidth - GameConfig.screenWidth / 2);
        }

        this.pauseSprite.getSheetPart(menuScreen.settingsFrame).drawCentered(graphics);

        // Part 17 overlays the grid option while gridVisible is set, and part 9 the pressed back
        // button. Both are drawn over the page frame.
        if (menuScreen.gridVisible) {
            pauseSprite.getSheetPart(17).drawCentered(graphics);
        }

        if (menuScreen.backPressed) {
            pauseSprite.getSheetPart(9).drawCentered(graphics);
        }

        // Filled bar length is the knob offset minus 6, floored at 0. For example, volume 0.5 on a
        // 200 px bar gives 94.
        volumeBarWidth = MenuScreen.sfxBarWidth - 6.0F;

        if (volumeBarWidth < 0.0F) {
            volumeBarWidth = 0.0F;
        }

        barPart = pauseSprite.getSheetPart(15);
        // Bar part offsets are relative to screen centre like every centred part, so half the
        // screen size is added to place the fill in screen pixels.
        graphics.drawRegion(barPart.regions[0].region, GameConfig.screenWidth / 2 + barPart.xs[0], GameConfig.screenHeight / 2 + barPart.ys[0],
                0.0F, 0.0F, volumeBarWidth, barPart.regions[0].height, 1.0F, 1.0F, 0.0F);

        volumeBarWidth = MenuScreen.musicBarWidth - 6.0F;

        if (volumeBarWidth < 0.0F) {
            volumeBarWidth = 0.0F;
        }

        barPart = pauseSprite.getSheetPart(16);
        graphics.drawRegion(barPart.regions[0].region, GameConfig.screenWidth / 2 + barPart.xs[0], GameConfig.screenHeight / 2 + barPart.ys[0],
                0.0F, 0.0F, volumeBarWidth, barPart.regions[0].height, 1.0F, 1.0F, 0.0F);
    }

    /**
     * Write order must match loadSettings.
     */
    public static void saveRecord() {
        // The payment flags go under payKey in the catstudio/ record area, apart from the level
        // record and the flag record.
        RecordStore recordStore = new RecordStore("catstudio/", GameStats.payKey);

        recordStore.writeBoolean(GameStats.pay1Paid);
        recordStore.writeBoolean(GameStats.pay2Paid);
        recordStore.writeInt(GameStats.pay3Count);
        recordStore.save();
    }

    /**
     * Draws the score/level page. Page 0 scrolls two level icons and page 1 lists achievements
     * with the pressed page button.
     */
    private void drawScorePage(Graphics graphics) {
        if (menuScreen.panelIndex == 0) {
            if (menuScreen.allowDrag) {
                // snapScroll runs only while dragging is allowed. touchDown clears allowDrag and
                // touchUp sets it again.
                menuScreen.snapScroll();
            }

            // categoryIndex is set only when scrollOffset is exactly at a rest position.
            if (menuScreen.scrollOffset == 0.0F) {
                menuScreen.categoryIndex = 3;
            } else if (menuScreen.scrollOffset == -150.0F) {
                menuScreen.categoryIndex = 2;
            }

            // Icons shrink with distance from their rest spot but never below 0.6. scrollOffset −75
            // gives 150/225 ≈ 0.67 for both; at 0 the first is 1.0 and the second 0.5, clamped to
            // 0.6.
            float iconScale1 = 150.0F / (Math.abs(menuScreen.scrollOffset) + 150.0F);
            float iconScale2 = 150.0F / (Math.abs(menuScreen.scrollOffset + 150.0F) + 150.0F);

            this.scoreSprite.getSheetPart(9).drawTransformed(graphics, this.scoreRects[6].centerX(),
                    this.scoreRects[6].centerY() + menuScreen.scrollOffset, 0.0F, false,
                    iconScale1 < 0.6F ? 0.6F : iconScale1, iconScale1 < 0.6F ? 0.6F : iconScale1);
            this.scoreSprite.getSheetPart(8).drawTransformed(graphics, this.scoreRects[6].centerX(),
                    menuScreen.scrollOffset + (this.scoreRects[6].centerY() + 150.0F), 0.0F, false,
                    iconScale2 < 0.6F ? 0.6F : iconScale2, iconScale2 < 0.6F ? 0.6F : iconScale2);
        }

        // The page frame is drawn after the icons so it covers their edges.
        this.scoreSprite.getSheetPart(menuScreen.panelIndex).drawCentered(graphics);

        if (menuScreen.panelIndex == 1) {
            AchievementManager.instance.renderPage(graphics);

            // choice holds the button pressed in touchDown. touchUp resets it to 0, which draws no
            // pressed look.
            if (menuScreen.choice == 1) {
                this.scoreSprite.getSheetPart(4).drawAt(graphics, this.scoreButtons[0].centerX(), this.scoreButtons[0].centerY());
            } else if (menuScreen.choice == 2) {
                this.scoreSprite.getSheetPart(2).drawAt(graphics, this.scoreButtons[3].centerX(), this.scoreButtons[3].centerY());
            } else if (menuScreen.choice == 3) {
                this.scoreSprite.getSheetPart(3).drawAt(graphics, this.scoreButtons[4].centerX(), this.scoreButtons[4].centerY());
            }
        } else if (menuScreen.panelIndex == 0) {
            menuScreen.drawRecords(graphics, this.scoreRects[7].left, this.scoreRects[7].top, this.scoreRects[7].width,
                    this.scoreRects[7].height);
            // subIndex 0 to 2 selects scoreRects 3 to 5 for the marker, which is drawn 2 px right
            // of centre.
            this.scoreSprite.getSheetPart(5).drawAt(graphics, this.scoreRects[menuScreen.subIndex + 3].centerX() + 2.0F,
                    this.scoreRects[menuScreen.subIndex + 3].centerY());
        }
    }

    public static void saveFlags() {
        // Stores only readyToAdvance, under verifyKey. loadFlags reads it back.
        RecordStore flagStore = new RecordStore("catstudio/", GameStats.verifyKey);
        flagStore.writeBoolean(GameState.readyToAdvance);
        flagStore.save();
    }

    /**
     * Score added by addScore is counted up here while the HUD is drawn. For example, 1250 pending
     * becomes 750 after one frame, then drops by 100 per frame to 50, which is added at once.
     */
    private void drawHud(Graphics graphics) {
        // Count the earned score up in steps
        if (this.pendingScore > 1000) {
            this.pendingScore -= 500;
            score += 500;
        } else if (this.pendingScore >= 100) {
            this.pendingScore -= 100;
            score += 100;
        } else if (this.pendingScore > 0) {
            score += this.pendingScore;
            this.pendingScore = 0;
        }

        // The bar is drawn after the score step, so the number shown this frame already includes
        // it.
        drawBottomBar(graphics);
    }

    /**
     * Draws the bomb spin effect and the sliding HUD: speed, pause and menu buttons, money, score,
     * lives, wave, turret buttons with costs, the bomb button and the shop button.
     */
    private void drawBottomBar(Graphics graphics) {
        // The effect grows by 0.1 scale and 10 degrees per frame and fades by 0.02 alpha until
        // effectTime reaches 3. From the reset value 0 that is about 30 frames; the first bomb
        // starts from effectTime 1 and ends sooner.
        if (this.bombActive) {
            if (this.effectTime < 3.0F) {
                this.effectTime += 0.1F;
                this.effectScale += 0.1F;
                this.effectAngle += 10.0F;
                this.effectAlpha = (float) (this.effectAlpha - 0.02);
            } else {
                this.effectTime = 0.0F;
                this.effectScale = 0.0F;
                this.effectAngle = 0.0F;
                this.effectAlpha = 1.0F;
                this.bombActive = false;
            }

            // The image centre offset used for the spin around the centre below.
            float w = this.bombImage.getWidth() / 2;
            float h = this.bombImage.getHeight() / 2;

            // Rotate around the image centre instead of its corner
            double radius = Math.sqrt(w * w + h * h) * this.effectScale;
            // atan2(h, w) plus the spin in radians is the direction of the image corner.
            double angle = Math.atan2(h, w) + this.effectAngle * MathUtils.degreesToRadians;
            float offsetX = (float) (Math.cos(angle) * radius) - this.bombImage.getWidth() / 2;
            float offsetY = (float) (Math.sin(angle) * radius) - this.bombImage.getHeight() / 2;

            // Alpha drops by 0.02 each frame. From the zero reset it reaches about 0.4 after 30
            // frames; the first bomb, starting at effectTime 1, stops near 0.6.
            graphics.setColor(1.0F, 1.0F, 1.0F, this.effectAlpha);
            graphics.drawRegion(this.bombImage.region, (GameConfig.screenWidth - this.bombImage.getWidth()) / 2 - offsetX,
                    (GameConfig.screenHeight - this.bombImage.getHeight()) / 2 + offsetY, 0.0F, 0.0F, this.bombImage.getWidth(),
                    this.bombImage.getHeight(), this.effectTime, this.effectScale, this.effectAngle);
            graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // The bar background does not slide. Only the buttons and texts below use the slide
        // offset.
        uiControl.getSheetPart(9).drawCentered(graphics);

        // Each frame moves scrollIndex one step toward 0 (slid in) or toward the last entry (slid
        // out, 90 px). Buttons slide down or right, and texts slide up.
        if (this.slideReturn) {
            if (this.scrollIndex > 0) {
                --this.scrollIndex;
            }
        } else if (this.scrollIndex < this.sideOffsets.length - 1) {
            ++this.scrollIndex;
        }

        // Part 0 is shown with fast forward off, 1 with it on at speed index 0, and 11 at other
        // speeds.
        uiControl.getSheetPart(fastForward ? speedIndex == 0 ? 1 : 11 : 0).drawAt(graphics,
                this.barRects[0].centerX() + this.sideOffsets[this.scrollIndex], this.barRects[0].centerY());
        uiControl.getSheetPart(paused ? 3 : 2).drawAt(graphics, this.barRects[1].centerX(),
                this.barRects[1].centerY() + this.sideOffsets[this.scrollIndex]);
        uiControl.getSheetPart(4).drawAt(graphics, this.barRects[2].centerX(),
                this.barRects[2].centerY() + this.sideOffsets[this.scrollIndex]);

        GameWorld.charOneCache.drawString(graphics, "" + money, this.barRects[3].left,
                this.barRects[3].centerY() - this.sideOffsets[this.scrollIndex], 6);
        GameWorld.charOneCache.drawString(graphics, "" + score, GameConfig.screenOffsetX,
                this.barRects[3].centerY() - this.sideOffsets[this.scrollIndex], 3);
        GameWorld.charOneCache.drawString(graphics, UiText.lifeLabel + lives, this.barRects[4].right(),
                this.barRects[4].centerY() - this.sideOffsets[this.scrollIndex], 10);

        // While the HUD pause is on, the pause image replaces the round label and the wave number.
        if (paused) {
            graphics.drawImage(this.pauseImage, this.barRects[5].centerX(), this.barRects[5].top - this.sideOffsets[this.scrollIndex], 0);
        } else {
            graphics.drawImage(this.roundImage, this.barRects[5].left, this.barRects[5].top - this.sideOffsets[this.scrollIndex], 0);
            // GameState.wave counts from 0, so the first wave shows as 1.
            GameWorld.charOneCache.drawString(graphics, "" + (GameState.wave + 1), this.barRects[6].left,
                    this.barRects[6].top - this.sideOffsets[this.scrollIndex], 0);
        }

        // The strip for difficulty 0 is the sheet part whose points load used for the four turret
        // buttons, and part 1 the one for six.
        turretSprite.getSheetPart(difficulty == 0 ? 0 : 1).drawAt(graphics, GameConfig.screenOffsetX,
                GameConfig.screenOffsetY + this.sideOffsets[this.scrollIndex]);

        // The loop runs over the buttons for this difficulty and indexes towerData by the same i,
        // so towerData needs at least as many entries. Unaffordable turrets are simply not drawn.
        for (int i = 0; i < turretButtons.length; i++) {
            if (money >= TowerLoader.towerData[i].buildCost) {
                turretSprite.getSheetPart(i + 2).drawAt(graphics, turretButtons[i].centerX(),
                        turretButtons[i].centerY() + this.sideOffsets[this.scrollIndex]);
            }
        }

        // The pressed turret is drawn a second time under the other blend setting to highlight it,
        // then the setting used elsewhere in this class is put back.
        if (pendingTowerType != -1) {
            graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
            turretSprite.getSheetPart(pendingTowerType + 2).drawAt(graphics, turretButtons[pendingTowerType].centerX(),
                    turretButtons[pendingTowerType].centerY() + this.sideOffsets[this.scrollIndex]);
            graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }

        graphics.setColor(GameConfig.textColor);

        // Costs are printed for every button whether or not the turret is affordable, so a hidden
        // button still shows its price.
        for (int i = 0; i < turretCostRects.length; i++) {
            GameWorld.charTwoCache.drawString(graphics, "" + TowerLoader.towerData[i].buildCost, turretCostRects[i].centerX(),
                    this.sideOffsets[this.scrollIndex] + turretCostRects[i].centerY(), 3);
        }

        // The pressed look shows the count in the current colour. The normal look prints it in
        // black and then resets to opaque white.
        if (bombButtonPressed) {
            graphics.drawImage(superBomb2Image, this.sideOffsets[this.scrollIndex] + 735, 110.0F, 0);
            graphics.drawImage(bombNumImage, this.sideOffsets[this.scrollIndex] + 748, 165.0F, 0);
            graphics.drawString(String.valueOf(GameStats.pay3Count), this.sideOffsets[this.scrollIndex] + 762, 170.0F, 3);
        } else {
            // These are the same conditions under which touchUp would refuse the bomb.
            if (bombActive || paused || GameStats.pay3Count <= 0) {
                graphics.setColor(1.0F, 1.0F, 1.0F, 0.5F);
            }

            graphics.drawImage(superBomb1Image, this.sideOffsets[this.scrollIndex] + 735, 110.0F, 0);
            graphics.drawImage(bombNumImage, this.sideOffsets[this.scrollIndex] + 748, 165.0F, 0);
            graphics.setColor(-16777216);
            graphics.drawString(String.valueOf(GameStats.pay3Count), this.sideOffsets[this.scrollIndex] + 762, 170.0F, 3);
            graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // The shop button image slides down with the HUD, but its hit area stays fixed.
        if (shopButtonPressed) {
            graphics.drawImage(shopButtonImage2, 140.0F, this.sideOffsets[this.scrollIndex] + 410, 0);
        } else {
            graphics.drawImage(shopButtonImage, 140.0F, this.sideOffsets[this.scrollIndex] + 410, 0);
        }
    }

    /**
     * Puts the screen back to play state at zoom 1.0. Setting zooming makes update zoom out to
     * minZoom.
     */
    private void resetView() {
        gameState = 0;
        pendingScore = 0;
        selectedMenu = -1;
        // The viewport covers the whole map in pixels before it is fitted to the screen.
        mapLayers.setViewport(0, 0, mapLayers.mapPixelWidth, mapLayers.mapPixelHeight);
        mapLayers.setFitToScreen(true);
        BaseScreen.instance.zoom = 1.0F;
        // Zoom may then range from zoomMin to 1.5, with 0.025 as the step passed to setZoomLimits.
        BaseScreen.instance.setZoomLimits(BaseScreen.instance.zoomMin, 1.5F, 0.025F);
        BaseScreen.instance.moveCamera(GameConfig.screenWidth / 2, 0.0F);
        zooming = true;
    }

    /**
     * Order per tick: world, then waves, then effects.
     */
    private void tick() {
        updateMapLayers();
        waveManager.update();
        updateEffects();
    }

    /**
     * Frees everything load created. Map-specific images are chosen by mapId, like in load.
     */
    @Override
    public void release() {
        super.release();
        gridImage.release();
        uiControl.release();
        turretSprite.release();
        pauseSprite.release();
        rangeImage.release();

        if (mapId == 0) {
            eyeImage.release();
            maskImage.release();
        } else if (mapId == 1) {
            mask31Image.release();
            mask32Image.release();
        } else if (mapId == 2) {
            baseImage.release();
        }

        // Running explosions are released and dropped here, so none survive into the next load.
        for (int i = 0; i < explosions.size(); i++) {
            ((Projectile) explosions.elementAt(i)).release();
        }

        explosions.clear();

        // Projectiles are recycled as well as released; explosions are only released.
        for (int i = 0; i < projectiles.size(); i++) {
            Projectile effect = (Projectile) projectiles.elementAt(i);
            effect.release();
            effect.recycle();
        }

        projectiles.clear();
        // Particles and glow effects are only cleared here, not released.
        particles.clear();
        glowEffects.clear();

        // Every tower template has three level animations.
        for (int i = 0; i < towerTypes.length; i++) {
            // Every template needs three frameSet entries, including the sniper ones that
            // reloadMapAssets recreates.
            for (int level = 0; level < 3; level++) {
                towerTypes[i].frameSet[level].release();
            }
        }

        roundImage.release();
        pauseImage.release();
        waveManager.release();
        superBomb1Image.release();
        superBomb2Image.release();
        bombImage.release();
        shopButtonImage.release();
        shopButtonImage2.release();
        bombNumImage.release();
    }

    /**
     * Ends the level as a loss when lives reach zero.
     */
    public void loseLives(byte amount) {
        // amount is a byte, so one call can remove at most 127 lives.
        lives -= amount;
        if (lives <= 0) {
            gameOver(false);
        }
    }

    /**
     * While dragging, this moves the placement preview or updates which tower button is under the
     * finger.
     */
    @Override
    public void touchDraggedWorld(float x, float y, int pointer) {
        if (gameState == 0) {
            // For example, with an even tileSize t, a touch at y = 5t gives (int)(3.5t) / t = row
            // 3.
            if (pendingTowerType != -1) {
                // The cursor tile is taken 1.5 tiles above the touch so the preview is not hidden
                // under the finger. No path check is made while dragging.
                updateCursor((int) x / MapView.tileSize, (int) (y - MapView.tileSize * 3 / 2) / MapView.tileSize, false);
            }
        } else if (gameState == 6) {
            float towerX = selectedTower.x;
            float towerY = selectedTower.y;
            // The upgrade box is centred 140 px right of the tower and the sell box 140 px left,
            // each 140 px square. Upgrade is offered only if affordable.
            if (GameUtils.pointInRect(x, y, towerX + 140.0F / 2.0F, towerY - 140.0F / 2.0F, 140.0F, 140.0F)) {
                // The upgrade box is taken only when affordable. Otherwise upgradeChoice keeps its
                // previous value.
                if (selectedTower.level < 3 && money >= selectedTower.config.upgradeCosts[selectedTower.level]) {
                    upgradeChoice = 0;
                }
            } else if (GameUtils.pointInRect(x, y, towerX - 140.0F / 2.0F - 140.0F, towerY - 140.0F / 2.0F, 140.0F, 140.0F)) {
                upgradeChoice = 1;
            } else {
                upgradeChoice = -1;
            }
        }
    }

    /**
     * Resets per-level state and shared effect lists for a new or restarted level. Lives start at
     * 20 and money at the level's start amount. It does not load the map or reset the camera.
     */
    public void setupLevel(int mapId, int difficulty, int levelId) {
        LevelScreen.mapId = mapId;
        LevelScreen.difficulty = difficulty;
        LevelScreen.levelId = levelId;
        upgradedFlag = false;
        towerSold = false;
        // Per-type arrays always get six entries, whatever the difficulty.
        unlockedFlags = new boolean[6];
        score = 0;
        killCount = 0;
        lives = 20;
        maxLives = 20;
        towersPlaced = 0;
        // mapId must index LevelLoader.levelInfos, which supplies the start money here and the map
        // name in loadState and restart.
        money = LevelLoader.levelInfos[mapId].startMoney;
        fastForward = false;
        // Fast forward and the HUD pause are turned off for each new or restarted level.
        paused = false;
        // A fresh WaveManager per level, so nothing carries over from the previous run.
        waveManager = new GameState(this, mapId, difficulty);
        explosions.clear();
        glowEffects.clear();
        particles.clear();
        projectiles.clear();
        // towerCounts is static and is replaced here, so counts from the previous level are
        // dropped.
        towerCounts = new int[6];
    }

    /**
     * Moves the flying shop icon one step per frame and grants the bought item once the icon is
     * within 20 px of its target. Items 0 and 1 add 200 and 800 money, item 2 sets pay2Paid and
     * adds 500, item 3 sets pay1Paid, and item 4 adds 6 bombs. Items 2 to 4 are persisted through
     * saveStats.
     */
    public void updateBuyAnimation(int targetX, int targetY, int currentX, int currentY, int speed) {
        // Velocity keeps 10 fractional bits until the final shift. For example, from (400,240) to
        // (100,30) the distance is about 366, so (-300<<10)/366 = -839, times 6 is -5034, and >>10
        // gives -5 px per frame on x.
        int distance = GameUtils.distanceInt(currentX, currentY, targetX, targetY);
        // Fixed-point (10 bit) step towards the target
        buyVelX = distance == 0 ? 0 : (targetX - currentX << 10) / distance * speed >> 10;
        buyVelY = distance == 0 ? 0 : (targetY - currentY << 10) / distance * speed >> 10;
        // The reward is keyed by pendingShopItem, not by the purchase result that started the
        // animation. Clearing buyAnimating and both item indices below makes the grant happen only
        // once per animation.
        if (distance < 20 && buyAnimating) {
            if (pendingShopItem == 0) {
                addMoney(200);
            } else if (pendingShopItem == 1) {
                addMoney(800);
            } else if (pendingShopItem == 2) {
                GameStats.pay2Paid = true;
                addMoney(500);
                GameScreen.current.platform.showShop();
            } else if (pendingShopItem == 3) {
                GameStats.pay1Paid = true;
                GameScreen.current.platform.showShop();
            } else if (pendingShopItem == 4) {
                GameStats.pay3Count += 6;
                GameScreen.current.platform.showShop();
            }
            // Velocity is zeroed so the icon stays where it is, within 20 px of its target.
            buyVelX = 0;
            buyVelY = 0;
            buyAnimating = false;
            pressedShopItem = -1;
            pendingShopItem = -1;
        }
    }

    /**
     * Write order is the read order of loadState and must stay in step with it. Tower and enemy
     * counts are written before their records, so each list has to be walked twice.
     */
    @Override
    public void saveState(RecordStore store) {
        // Identity fields come first because loadState rebuilds the level with setupLevel from
        // them before reading anything else.
        store.writeShort(mapId);
        store.writeShort(difficulty);
        store.writeShort(levelId);
        // State 3 is stored as 0. loadState sets the state to 0 after reading in any case.
        store.writeShort(gameState == 3 ? 0 : gameState);
        store.writeShort(lives);
        // Money is written as an int and lives as a short, in the order loadState reads them.
        store.writeInt(money);
        // Score still counting up in the HUD is folded in, so nothing is lost when the level is
        // resumed.
        store.writeInt(score + pendingScore);
        store.writeInt(killCount);
        // Camera position and zoom. loadState moves the camera back and sets zoom directly,
        // without the zoom-out of resetView.
        store.writeFloat(BaseScreen.instance.getCameraPosition().x);
        store.writeFloat(BaseScreen.instance.getCameraPosition().y);
        store.writeFloat(BaseScreen.instance.zoom);
        // Towers live in the first layer and enemies in the second. Other roles in those layers
        // are not counted and not written.
        Role towerRole = mapLayers.firstLayer.head;
        int towerCount = 0;
        for (; towerRole != null; towerRole = towerRole.nextInList) {
            if (towerRole instanceof Tower) {
                towerCount++;
            }
        }
        // The count is a short, read back with readShort.
        store.writeShort(towerCount);
        for (Role role = mapLayers.firstLayer.head; role != null; role = role.nextInList) {
            // loadState reads an int type index before each tower's fields and passes it to
            // createTower, so Tower.writeTo must put that int first.
            if (role instanceof Tower) {
                ((Tower) role).writeTo(store);
            }
        }
        Role enemyRole = mapLayers.secondLayer.head;
        int enemyCount = 0;
        for (; enemyRole != null; enemyRole = enemyRole.nextInList) {
            if (enemyRole instanceof Enemy) {
                enemyCount++;
            }
        }
        store.writeShort(enemyCount);
        for (Role role = mapLayers.secondLayer.head; role != null; role = role.nextInList) {
            // loadState rebuilds every entry as new Enemy(pathFinder, mapLayers), with no type tag
            // read before the fields.
            if (role instanceof Enemy) {
                ((Enemy) role).writeTo(store);
            }
        }
        // Running explosions and projectiles are not saved. They are finished, released and
        // dropped, so a resumed level starts with none in flight.
        for (int i = 0; i < explosions.size(); i++) {
            ((Projectile) explosions.elementAt(i)).done = true;
            ((Projectile) explosions.elementAt(i)).release();
        }
        explosions.clear();
        for (int i = 0; i < projectiles.size(); i++) {
            ((Projectile) projectiles.elementAt(i)).done = true;
            ((Projectile) projectiles.elementAt(i)).release();
        }
        projectiles.clear();
        // Everything after waveManager is read inside loadState's try block. A stream that ends
        // early still yields a playable level with defaults for these fields.
        waveManager.saveState(store);
        store.writeInt(maxLives);
        // Both arrays have six entries after setupLevel, which is the count loadState loops over
        // when reading.
        for (int i = 0; i < unlockedFlags.length; i++) {
            store.writeBoolean(unlockedFlags[i]);
        }
        for (int i = 0; i < towerCounts.length; i++) {
            store.writeInt(towerCounts[i]);
        }
        store.writeBoolean(upgradedFlag);
        store.writeBoolean(towerSold);
        store.writeInt(towersPlaced);
        store.writeInt(extraValue);
    }

    /**
     * World-space drawing: the map is drawn in play-related states, and state 6 adds the selected
     * tower's overlay. Other states draw no map.
     */
    @Override
    public void drawWorld(Graphics graphics) {
        switch (gameState) {
            case 0:
            case 2:
            case 7:
            case 11:
            case 12:
                drawMap(graphics);
                break;
            case 6:
                drawMap(graphics);
                drawSelectedTower(graphics);
                break;
            // Game over still shows the map. The result banner comes from drawScreen.
            case 9:
                drawMap(graphics);
                break;
            case 13:
                drawMap(graphics);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the shop list clipped to the list area and shifted by the given offsets. Item 3 gets a
     * marker once pay1Paid is set and is no longer highlighted when pressed.
     */
    public void drawShopItems(Graphics graphics, float offsetX, float offsetY) {
        graphics.setFont(TextFormat.getCached(0, 1, 0));
        // Maps the game language to a shopTexts column: 2 → 4, 1 → 0, otherwise language − 2 (3 →
        // 1, 4 → 2, 5 → 3).
        int language = MenuScreen.skinIndex == 2 ? 4 : MenuScreen.skinIndex == 1 ? 0 : MenuScreen.skinIndex - 2;
        // The clip starts 40 px below the list rect's top, so items moved above that line are
        // hidden.
        graphics.clipRect((int) shopButtonRects[1].left, (int) shopButtonRects[1].top + 40, (int) shopButtonRects[1].width,
                (int) shopButtonRects[1].height);
        shopSprite.getSheetPart(17).drawAt(graphics, GameConfig.screenOffsetX + offsetX, GameConfig.screenOffsetY + offsetY);
        if (pressedShopItem != -1 && (pressedShopItem != 3 || !GameStats.pay1Paid)) {
            shopSprite.getSheetPart(9).drawAt(graphics, shopItemRects[pressedShopItem].centerX() + offsetX,
                    shopItemRects[pressedShopItem].centerY() + offsetY);
        }
        if (GameStats.pay1Paid) {
            shopSprite.getSheetPart(11).drawAt(graphics, shopItemRects[3].centerX() + offsetX, shopItemRects[3].centerY() + offsetY);
        }
        // shopItemRects must have at least as many entries as shopTexts has rows, five.
        for (int i = 0; i < shopTexts.length; i++) {
            DrawUtils.drawTextIfNotNull(graphics, shopTexts[i][language], GameConfig.screenOffsetX, offsetY + shopItemRects[i].centerY(), 3, -1);
        }
        // Removing the clip lets the shop frame and close button drawn next by drawShop appear in
        // full.
        graphics.resetClip();
    }

    /**
     * Reads fields in exactly the order saveState writes them.
     */
    @Override
    public void loadState(DataInputStream stream) throws IOException {
        mapId = stream.readShort();
        difficulty = stream.readShort();
        levelId = stream.readShort();
        // setupLevel must run first because it creates waveManager and the unlockedFlags and
        // towerCounts arrays that are filled in further down.
        setupLevel(mapId, difficulty, levelId);
        // The map is loaded before towers are restored, because placeTower writes into
        // mapLayers.tiles.
        mapLayers.loadMap(LevelLoader.levelInfos[mapId].mapName, -1, -1);
        gameState = stream.readShort();
        lives = stream.readShort();
        money = stream.readInt();
        score = stream.readInt();
        killCount = stream.readInt();
        float cameraX = stream.readFloat();
        float cameraY = stream.readFloat();
        // The camera is moved before zoom is set from the record. The zoom-out done by resetView
        // is not repeated here.
        BaseScreen.instance.moveCamera(cameraX, cameraY);
        BaseScreen.instance.zoom = stream.readFloat();
        short towerCount = stream.readShort();
        for (int i = 0; i < towerCount; i++) {
            // Each tower record starts with its type index, which selects the class before
            // readFrom fills it in.
            Tower tower = createTower(stream.readInt());
            tower.readFrom(stream);
            // Restored towers are neither charged nor path-checked. Their tiles are simply marked
            // as blocked again.
            placeTower(tower, tower.gridX, tower.gridY, false, false);
        }
        short enemyCount = stream.readShort();
        for (int i = 0; i < enemyCount; i++) {
            Enemy enemy = new Enemy(pathFinder, mapLayers);
            enemy.readFrom(stream);
            // Enemies go straight into the second layer, where the map paints and saveState finds
            // them.
            mapLayers.secondLayer.add(enemy);
        }
        // The wave manager's part follows the enemies, at the same place saveState writes it.
        waveManager.loadState(stream);
        // A resumed level always starts in play state, whatever state was read above.
        gameState = 0;
        // maxLives and the fields after it are optional. On a read failure the defaults from
        // setupLevel are kept and loading still completes.
        try {
            maxLives = stream.readInt();
            for (int i = 0; i < unlockedFlags.length; i++) {
                unlockedFlags[i] = stream.readBoolean();
            }
            for (int i = 0; i < towerCounts.length; i++) {
                towerCounts[i] = stream.readInt();
            }
            upgradedFlag = stream.readBoolean();
            towerSold = stream.readBoolean();
            towersPlaced = stream.readInt();
            extraValue = stream.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the outcome, stops the level music and plays the win or loss sound, then enters
     * state 9, where results open after a short delay or a tap.
     */
    public void gameOver(boolean victory) {
        // lastLevelWon tells the menu screen the outcome after showResults switches to it.
        game.menuScreen.lastLevelWon = victory;
        this.victory = victory;
        // A new banner animator is loaded on every call and holds a win frame and a loss frame.
        gameOverSprite = new Animator(GameConfig.spritePath + "Over");
        MusicManager.stopByName("2.ogg");
        if (victory) {
            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "19.ogg");
        } else {
            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "20.ogg");
        }
        gameState = 9;
        // Achievements are saved at once, so they are kept even if the results screen is never
        // reached.
        AchievementManager.instance.save();
    }

    /**
     * Loads UI and map-specific assets for the level chosen by setupLevel and starts in the help
     * state (12).
     */
    @Override
    public void load() {
        super.load();
        returnImage = GameUtils.loadPng(GameConfig.newImagePath + "return_image");
        GameScreen.current.platform.setFlag(false);
        // resetView sets state 0 and the camera. The help state set at the end of this method
        // overrides that state.
        resetView();
        rangeImage = new Animator(GameConfig.spritePath + "UI_Range");
        uiControl = new Animator(GameConfig.spritePath + "UI_Control", "TowerImg.png", GameConfig.towerSheetOffsets[9][0], GameConfig.towerSheetOffsets[9][1]);
        // The bar anchors in screen space. Index 0 is speed, 1 pause, 2 menu, 3 money and score, 4
        // lives, 5 the round image and 6 the wave number, as drawBottomBar and touchUp use them.
        barRects = uiControl.getSheetPart(0).getAllPointsMoved(GameConfig.screenOffsetX, GameConfig.screenOffsetY);
        upgradeTextRects = uiControl.getSheetPart(5).getPoints();
        turretSprite = new Animator(GameConfig.spritePath + "UI_Turrent", "TowerImg.png", GameConfig.towerSheetOffsets[10][0],
                GameConfig.towerSheetOffsets[10][1]);
        // Buttons and cost labels come from the same sheet part drawBottomBar shows for this
        // difficulty, so their positions line up with the strip.
        turretButtons = turretSprite.getSheetPart(difficulty == 0 ? 0 : 1).getPointRangeMoved(0, difficulty == 0 ? 3 : 5, GameConfig.screenOffsetX,
                GameConfig.screenOffsetY);
        turretCostRects = turretSprite.getSheetPart(difficulty == 0 ? 0 : 1).getPointRangeMoved(difficulty == 0 ? 4 : 6,
                difficulty == 0 ? 7 : 11, GameConfig.screenOffsetX, GameConfig.screenOffsetY);
        String[] oldNames = new String[1];
        String[] newNames = new String[1];
        oldNames[0] = "UI_Pause_1";
        newNames[0] = "UI_Pause_" + MenuScreen.skinIndex;
        // The pause sheet swaps UI_Pause_1 for the current skin's name, so MenuScreen.skinIndex
        // picks the localized art.
        pauseSprite = new Animator(GameConfig.spritePath + "UI_Pause", oldNames, newNames);
        pauseRects = pauseSprite.getSheetPart(0).getAllPointsMoved(GameConfig.screenOffsetX, GameConfig.screenOffsetY);
        settingsRects = pauseSprite.getSheetPart(8).getAllPointsMoved(GameConfig.screenOffsetX, GameConfig.screenOffsetY);
        // towerTypes has 4 entries on difficulty 0 and 6 otherwise, and the turret buttons are
        // taken from the matching sheet part. Fire and cannon templates are added further down
        // only for the larger array.
        towerTypes = new Tower[difficulty == 0 ? 4 : 6];
        towerTypes[0] = new Gun(0, pathFinder, mapLayers);
        towerTypes[1] = new Rocket(1, pathFinder, mapLayers);
        towerTypes[2] = new Mortar(2, pathFinder, mapLayers);
        towerTypes[3] = new Sniper(3, pathFinder, mapLayers);
        // The grid image is one of the assets releaseMapAssets frees and reloadMapAssets loads
        // again.
        gridImage = GameUtils.loadPng(GameConfig.spritePath + "grid3-hd.png");
        // Which images exist depends on mapId. release and drawMap pick by the same mapId, so
        // mapId must not change between load and release.
        if (mapId == 0) {
            eyeImage = GameUtils.loadPng(GameConfig.spritePath + "eye.png");
            maskImage = GameUtils.loadPng(GameConfig.imagePath + "mask11.png");
        } else if (mapId == 1) {
            mask31Image = GameUtils.loadPng(GameConfig.imagePath + "mask31.png");
            mask32Image = GameUtils.loadPng(GameConfig.imagePath + "mask32.png");
        } else if (mapId == 2) {
            baseImage = GameUtils.loadPng(GameConfig.imagePath + "base-td.png");
        }
        if (difficulty != 0) {
            towerTypes[4] = new FireTower(4, pathFinder, mapLayers);
            towerTypes[5] = new Cannon(5, pathFinder, mapLayers);
        }
        // These counters are reset only here. A restart from the pause menu calls setupLevel, not
        // load, so it keeps them.
        soldCount = 0;
        builtCount = 0;
        roundImage = GameUtils.loadPng(GameConfig.imagePath + "round.png");
        pauseImage = GameUtils.loadPng(GameConfig.imagePath + "pause.png");
        superBomb1Image = GameUtils.loadPng(GameConfig.newImagePath + "superbomb1.png");
        superBomb2Image = GameUtils.loadPng(GameConfig.newImagePath + "superbomb2.png");
        bombImage = GameUtils.loadPng(GameConfig.newImagePath + "bomb.png");
        shopButtonImage = GameUtils.loadPng(GameConfig.newImagePath + "shopbut01.png");
        shopButtonImage2 = GameUtils.loadPng(GameConfig.newImagePath + "shopbut02.png");
        bombNumImage = GameUtils.loadPng(GameConfig.newImagePath + "bombnum.png");
        // The help image is disposed when the help state is left in touchUp.
        if (MenuScreen.levelIndex == 4) {
            helpImage = GameUtils.loadPng(GameConfig.helpPath + "help3_0" + MenuScreen.skinIndex + ".png");
        } else {
            helpImage = GameUtils.loadPng(GameConfig.helpPath + "help4_0" + MenuScreen.skinIndex + ".png");
        }
        gameState = 12;
    }

    /**
     * Records the camera position for drag detection and, in play state with no turret pending,
     * selects the tower on the touched tile, or none.
     */
    @Override
    public void touchDownWorld(float x, float y, int pointer) {
        // Ignored during a purchase animation, so the flying icon cannot be interrupted by map
        // touches.
        if (!buyAnimating) {
            pressCameraX = BaseScreen.instance.camera.position.x;
            pressCameraY = BaseScreen.instance.camera.position.y;
            // The cursor is parked off the map so a stale tile is never used for placement.
            cursorTileX = -10;
            cursorTileY = -10;
            upgradeChoice = -1;
            if (gameState == 0 && pendingTowerType == -1) {
                // Cleared first, so a touch on an empty tile deselects.
                selectedTower = null;
                int tileX = (int) x / MapView.tileSize;
                int tileY = (int) y / MapView.tileSize;
                for (Role role = mapLayers.firstLayer.head; role != null; role = role.nextInList) {
                    if (role.gridX == tileX && role.gridY == tileY && role instanceof Tower) {
                        selectedTower = (Tower) role;
                        break;
                    }
                }
            }
            // The hit test matches touchDraggedWorld, so the choice follows the finger from press
            // to release.
            if (gameState == 6) {
                float towerX = selectedTower.x;
                float towerY = selectedTower.y;
                if (GameUtils.pointInRect(x, y, towerX + 140.0F / 2.0F, towerY - 140.0F / 2.0F, 140.0F, 140.0F)) {
                    if (selectedTower.level < 3 && money >= selectedTower.config.upgradeCosts[selectedTower.level]) {
                        upgradeChoice = 0;
                    }
                } else if (GameUtils.pointInRect(x, y, towerX - 140.0F / 2.0F - 140.0F, towerY - 140.0F / 2.0F, 140.0F, 140.0F)) {
                    upgradeChoice = 1;
                } else {
                    upgradeChoice = -1;
                }
            }
        }
    }

    /**
     * The back key toggles between play and the pause menu, and camera drag is allowed only in
     * play.
     */
    @Override
    public void keyDown(int keyCode) {
        // Other keys and other states ignore this handler.
        if (keyCode == Input.Keys.BACK) {
            if (gameState == 0) {
                gameState = 2;
                BaseScreen.instance.setZoomEnabled(false);
            } else if (gameState == 2) {
                gameState = 0;
                BaseScreen.instance.setZoomEnabled(true);
            }
        }
    }

    /**
     * Clearing the platform result first keeps drawBuyAnimation from restarting the animation on
     * every frame. The icon starts at screen centre with scale 0.
     */
    public void startBuyAnimation(int buyIconIndex, int buyTargetX, int buyTargetY) {
        GameScreen.current.platform.onSetCount(0);
        this.buyTargetX = buyTargetX;
        this.buyTargetY = buyTargetY;
        buyAnimScale = 0.0F;
        // The icon starts at the same screen-centre point that the shop texts are centred on.
        buyAnimX = GameConfig.screenOffsetX;
        buyAnimY = GameConfig.screenOffsetY;
        this.buyIconIndex = buyIconIndex;
        buyVelX = 0;
        buyVelY = 0;
        buyAnimating = true;
    }

    /**
     * Draws the screen-space layer for the current state, the achievement popup and, when enabled,
     * the frame counter.
     */
    @Override
    public void drawScreen(Graphics graphics) {
        if (GameConfig.showFps) {
            // Frames are counted per wall-clock second and the last full count is shown.
            if (System.currentTimeMillis() - GameConfig.lastFpsTime > 1000L) {
                GameConfig.lastFpsTime = System.currentTimeMillis();
                GameConfig.fps = GameConfig.frameCount;
                GameConfig.frameCount = 0;
            }
            GameConfig.frameCount++;
        }
        switch (gameState) {
            case 0:
                drawHud(graphics);
                break;
            case 2:
                drawHud(graphics);
                drawPauseBackground(graphics);
                drawPauseMenu(graphics);
                break;
            case 6:
                drawHud(graphics);
                break;
            case 7:
                drawHud(graphics);
                drawSettingsBackground(graphics);
                drawSettingsPage(graphics);
                break;
            case 8:
                drawScorePage(graphics);
                break;
            case 9:
                // Results open after 11 frames of the game-over banner unless a tap opened them
                // first. Both paths release gameOverSprite.
                if (gameOverTimer > 10) {
                    gameOverTimer = 0;
                    showResults();
                    gameOverSprite.release();
                    break;
                }
                gameOverTimer++;
                drawHud(graphics);
                if (victory) {
                    gameOverSprite.getSheetPart(0).drawCentered(graphics);
                    break;
                }
                gameOverSprite.getSheetPart(1).drawCentered(graphics);
                break;
            case 10:
                // State 10 paints a black full-screen fill and the loading animation, replayed
                // every frame near the lower-right corner.
                graphics.setColor(0);
                graphics.fillRect(0.0F, 0.0F, GameConfig.screenWidth, GameConfig.screenHeight);
                loadingSprite.replay();
                loadingSprite.draw(graphics, GameConfig.screenWidth - 200, GameConfig.screenHeight - 130);
                break;
            case 11:
                drawHud(graphics);
                // The shop is drawn at half alpha while a purchase animation plays over it.
                if (buyAnimating) {
                    graphics.setColor(1.0F, 1.0F, 1.0F, 0.5F);
                }
                drawShop(graphics);
                graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                if (buyAnimating) {
                    drawBuyAnimation(graphics);
                }
                break;
            case 12:
                drawHud(graphics);
                // The help image covers the HUD from the top-left corner until a tap leaves state
                // 12.
                graphics.drawImage(helpImage, 0.0F, 0.0F, 0);
                break;
            case 13:
                drawHud(graphics);
                // The prompt is drawn at (200,120). touchDown tests the regions x 180–250 and x
                // 500–600, both at y 250–350, as its two answers.
                graphics.drawImage(returnImage, 200.0F, 120.0F, 0);
                break;
            default:
                break;
        }
        // The achievement slide and fps text are drawn in every state, over the state's own layer.
        AchievementManager.instance.renderSlide(graphics);
        if (GameConfig.showFps) {
            graphics.setFont(fpsFormat);
            DrawUtils.drawTextIfNotNull(graphics, "fps " + GameConfig.fps, 40.0F, GameConfig.screenHeight - 50, 0, -65536);
        }
    }

    /**
     * Advances the game in states 0 and 6 and runs the delayed save in state 10. Other states are
     * frozen.
     */
    @Override
    public void update() {
        // Achievements update in every state, including menus and game over.
        AchievementManager.instance.update();
        switch (gameState) {
            case 0:
            case 6:
                // Zooms out by 0.01 per frame from 1.0 after resetView until minZoom is reached.
                if (zooming) {
                    if (BaseScreen.instance.zoom > BaseScreen.instance.zoomMin) {
                        // For example, with a zoomMin of 0.7 the zoom reaches it about 30 frames
                        // after resetView.
                        BaseScreen.instance.setZoom(BaseScreen.instance.zoomTarget = BaseScreen.instance.zoom - 0.01F);
                    } else {
                        BaseScreen.instance.setZoom(BaseScreen.instance.zoomTarget = BaseScreen.instance.zoomMin);
                        zooming = false;
                    }
                }
                if (!paused) {
                    // Fast forward runs several ticks per frame; ticksPerFrame[0] gives 2.
                    if (fastForward) {
                        for (int i = 0; i < ticksPerFrame[speedIndex]; i++) {
                            tick();
                        }
                        break;
                    }
                    tick();
                }
                break;
            case 10:
                // Save the game after a short delay so the loading screen is shown
                if (menuTimer > 2) {
                    menuTimer = 0;
                    // State goes to 2 before the save, so if this screen is shown again it opens
                    // on the pause menu.
                    gameState = 2;
                    loadingSprite.release();
                    // If a_12.a() returns false, only a toast is shown and no record is written.
                    // Either way the screen then switches back to the map.
                    if (!com.badlogic.gdx.Gdx.files.isExternalStorageAvailable()) {
                        GameScreen.current.platform.onNotify("Need SD Card to store record.");
                        selectedMenu = -1;
                    } else {
                        // The level record goes under recordKey in the catstudio/ area, apart from
                        // the payment and flag records.
                        RecordStore store = new RecordStore("catstudio/", GameStats.recordKey);
                        saveState(store);
                        store.save();
                    }
                    BaseScreen.instance.setZoomEnabled(true);
                    // The menu screen is shown whether or not the save was written.
                    game.setState(game.menuScreen, -1, true, true, false);
                    break;
                }
                menuTimer++;
                break;
            default:
                break;
        }
    }

    /**
     * Ends a world touch. In play state it either drops the pending tower or opens the selected
     * tower's menu; in state 6 it applies an upgrade or a sale, then always returns to play.
     */
    @Override
    public void touchUpWorld(float x, float y, int pointer) {
        // Ignored during a purchase animation. Otherwise every release first clears the placement
        // highlight.
        if (!buyAnimating) {
            ((HighlightLayer) this.mapLayers).setHighlight(-1, -1, 0);
            boolean moved = false;
            float cameraX = BaseScreen.instance.camera.position.x;
            float cameraY = BaseScreen.instance.camera.position.y;
            // A camera shift of more than one tile since touch-down counts as a map drag, and a
            // drag does not select a tower.
            if (Math.abs(cameraX - pressCameraX) > MapView.tileSize || Math.abs(cameraY - pressCameraY) > MapView.tileSize) {
                // moved only keeps a drag from opening the tower menu; it does not stop a
                // placement.
                moved = true;
            }
            if (!hudButtonPressed) {
                if (gameState == 0) {
                    if (pendingTowerType != -1) {
                        // A tower is placed only on a tile with value 0 and only if no screen drag
                        // has cleared placeBlocked.
                        if (this.mapLayers.isTileOf(cursorTileX, cursorTileY, 0) && !placeBlocked) {
                            placeTowerAt(pendingTowerType, cursorTileX, cursorTileY, true, true);
                            // builtCount rises whenever placement is attempted past the tile
                            // check, whether or not the path check then accepts it.
                            builtCount++;
                            if (!AchievementManager.instance.unlocked[30] && soldCount >= 20 && builtCount >= 20) {
                                AchievementManager.instance.unlock(30);
                            }
                        }
                        // The pick is dropped whether or not a tower was placed, and zoom is
                        // turned back on.
                        pendingTowerType = -1;
                        BaseScreen.instance.setZoomEnabled(true);
                    } else if (!moved && selectedTower != null) {
                        upgradeChoice = -1;
                        gameState = 6;
                        BaseScreen.instance.setZoomEnabled(false);
                    }
                } else if (gameState == 6) {
                    float towerX = selectedTower.x;
                    float towerY = selectedTower.y;
                    // Upgrades stop at level 2 and must be released inside the same box that was
                    // chosen on press (upgradeChoice 0).
                    if (upgradeChoice == 0 && GameUtils.pointInRect(x, y, towerX + 140.0F / 2.0F, towerY - 140.0F / 2.0F, 140.0F, 140.0F)
                            && selectedTower.level < 2) {
                        // The cost is charged at the current level before it is raised, so a
                        // level-0 tower pays upgradeCosts[0] to reach level 1.
                        money -= selectedTower.config.upgradeCosts[selectedTower.level];
                        selectedTower.level++;
                        // setLevel applies the new level to the tower after the level field has
                        // been raised.
                        selectedTower.setLevel(selectedTower.level);
                        if (GameConfig.musicEnabled) {
                            SoundEffectPlayer.playNamedLimited("22.ogg");
                        }
                        upgradedFlag = true;
                        // Each type has its own max-level achievement. Types 0 to 3 use 24, 25, 26
                        // and 28, and types 4 and 5 use 27 and 29.
                        if (selectedTower.typeIndex == 0) {
                            if (!AchievementManager.instance.unlocked[24] && selectedTower.level == 2) {
                                AchievementManager.instance.unlock(24);
                            }
                        } else if (selectedTower.typeIndex == 1) {
                            if (!AchievementManager.instance.unlocked[25] && selectedTower.level == 2) {
                                AchievementManager.instance.unlock(25);
                            }
                        } else if (selectedTower.typeIndex == 2) {
                            if (!AchievementManager.instance.unlocked[26] && selectedTower.level == 2) {
                                AchievementManager.instance.unlock(26);
                            }
                        } else if (selectedTower.typeIndex == 3) {
                            if (!AchievementManager.instance.unlocked[28] && selectedTower.level == 2) {
                                AchievementManager.instance.unlock(28);
                            }
                        } else if (selectedTower.typeIndex == 4) {
                            if (!AchievementManager.instance.unlocked[27] && selectedTower.level == 2) {
                                AchievementManager.instance.unlock(27);
                            }
                        } else if (selectedTower.typeIndex == 5 && !AchievementManager.instance.unlocked[29]
                                && selectedTower.level == 2) {
                            AchievementManager.instance.unlock(29);
                        }
                    } else if (upgradeChoice == 1
                            && GameUtils.pointInRect(x, y, towerX - 140.0F / 2.0F - 140.0F, towerY - 140.0F / 2.0F, 140.0F, 140.0F)) {
                        // The tile is found from the tower's pixel position, and it is cleared
                        // before updateEnemyPaths so enemies may route through it at once.
                        this.mapLayers.tiles[(int) selectedTower.y / MapView.tileSize][(int) selectedTower.x / MapView.tileSize] = 0;
                        this.mapLayers.firstLayer.remove(selectedTower);
                        waveManager.updateEnemyPaths();
                        // The refund uses the tower's level at sale time. selectedTower is still
                        // intact here because it is only removed from the layer.
                        money += computeSellValue(selectedTower);
                        towerSold = true;
                        // Sales count toward achievement 30 together with builtCount, both since
                        // the last load.
                        soldCount++;
                        if (GameConfig.musicEnabled) {
                            SoundEffectPlayer.playNamedLimited("22.ogg");
                        }
                        if (!AchievementManager.instance.unlocked[30] && soldCount >= 20 && builtCount >= 20) {
                            AchievementManager.instance.unlock(30);
                        }
                    }
                    // Every release in state 6 leaves the tower menu, whether or not anything was
                    // bought or sold.
                    selectedTower = null;
                    gameState = 0;
                    BaseScreen.instance.setZoomEnabled(true);
                }
            }
        }
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
        switch (gameState) {
            default:
                return;
        }
    }

    /**
     * Draw order is ground, projectiles, objects, effects, placement preview, then the map overlay
     * on top.
     */
    @Override
    protected void drawMap(Graphics graphics) {
        // updateShake writes the graphics offsets, so it has to run before anything is drawn to
        // shake the whole map.
        if (bombActive) {
            updateShake(graphics);
        }
        // The ground is painted first, and everything after it appears on top.
        mapLayers.paintMap(graphics, 0, 0, true);
        if (mapId == 0) {
            // The eye follows the leading enemy along the lanes
            this.firstEnemy = mapLayers.secondLayer.findFirstEnemy();
            // The leading enemy's x picks a lane from laneRanges. A new target is taken only once
            // the eye has stopped moving.
            if (this.firstEnemy != null) {
                Enemy enemy = (Enemy) this.firstEnemy;
                if (enemy.x >= laneRanges[0][0] && enemy.x <= laneRanges[0][1]) {
                    if (laneScroll != waypointBounds[0][0] && !laneMoving) {
                        laneMoving = true;
                        laneIndex = 0;
                    }
                } else if (enemy.x >= laneRanges[1][0] && enemy.x <= laneRanges[1][1]) {
                    if (laneScroll != waypointBounds[1][0] && !laneMoving) {
                        laneMoving = true;
                        laneIndex = 1;
                    }
                } else if (enemy.x >= laneRanges[2][0] && enemy.x <= laneRanges[2][1]) {
                    if (laneScroll != waypointBounds[2][0] && !laneMoving) {
                        laneMoving = true;
                        laneIndex = 2;
                    }
                } else if (enemy.x >= laneRanges[3][0] && enemy.x <= laneRanges[3][1]) {
                    if (laneScroll != waypointBounds[3][0] && !laneMoving) {
                        laneMoving = true;
                        laneIndex = 3;
                    }
                } else if (enemy.x >= laneRanges[4][0] && enemy.x <= laneRanges[4][1]) {
                    if (laneScroll != waypointBounds[4][0] && !laneMoving) {
                        laneMoving = true;
                        laneIndex = 4;
                    }
                } else if (enemy.x >= laneRanges[5][0] && enemy.x <= laneRanges[5][1]) {
                    if (laneScroll != waypointBounds[5][0] && !laneMoving) {
                        laneMoving = true;
                        laneIndex = 5;
                    }
                } else if (enemy.x >= laneRanges[6][0] && enemy.x <= laneRanges[6][1] && laneScroll != waypointBounds[6][0]
                        && !laneMoving) {
                    laneMoving = true;
                    laneIndex = 6;
                }
            }
            // The eye moves 0.5 px per frame. Every waypoint lies a whole number of pixels from
            // 550, so the float walk lands on it exactly and the equality test ends the move.
            if (laneScroll - waypointBounds[laneIndex][0] > 0.0F) {
                laneScroll -= 0.5F;
            } else if (laneScroll - waypointBounds[laneIndex][0] < 0.0F) {
                laneScroll += 0.5F;
            } else {
                laneMoving = false;
            }
            // The eye is drawn at its current x and always at the first stop's height of 38.
            graphics.drawImage(eyeImage, laneScroll, waypointBounds[0][1], 0);
        }
        drawProjectiles(graphics);
        mapLayers.paintOverlay(graphics, 0, 0, true);
        drawEffects(graphics);
        // The preview reuses the shared towerTypes template moved to the cursor, so
        // pendingTowerType must be below towerTypes.length.
        if (pendingTowerType != -1) {
            towerTypes[pendingTowerType].setPosition(MapView.blockStart(cursorTileX), MapView.blockStart(cursorTileY));
            towerTypes[pendingTowerType].drawOverlay(graphics, 0, 0);
            towerTypes[pendingTowerType].drawSpriteFlipped(graphics, 0, 0, true);
        }
        // The images drawn here are the ones load creates for maps 0 and 2.
        if (mapId == 0) {
            // The mask and base images are drawn last, over towers, effects and the preview.
            graphics.drawImage(maskImage, 871.0F, 804.0F, 0);
        } else if (mapId != 1 && mapId == 2) {
            graphics.drawImage(baseImage, 630.0F, 320.0F, 0);
        }
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        // Any screen drag clears placeBlocked before the state checks.
        placeBlocked = false;
        if (gameState == 0) {
            // A 30 px drag away from the touch-down point with a turret pending slides the HUD out
            // of the way.
            if (pendingTowerType != -1 && (Math.abs(x - GameConfig.hudPressX) > 30.0F || Math.abs(y - GameConfig.hudPressY) > 30.0F)
                    && slideReturn) {
                slideReturn = false;
            }
        } else if (gameState == 8) {
            // Inside the icon area the scroll moves by the pointer's y change since the last
            // event.
            if (scoreRects[6].contains(x, y)) {
                menuScreen.scrollDelta = y - GameConfig.hudLastPointerY;
                menuScreen.scrollOffset += menuScreen.scrollDelta;
                // The scroll is kept between −299 and 149, just inside the ±150 steps used by
                // drawScorePage.
                if (menuScreen.scrollOffset > 150.0F) {
                    menuScreen.scrollOffset = 150.0F - 1.0F;
                } else if (menuScreen.scrollOffset < -150.0F * 2.0F) {
                    menuScreen.scrollOffset = -150.0F * 2.0F + 1.0F;
                }
            }
        } else if (gameState == 11) {
            shopButtonRects[1].contains(x, y);
        }
    }

    public void addMoney(int amount) {
        money += amount;
    }

    public void drawEffects(Graphics graphics) {
        // Explosions, then particles, then glow effects, all shifted by the map scroll. Glow
        // entries with index 1 use additive blending, after which the default blend and opaque
        // white are restored.
        for (int i = 0; i < explosions.size(); i++) {
            ((Projectile) explosions.elementAt(i)).drawAt(graphics, mapLayers.scrollX, mapLayers.scrollY);
        }
        for (int i = 0; i < particles.size(); i++) {
            ((ParticleEmitter) particles.elementAt(i)).draw(graphics);
        }
        for (int i = 0; i < glowEffects.size(); i++) {
            Projectile effect = (Projectile) glowEffects.elementAt(i);
            if (effect.index == 1) {
                graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                effect.drawAt(graphics, mapLayers.scrollX, mapLayers.scrollY);
                graphics.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                graphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            } else {
                effect.drawAt(graphics, mapLayers.scrollX, mapLayers.scrollY);
            }
        }
    }

    /**
     * Screen-space touch-down. It records which HUD, menu or shop control is being pressed; the
     * action itself happens in touchUp, which checks that the release lands on the same control.
     */
    @Override
    public void touchDown(float touchX, float touchY, int pointer) {
        if (!buyAnimating) {
            this.touchX = touchX;
            this.touchY = touchY;
            // Every new press cancels any pending tower pick, so a tower is placed only when it
            // was chosen in this same gesture.
            pendingTowerType = -1;
            selectedMenu = -1;
            if (gameState == 0) {
                // The bomb press is recorded only when the bomb is usable. The shop press is
                // always recorded.
                if (bombButtonRect.contains(touchX, touchY)) {
                    // These are the same conditions touchUp checks and drawBottomBar uses to dim
                    // the bomb button.
                    if (!bombActive && !paused && GameStats.pay3Count > 0) {
                        bombButtonPressed = true;
                    }
                } else if (shopButtonRect.contains(touchX, touchY)) {
                    shopButtonPressed = true;
                }
                // pendingTowerType was just reset to -1, so every play-state press scans the
                // turret buttons.
                if (pendingTowerType == -1) {
                    for (int i = 0; i < turretButtons.length; i++) {
                        // Only affordable turrets can be picked. Camera drag is turned off so the
                        // drag moves the placement preview instead of the map.
                        if (turretButtons[i].contains(touchX, touchY) && money >= TowerLoader.towerData[i].buildCost) {
                            pendingTowerType = i;
                            BaseScreen.instance.setZoomEnabled(false);
                            return;
                        }
                    }
                    // Play-state presses end here, so none of the code below runs for state 0.
                    return;
                }
            } else {
                if (gameState == 2) {
                    // selectedMenu remembers the pressed pause button, and touchUp acts only if
                    // the release is on that same button. pauseMenuFrame i + 3 is the pressed look
                    // that touchUp resets to 2.
                    for (int i = 0; i < pauseRects.length; i++) {
                        if (pauseRects[i].contains(touchX, touchY)) {
                            selectedMenu = i;
                            menuScreen.pauseMenuFrame = i + 3;
                            menuScreen.buttonPressed = true;
                            return;
                        }
                    }
                    return;
                }
                if (gameState == 13) {
                    // The left region goes to state 10, which saves and leaves for the map screen.
                    // The right region goes back to the pause menu.
                    if (touchX > 180.0F && touchX < 250.0F && touchY > 250.0F && touchY < 350.0F) {
                        gameState = 10;
                        // Created here and released by update once the delayed save has run.
                        loadingSprite = new Animator(GameConfig.spritePath + "loading");
                        if (GameConfig.musicEnabled) {
                            MusicManager.stopByName("2.ogg");
                            MusicManager.playByName("1.ogg");
                        }
                    }
                    if (touchX > 500.0F && touchX < 600.0F && touchY > 250.0F && touchY < 350.0F) {
                        gameState = 2;
                    }
                } else if (gameState == 7) {
                    // Index 0 is back, 1 to 4 the music and sound buttons, and 7 the grid toggle,
                    // as touchUp acts on them. Presses only set the pressed frames and play a
                    // click.
                    if (settingsRects[0].contains(touchX, touchY)) {
                        menuScreen.buttonPressed = true;
                        menuScreen.backPressed = true;
                        menuScreen.playClick();
                    } else if (settingsRects[1].contains(touchX, touchY)) {
                        menuScreen.settingsFrame = 10;
                        menuScreen.buttonPressed = true;
                        menuScreen.playClick();
                    } else if (settingsRects[2].contains(touchX, touchY)) {
                        menuScreen.settingsFrame = 11;
                        menuScreen.buttonPressed = true;
                        menuScreen.playClick();
                    } else if (settingsRects[3].contains(touchX, touchY)) {
                        menuScreen.settingsFrame = 12;
                        menuScreen.buttonPressed = true;
                        menuScreen.playClick();
                    } else if (settingsRects[4].contains(touchX, touchY)) {
                        menuScreen.settingsFrame = 13;
                        menuScreen.buttonPressed = true;
                        menuScreen.playClick();
                    } else if (settingsRects[5].contains(touchX, touchY)) {
                        menuScreen.buttonPressed = true;
                        menuScreen.playClick();
                    } else if (settingsRects[6].contains(touchX, touchY)) {
                        menuScreen.buttonPressed = true;
                        menuScreen.playClick();
                    } else if (settingsRects[7].contains(touchX, touchY)) {
                        menuScreen.buttonPressed = true;
                        menuScreen.playClick();
                    }
                } else if (gameState == 8) {
                    // Dragging is off while the finger is down, and touchUp turns it back on.
                    menuScreen.allowDrag = false;
                    // Buttons 0, 3 and 4 set choice 1, 2 and 3 for their pressed looks. scoreRects
                    // 3 to 5 choose subIndex 0 to 2.
                    if (scoreButtons[0].contains(touchX, touchY)) {
                        menuScreen.choice = 1;
                        menuScreen.playClick();
                    } else if (scoreButtons[3].contains(touchX, touchY)) {
                        menuScreen.choice = 2;
                        menuScreen.playClick();
                    } else if (scoreButtons[4].contains(touchX, touchY)) {
                        menuScreen.choice = 3;
                        menuScreen.playClick();
                    } else if (scoreRects[3].contains(touchX, touchY)) {
                        menuScreen.subIndex = 0;
                        menuScreen.playClick();
                    } else if (scoreRects[4].contains(touchX, touchY)) {
                        menuScreen.subIndex = 1;
                        menuScreen.playClick();
                    } else if (scoreRects[5].contains(touchX, touchY)) {
                        menuScreen.subIndex = 2;
                        menuScreen.playClick();
                    }
                } else if (gameState == 11) {
                    // The shop list is drawn shifted by shopOffsetY, so touches are shifted back
                    // before testing. With the offset of -60, a touch at y 300 is tested at 360.
                    if (shopButtonRects[0].contains(touchX, touchY)) {
                        if (!buyAnimating) {
                            closePressed = true;
                        }
                    } else if (shopItemRects[0].contains(touchX, touchY - shopOffsetY)) {
                        if (!buyAnimating) {
                            pressedShopItem = 0;
                        }
                    } else if (shopItemRects[1].contains(touchX, touchY - shopOffsetY)) {
                        if (!buyAnimating) {
                            pressedShopItem = 1;
                        }
                    } else if (shopItemRects[2].contains(touchX, touchY - shopOffsetY)) {
                        if (!buyAnimating) {
                            pressedShopItem = 2;
                        }
                    } else if (shopItemRects[4].contains(touchX, touchY - shopOffsetY) && !buyAnimating) {
                        pressedShopItem = 4;
                    }
                    // Item 3 has no press branch. A press elsewhere leaves the previous
                    // pressedShopItem, which is copied as it stands.
                    pendingShopItem = pressedShopItem;
                }
            }
        }
    }

    /**
     * Score is scaled by map: ×1 on map 0, ×1.5 on map 1, ×2 on map 2, then truncated. For
     * example, 25 on map 1 gives 37. Each call also counts one kill.
     */
    public void addScore(int amount) {
        pendingScore = (int) (amount * (mapId * 0.5F + 1.0F)) + pendingScore;
        killCount++;
    }

    public void drawProjectiles(Graphics graphics) {
        for (int i = 0; i < projectiles.size(); i++) {
            Projectile effect = (Projectile) projectiles.elementAt(i);
            // Fading effects are drawn with drawFloat and the others with drawAt, both at the map
            // scroll offset.
            if (effect.fading) {
                effect.drawFloat(graphics, mapLayers.scrollX, mapLayers.scrollY);
            } else {
                effect.drawAt(graphics, mapLayers.scrollX, mapLayers.scrollY);
            }
        }
    }

    @Override
    protected void createMap() {
        // A HighlightLayer is required because other methods cast mapLayers to it for tile
        // highlighting.
        mapLayers = new HighlightLayer(this);
    }

    /**
     * Screen-space touch-up; every action below acts on release.
     */
    @Override
    public void touchUp(float x, float y, int pointer) {
        if (!buyAnimating) {
            hudButtonPressed = false;
            // The first release after the HUD slid out only slides it back in, and no button is
            // acted on.
            if (!slideReturn) {
                slideReturn = true;
            } else {
                if (gameState == 0) {
                    // Both press looks reset on release, whether or not the release lands on the
                    // button.
                    bombButtonPressed = false;
                    shopButtonPressed = false;
                    if (bombButtonRect.contains(x, y)) {
                        if (!bombActive && !paused && GameStats.pay3Count > 0) {
                            // Uses up one bomb and saves the count right away. bombTimer drives
                            // drawFlash and bombActive drives the spin and shake effects until
                            // drawBottomBar clears it.
                            bombTimer = 30;
                            bombActive = true;
                            GameStats.pay3Count--;
                            GameScreen.current.platform.showShop();
                            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "cannon.ogg");
                        }
                    } else if (shopButtonRect.contains(x, y)) {
                        // openShop must run before state 11, because drawShop and the shop touch
                        // handlers need the sprite and the rects it creates.
                        openShop();
                        gameState = 11;
                        BaseScreen.instance.setZoomEnabled(false);
                    } else if (barRects[0].contains(x, y)) {
                        hudButtonPressed = true;
                        // Cycles off → on at speed 0 → off. speedIndex is never set above 0 here.
                        if (!fastForward) {
                            fastForward = true;
                            speedIndex = 0;
                        } else if (speedIndex == 0) {
                            fastForward = false;
                        }
                    } else if (barRects[1].contains(x, y)) {
                        hudButtonPressed = true;
                        // Toggling the pause leaves gameState alone. update stops ticking, the HUD
                        // shows the pause image, and the bomb is refused.
                        paused = !paused;
                    } else if (barRects[2].contains(x, y)) {
                        hudButtonPressed = true;
                        gameState = 2;
                        BaseScreen.instance.setZoomEnabled(false);
                    }
                } else if (gameState == 9) {
                    // A tap during game over opens the results at once instead of waiting for the
                    // timer.
                    gameOverSprite.release();
                    showResults();
                } else if (gameState == 12) {
                    // Leaving help frees the help image. Only the next load loads it again.
                    gameState = 0;
                    helpImage.release();
                } else if (gameState == 2) {
                    // The pressed pause frame goes back to 2 on any release.
                    if (menuScreen.buttonPressed) {
                        menuScreen.pauseMenuFrame = 2;
                        menuScreen.buttonPressed = false;
                    }
                    // Button 0 resumes, 1 restarts, 2 opens settings, 3 the return prompt and 4
                    // the score page. Each needs the release on the button pressed.
                    if (selectedMenu == 0 && pauseRects[0].contains(x, y)) {
                        gameState = 0;
                        BaseScreen.instance.setZoomEnabled(true);
                    } else if (selectedMenu == 1 && pauseRects[1].contains(x, y)) {
                        gameState = 0;
                        BaseScreen.instance.setZoomEnabled(true);
                        // Restart order: setupLevel makes a new wave manager and resets counters,
                        // resetMap clears the layers, loadMap rebuilds tiles, and resetView
                        // restores camera and state.
                        setupLevel(mapId, difficulty, levelId);
                        resetMap();
                        mapLayers.loadMap(LevelLoader.levelInfos[mapId].mapName, -1, -1);
                        resetView();
                    } else if (selectedMenu == 2 && pauseRects[2].contains(x, y)) {
                        gameState = 7;
                    } else if (selectedMenu == 3 && pauseRects[3].contains(x, y)) {
                        gameState = 13;
                    } else if (selectedMenu == 4 && pauseRects[4].contains(x, y)) {
                        // The map picture, grid and sniper animations are freed while the score
                        // page is open and reloaded when leaving it (state 8, first score button).
                        gameState = 8;
                        releaseMapAssets();
                        loadScoreSprite();
                        BaseScreen.instance.setZoomEnabled(false);
                    } else if (barRects[2].contains(x, y)) {
                        gameState = 0;
                        BaseScreen.instance.setZoomEnabled(true);
                    }
                } else if (gameState == 7) {
                    // settingsFrame 14 or 8 is the settings page drawn with or without the bonus
                    // option.
                    if (menuScreen.buttonPressed) {
                        if (menuScreen.gridVisible) {
                            menuScreen.settingsFrame = 14;
                        } else {
                            menuScreen.settingsFrame = 8;
                        }
                        menuScreen.buttonPressed = false;
                        menuScreen.backPressed = false;
                    }
                    if (settingsRects[0].contains(x, y)) {
                        gameState = 0;
                        BaseScreen.instance.setZoomEnabled(true);
                    } else if (settingsRects[1].contains(x, y)) {
                        menuScreen.lowerMusicVolume();
                    } else if (settingsRects[2].contains(x, y)) {
                        menuScreen.raiseMusicVolume();
                    } else if (settingsRects[3].contains(x, y)) {
                        menuScreen.lowerSfxVolume();
                    } else if (settingsRects[4].contains(x, y)) {
                        menuScreen.raiseSfxVolume();
                    } else if (settingsRects[7].contains(x, y)) {
                        if (menuScreen.gridVisible) {
                            menuScreen.gridVisible = false;
                            menuScreen.settingsFrame = 14;
                        } else {
                            menuScreen.gridVisible = true;
                            menuScreen.settingsFrame = 8;
                        }
                    }
                } else if (gameState == 8) {
                    menuScreen.choice = 0;
                    menuScreen.allowDrag = true;
                    // scoreRects 0 returns to play and reloads the assets freed when the page
                    // opened. 1 and 2 switch between the level and achievement panels.
                    if (scoreRects[0].contains(x, y)) {
                        gameState = 0;
                        releaseScoreSprite();
                        reloadMapAssets();
                        BaseScreen.instance.setZoomEnabled(true);
                    } else if (scoreRects[1].contains(x, y)) {
                        menuScreen.panelIndex = 0;
                    } else if (scoreRects[2].contains(x, y)) {
                        menuScreen.panelIndex = 1;
                    } else if (scoreButtons[3].contains(x, y)) {
                        // Achievement pages range from 0 to 8.
                        if (AchievementManager.instance.pageIndex != 0) {
                            AchievementManager.instance.pageIndex--;
                        }
                    } else if (scoreButtons[4].contains(x, y) && AchievementManager.instance.pageIndex < 8) {
                        AchievementManager.instance.pageIndex++;
                    }
                } else if (gameState == 11) {
                    // The close look clears on any shop release.
                    closePressed = false;
                    if (shopButtonRects[0].contains(x, y)) {
                        if (!buyAnimating) {
                            closeShop();
                            gameState = 0;
                            BaseScreen.instance.setZoomEnabled(true);
                        }
                    } else if (shopItemRects[0].contains(x, y - shopOffsetY)) {
                        if (pressedShopItem == 0) {
                        }
                    } else if (shopItemRects[1].contains(x, y - shopOffsetY)) {
                        if (pressedShopItem == 1) {
                        }
                    } else if (shopItemRects[2].contains(x, y - shopOffsetY)) {
                        if (pressedShopItem == 2 && !buyAnimating) {
                            // Only items 2 and 4 start a platform purchase, with product ids 2 and
                            // 3. The reward follows later through getPurchaseResult in
                            // drawBuyAnimation.
                            GameScreen.current.platform.onSetLevel(2);
                        }
                    } else if (shopItemRects[4].contains(x, y - shopOffsetY) && pressedShopItem == 4 && !buyAnimating) {
                        GameScreen.current.platform.onSetLevel(3);
                    }
                    // Any release ends the press, so the highlight goes away even when the finger
                    // slid off the item.
                    pressedShopItem = -1;
                }
                // Cleared after every handled release, so the next press starts with no pause
                // button pending.
                selectedMenu = -1;
            }
        }
    }

    /**
     * bombTimer counts down by one per call, so the fill colour changes every third frame.
     */
    public void drawFlash(Graphics graphics) {
        if (bombTimer % 3 == 0) {
            graphics.setColor(flashColorB);
            graphics.fillRect(0.0F, 0.0F, GameConfig.screenWidth, GameConfig.screenHeight);
        } else if (flashColorB != 6636321) {
            graphics.setColor(flashColorA);
            graphics.fillRect(0.0F, 0.0F, GameConfig.screenWidth, GameConfig.screenHeight);
        }
        bombTimer--;
    }

    /**
     * Reloads what releaseMapAssets freed: the map picture, the grid and the three animations of
     * tower type 3.
     */
    public void reloadMapAssets() {
        // The flag is on only while the map picture loads, so the grid and animations load in the
        // usual format.
        GameConfig.rgb565Textures = true;
        // The picture is chosen by which known name tileNames[0] contains. Maps 2 to 4 load as
        // JPG, and map 1 and any other name as PNG.
        if (HighlightLayer.tileNames[0].contains("map1-hd")) {
            HighlightLayer.tileImages[0] = GameUtils.loadPng(GameConfig.imagePath + "map1-hd.png");
        } else if (HighlightLayer.tileNames[0].contains("map2-hd")) {
            HighlightLayer.tileImages[0] = GameUtils.loadImage(GameConfig.imagePath + "map2-hd.jpg", "JPG");
        } else if (HighlightLayer.tileNames[0].contains("map3-hd")) {
            HighlightLayer.tileImages[0] = GameUtils.loadImage(GameConfig.imagePath + "map3-hd.jpg", "JPG");
        } else if (HighlightLayer.tileNames[0].contains("map4-hd")) {
            HighlightLayer.tileImages[0] = GameUtils.loadImage(GameConfig.imagePath + "map4-hd.jpg", "JPG");
        } else {
            HighlightLayer.tileImages[0] = GameUtils.loadPng(GameConfig.imagePath + HighlightLayer.tileNames[0]);
        }
        GameConfig.rgb565Textures = false;
        gridImage = GameUtils.loadPng(GameConfig.spritePath + "grid3-hd.png");
        towerTypes[3].frameSet[0] = new Animator(GameConfig.spritePath + towerTypes[3].config.iconName);
        towerTypes[3].frameSet[1] = new Animator(GameConfig.spritePath + towerTypes[3].config.soundName);
        towerTypes[3].frameSet[2] = new Animator(GameConfig.spritePath + towerTypes[3].config.effectName);
    }

    /**
     * Swings jitterOffset by swaySpeed per frame. With sway 1 it moves between about
     * −shakeAmplitude and 0. For example, with speed 6 and amplitude 12: 0, −6, −12, −18, which
     * turns it round, then −12, −6, 0, which turns it again.
     */
    public void updateShake(Graphics graphics) {
        // swingTimer is only decremented here.
        swingTimer--;
        if (swingUp) {
            jitterOffset -= swaySpeed;
            if (jitterOffset < -shakeAmplitude) {
                swingUp = false;
                swingFlip = !swingFlip;
            }
        } else {
            jitterOffset += swaySpeed;
            if (sway == 1) {
                if (jitterOffset >= 0) {
                    swingUp = true;
                }
            } else if (jitterOffset > shakeAmplitude) {
                swingUp = true;
            }
        }
        // swingOffset mirrors the vertical swing, and swingFlip switches the side at each low
        // point.
        if (sway == 1) {
            if (swingFlip) {
                swingOffset = swingUp ? jitterOffset : -jitterOffset;
            } else {
                swingOffset = swingUp ? -jitterOffset : jitterOffset;
            }
        }
        // The offsets stay on graphics, so everything drawn after this call is shifted.
        graphics.offsetX = swingOffset;
        graphics.offsetY = jitterOffset;
    }

    /**
     * Frees the map picture, the grid and tower type 3's animations while the score page is open.
     * reloadMapAssets must run before the map is drawn again.
     */
    public void releaseMapAssets() {
        HighlightLayer.tileImages[0].release();
        gridImage.release();
        towerTypes[3].frameSet[0].release();
        towerTypes[3].frameSet[1].release();
        towerTypes[3].frameSet[2].release();
    }

    /**
     * Back panel, then the list, then the frame over it, then the close button in its pressed or
     * normal look.
     */
    public void drawShop(Graphics graphics) {
        shopSprite.getSheetPart(1).drawCentered(graphics);
        drawShopItems(graphics, 0.0F, shopOffsetY);
        shopSprite.getSheetPart(0).drawCentered(graphics);
        if (closePressed) {
            shopSprite.getSheetPart(3).drawCentered(graphics);
        } else {
            shopSprite.getSheetPart(2).drawCentered(graphics);
        }
    }

    public void loadScoreSprite() {
        // Like the pause sheet, the score sheet swaps UI_SelectLv_1 for the current skin. Part 0
        // gives scoreRects and part 1 scoreButtons, both in screen space.
        String[] oldNames = new String[1];
        String[] newNames = new String[1];
        oldNames[0] = "UI_SelectLv_1";
        newNames[0] = "UI_SelectLv_" + MenuScreen.skinIndex;
        scoreSprite = new Animator(GameConfig.spritePath + "UI_Score", oldNames, newNames);
        scoreRects = scoreSprite.getSheetPart(0).getAllPointsMoved(GameConfig.screenOffsetX, GameConfig.screenOffsetY);
        scoreButtons = scoreSprite.getSheetPart(1).getAllPointsMoved(GameConfig.screenOffsetX, GameConfig.screenOffsetY);
    }

    /**
     * Grows the icon by 0.02 scale per frame up to 1. A purchase result of 1 to 4 restarts the
     * animation with icon 13–16; results 1–3 fly to (100,30) and result 4 flies to the bomb
     * counter at (750,165).
     */
    public void drawBuyAnimation(Graphics graphics) {
        // The scale climbs 0.02 per frame from 0 and is clamped once it passes 1, after about 50
        // frames.
        if (buyAnimScale > 1.0F) {
            buyAnimScale = 1.0F;
        } else {
            buyAnimScale += 0.02F;
        }
        buyAnimX += buyVelX;
        buyAnimY += buyVelY;
        if (GameScreen.current.platform.getCount() == 1) {
            System.out.println("BUY MONEY 11111111");
            startBuyAnimation(13, 100, 30);
        } else if (GameScreen.current.platform.getCount() == 2) {
            System.out.println("BUY MONEY 2222222");
            startBuyAnimation(14, 100, 30);
        } else if (GameScreen.current.platform.getCount() == 3) {
            System.out.println("BUY MONEY 333333333");
            startBuyAnimation(15, 100, 30);
        } else if (GameScreen.current.platform.getCount() == 4) {
            System.out.println("BUY MONEY 4444444444");
            startBuyAnimation(16, 750, 165);
        }
        // Speed 6 with the fixed-point step in updateBuyAnimation.
        updateBuyAnimation(buyTargetX, buyTargetY, buyAnimX, buyAnimY, 6);
        // buyIconIndex picks the shop sheet part. 12 is the constructor default, and 13 to 16 come
        // from purchase results.
        shopSprite.getSheetPart(buyIconIndex).drawTransformed(graphics, buyAnimX, buyAnimY, 0.0F, false, buyAnimScale, buyAnimScale);
    }

    public void releaseScoreSprite() {
        scoreSprite.release();
    }

    /**
     * Updates effects and removes dead ones. i is stepped back after each removal so the element
     * that shifts into slot i is not skipped.
     */
    public void updateEffects() {
        for (int i = 0; i < explosions.size(); i++) {
            Projectile effect = (Projectile) explosions.elementAt(i);
            if (effect.done) {
                effect.release();
                explosions.removeElement(effect);
                i--;
            } else {
                effect.update();
            }
        }
        for (int i = 0; i < projectiles.size(); i++) {
            Projectile effect = (Projectile) projectiles.elementAt(i);
            if (effect.done) {
                effect.release();
                effect.recycle();
                projectiles.removeElement(effect);
                i--;
            } else {
                effect.update();
            }
        }
        for (int i = 0; i < glowEffects.size(); i++) {
            Projectile effect = (Projectile) glowEffects.elementAt(i);
            if (effect.done) {
                effect.release();
                glowEffects.removeElement(effect);
                i--;
            } else {
                effect.update();
            }
        }
        // Emitters are only updated here and are never removed for being finished; removeEmitter
        // is the way to drop one.
        for (int i = 0; i < particles.size(); i++) {
            ((ParticleEmitter) particles.elementAt(i)).update(0.02F);
        }
    }

    public void refresh() {
    }

    /**
     * Result values are towers placed, kills, score and the 1-based wave, in the order setHints
     * expects.
     */
    public void showResults() {
        String[] values = {"" + towersPlaced, "" + killCount, "" + score, "" + (GameState.wave + 1)};
        game.menuScreen.setHints(UiText.statLabels, values);
        // State is reset before leaving, so the screen is not stuck in game over if it is shown
        // again.
        gameState = 0;
        // The menu screen's state is set before the game switches to it.
        game.menuScreen.setState(1);
        game.setState(game.menuScreen, -1, true, true, false);
        GameScreen.current.platform.askPlayerName(score, mapId);
        // The same music swap as leaving through the return prompt.
        if (GameConfig.musicEnabled) {
            MusicManager.stopByName("2.ogg");
            MusicManager.playByName("1.ogg");
        }
    }

    /**
     * Creates the shop sprite on opening; closeShop releases it.
     */
    public void openShop() {
        shopSprite = new Animator(GameConfig.spritePath + "shop");
        // shopButtonRects 0 is the close button and 1 the list area used for clipping. Part 17
        // supplies one item rect per shop entry.
        shopButtonRects = shopSprite.getSheetPart(0).getAllPointsMoved(GameConfig.screenOffsetX, GameConfig.screenOffsetY);
        shopItemRects = shopSprite.getSheetPart(17).getAllPointsMoved(GameConfig.screenOffsetX, GameConfig.screenOffsetY);
    }

    public void closeShop() {
        shopSprite.release();
    }

    /**
     * Shows the pause menu and clears the HUD pause flag.
     */
    public void pauseGame() {
        gameState = 2;
        paused = false;
    }
}
