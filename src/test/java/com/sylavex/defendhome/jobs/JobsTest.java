/*
 * Each test plays one player path through DefendHomeActivity with the JobTest helpers and checks
 * the static game state, the screen fields and any files or dialogs the path leaves behind. The
 * paths cover the splash answer, menus and level select, building, upgrading and selling towers,
 * waves, pausing, winning and losing, saving and continuing, records and achievements, settings,
 * billing dialogs that end unpaid, and camera control. Some tests jump ahead by setting game state
 * directly, such as lives, money or the wave index, and then let frames run.
 */
package com.sylavex.defendhome.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import app.anim.ColoredRect;
import app.asset.SoundEffectPlayer;
import app.asset.MusicManager;
import app.render.MapView;
import app.view.BaseScreen;
import cn.telvebex.gamebilling.flow.GameBillingManager;
import cn.telvebex.gamebilling.ui.SplashView;
import com.badlogic.gdx.Gdx;
import com.sylavex.defendhome.AchievementManager;
import com.sylavex.defendhome.DefendHomeActivity;
import com.sylavex.defendhome.GameScreen;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.MenuScreen;
import com.sylavex.defendhome.GameState;
import com.sylavex.defendhome.GameStats;
import com.sylavex.defendhome.data.LevelInfo;
import com.sylavex.defendhome.data.LevelLoader;
import com.sylavex.defendhome.data.TowerLoader;
import com.sylavex.defendhome.enemy.Enemy;
import com.sylavex.defendhome.tower.FireTower;
import com.sylavex.defendhome.tower.Tower;
import com.zendetor.ParticleEmitter;
import game2.GameMain;

/** What the game offers, each played from DefendHomeActivity (the Box2D level loader is not reached from it). */
public class JobsTest extends JobTest {

    @Test
    public void splashAnswerSetsSoundThenShowsTheGame() {
        // Answering no on the splash leaves fees off and both volumes at 0.
        start(false);
        assertTrue(DefendHomeActivity.started);
        assertFalse(DefendHomeActivity.feeEnabled);
        assertEquals(0f, MusicManager.getVolume(), 0f);
        assertEquals(0f, SoundEffectPlayer.getVolume(), 0f);
        // Only the game view is left in the layout once the splash has gone.
        assertEquals(1, layout.getChildCount());
        assertFalse(layout.getChildAt(0) instanceof SplashView);
        // A second start answers yes, which turns fees on and sets both volumes to 1.
        start(true);
        assertTrue(DefendHomeActivity.feeEnabled);
        assertEquals(1f, MusicManager.getVolume(), 0f);
        assertEquals(1f, SoundEffectPlayer.getVolume(), 0f);
        // rebuildScreen puts a new game view in the old one's place, and the new game starts
        activity.rebuildScreen();
        assertEquals(1, layout.getChildCount());
        assertNotEquals(gameView, layout.getChildAt(0));
        // The rebuilt view has to produce a new world within 20 frames.
        until(() -> GameScreen.current.world != null, 20);
    }

    @Test
    public void loadingThenMainMenuAndItsButtons() {
        start(true);
        // State 0 is the loading screen that comes before the menu.
        assertEquals(0, menuState());
        until(() -> menuState() == 1, 60);
        MenuScreen menu = MenuScreen.instance;
        // Each row gives the menu button index, the state that button opens, the field that holds
        // that screen's buttons, and the index of its back button. Row
        // {"2","2","recordsButtons","0"}: menuButtons 2 gives state 2, then recordsButtons 0
        // returns to state 1.
        String[][] screens = { { "0", "4", "selectButtons", "0" }, { "2", "2", "recordsButtons", "0" },
                { "5", "3", "helpButtons", "0" }, { "6", "6", "settingsButtons", "0" } };
        for (String[] s : screens) {
            tap(menu, "menuButtons", Integer.parseInt(s[0]));
            assertEquals(Integer.parseInt(s[1]), menu.state);
            // Three frames let the opened screen settle before its back button is tapped.
            frames(3);
            tap(menu, s[2], Integer.parseInt(s[3]));
            assertEquals(1, menu.state);
        }
        tap(menu, "menuButtons", 1); // Continue without a saved game stays on the menu
        assertEquals(1, menu.state);
        assertEquals(MenuScreen.instance, GameMain.instance.currentState);
    }

    @Test
    public void levelSelectWheelDifficultyAndStart() throws Exception {
        MenuScreen menu = menu();
        tap(menu, "menuButtons", 0);
        frames(2);
        // Level select opens with level 3 at the front of the wheel.
        assertEquals(3, MenuScreen.levelIndex);
        // a slow drag of 120 px to the right turns the next slot (level 2) to the front
        ColoredRect wheel = rect(menu, "selectButtons", 4);
        // The drag runs from 60 px left of the wheel's centre to 60 px right of it, 120 px in all.
        down(wheel.centerX() - 60, wheel.centerY());
        // This pause is wall-clock time; the looper clock, which stamps the touch events, does not
        // move during it.
        Thread.sleep(200);
        move(wheel.centerX() + 60, wheel.centerY());
        frames(2);
        up(wheel.centerX() + 60, wheel.centerY());
        frames(5);
        assertEquals(2, MenuScreen.levelIndex);
        // selectButtons 6 sets difficulty 1 and 5 sets 0, so the last tap decides.
        tap(menu, "selectButtons", 6);
        assertEquals(1, MenuScreen.difficulty);
        tap(menu, "selectButtons", 5);
        assertEquals(0, MenuScreen.difficulty);
        tap(menu, "selectButtons", 1);
        until(() -> GameMain.instance.currentState == LevelScreen.instance && GameMain.progress >= 100, 400);
        assertEquals(2, LevelScreen.mapId);
        assertEquals(0, LevelScreen.difficulty);
        assertEquals(12, LevelScreen.instance.gameState);
        // A new level starts with the start money from its LevelInfo.
        assertEquals(LevelLoader.levelInfos[2].startMoney, LevelScreen.instance.money);
    }

    @Test
    public void wavesSpawnWalkTheirPathKillsPayAndEscapesCostLives() {
        LevelScreen level = level(6);
        // State 0 is normal play once level() has tapped away the help overlay.
        assertEquals(0, level.gameState);
        // screenOf reads the camera, so building waits until the intro zoom has ended.
        until(() -> !LevelScreen.zooming, 200);
        build(level, 0, 10, LevelLoader.levelInfos[LevelScreen.mapId].spawnRows[0] - 1); // a gun beside the path
        tap(level, "barRects", 0); // speed-up
        until(() -> count(level.mapLayers.secondLayer.head, Enemy.class) > 0, 300);
        Enemy enemy = first(level.mapLayers.secondLayer.head, Enemy.class);
        float x = enemy.x;
        // 20 frames, 320 ms of looper time, must move the enemy to a larger x.
        frames(20);
        assertTrue(enemy.x > x);
        assertTrue(enemy.hasPath());
        int money = level.money;
        // The gun needs up to 1000 frames to make a kill, and a kill must raise money.
        until(() -> level.killCount > 0, 1000);
        assertTrue(level.money > money);
        frames(5);
        assertTrue(LevelScreen.score > 0);
        // Lives begin at 20 in this level, so a value below 20 shows that an enemy got through.
        until(() -> LevelScreen.lives < 20, 3000);
    }

    @Test
    public void buildEachTowerWhereThePathStaysOpen() {
        LevelScreen level = level(6);
        until(() -> !LevelScreen.zooming, 200);
        LevelInfo info = LevelLoader.levelInfos[LevelScreen.mapId];
        // the exit cell closes the path: refused, nothing paid
        int money = level.money;
        build(level, 0, info.exitCols[0], info.exitRows[0]);
        assertEquals(0, level.towersPlaced);
        assertEquals(money, level.money);
        for (int type = 0; type < 6; type++) { // money topped up to each price (the level starts with 200)
            // Money is raised to at least the tower's price and recorded, so the balance after
            // building must be that amount minus the build cost.
            level.money = money = Math.max(level.money, TowerLoader.towerData[type].buildCost);
            int[] cell = freeCell(level);
            build(level, type, cell[0], cell[1]);
            assertEquals(type + 1, level.towersPlaced);
            assertEquals(money - TowerLoader.towerData[type].buildCost, level.money);
            // A built tower marks its tile with 1, indexed as tiles[row][col].
            assertEquals(1, level.mapLayers.tiles[cell[1]][cell[0]]);
        }
        // All six types end up as Tower instances in the first map layer.
        assertEquals(6, count(level.mapLayers.firstLayer.head, Tower.class));
    }

    /** A free cell, away from the HUD, where a tower leaves the way open. */
    private int[] freeCell(LevelScreen level) {
        // Scans row by row, left to right, and returns the first cell that qualifies.
        int t = MapView.tileSize;
        for (int r = 0; r < level.mapLayers.rows; r++)
            for (int c = 0; c < level.mapLayers.cols; c++) {
                float[] p = screenOf(c * t + t / 2f, r * t + t / 2f);
                // Only cells whose centres land within x 200 to 600 and y 120 to 300 on screen are
                // used, and a tile other than 0 is already taken.
                if (p[0] < 200 || p[0] > 600 || p[1] < 120 || p[1] > 300 || level.mapLayers.tiles[r][c] != 0)
                    continue;
                // The cell is marked as built only while canPlaceAt checks that the path stays
                // open, then reset to 0, so the probe leaves the map as it was.
                level.mapLayers.tiles[r][c] = 1;
                boolean open = level.waveManager.canPlaceAt(c, r, false);
                level.mapLayers.tiles[r][c] = 0;
                if (open)
                    return new int[] { c, r };
            }
        throw new AssertionError("no free cell");
    }

    @Test
    public void selectATowerUpgradeItThenSellIt() {
        LevelScreen level = level(6);
        until(() -> !LevelScreen.zooming, 200);
        int[] cell = freeCell(level);
        build(level, 0, cell[0], cell[1]);
        Tower tower = first(level.mapLayers.firstLayer.head, Tower.class);
        assertNotNull(tower);
        int money = level.money = 1000; // enough for the upgrade
        // Tapping the tower selects it, which is state 6.
        tapMap(tower.x, tower.y);
        assertEquals(6, level.gameState);
        // With the tower selected, a tap 140 map units to its right upgrades it, and one 140 units
        // to its left sells it.
        tapMap(tower.x + 140, tower.y);
        assertEquals(0, level.gameState);
        assertEquals(1, tower.level);
        assertEquals(money - tower.config.upgradeCosts[0], level.money);
        money = level.money;
        tapMap(tower.x, tower.y);
        tapMap(tower.x - 140, tower.y);
        assertEquals(0, count(level.mapLayers.firstLayer.head, Tower.class));
        assertEquals(0, level.mapLayers.tiles[cell[1]][cell[0]]);
        // The refund is 60% of the build cost truncated to int, plus 60% of the first upgrade,
        // truncated once more on the sum. Build 100 and upgrade 50 give (int)(60 + 30.0) = 90.
        assertEquals(money + (int) ((int) (tower.config.buildCost * 0.6F) + tower.config.upgradeCosts[0] * 0.6F), level.money);
    }

    @Test
    public void speedUpPauseAndThePauseMenu() {
        LevelScreen level = level(5);
        tap(level, "barRects", 0);
        // fastForward is private and read by reflection; the boxed value must equal true.
        assertEquals(true, get(level, "fastForward"));
        tap(level, "barRects", 1);
        assertTrue(LevelScreen.paused);
        tap(level, "barRects", 1);
        assertFalse(LevelScreen.paused);
        // 150 frames, 2.4 s of looper time, so the level has moved on before restart is checked.
        frames(150);
        // Money is recorded, then raised by 77; the restart has to bring it back to the recorded
        // value.
        int money = level.money;
        level.money += 77;
        // Each row gives a pause-menu index, the state it leads to, and the field whose button 0
        // returns to play; null marks resume, which goes back to state 0 by itself.
        String[][] items = { { "0", "0", null }, { "2", "7", "settingsRects" }, { "4", "8", "scoreRects" } };
        for (String[] item : items) {
            tap(level, "barRects", 2);
            assertEquals(2, level.gameState);
            tap(level, "pauseRects", Integer.parseInt(item[0]));
            assertEquals(Integer.parseInt(item[1]), level.gameState);
            if (item[2] != null) {
                frames(2);
                tap(level, item[2], 0);
                assertEquals(0, level.gameState);
            }
        }
        // A wave has begun or enemies are on the map, so the restart has something to reset.
        assertTrue(GameState.wave > 0 || count(level.mapLayers.secondLayer.head, Enemy.class) > 0);
        tap(level, "barRects", 2);
        tap(level, "pauseRects", 1); // restart
        assertEquals(0, level.gameState);
        assertEquals(money, level.money);
        assertEquals(0, GameState.wave);
        assertEquals(0, count(level.mapLayers.secondLayer.head, Enemy.class));
    }

    @Test
    public void losingShowsTheBannerThenTheNameDialogAndTheRecord() {
        LevelScreen level = level(6);
        tap(level, "barRects", 0);
        LevelScreen.lives = 1; // the next escape ends the level
        // State 9 is the end of the level, here reached by losing.
        until(() -> level.gameState == 9, 4000);
        assertFalse(level.victory);
        // Fifteen frames carry the game from the end banner back to the main menu.
        frames(15);
        assertEquals(1, MenuScreen.instance.state);
        assertEquals(MenuScreen.instance, GameMain.instance.currentState);
        EditText name = (EditText) find(alert(), EditText.class);
        name.setText("Tester");
        click(alert(), "OK");
        // The name is stored at category 3, sub-index 1, first entry, the same page the records
        // screen opens on below.
        assertEquals("Tester", MenuScreen.instance.recordNames[3][1][0]);
        // Records are written to a file on external storage as soon as the name is entered.
        assertTrue(Gdx.files.external("catstudio/starwar_user").exists());
        tap(MenuScreen.instance, "menuButtons", 2);
        tap(MenuScreen.instance, "recordsButtons", 4);
        frames(3);
        assertEquals(3, MenuScreen.instance.categoryIndex);
        assertEquals(1, MenuScreen.instance.subIndex);
    }

    @Test
    public void theLastWaveClearedWins() {
        LevelScreen level = level(5);
        // shortcut past the first 29 waves: the last wave, already cleared
        level.waveManager.loadWave(GameState.level, LevelLoader.levelInfos[GameState.level].waveCount - 1);
        // With no enemies left in the last wave, the level counts it as cleared.
        GameState.remainingEnemies = 0;
        until(() -> level.gameState == 9, 200);
        assertTrue(level.victory);
        assertTrue(MenuScreen.instance.lastLevelWon);
    }

    @Test
    public void returnWithSaveThenContinue() {
        LevelScreen level = level(6);
        until(() -> !LevelScreen.zooming, 200);
        int[] cell = freeCell(level);
        build(level, 1, cell[0], cell[1]);
        int money = level.money;
        tap(level, "barRects", 2);
        // Pause item 3 leads to state 13, where a tap at (215,300) saves the game and returns to
        // the menu.
        tap(level, "pauseRects", 3);
        assertEquals(13, level.gameState);
        tap(215, 300);
        until(() -> GameMain.instance.currentState == MenuScreen.instance, 20);
        // The save is written under GameStats.recordKey.
        assertTrue(Gdx.files.external("catstudio/" + GameStats.recordKey).exists());
        until(() -> GameMain.progress >= 100, 200);
        assertEquals(4, menuState()); // back on level select
        tap(MenuScreen.instance, "selectButtons", 0);
        assertEquals(1, menuState());
        // Zeroing money on the live object shows that Continue takes its money from the save.
        level.money = 0;
        tap(MenuScreen.instance, "menuButtons", 1);
        until(() -> GameMain.instance.currentState == LevelScreen.instance && GameMain.progress >= 100, 400);
        assertEquals(money, level.money);
        assertEquals(1, level.mapLayers.tiles[cell[1]][cell[0]]);
        assertEquals(1, count(level.mapLayers.firstLayer.head, Tower.class));
    }

    @Test
    public void recordsAndAchievementPagesAndAnUnlockIsSaved() throws Exception {
        MenuScreen menu = menu();
        tap(menu, "menuButtons", 2);
        // Tabs 3, 4 and 5 set subIndex 0, 1 and 2.
        for (int tab = 3; tab <= 5; tab++) {
            tap(menu, "recordsButtons", tab);
            assertEquals(tab - 3, menu.subIndex);
        }
        // recordsButtons 2 switches to the achievements panel, where achievementButtons 4 pages
        // forward and 3 pages back.
        tap(menu, "recordsButtons", 2);
        assertEquals(1, menu.panelIndex);
        tap(menu, "achievementButtons", 4);
        assertEquals(1, AchievementManager.instance.pageIndex);
        tap(menu, "achievementButtons", 3);
        assertEquals(0, AchievementManager.instance.pageIndex);
        tap(menu, "recordsButtons", 0);
        // leaving the last help page unlocks achievement 0: its banner slides in and the flags are saved
        tap(menu, "menuButtons", 5);
        tap(menu, "helpButtons", 2);
        assertEquals(2, menu.helpPage);
        assertFalse(AchievementManager.instance.unlocked[0]);
        tap(menu, "helpButtons", 1);
        assertTrue(AchievementManager.instance.unlocked[0]);
        assertNotNull(AchievementManager.instance.achiTexture);
        // The saved achievement flags must have a nonzero first byte after the unlock.
        assertTrue(Gdx.files.external("achive/" + GameStats.achievementKey).readBytes()[0] != 0);
    }

    @Test
    public void helpPagesAndAbout() {
        MenuScreen menu = menu();
        tap(menu, "menuButtons", 5);
        tap(menu, "helpButtons", 1);
        assertEquals(1, menu.helpPage);
        // Two taps on helpButtons 2 leave the page at 2.
        tap(menu, "helpButtons", 2);
        tap(menu, "helpButtons", 2);
        assertEquals(2, menu.helpPage);
        tap(menu, "helpButtons", 0);
        tap(menu, "menuButtons", 4);
        // menuButtons 4 opens state 15, the about screen, which any tap closes.
        assertEquals(15, menu.state);
        frames(3);
        tap(100, 100);
        assertEquals(1, menu.state);
    }

    @Test
    public void settingsVolumesAndGrid() {
        MenuScreen menu = menu();
        tap(menu, "menuButtons", 6);
        // Music moves in steps of 0.1 and sound in steps of 0.05; a step up from the lowered value
        // comes back to 1.
        tap(menu, "settingsButtons", 1);
        assertEquals(0.9f, MusicManager.getVolume(), 0.001f);
        tap(menu, "settingsButtons", 2);
        assertEquals(1f, MusicManager.getVolume(), 0.001f);
        tap(menu, "settingsButtons", 3);
        assertEquals(0.95f, SoundEffectPlayer.getVolume(), 0.001f);
        tap(menu, "settingsButtons", 4);
        assertEquals(1f, SoundEffectPlayer.getVolume(), 0.001f);
        // The grid starts visible, and settingsButtons 7 toggles it each time.
        assertTrue(menu.gridVisible);
        tap(menu, "settingsButtons", 7);
        assertFalse(menu.gridVisible);
        tap(menu, "settingsButtons", 7);
        assertTrue(menu.gridVisible);
    }

    @Test
    public void superBombAndAShopPurchaseThatEndsUnpaid() {
        LevelScreen level = level(6);
        tap(level, "barRects", 0);
        until(() -> count(level.mapLayers.secondLayer.head, Enemy.class) > 0, 300);
        // Two super bombs are held at this point; the tap at (760,140) uses one and saves the new
        // count under "pay3" in the "PAY11" preferences.
        assertEquals(2, GameStats.pay3Count);
        int kills = level.killCount;
        tap(760, 140);
        assertEquals(1, GameStats.pay3Count);
        assertEquals(1, activity.getSharedPreferences("PAY11", Context.MODE_PRIVATE).getInt("pay3", -1));
        frames(2);
        // The bomb must kill at least one enemy within two frames.
        assertTrue(level.killCount > kills);
        // The tap at (170,440) opens the shop, state 11.
        tap(170, 440);
        assertEquals(11, level.gameState);
        int money = level.money;
        ColoredRect item = rect(level, "shopItemRects", 2);
        // The item is tapped 60 px above its rect's centre.
        tap(item.centerX(), item.centerY() - 60);
        assertTrue(texts(dialog()), texts(dialog()).contains("500 coins"));
        // The close image leads to a second dialog; rejecting there ends the purchase with nothing
        // paid, no purchase animation and money unchanged.
        clickClose(dialog());
        click(dialog(), "Reject");
        assertNull(dialog());
        frames(5);
        assertFalse(GameStats.pay2Paid);
        assertFalse(LevelScreen.buyAnimating);
        assertEquals(money, level.money);
        // shopButtonRects 0 closes the shop and returns to play.
        tap(level, "shopButtonRects", 0);
        assertEquals(0, level.gameState);
    }

    @Test
    public void hardModeAsksForItem006AndEndsUnpaid() {
        MenuScreen menu = menu();
        tap(menu, "menuButtons", 0);
        // selectButtons 7 picks difficulty 2, and starting that level asks for a purchase first.
        tap(menu, "selectButtons", 7);
        assertEquals(2, MenuScreen.difficulty);
        tap(menu, "selectButtons", 1);
        assertTrue(texts(dialog()), texts(dialog()).contains("Hard mode"));
        clickClose(dialog());
        click(dialog(), "Reject");
        frames(5);
        assertFalse(GameState.gameOver);
        // After the refusal the game stays on level select, state 4.
        assertEquals(4, menu.state);
    }

    @Test
    public void wave20GateAsksForItem003AndHoldsTheWave() {
        LevelScreen level = level(6);
        level.waveManager.loadWave(GameState.level, 20); // shortcut: wave 20 (0-based), already cleared
        GameState.remainingEnemies = 0;
        // Reaching the wave gate sets bonusPending and pauses the level while the purchase dialog
        // shows.
        until(() -> GameState.bonusPending, 300);
        assertTrue(LevelScreen.paused);
        assertTrue(texts(dialog()), texts(dialog()).contains("waves after 20"));
        clickClose(dialog());
        click(dialog(), "Reject");
        frames(5);
        // Without the purchase the wave index stays at 20 and the game is not allowed to advance.
        assertEquals(20, GameState.wave);
        assertFalse(GameState.readyToAdvance);
        assertFalse(GameBillingManager.isPurchased("003"));
    }

    @Test
    public void backKeyShowsTheSdkExitDialogThenExitsAndMoreGamesOpensItsLink() {
        MenuScreen menu = menu();
        // The tap at (700,60) on the menu opens an external link with ACTION_VIEW.
        tap(700, 60);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://g.10086.cn", link.getDataString());
        tap(menu, "menuButtons", 0);
        key(KeyEvent.KEYCODE_BACK); // level select: the game goes back to its menu, the SDK asks to exit
        assertEquals(1, menuState());
        assertFalse(activity.isFinishing());
        // Choosing Exit in the SDK dialog finishes the activity.
        click(dialog(), "Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkThenAnSmsPurchaseFromTheShopEndsUnpaid() {
        // Must be set before level(), because start reads it while building the activity.
        offline = true;
        LevelScreen level = level(6);
        // The SDK shows its no-network notice as the game starts.
        assertTrue(texts(dialog()), texts(dialog()).contains("No network connection"));
        click(dialog(), "Confirm");
        tap(170, 440);
        ColoredRect item = rect(level, "shopItemRects", 4);
        tap(item.centerX(), item.centerY() - 60);
        assertTrue(texts(dialog()), texts(dialog()).contains("charged by one SMS"));
        clickClose(dialog());
        // Cancel in the dialog after the close image leads to a confirm dialog, and confirming
        // sends the SMS; the bomb count is recorded before that.
        click(dialog(), "Cancel");
        int bombs = GameStats.pay3Count;
        click(dialog(), "Confirm");
        // The shadow SmsManager records the last text sent, so its destination can be checked.
        assertEquals("1065000000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        idle(21000); // no delivery report arrives
        assertNull(dialog());
        frames(5);
        assertEquals(bombs, GameStats.pay3Count);
        // With no delivery report the dialog goes away, nothing is granted and the activity's
        // gameState is back at 0.
        assertEquals(0, DefendHomeActivity.gameState);
        assertFalse(GameBillingManager.isPurchased("005"));
    }

    @Test
    public void fireTowerFlamesAtItsTarget() {
        LevelScreen level = level(6);
        until(() -> !LevelScreen.zooming, 200);
        level.money = 1000;
        // Tower type 4 goes on the same cell beside the path that the gun uses in the wave test.
        build(level, 4, 10, LevelLoader.levelInfos[LevelScreen.mapId].spawnRows[0] - 1);
        FireTower fire = first(level.mapLayers.firstLayer.head, FireTower.class);
        // The flame emitter is private and read by reflection; it must already be registered in
        // LevelScreen.particles.
        ParticleEmitter flame = (ParticleEmitter) get(fire, "emitter");
        assertTrue(LevelScreen.particles.contains(flame));
        tap(level, "barRects", 0);
        // A flame counts as firing when its emitter has maxLife Integer.MAX_VALUE and live
        // particles.
        until(() -> flame.getMaxLife() == Integer.MAX_VALUE && flame.getActiveCount() > 0, 3000);
    }

    @Test
    public void panPinchZoomAndTheWSKeys() {
        LevelScreen level = level(6);
        until(() -> !LevelScreen.zooming, 200);
        BaseScreen screen = BaseScreen.instance;
        float zoom = screen.zoom;
        key(KeyEvent.KEYCODE_S);
        // S raises zoomTarget by 0.1, capped at zoomMax; from zoom 1.0 the target becomes 1.1, and
        // W later brings it back.
        assertEquals(Math.min(zoom + 0.1f, screen.zoomMax), screen.zoomTarget, 0.001f);
        frames(10);
        // Ten frames are enough for zoom to reach the target.
        assertEquals(screen.zoomTarget, screen.zoom, 0.001f);
        float x = screen.camera.position.x;
        // A drag from the centre toward the upper left must move the camera along x.
        down(400, 240);
        move(300, 200);
        move(200, 160);
        up(200, 160);
        assertNotEquals(x, screen.camera.position.x, 0.5f);
        key(KeyEvent.KEYCODE_W);
        assertEquals(zoom, screen.zoomTarget, 0.001f);
        frames(10);
        // Spreading the fingers from 200 to 400 px apart must raise zoomTarget above the starting
        // zoom.
        pinch(300, 500, 200, 600);
        assertTrue(screen.zoomTarget > zoom);
        frames(5);
        release(200, 600);
        assertTrue(screen.zoom > zoom);
        // Once both fingers are up, zoom and its target must match exactly.
        assertEquals(screen.zoom, screen.zoomTarget, 0f);
    }
}
