/*
 * Runs the game's menu side as a state machine keyed by the int field state, from the loading
 * screen through the main menu, records, help, settings, skin choice, level select and the
 * optional intro. update only moves the loading screen on to the menu, drawScreen draws whatever
 * the current state needs, touchDown shows pressed frames and touchUp performs the action, so a
 * button acts on release. Level select draws three slots on a turning wheel: drags, spinWheel,
 * settleSpin, alignWheel and decaySpin move the angles, and drawWheel sets levelIndex from
 * whichever slot sits exactly at 90. Records live in seven parallel arrays that insertRecord keeps
 * sorted, and saveRecords and loadRecords write and read them in one fixed order. Starting a level
 * passes through state 8, and sometimes the intro in state 9, before enterGame frees the menu
 * assets and hands level, difficulty and stage to the level screen.
 */
package com.sylavex.defendhome;

import app.view.BaseScreen;
import app.asset.SoundEffectPlayer;
import app.asset.MusicManager;
import com.badlogic.gdx.Input;
import com.sylavex.defendhome.data.LevelLoader;
import game2.EmptyGameState;
import game2.GameConfig;
import game2.GameMain;
import app.anim.Animator;
import app.anim.ColoredRect;
import app.anim.SpriteGroup;
import game2.storage.RecordStore;
import app.util.DrawUtils;
import app.util.GameUtils;
import app.render.Graphics;
import app.render.Picture;
import app.render.TextFormat;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 菜单界面：加载、主菜单、关卡选择、记录、帮助和设置。
 */
public class MenuScreen extends EmptyGameState {
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int PAGE_ZERO = 0;
    public static final int PAGE_ONE = 1;
    public static final int PAGE_TWO = 2;
    /**
     * TAB_COUNT bounds the middle loop of saveRecords and loadRecords, so it must equal the middle
     * size (3) of the record arrays or the file layout shifts.
     */
    public static final int TAB_COUNT = 3;
    public static final int TAB_ZERO = 0;
    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;
    public static final int TAB_THREE = 3;
    public static final int TAB_FOUR = 4;
    public static final int TAB_FIVE = 5;
    public static final int TAB_SIX = 6;
    public static final int TAB_SEVEN = 7;
    public static final int TAB_EIGHT = 8;
    public static final int TAB_NINE = 9;
    public static final int TAB_TEN = 10;
    public static final int TAB_FIFTEEN = 15;
    public static final int ROW_ONE = 1;
    public static final int ROW_TWO = 2;
    public static final int ROW_THREE = 3;
    public static final int ROW_FOUR = 4;
    public static final int ROW_FIVE = 5;
    /**
     * Only two pages exist, at offsets 0 and -150. drawRecordsScreen also divides by this value to
     * scale the two category labels.
     */
    public static final float PAGE_SPAN = 150.0F; // 记录面板每页的滚动距离
    /**
     * Must equal the last size of the record arrays. insertRecord, drawRecords and both file loops
     * all iterate exactly this many ranks.
     */
    private static final int LIST_LIMIT = 10; // 每个列表的记录条数
    /**
     * drawRecords measures every column from the panel's left edge plus this inset.
     */
    private static final float TEXT_INSET = 40.0F; // 面板文字内容的内边距
    private static final int INTRO_WIDTH = 1756;
    private static final int INTRO_HEIGHT = 1188;
    // 引言动画阶段
    private static final int PHASE_ZERO = 0;
    private static final int PHASE_ONE = 1;
    private static final int PHASE_TWO = 2;
    private static final int PHASE_THREE = 3;
    private static final int PHASE_FOUR = 4;

    /**
     * touchUp sets values 1 to 5. The value is appended to asset names in loadSprites and selects
     * part skinIndex - 1 of the title sprite.
     */
    public static int skinIndex = 1; // 当前皮肤索引
    /**
     * Recomputed in drawVolumeBars as settingsButtons[8].width times the music volume. A slot 200
     * wide at volume 0.3 gives 60.
     */
    public static float musicBarWidth = 0.0F;
    /**
     * Same calculation as musicBarWidth, using the sound-effect volume.
     */
    public static float sfxBarWidth = 0.0F;
    /**
     * Set in load's first pass, by createLoadingSprite and in drawScreen's state 8. Released in
     * load's second pass and by releaseLoadingSprite, so drawLoading needs one of the setters to
     * have run first.
     */
    public static Animator loadingSprite;
    /**
     * Created again at the end of every load call and disposed in dispose. drawAbout needs load to
     * have run at least once.
     */
    public static com.badlogic.gdx.graphics.g2d.BitmapFont aboutFont;
    public static GameWorld game;
    public static MenuScreen instance;
    /**
     * Built from the same sheet part (scoreSprite part 1) and the same offsets as
     * achievementButtons, so the two arrays hold the same rectangles.
     */
    public static ColoredRect[] achievementSlots;
    /**
     * Written by drawWheel when a slot lands exactly on 90 degrees. It is read by the start checks
     * in touchUp and passed to setupLevel and LevelLoader.levelInfos in enterGame.
     */
    public static int levelIndex;
    /**
     * touchUp always assigns stageIndex together with difficulty, using the same 0, 1 or 2.
     * drawSelectCenter's part index relies on that.
     */
    public static int stageIndex;
    public static int difficulty;
    private static float volume;

    /**
     * Derived from drag speed in touchDragged, capped at 180 by spinWheel and reduced by 3 per
     * frame in settleSpin.
     */
    int spinSpeed;
    public int helpPage;
    /**
     * Stamped in touchDown and reset to 0 by resetSpin. touchDragged divides by the time since
     * this stamp.
     */
    long lastTouchTime;
    private SpriteGroup barGroup;
    private Picture fillerImage;
    public AchievementManager achievementManager;
    public String[] hints; // 提示文字数组
    public String[] hintsAlt; // 替代提示文字数组
    /**
     * Only the state 5 handlers in touchUp change it, wrapping through 0 to levelUnlocked.length -
     * 1.
     */
    private int selectedIndex; // 当前选中索引
    /**
     * drawSelectCenter moves currentOffset toward this value by at most 15 per frame. Example:
     * from 0 toward 40 it goes 15, 30, 40.
     */
    private int targetOffset;
    private int currentOffset;
    private int gridRow;
    private int gridCol;
    private int gridSlot;
    private int gridSpan;
    private int gridOffset;
    private Animator coverSprite;
    private Picture coverImage;
    private ColoredRect[] menuButtons;
    private int introPhase; // 引言阶段
    private Animator selectSprite;
    private Picture splashImage;
    /**
     * When true, spinWheel and rotateWheel subtract from the angles. When false they add.
     */
    boolean spinReverse;
    private ColoredRect[] selectButtons;
    private Animator scoreSprite;
    private Picture moreGameImage;
    private ColoredRect[] recordsButtons;
    private Animator helpSprite;
    public boolean lastLevelWon = false;
    private ColoredRect[] achievementButtons;
    private Animator pauseSprite;
    private ColoredRect[] skinButtons;
    private Animator flashSprite;
    public boolean scrollEnabled;
    private ColoredRect[] helpButtons;
    /**
     * Scratch value in drawWheel that serves both as draw opacity and as draw scale. resetSpin
     * sets it to 0.
     */
    private float alpha;
    private Animator difSprite1;
    public boolean dragActive;
    private ColoredRect[] settingsButtons;
    private Animator difSprite2;
    /**
     * Set by touchDown in states 1, 3, 6 and 7. touchUp uses it to put the idle frame back once
     * before it acts.
     */
    public boolean buttonPressed;
    private float speedTemp;
    private Animator difSprite3;
    private float lastTouchX;
    private Animator titleSprite;
    private float velocityX;
    private float velocityY;
    private float dragDistance;
    private boolean storeExists;
    private float barWidth;
    private boolean dragHandled;
    /**
     * Written only by setState. Direct assignments to state leave it unchanged.
     */
    public int previousState;
    /**
     * Holds the screen number listed in setState's comment. It starts at 0, the loading screen,
     * which load and update both test.
     */
    public int state = 0;
    /**
     * The constructor replaces this with "V " plus the platform's version name.
     */
    private String versionText = "1.0";
    /**
     * Indexed [outer][middle][rank]. insertRecord passes mapId and difficulty, while the records screen
     * reads with categoryIndex and subIndex. Rank 0 holds the highest score.
     */
    public String[][][] recordNames = new String[4][3][10];
    /**
     * recordDates and the arrays after it share recordNames' [outer][middle][rank] indexing. One
     * rank across all seven arrays is a single record.
     */
    public String[][][] recordDates = new String[4][3][10];
    public int[][][] recordScores = new int[4][3][10];
    public int[][][] recordLevelIds = new int[4][3][10];
    public int[][][] recordWaves = new int[4][3][10];
    public int[][][] recordMapIds = new int[4][3][10];
    public int[][][] recordDifficulties = new int[4][3][10];
    /**
     * Length follows GameStats.openLevel. load() sets entries 0 to 3 to unlocked.
     */
    public boolean[] levelUnlocked = new boolean[GameStats.openLevel];
    /**
     * Indices into coverSprite's sheet parts. 0 is the backdrop, 1 the idle menu, and 2 to 7 show
     * one menu button pressed.
     */
    private int backgroundFrame = 0;
    private int menuFrame = 1;
    private int playPressedFrame = 2;
    private int continuePressedFrame = 3;
    private int recordsPressedFrame = 4;
    private int aboutPressedFrame = 5;
    private int coverFrame5Alt = 5;
    private int helpPressedFrame = 6;
    private int settingsPressedFrame = 7;
    /**
     * touchDown switches this to a pressed frame and touchUp puts menuFrame back once
     * buttonPressed is seen.
     */
    private int coverFrame = menuFrame; // 主菜单当前显示的封面帧
    /**
     * Part 8 supplies the skinButtons rectangles. Parts 9 to 13 show skins 1 to 5 highlighted.
     */
    private int skinSelectFrame = 8;
    private int skin1Frame = 9;
    private int skin2Frame = 10;
    private int skin3Frame = 11;
    private int skin4Frame = 12;
    private int skin5Frame = 13;
    /**
     * selectFrame is what drawSkinSelect shows, including a press highlight. lastSelectFrame
     * remembers the skin actually applied, and touchUp restores selectFrame to it after a press.
     */
    private int selectFrame = skin1Frame;
    private int lastSelectFrame = skin1Frame;
    /**
     * helpSprite parts 0 to 2 are the pages drawn by drawHelpPage, indexed straight by helpPage.
     * Parts 4 to 7 are the button overlays drawn by drawHelpButtons.
     */
    private int helpFrameZero = 0;
    private int helpFrameOne = 1;
    private int helpFrameTwo = 2;
    private int helpFrameThree = 3;
    private int helpIdleFrame = 4;
    private int helpBackPressedFrame = 5;
    private int helpNextPressedFrame = 6;
    private int helpPrevPressedFrame = 7;
    private int helpFrame = helpIdleFrame;
    public final int slot0 = 0;
    public final int slot1 = 1;
    public final int slot2 = 2;
    public final int slot3 = 3;
    public final int slot4 = 4;
    public final int slot5 = 5;
    public final int slot6 = 6;
    public final int slot7 = 7;
    public final int slot8 = 8;
    public final int slot9 = 9;
    public final int slot10 = 10;
    public final int slot11 = 11;
    public final int slot12 = 12;
    public final int slot13 = 13;
    public final int slot14 = 14;
    public final int slot15 = 15;
    public final int slot16 = 16;
    public final int slot17 = 17;
    public int pauseMenuFrame = 2;
    /**
     * The pauseSprite part for the settings panel. touchDown shows 10 to 13 while a volume button
     * is held, touchUp sets 14 or 8 from gridVisible, and drawVolumeBars writes bar positions only
     * into parts 8 to 14.
     */
    public int settingsFrame = 8;
    /**
     * drawVolumeBars adds pauseSprite part 17 on top when this is true. The settingsButtons[7]
     * toggle in touchUp flips it.
     */
    public boolean gridVisible = true; // 网格开关
    /**
     * While true, drawVolumeBars draws pauseSprite part 9 as the pressed back button. touchUp
     * clears it.
     */
    public boolean backPressed = false;
    public final int recordsPanel = 0;
    public final int achievementsPanel = 1;
    public int panelIndex = 0; // 当前面板索引：0 记录，1 成就
    /**
     * Marks a press on selectButtons[1], and helpPressed marks one on selectButtons[0].
     * drawSelectButtons then picks the pressed parts 21 and 23 instead of 20 and 22.
     */
    private boolean hintPressed = false;
    private boolean helpPressed = false;
    private float scaleStep = 1.0F;
    private boolean playing = false;
    /**
     * 0 means no highlight. 1 to 3 mark which achievement button is held, and touchUp resets it to
     * 0.
     */
    public int choice = 0;
    private int idleTicks = 0; // 加载界面停留的帧数
    /**
     * The three wheel slots start 120 degrees apart, with slot 0 at the front (90). The wheel code
     * relies on this spacing.
     */
    int[] wheelAngles = {90, 210, 330};
    /**
     * Signed number of one-degree steps still owed by decaySpin. alignWheel sets it, and resetSpin
     * clears it.
     */
    private int spinCounter = 0;
    /**
     * drawWheel calls spinWheel while this is true and decaySpin while it is false. settleSpin
     * clears it once speed runs out.
     */
    boolean spinning = true;
    /**
     * Counts frames spent in state 8, so the black loading frame is drawn once before the level is
     * entered.
     */
    private int enterCounter = 0;
    /**
     * Vertical offset of the records category strip. 0 and -150 are rest positions, and drags are
     * clamped to between -299 and 149.
     */
    public float scrollOffset = 0.0F;
    public float scrollDelta = 0.0F;
    /**
     * Cleared by touchDown and set by touchUp in state 2, so snapScroll runs only while no finger
     * is down.
     */
    public boolean allowDrag = true;
    public int categoryIndex = 0; // 当前分类索引
    public int subIndex = 0;      // 当前分类子索引
    private int offset0 = -200;
    private int offset1 = 0;
    private int offset2 = 200;
    private int offset3 = 400;
    private int offsetTable[] = {offset0, offset1, offset2, offset3};
    /**
     * Opacity used by drawDifficulty for the selected difficulty. It starts at 0.5 and falling.
     */
    private float fadeOut = 0.5f;
    private boolean fadeDirection = false; // 为 true 时透明度递增
    /**
     * Cover part 14 is the normal continue button and 15 the pressed one. touchDown switches it
     * and touchUp switches it back.
     */
    private short selectedButton = 14;
    // 引言动画坐标
    private int introX = 0;
    private int introY = 0;
    private int introSpeed = 6; // 引言动画速度
    private int introCounter = 0;
    private int spareCounter = 0; // 备用计数器

    /**
     * Cleared when entering the about screen (15) and set again on leaving it, so the extra image
     * is drawn on the menu but not over the about text.
     */
    boolean showMoreGame = true;

    /**
     * game and instance are static, so the most recently constructed screen replaces them.
     */
    public MenuScreen(GameWorld game) {
        MenuScreen.game = game;
        instance = this;
        // Replaces the default text with the platform's version name after a "V " prefix.
        versionText = "V " + GameScreen.current.platform.getVersionName();
    }

    /**
     * loadingSprite must already exist, created by load() or createLoadingSprite(). replay() is
     * called every frame before drawing.
     */
    public static void drawLoading(Graphics g) {
        loadingSprite.replay();
        loadingSprite.draw(g, GameConfig.screenWidth - 200, GameConfig.screenHeight - 130);
    }

    private void drawAbout(Graphics g) {
        // 绘制关于屏幕
        g.setColor(1, 1, 1, 0.3f);
        // The whole main menu is drawn under the 0.3 tint and appears as a faded backdrop.
        drawMainMenu(g);
        // Full opacity is restored before the text so the lines below are not tinted.
        g.setColor(1, 1, 1, 1);
        // The body lines step down 40 px from y 450 to 290, and the contact block steps 40 px from
        // 220 to 60.
        aboutFont.draw(g, "《样本工作室》为（守卫家园）游戏的软", GameConfig.screenWidth / 2 - 365, 450);
        aboutFont.draw(g, "件著作权人。《样本工作室》授权《示例运营方》", GameConfig.screenWidth / 2 - 360, 410);
        aboutFont.draw(g, "在中国大陆从事本游戏的商", GameConfig.screenWidth / 2 - 360, 370);
        aboutFont.draw(g, "业运营。《样本工作室》同时负责处理本", GameConfig.screenWidth / 2 - 360, 330);
        aboutFont.draw(g, "游戏运营的相关客户服务及技术支持。", GameConfig.screenWidth / 2 - 360, 290);
        aboutFont.draw(g, "样本工作室", GameConfig.screenWidth / 2 - 300, 220);
        aboutFont.draw(g, "客服电话：", GameConfig.screenWidth / 2 - 300, 180);
        aboutFont.draw(g, "000-00000000", GameConfig.screenWidth / 2 - 300, 140);
        aboutFont.draw(g, "客服邮箱：", GameConfig.screenWidth / 2 - 300, 100);
        aboutFont.draw(g, "service@studio.example", GameConfig.screenWidth / 2 - 300, 60);
    }

    private void drawLevelPicker(Graphics g) {
    }

    private void drawHelpPage(Graphics g) {
        // 绘制帮助页
        helpSprite.getSheetPart(helpPage).drawCentered(g);
    }

    private void drawHelpButtons(Graphics g) {
        // helpFrame is 4 when idle and 5 to 7 while a help button is held.
        helpSprite.getSheetPart(helpFrame).drawCentered(g);
    }

    private void drawRecordsScreen(Graphics g) {
        // panelIndex==0 绘制关卡记录，panelIndex==1 绘制成就列表
        if (panelIndex == 0) {
            if (allowDrag) {
                // Each call moves the offset at most 10 px, so calling it once per frame animates
                // the snap.
                snapScroll();
            }
            // Exact float comparison holds because snapScroll assigns exactly 0 and -150 at the
            // end of a snap. Between pages, categoryIndex keeps its last value.
            if (scrollOffset == 0) {
                categoryIndex = 3;
            } else if (scrollOffset == -PAGE_SPAN) {
                categoryIndex = 2;
            }

            // 分类标签随滚动缩放，最小 0.6
            float scale1 = PAGE_SPAN / (Math.abs(scrollOffset) + PAGE_SPAN);
            float scale2 = PAGE_SPAN / (Math.abs(scrollOffset + PAGE_SPAN) + PAGE_SPAN);

            // Part 9 is drawn at the tab's centre moved by the offset, and part 8 sits 150 px
            // below it, so each category sits at the centre on one page.
            scoreSprite.getSheetPart(9).drawTransformed(g, recordsButtons[6].centerX(), recordsButtons[6].centerY() + scrollOffset, 0, false, (scale1 < 0.6f ? 0.6f : scale1), (scale1 < 0.6f ? 0.6f : scale1));
            scoreSprite.getSheetPart(8).drawTransformed(g, recordsButtons[6].centerX(), recordsButtons[6].centerY() + PAGE_SPAN + scrollOffset, 0, false, (scale2 < 0.6f ? 0.6f : scale2), (scale2 < 0.6f ? 0.6f : scale2));
        }
        // Draws the panel backdrop, with part 0 for records and part 1 for achievements, chosen
        // directly by panelIndex.
        scoreSprite.getSheetPart(panelIndex).drawCentered(g);
        // 绘制成就列表
        if (panelIndex == 1) {
            AchievementManager.instance.renderPage(g);
            // Overlays the pressed image on whichever achievement button touchDown recorded in
            // choice.
            if (choice == 1) {
                scoreSprite.getSheetPart(4).drawAt(g, achievementButtons[0].centerX(), achievementButtons[0].centerY());
            } else if (this.choice == 2) {
                scoreSprite.getSheetPart(2).drawAt(g, achievementButtons[3].centerX(), achievementButtons[3].centerY());
            } else if (this.choice == 3) {
                scoreSprite.getSheetPart(3).drawAt(g, achievementButtons[4].centerX(), achievementButtons[4].centerY());
            }
        } else if (panelIndex == 0) {
            // The list is laid out inside recordsButtons[7]'s rectangle, using its left and top as
            // the origin.
            drawRecords(g, recordsButtons[7].left, recordsButtons[7].top, recordsButtons[7].width, recordsButtons[7].height);
            // subIndex 0 to 2 maps to recordsButtons 3 to 5, the same tabs touchDown uses to set
            // subIndex.
            scoreSprite.getSheetPart(5).drawAt(g, recordsButtons[subIndex + 3].centerX() + 2, recordsButtons[subIndex + 3].centerY());
        }
    }

    private void drawSelectCenter(Graphics g) {
        // 绘制关卡选择的转盘和关卡信息
        for (int i = 0; i < 15; i++) {
            // Runs up to 15 one-unit steps per frame and stops early once the target is reached,
            // so the value never overshoots.
            if (currentOffset < targetOffset) {
                currentOffset += 1;
            } else if (currentOffset > targetOffset) {
                currentOffset -= 1;
            }
        }

        // drawWheel also advances the wheel for the next frame and may change levelIndex before
        // the level parts below read it.
        drawWheel(g);
        selectSprite.getSheetPart(0).drawCentered(g);
        // difficulty and stageIndex are always set to the same value, so this picks part 1, 5 or
        // 9.
        selectSprite.getSheetPart(difficulty * 3 + 1 + stageIndex).drawCentered(g);

        // Levels at or beyond GameStats.openLevel get the single part 24 instead of a level image.
        if (levelIndex < GameStats.openLevel) {
            // Levels 0 to 2 use parts 10 to 12, level 3 uses 29, and higher levels use levelIndex
            // + 9, so level 4 uses part 13.
            if (levelIndex < 3) {
                selectSprite.getSheetPart(levelIndex + 10).drawAt(g, selectButtons[2].centerX(), selectButtons[2].centerY());
            } else if (levelIndex == 3) {
                selectSprite.getSheetPart(29).drawAt(g, selectButtons[2].centerX(), selectButtons[2].centerY());
            } else {
                selectSprite.getSheetPart(levelIndex + 10 - 1).drawAt(g, selectButtons[2].centerX(), selectButtons[2].centerY());
            }

            if (levelIndex < 3) {
                // Only levels 0 to 2 have an extra centred part (25 to 27).
                selectSprite.getSheetPart(levelIndex + 25).drawCentered(g);
            }
        } else {
            selectSprite.getSheetPart(24).drawAt(g, selectButtons[2].centerX(), selectButtons[2].centerY());
        }
    }

    private void drawDifficulty(Graphics g) {
        // 绘制难度按钮，当前难度闪烁
        g.setColor(1, 1, 1, fadeOut);
        // The highlight pair is placed on the selected difficulty's button. selectButtons 5, 6 and
        // 7 match difficulty 0, 1 and 2, the same buttons touchUp reads.
        selectSprite.getSheetPart(31).drawAt(g, selectButtons[difficulty + 5].centerX(), selectButtons[difficulty + 5].centerY());
        selectSprite.getSheetPart(32).drawAt(g, selectButtons[difficulty + 5].centerX(), selectButtons[difficulty + 5].centerY());
        // Full opacity is restored so the three labels are drawn solid above the fading highlight.
        g.setColor(1, 1, 1, 1);
        selectSprite.getSheetPart(33).drawAt(g, selectButtons[5].centerX(), selectButtons[5].centerY());
        selectSprite.getSheetPart(34).drawAt(g, selectButtons[6].centerX(), selectButtons[6].centerY());
        selectSprite.getSheetPart(35).drawAt(g, selectButtons[7].centerX(), selectButtons[7].centerY());

        // Alpha bounces between 0.3 and 1 in steps of 0.03, taking about 24 frames each way.
        if (fadeDirection) {
            fadeOut += 0.03f;
            if (fadeOut >= 1) {
                fadeOut = 1;
                fadeDirection = false;
            }
        } else {
            fadeOut -= 0.03f;
            if (fadeOut <= 0.3f) {
                fadeOut = 0.3f;
                fadeDirection = true;
            }
        }
    }

    private void drawSelectButtons(Graphics g) {
        // 绘制开始和返回按钮（按下与未按下）
        if (levelIndex < GameStats.openLevel) {
            if (hintPressed) {
                selectSprite.getSheetPart(21).drawAt(g, selectButtons[1].centerX(), selectButtons[1].centerY());
            } else {
                selectSprite.getSheetPart(20).drawAt(g, selectButtons[1].centerX(), selectButtons[1].centerY());
            }
        }

        if (helpPressed) {
            // The back button part is centred, not placed at selectButtons[0], so its art must
            // line up with that rectangle.
            selectSprite.getSheetPart(23).drawCentered(g);
        } else {
            selectSprite.getSheetPart(22).drawCentered(g);
        }
    }

    private void drawMainMenu(Graphics g) {
        // 绘制主界面
        coverSprite.getSheetPart(coverFrame).drawCentered(g);
        flashSprite.replay();
        // The flash animation is replayed every frame at a fixed offset of 32, 22 from the records
        // button's top-left.
        flashSprite.draw(g, menuButtons[2].left + 32, menuButtons[2].top + 22);

        // 没有存档时“继续”按钮半透明
        if (com.badlogic.gdx.Gdx.files.external("catstudio/" + GameStats.recordKey).exists()) {
            // selectedButton is 14 normally and 15 while the continue button is held.
            coverSprite.getSheetPart(selectedButton).drawCentered(g);
        } else {
            g.setColor(1, 1, 1, 0.6f);
            coverSprite.getSheetPart(14).drawCentered(g);
            g.setColor(1, 1, 1, 1);
        }
        if (showMoreGame) {
            // touchUp treats a lift at x of at least 660 and y of at most 200, outside the menu
            // buttons, as a press on this image.
            g.drawImage(moreGameImage, 660, 0, 0);
        }
    }

    private void drawBackground(Graphics g) {
        coverSprite.getSheetPart(backgroundFrame).drawCentered(g);
    }

    private void drawSkinSelect(Graphics g) {
        // 绘制皮肤选择
        coverSprite.getSheetPart(selectFrame).drawCentered(g);
    }

    private void drawSettingsPanel(Graphics g) {
        pauseSprite.getSheetPart(1).drawCentered(g);
    }

    public static void createLoadingSprite() {
        loadingSprite = new Animator(GameConfig.spritePath + "loading");
    }

    private void drawVolumeBars(Graphics g) {
        // 绘制设置菜单及音量条
        if (settingsFrame >= 8 && settingsFrame <= 14) {
            // Bar length is the slot width times the volume. A slot 200 wide at volume 0.5 gives
            // 100.
            sfxBarWidth = settingsButtons[8].width * SoundEffectPlayer.getVolume();
            musicBarWidth = settingsButtons[8].width * MusicManager.getVolume();
            // The knob x values are stored relative to the screen centre, matching the drawRegion
            // calls below, which add half the screen width back. Index 2 is the music knob and
            // index 3 the effects knob.
            pauseSprite.getSheetPart(settingsFrame).xs[2] = (short) (settingsButtons[8].left + musicBarWidth - GameConfig.screenWidth / 2);
            pauseSprite.getSheetPart(settingsFrame).xs[3] = (short) (settingsButtons[8].left + sfxBarWidth - GameConfig.screenWidth / 2);
        }
        pauseSprite.getSheetPart(settingsFrame).drawCentered(g);
        if (gridVisible) {
            pauseSprite.getSheetPart(17).drawCentered(g);
        }

        if (backPressed) {
            pauseSprite.getSheetPart(9).drawCentered(g);
        }
        // Fill width is the bar width minus 6, never below 0. It uses the widths computed above
        // or, outside frames 8 to 14, the values left from the last time they were computed.
        barWidth = musicBarWidth - 6;
        if (barWidth < 0) {
            barWidth = 0;
        }
        // Part 15 holds the music fill and part 16 the effects fill. Only their first region is
        // used.
        barGroup = pauseSprite.getSheetPart(15);
        // Draws only the leftmost barWidth pixels of the fill region, clipping it to the volume. A
        // music bar 60 wide gives a 54 px fill.
        g.drawRegion(barGroup.regions[0].region, GameConfig.screenWidth / 2 + barGroup.xs[0], GameConfig.screenHeight / 2 + barGroup.ys[0], 0, 0, barWidth, barGroup.regions[0].height, 1, 1, 0);
        barWidth = sfxBarWidth - 6;
        if (barWidth < 0) {
            barWidth = 0;
        }
        barGroup = pauseSprite.getSheetPart(16);
        g.drawRegion(barGroup.regions[0].region, GameConfig.screenWidth / 2 + barGroup.xs[0], GameConfig.screenHeight / 2 + barGroup.ys[0], 0, 0, barWidth, barGroup.regions[0].height, 1, 1, 0);
    }

    public static void releaseLoadingSprite() {
        loadingSprite.release();
    }

    /**
     * Phases run 0, 1, 2, then 4; phase 3 is never entered. Each move is 6 px per frame, then a
     * hold of 11 frames before the next phase. Example: x goes from 0 to -840 in 140 frames, the
     * first value below -838. y reaches -516 in 86 frames. x then climbs back until it first
     * passes 0, at 6.
     */
    private void drawIntro(Graphics g) {
        // 绘制引言屏幕：图片先左移、再上移、再右移，结束后进入游戏
        switch (introPhase) {
            // Phase 0 pans left until x first drops below -838, then counts 11 hold frames before
            // moving to phase 1.
            case 0: {
                if (introCounter > 10) {
                    introCounter = 0;
                    introPhase = 1;
                } else {
                    if (introX < -838) {
                        introCounter++;
                    } else {
                        introX -= introSpeed;
                    }
                }
                break;
            }
            // Phase 1 pans up the same way, with -514 as the limit.
            case 1: {
                if (introCounter > 10) {
                    introCounter = 0;
                    introPhase = 2;
                } else {
                    if (introY < -514) {
                        introCounter++;
                    } else {
                        introY -= introSpeed;
                    }
                }
                break;
            }
            // Phase 2 pans back right until x passes 0, then skips straight to phase 4.
            case 2: {
                if (introCounter > 10) {
                    introCounter = 0;
                    introPhase = 4;
                } else {
                    if (introX > 0) {
                        introCounter++;
                    } else {
                        introX += introSpeed;
                    }
                }
                break;
            }
            case 4: {
                // The pan, counter and phase are reset so the intro starts from the beginning if
                // it is shown again.
                introX = 0;
                introY = 0;
                introCounter = 0;
                introPhase = 0;

                splashImage.release();
                // Starts the same transition with progress 0 and target 10 that the non-intro path
                // in drawScreen's state 8 sets up.
                GameMain.transitioning = true;
                GameMain.progress = 0;
                GameMain.targetProgress = 10;
                enterCounter = 0;
                // state is set directly, not through setState, before enterGame runs.
                state = 4;
                enterGame();
                break;
            }
            default:
                break;
        }
        // The image is drawn 70 px left and 100 px up from the current pan position.
        g.drawImage(splashImage, introX - 70, introY - 100, 16);

    }

    /**
     * The cap of 180 means one wrap correction per step keeps each angle in range. The forward
     * branch keeps angles in [0, 360) and the reverse branch keeps them in (0, 360]. Every slot
     * gets the same delta, so the 120-degree spacing that alignWheel relies on is kept.
     */
    private void spinWheel() {
        // A fast drag can give a speed of 400. Capping it at 180 keeps a single wrap correction
        // enough.
        if (spinSpeed > 180) {
            spinSpeed = 180;
        }
        if (spinReverse) {
            for (int i = 0; i < wheelAngles.length; i++) {
                wheelAngles[i] -= spinSpeed;
                // Example in reverse: angle 90 minus speed 100 is -10, which wraps to 350.
                if (wheelAngles[i] <= 0) {
                    wheelAngles[i] += 360;
                }
            }
        } else {
            for (int i = 0; i < wheelAngles.length; i++) {
                wheelAngles[i] += spinSpeed;
                if (wheelAngles[i] >= 360) {
                    wheelAngles[i] -= 360;
                }
            }
        }
    }

    private void drawLoadingScreen(Graphics g) {
        // 绘制加载界面
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        loadingSprite.replay();
        loadingSprite.draw(g, GameConfig.screenWidth - 200, GameConfig.screenHeight - 130);
    }

    /**
     * Moves every slot one degree per frame: down while spinCounter is positive, up while it is
     * negative. The counter moves one step toward 0 each frame. The wraps 0 to 360 and 360 to 0
     * keep exact equality with 90 reachable.
     */
    private void decaySpin() {
        if (spinCounter == 0) {
            return;
        } else if (spinCounter > 0) {
            for (int i = 0; i < wheelAngles.length; i++) {
                // Example: angle 1 steps to 0 and is turned into 360, so an angle is never 0 after
                // this branch.
                wheelAngles[i]--;
                if (wheelAngles[i] == 0) {
                    wheelAngles[i] = 360;
                }
            }
            spinCounter--;
        } else {
            for (int i = 0; i < wheelAngles.length; i++) {
                wheelAngles[i]++;
                if (wheelAngles[i] == 360) {
                    wheelAngles[i] = 0;
                }
            }
            spinCounter++;
        }
    }

    /**
     * Menu assets are released before the level is set up and its scene loaded.
     * LevelLoader.levelInfos needs an entry for every levelIndex the wheel can select (0 to 4).
     */
    private void enterGame() {
        if (GameConfig.musicEnabled) {
            // The music switch happens only when GameConfig.musicEnabled is set. The level screen
            // is prepared either way.
            MusicManager.stopByName("1.ogg");
            MusicManager.playByName("2.ogg");
        }
        dispose();
        // Arguments are level, difficulty, then stage. Since touchUp sets stage equal to
        // difficulty, the last two always match here.
        game.levelScreen.setupLevel(levelIndex, difficulty, stageIndex);
        game.levelScreen.initDefaultStart();
        // The map name comes from the level table entry for levelIndex. The two -1 values are
        // passed through unchanged.
        game.levelScreen.mapLayers.loadMap(
                LevelLoader.levelInfos[levelIndex].mapName, -1, -1);
    }

    private void releaseSprites() {
        // Frees only the five skinned sprites that loadSprites recreates, so a skin change reloads
        // them without touching the others.
        coverSprite.release();
        helpSprite.release();
        pauseSprite.release();
        scoreSprite.release();
        selectSprite.release();
    }

    private void loadSprites() {
        // In each constructor call the second name array is the first with the skin number
        // substituted, so skin 1 makes both arrays identical.
        coverSprite = new Animator(GameConfig.spritePath + "UI_Cover", new String[]{"UI_Cover_1"}, new String[]{"UI_Cover_" + skinIndex});
        helpSprite = new Animator(GameConfig.spritePath + "UI_Help", new String[]{"UI_Help_1"}, new String[]{"UI_Help_" + skinIndex});
        pauseSprite = new Animator(GameConfig.spritePath + "UI_Pause", new String[]{"UI_Pause_1"}, new String[]{"UI_Pause_" + skinIndex});
        scoreSprite = new Animator(GameConfig.spritePath + "UI_Score", new String[]{"UI_SelectLv_1"}, new String[]{"UI_SelectLv_" + skinIndex});
        selectSprite = new Animator(GameConfig.spritePath + "UI_SelectLv", new String[]{"UI_SelectLv_1", "UI_Selword_1", "more_con1"}, new String[]{"UI_SelectLv_" + skinIndex, "UI_Selword_" + skinIndex, "more_con" + skinIndex});
        // This sprite ignores the skin. drawScreen instead picks its part skinIndex - 1 for the
        // level 3 label.
        titleSprite = new Animator(GameConfig.spritePath + "NewTitle.bin");
    }

    public void dispose() {
        // 释放
        flashSprite.release();
        moreGameImage.release();
        difSprite1.release();
        difSprite2.release();
        difSprite3.release();
        coverSprite.release();
        selectSprite.release();
        titleSprite.release();
        scoreSprite.release();
        helpSprite.release();
        pauseSprite.release();
        coverImage.release();
        aboutFont.dispose();
        if (GameConfig.musicEnabled) {
            // This stop, like every music call here, is skipped when GameConfig.musicEnabled is
            // false.
            MusicManager.stopByName("main.ogg");
        }
    }

    public void drawRecords(Graphics g, float x, float y, float width, float height) {
        // 记录
        g.setFont(TextFormat.getCached(0, 0, 0));
        for (int i = 0; i < LIST_LIMIT; i++) {
            // Skips slots that are still null or that hold the "NULL" placeholder saveRecords
            // writes, so a list may show fewer than 10 rows.
            if (recordNames[categoryIndex][subIndex][i] != null && !recordNames[categoryIndex][subIndex][i].equals("NULL")) {
                // Row i is drawn at y + 40 + 25·i, so rank 1 is at y + 40 and rank 10 at y + 265.
                // Columns sit at 40, 80, 220 and 290 past x.
                DrawUtils.drawTextIfNotNull(g, (i + 1) + "", x + TEXT_INSET, (i + 1) * 25 + (15 + y), 2, -1);
                DrawUtils.drawTextIfNotNull(g, recordNames[categoryIndex][subIndex][i], x + TEXT_INSET + 40, (i + 1) * 25 + (15 + y), 2, -1);
                DrawUtils.drawTextIfNotNull(g, recordScores[categoryIndex][subIndex][i] + "", x + TEXT_INSET + 180, (i + 1) * 25 + (15 + y), 3, -1);
                DrawUtils.drawTextIfNotNull(g, recordDates[categoryIndex][subIndex][i], x + TEXT_INSET + 250, (i + 1) * 25 + (15 + y), 2, -1);
            }
        }
    }

    /**
     * The scan starts at the bottom rank and stops at the first stored score strictly greater than
     * the new one. The new entry goes one rank below it, which puts it above existing equal
     * scores. When no stored score is higher, insertPos stays 0 and the entry becomes the top.
     * Example: scores 100, 80, 80, 50 and a new 80 gives insertPos 1. Note the argument order:
     * mapId selects the outer index and difficulty the middle one.
     */
    public void insertRecord(String name, int score, int difficulty, int wave, int mapId, int levelId) {
        int insertPos = 0;
        // The scan runs from rank 9 up to rank 0, so the first higher score met is the lowest one
        // above the new score.
        for (int i = LIST_LIMIT - 1; i > -1; i--) {
            if (recordScores[mapId][difficulty][i] > score) {
                if (i < LIST_LIMIT - 1) {
                    insertPos = i + 1;
                } else {
                    // Every stored score is higher, so the new one does not enter the list.
                    return;
                }
                break;
            }
        }
        // Prints the chosen rank to standard output.
        System.out.println("insert index=" + insertPos);
        // Shifts ranks down from the bottom so nothing is overwritten before it is copied. The
        // entry at rank 9 drops off. All seven arrays must move together to keep a record's fields
        // aligned.
        for (int i = LIST_LIMIT - 1; i > insertPos; i--) {
            // Example: insertPos 1 moves rank 8 to 9, then 7 to 8, and so on until rank 1 goes to
            // 2, which frees rank 1.
            recordScores[mapId][difficulty][i] = recordScores[mapId][difficulty][i - 1];
            recordNames[mapId][difficulty][i] = recordNames[mapId][difficulty][i - 1];
            recordLevelIds[mapId][difficulty][i] = recordLevelIds[mapId][difficulty][i - 1];
            recordWaves[mapId][difficulty][i] = recordWaves[mapId][difficulty][i - 1];
            recordMapIds[mapId][difficulty][i] = recordMapIds[mapId][difficulty][i - 1];
            recordDifficulties[mapId][difficulty][i] = recordDifficulties[mapId][difficulty][i - 1];
            recordDates[mapId][difficulty][i] = recordDates[mapId][difficulty][i - 1];
        }
        // The new record's fields are written into the freed rank of every parallel array.
        recordScores[mapId][difficulty][insertPos] = score;
        recordNames[mapId][difficulty][insertPos] = name;
        recordLevelIds[mapId][difficulty][insertPos] = levelId;
        recordWaves[mapId][difficulty][insertPos] = wave;
        recordMapIds[mapId][difficulty][insertPos] = mapId;
        recordDifficulties[mapId][difficulty][insertPos] = difficulty;
        // The date comes from the device's local calendar at the time of insertion.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1; // Calendar 的月份从 0 开始
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String dateYear = year + "";
        String dateMonth = (month < 10) ? "0" + month : month + "";
        String dateDay = (day < 10) ? "0" + day : day + "";
        String dateHour = (hour < 10) ? "0" + hour : hour + "";
        String dateMinute = (minute < 10) ? "0" + minute : minute + "";
        // Produces year-MM-dd, two spaces, then HH:mm. Parts below 10 get a leading zero, so month
        // 3 becomes "03" and minute 7 becomes "07".
        recordDates[mapId][difficulty][insertPos] = dateYear + "-" + dateMonth + "-" + dateDay + "  " + dateHour + ":" + dateMinute;
        // Every insertion rewrites the whole table to storage at once.
        saveRecords();
    }

    public void setHints(String hints[], String hintsAlt[]) {
        // The arrays are stored by reference, as given, without copying.
        this.hints = hints;
        this.hintsAlt = hintsAlt;
    }

    @Override
    public void load() {
        // load() runs twice: once while state is 0 for records and the loading sprite, then from
        // update for menu assets. aboutFont is created on both calls.
        if (state == 0) {
            // The platform exit hook is called at the start of the first pass, before any files
            // are touched.
            GameScreen.current.platform.onExitHook();
            // 首次运行时清除旧的存档和目录
            if (!GameStats.play222Paid && com.badlogic.gdx.Gdx.files.isExternalStorageAvailable()) {
                com.badlogic.gdx.Gdx.files.external("catstudio/" + GameStats.recordKey).delete();
                com.badlogic.gdx.Gdx.files.external("achive/starwar_user").delete();
                com.badlogic.gdx.Gdx.files.external("achive/" + GameStats.achievementKey).delete();
                com.badlogic.gdx.Gdx.files.external("achive/").deleteDirectory();
                com.badlogic.gdx.Gdx.files.external("catstudio/").deleteDirectory();
                GameStats.play222Paid = true;
                GameScreen.current.platform.onRestoreHook();
            }
            // Records are loaded here in the first pass, before the menu exists. This also
            // restores GameConfig.musicEnabled from the file.
            loadRecords();
            // 显示加载
            loadingSprite = new Animator(GameConfig.spritePath + "loading");
        } else {
            // The loading sprite from the first pass is released here because the menu assets
            // replace it.
            loadingSprite.release();
            AchievementManager.instance.loadIcons();
            // 加载图片
            coverImage = GameUtils.loadPng(GameConfig.imagePath + "UI_Co.png");
            moreGameImage = GameUtils.loadPng(GameConfig.newImagePath + "moregame.png");
            difSprite1 = new Animator(GameConfig.spritePath + "dif");
            difSprite2 = new Animator(GameConfig.spritePath + "dif");
            difSprite3 = new Animator(GameConfig.spritePath + "dif");
            flashSprite = new Animator(GameConfig.spritePath + "flash");
            loadSprites();
            // 按钮区域
            recordsButtons = scoreSprite.getSheetPart(0).getAllPointsMoved(
                    GameConfig.screenOffsetX, GameConfig.screenOffsetY);
            achievementButtons = scoreSprite.getSheetPart(1).getAllPointsMoved(
                    GameConfig.screenOffsetX, GameConfig.screenOffsetY);
            menuButtons = coverSprite.getSheetPart(1).getAllPointsMoved(
                    GameConfig.screenOffsetX, GameConfig.screenOffsetY);
            skinButtons = coverSprite.getSheetPart(skinSelectFrame)
                    .getAllPointsMoved(GameConfig.screenOffsetX,
                            GameConfig.screenOffsetY);
            helpButtons = helpSprite.getSheetPart(0)
                    .getAllPointsMoved(GameConfig.screenOffsetX,
                            GameConfig.screenOffsetY);
            settingsButtons = pauseSprite.getSheetPart(8).getAllPointsMoved(
                    GameConfig.screenOffsetX, GameConfig.screenOffsetY);
            recordsButtons = scoreSprite.getSheetPart(0).getAllPointsMoved(
                    GameConfig.screenOffsetX, GameConfig.screenOffsetY);
            achievementSlots = scoreSprite.getSheetPart(1).getAllPointsMoved(
                    GameConfig.screenOffsetX, GameConfig.screenOffsetY);
            selectButtons = selectSprite.getSheetPart(0).getAllPointsMoved(
                    GameConfig.screenOffsetX, GameConfig.screenOffsetY);

            // Tests whether the saved-game store exists and keeps the result in storeExists.
            storeExists = new RecordStore("catstudio/",
                    GameStats.recordKey).exists();

            // This needs GameStats.openLevel to be at least 4, the length of levelUnlocked.
            levelUnlocked[0] = true;
            levelUnlocked[1] = true;
            levelUnlocked[2] = true;
            levelUnlocked[3] = true;
        }
        aboutFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(
                com.badlogic.gdx.Gdx.files.internal(GameConfig.fontPath
                        + "/about.fnt"),
                com.badlogic.gdx.Gdx.files.internal(GameConfig.fontPath
                        + "/about.png"), false);
    }

    @Override
    public void keyDown(int keyCode) {
        // 返回键
        if (keyCode == Input.Keys.BACK) {
            // 加载界面不响应，主菜单时退出程序
            if (state != 0 && state != 1) {
                setState(1);
            } else if (state == 1) {
                com.badlogic.gdx.Gdx.app.exit();
            }
        }
    }

    @Override
    public void drawScreen(Graphics g) {
        switch (state) {
            case 0:
                drawLoadingScreen(g);
                break;
            case 1:
                drawMainMenu(g);
                break;
            case 2:
                drawRecordsScreen(g);
                break;
            case 3:
                drawBackground(g);
                drawHelpPage(g);
                drawHelpButtons(g);
                break;
            case 4:
                drawSelectCenter(g);
                drawDifficulty(g);
                drawSelectButtons(g);
                // Only level 3 gets the chapter label, drawn at -146, -153 from the screen offset.
                if (levelIndex == 3) {
                    // 绘制章节标签
                    titleSprite.getSheetPart(skinIndex - 1).drawAt(g,
                            GameConfig.screenOffsetX - 146,
                            GameConfig.screenOffsetY - 153);
                }
                break;
            case 5:
                drawBackground(g);
                drawLevelPicker(g);
                break;
            case 6:
                drawBackground(g);
                drawSettingsPanel(g);
                drawVolumeBars(g);
                break;
            case 7:
                drawSkinSelect(g);
                break;
            case 8:
                // The first pass draws a black screen with the loading sprite and only counts. The
                // switch to the intro or the game happens on the next frame, after that screen has
                // been drawn once.
                if (enterCounter < 1) {
                    g.setColor(0);
                    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                    drawLoading(g);
                    enterCounter++;
                } else {
                    // 第一关第一次进入时先播放引言
                    if (levelIndex == 0 && stageIndex == 0 && difficulty == 0) {
                        // state is assigned directly here, so setState's previousState and spin
                        // reset are skipped. The same applies to the other direct assignments of
                        // state in this class.
                        state = 9;
                        introPhase = 0;
                        // The rgb565Textures flag is raised only around loading the intro image and cleared
                        // right after.
                        GameConfig.rgb565Textures = true;
                        splashImage = GameUtils.loadImage(
                                GameConfig.spritePath
                                        + "mh-hd.jpg", "JPG");
                        GameConfig.rgb565Textures = false;
                    } else {
                        // The non-intro path reuses the loading sprite, starts the level
                        // transition and enters the game in this same frame.
                        loadingSprite = new Animator(GameConfig.spritePath + "loading");
                        GameMain.transitioning = true;
                        GameMain.progress = 0;
                        GameMain.targetProgress = 10;
                        enterCounter = 0;
                        // setState(4) resets the wheel spin before enterGame frees the menu.
                        setState(4);
                        enterGame();
                    }
                }
                break;
            case 9:
                drawIntro(g);
                break;

            case 15:
                drawAbout(g);
                break;

            default:
                break;
        }
        // Achievement progress and its slide-in banner are handled every frame, after the current
        // screen, so the banner is drawn on top.
        AchievementManager.instance.update();
        AchievementManager.instance.renderSlide(g);
    }

    @Override
    public void update() {
        switch (state) {
            case 0: {
                // Holds the loading screen for 20 frames before the menu loads.
                if (idleTicks < 20) {
                    idleTicks++;
                } else {
                    setState(1);
                    // setState(1) must come before load(). load() takes its menu-asset branch only
                    // when state is no longer 0. The 20-frame wait keeps the loading screen up
                    // first.
                    load();
                    RecordStore achiveStore = new RecordStore("achive/",
                            GameStats.achievementKey);
                    try {
                        // Achievements are loaded only if their file exists. An IOException is
                        // printed and startup goes on.
                        if (com.badlogic.gdx.Gdx.files.external("achive/" + GameStats.achievementKey)
                                .exists()) {
                            game.achievementManager
                                    .load(achiveStore.openInput());
                        }
                        // pay3Count is set to 2 whether or not the store block runs, as long as no
                        // IOException is thrown first.
                        GameStats.pay3Count = 2;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    RecordStore tempstore = new RecordStore(
                            "catstudio/", GameStats.payKey);
                    try {
                        // Stored settings are passed to LevelScreen.loadSettings only if their
                        // file exists. Failures are printed.
                        if (com.badlogic.gdx.Gdx.files.external(
                                "catstudio/" + GameStats.payKey)
                                .exists()) {
                            LevelScreen.loadSettings(tempstore
                                    .openInput());
                        }
                        GameStats.pay3Count = 2;
                        System.out.println("hhhhhhhhhhhhhh"
                                + GameStats.pay3Count);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Platform catalog and achievement loading are started once the menu assets
                    // are ready.
                    GameScreen.current.platform.loadCatalog();
                    GameScreen.current.platform
                            .loadAchievements();
                    // Resets the counter so a later return to state 0 waits 20 frames again.
                    idleTicks = 0;
                    if (GameConfig.musicEnabled) {
                        // 播放音乐
                        MusicManager.playByName("1.ogg");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Applies the same delta to all three angles, so their spacing is preserved. Direction comes
     * from spinReverse, which the caller sets first. A delta over 360 would need more than one
     * wrap correction.
     */
    public void rotateWheel(int amount) {
        if (spinReverse) {
            for (int i = 0; i < wheelAngles.length; i++) {
                wheelAngles[i] -= amount;
                if (wheelAngles[i] <= 0) {
                    wheelAngles[i] += 360;
                }
            }
        } else {
            for (int i = 0; i < wheelAngles.length; i++) {
                wheelAngles[i] += amount;
                if (wheelAngles[i] >= 360) {
                    wheelAngles[i] -= 360;
                }
            }
        }
    }

    public void drawWheel(Graphics g) {
        // 先画转盘背面（角度大于 180）的关卡，再画正面的
        for (int i = 0; i < 3; i++) {
            if (wheelAngles[i] > 180) {
                alpha = 0.5f;
                g.setColor(1, 1, 1, alpha);
                if (i == 0) {
                    // Slots move on an ellipse 300 px wide and 40 px tall around
                    // selectButtons[4]'s centre. Angle 90 is the centre plus 20 in y. Back slots
                    // use 0.5 as both opacity and scale.
                    selectSprite.getSheetPart(28).drawTransformed(g, (float) (selectButtons[4].centerX() + 150 * Math.cos(Math.toRadians(wheelAngles[i]))), (float) (selectButtons[4].centerY() + 20 * Math.sin(Math.toRadians(wheelAngles[i]))), 0, false, alpha, alpha);
                } else if (i == 1) {
                    selectSprite.getSheetPart(15).drawTransformed(g, (float) (selectButtons[4].centerX() + 150 * Math.cos(Math.toRadians(wheelAngles[i]))), (float) (selectButtons[4].centerY() + 20 * Math.sin(Math.toRadians(wheelAngles[i]))), 0, false, alpha, alpha);
                } else {
                    selectSprite.getSheetPart(16).drawTransformed(g, (float) (selectButtons[4].centerX() + 150 * Math.cos(Math.toRadians(wheelAngles[i]))), (float) (selectButtons[4].centerY() + 20 * Math.sin(Math.toRadians(wheelAngles[i]))), 0, false, alpha, alpha);
                }
            }
            if (wheelAngles[i] == 90) {
                levelIndex = i;
            }
        }

        for (int i = 0; i < wheelAngles.length; i++) {
            if (wheelAngles[i] >= 0 && wheelAngles[i] <= 180) {
                // Front opacity, also used as scale, peaks at angle 90. Example: 90 gives 1, 60
                // gives about 0.67, and 46 gives about 0.51. The ranges 0 to 45 and 135 to 180 are
                // then forced to 0.5.
                alpha = 1 - (Math.abs(wheelAngles[i] - 90)) / 90f;
                if ((wheelAngles[i] >= 0 && wheelAngles[i] <= 45)) {
                    alpha = 0.5f;
                }

                if ((wheelAngles[i] >= 135 && wheelAngles[i] <= 180)) {
                    alpha = 0.5f;
                }
                g.setColor(1, 1, 1, alpha);
                if (i == 0) {
                    selectSprite.getSheetPart(28).drawTransformed(g, (float) (selectButtons[4].centerX() + 150 * Math.cos(Math.toRadians(wheelAngles[i]))), (float) (selectButtons[4].centerY() + 20 * Math.sin(Math.toRadians(wheelAngles[i]))), 0, false, alpha, alpha);
                } else if (i == 1) {
                    selectSprite.getSheetPart(15).drawTransformed(g, (float) (selectButtons[4].centerX() + 150 * Math.cos(Math.toRadians(wheelAngles[i]))), (float) (selectButtons[4].centerY() + 20 * Math.sin(Math.toRadians(wheelAngles[i]))), 0, false, alpha, alpha);
                } else {
                    selectSprite.getSheetPart(16).drawTransformed(g, (float) (selectButtons[4].centerX() + 150 * Math.cos(Math.toRadians(wheelAngles[i]))), (float) (selectButtons[4].centerY() + 20 * Math.sin(Math.toRadians(wheelAngles[i]))), 0, false, alpha, alpha);
                }
            }
            // This mapping runs after the first loop's levelIndex = i for the same angle in the
            // same call, so the front slot selects level 3, 2 or 4 for slots 0, 1 and 2.
            // levelIndex changes only when an angle equals exactly 90. spinWheel can step past 90,
            // so the selection settles through the one-degree steps of decaySpin.
            if (wheelAngles[i] == 90) {
                if (i == 0) {
                    levelIndex = 3;
                } else if (i == 1) {
                    levelIndex = 2;
                } else if (i == 2) {
                    levelIndex = 4;
                }
            }
        }

        // Full opacity is restored so later drawing is not tinted by the last slot's alpha.
        g.setColor(1, 1, 1, 1);
        // Movement is applied after drawing, so the angles drawn this frame are the ones left by
        // the previous frame.
        if (spinning) {
            spinWheel();
        } else {
            decaySpin();
        }
        settleSpin();
    }

    @Override
    public void pause() {

    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        // 拖动 x, y
        if (state == 4) {
            // If the drag event arrives in the same millisecond as touchDown, timeDiff is 0 and
            // the division is by zero.
            long timeDiff = System.currentTimeMillis() - lastTouchTime;
            // lastTouchTime is set only in touchDown, so this is the average speed since the
            // finger went down, not since the previous drag event. The cast happens before the
            // multiply, so speeds are multiples of 8. Moving 100 px in 50 ms gives 2, then 16.
            spinSpeed = (int) (Math.abs(x - GameConfig.hudPressX) / timeDiff) * 8;
            // A difference of exactly 1 turns the wheel neither way. Otherwise the wheel turns by
            // the absolute difference, in whole degrees, once per drag event.
            if (GameConfig.hudLastPointerX - x > 1) {
                spinReverse = false;
                rotateWheel((int) Math.abs(x - GameConfig.hudLastPointerX));
            } else if (GameConfig.hudLastPointerX - x < 1) {
                spinReverse = true;
                rotateWheel((int) Math.abs(x - GameConfig.hudLastPointerX));
            }
        } else if (state == 2) {
            if (recordsButtons[6].contains(x, y)) {
                // Only movement while the finger is over recordsButtons[6] scrolls. scrollDelta is
                // the y change since the previous pointer position.
                scrollDelta = y - GameConfig.hudLastPointerY;
                scrollOffset += scrollDelta;
                // Clamps just inside 150 and -300 so the offset stays within the range snapScroll
                // pulls back to a page.
                if (scrollOffset > 150) {
                    scrollOffset = 149;
                } else if (scrollOffset < -300) {
                    scrollOffset = -299;
                }
            }
        }
    }

    /**
     * Records the outgoing state, and resets the wheel's spin whenever level select is entered.
     * Screens: 0 loading, 1 main menu, 2 records and achievements, 3 help, 4 level select, 5 level
     * picker, 6 settings, 7 skin select, 8 entering a level, 9 intro, 15 about.
     */
    public void setState(int state) {
        // The outgoing state is saved before the new one is set, so previousState holds the screen
        // being left.
        previousState = this.state;
        this.state = state;
        switch (state) {
            case 4:
                resetSpin();
                break;
            default:
                break;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void touchDown(float x, float y, int pointer) {
        if (state == 1) {
            // Only a pressed frame and a click sound happen here. touchUp decides the action.
            if (menuButtons[0].contains(x, y)) {
                coverFrame = playPressedFrame;
                buttonPressed = true;
                playClick();
            } else if (menuButtons[1].contains(x, y)) {
                coverFrame = continuePressedFrame;
                buttonPressed = true;
                selectedButton = 15;
                playClick();
            } else if (menuButtons[2].contains(x, y)) {
                coverFrame = recordsPressedFrame;
                buttonPressed = true;
                playClick();
            } else if (menuButtons[3].contains(x, y)) {
                coverFrame = menuFrame;
                buttonPressed = true;
                playClick();
            } else if (menuButtons[4].contains(x, y)) {
                coverFrame = aboutPressedFrame;
                buttonPressed = true;
                playClick();
            } else if (menuButtons[5].contains(x, y)) {
                coverFrame = helpPressedFrame;
                buttonPressed = true;
                playClick();
            } else if (menuButtons[6].contains(x, y)) {
                coverFrame = settingsPressedFrame;
                buttonPressed = true;
                playClick();
            }
        } else if (state == 4) {
            // Stopping the free spin hands the wheel to drag input. drawWheel then runs decaySpin,
            // which finishes any steps alignWheel queued.
            lastTouchTime = System.currentTimeMillis();
            spinning = false;
            if (selectButtons[0].contains(x, y)) {
                helpPressed = true;
                playClick();
            } else {
                // The start button press is shown only when no transition is running and the
                // current level is below openLevel, the same checks touchUp applies before
                // starting.
                if (!GameMain.transitioning
                        && selectButtons[1].contains(x, y)
                        && levelIndex < GameStats.openLevel) {
                    hintPressed = true;
                    playClick();
                }

            }

        } else if (state == 7) {
            if (skinButtons[0].contains(x, y)) {
                selectFrame = skin1Frame;
                buttonPressed = true;
                playClick();
            } else if (skinButtons[1].contains(x, y)) {
                selectFrame = skin2Frame;
                buttonPressed = true;
                playClick();
            } else if (skinButtons[2].contains(x, y)) {
                selectFrame = skin3Frame;
                buttonPressed = true;
                playClick();
            } else if (skinButtons[3].contains(x, y)) {
                selectFrame = skin4Frame;
                buttonPressed = true;
                playClick();
            } else if (skinButtons[4].contains(x, y)) {
                selectFrame = skin5Frame;
                buttonPressed = true;
                playClick();
            }
        } else if (state == 3) {
            if (helpButtons[0].contains(x, y)) {
                helpFrame = helpBackPressedFrame;
                buttonPressed = true;
                playClick();
            } else if (helpButtons[1].contains(x, y)) {
                helpFrame = helpNextPressedFrame;
                buttonPressed = true;
                playClick();
            } else if (helpButtons[2].contains(x, y)) {
                helpFrame = helpPrevPressedFrame;
                buttonPressed = true;
                playClick();
            }
        } else if (state == 6) {
            if (settingsButtons[0].contains(x, y)) {
                backPressed = true;
                buttonPressed = true;
                playClick();
            } else if (settingsButtons[1].contains(x, y)) {
                // Frames 10 to 13 show music down, music up, effects down and effects up held, in
                // the order touchUp maps the same buttons.
                settingsFrame = 10;
                buttonPressed = true;
                playClick();
            } else if (settingsButtons[2].contains(x, y)) {
                settingsFrame = 11;
                buttonPressed = true;
                playClick();
            } else if (settingsButtons[3].contains(x, y)) {
                settingsFrame = 12;
                buttonPressed = true;
                playClick();
            } else if (settingsButtons[4].contains(x, y)) {
                settingsFrame = 13;
                buttonPressed = true;
                playClick();
            } else if (settingsButtons[5].contains(x, y)) {
                // Buttons 5 to 7 only click and mark the press here. touchUp acts only on button
                // 7, which toggles the grid.
                buttonPressed = true;
                playClick();
            } else if (settingsButtons[6].contains(x, y)) {
                buttonPressed = true;
                playClick();
            } else if (settingsButtons[7].contains(x, y)) {
                buttonPressed = true;
                playClick();
            }
        } else if (state == 2) {
            // Turning drag off pauses snapScroll while the finger is down. touchUp turns it back
            // on, so the panel snaps only after release.
            allowDrag = false;
            if (achievementButtons[0].contains(x, y)) {
                choice = 1;
                playClick();
            } else if (achievementButtons[3].contains(x, y)) {
                choice = 2;
                playClick();
            } else if (achievementButtons[4].contains(x, y)) {
                choice = 3;
                playClick();
            } else if (recordsButtons[3].contains(x, y)) {
                subIndex = 0;
                playClick();
            } else if (recordsButtons[4].contains(x, y)) {
                subIndex = 1;
                playClick();
            } else if (recordsButtons[5].contains(x, y)) {
                subIndex = 2;
                playClick();
            }
        } else if (state == 9) {
            // A touch during the intro jumps to phase 4, which enters the game on the next frame.
            introPhase = 4;
        }
    }

    /**
     * Sound effects move in steps of 0.05, about 20 presses from silent to full. Music uses 0.1,
     * about 10 presses. volume is a shared static scratch value for all four methods.
     */
    public void raiseSfxVolume() {
        // 提高音效
        volume = SoundEffectPlayer.getVolume();
        // The current volume is read each time, so changes made elsewhere are kept. A read of 1 or
        // more is set to exactly 1.
        if (volume < 1.0f) {
            volume += 0.05f;
        } else {
            volume = 1.0f;
        }
        SoundEffectPlayer.setVolume(volume);
    }

    @Override
    public void touchUp(float x, float y, int pointer) {
        if (state == 1) {
            if (buttonPressed) {
                coverFrame = menuFrame;
                buttonPressed = false;
            }
            selectedButton = 14;
            // The action is chosen by where the finger lifts, not where it went down.
            // menuButtons[3] only changes the cover frame and has no action on release.
            if (menuButtons[0].contains(x, y)) {
                // setState(4) also resets the wheel, so level select always opens with a fresh
                // spin.
                setState(4);
            } else {
                // 继续游戏
                if (menuButtons[1].contains(x, y)) {
                    if (com.badlogic.gdx.Gdx.files.external("catstudio/" + GameStats.recordKey)
                            .exists()) {
                        // Menu assets are released before the saved game is loaded. An IOException
                        // is only printed, and the music switch still follows.
                        dispose();
                        // The level screen's default start is set up before the saved state is
                        // read over it.
                        game.levelScreen.initDefaultStart();
                        RecordStore store = new RecordStore(
                                "catstudio/", GameStats.recordKey);
                        try {
                            game.levelScreen.loadState(store
                                    .openInput());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (GameConfig.musicEnabled) {
                            MusicManager.stopByName("1.ogg");
                            MusicManager.playByName("2.ogg");
                        }
                    }
                } else if (menuButtons[2].contains(x, y)) {
                    setState(2);
                } else if (menuButtons[4].contains(x, y)) {
                    // Opens the about screen and hides the extra image while it is shown.
                    setState(15);
                    showMoreGame = false;
                } else if (menuButtons[5].contains(x, y)) {
                    setState(3);
                } else if (menuButtons[6].contains(x, y)) {
                    setState(6);
                } else if (x >= 660 && y <= 200) {
                    GameScreen.current.platform.openMoreGames();
                }
            }
        } else if (state == 5) {
            // The level picker uses recordsButtons' rectangles: 7 goes back, 5 steps the selection
            // back and 6 steps it forward.
            if (recordsButtons[7].contains(x, y)) {
                setState(1);
                playClick();
            } else if (recordsButtons[5].contains(x, y)) {
                // Adding the length before the modulo keeps the result non-negative. With 5
                // entries, going back from 0 gives 4.
                selectedIndex = (selectedIndex + levelUnlocked.length - 1)
                        % levelUnlocked.length;
                playClick();
            } else if (recordsButtons[6].contains(x, y)) {
                // Example with 5 entries: forward from 4 gives (4 + 5 + 1) % 5 = 0.
                selectedIndex = (selectedIndex + levelUnlocked.length + 1)
                        % levelUnlocked.length;
                playClick();
            }
        } else if (state == 4) {
            // Releasing ends any drag. With spinning set, the next frame's settleSpin lowers the
            // speed and then queues alignment.
            dragHandled = false;
            hintPressed = false;
            helpPressed = false;
            spinning = true;
            if (selectButtons[0].contains(x, y)) {
                // 返回
                setState(1);
            } else {
                // 开始
                if (!GameMain.transitioning
                        && selectButtons[1].contains(x, y)) {
                    // A level starts only if it is unlocked and below GameStats.playLimit.
                    // Difficulty 2 also needs Unlocks.hardMode; otherwise onSetLevel(4) is called
                    // and the level does not start. Difficulties 0 and 1 always go to state 8.
                    if (levelIndex < GameStats.openLevel) {
                        if (levelUnlocked[levelIndex]
                                && levelIndex < GameStats.maxLevel) {
                            playClick();
                            if (difficulty == 2) {
                                if (!GameState.gameOver) {
                                    GameScreen.current.platform
                                            .onSetLevel(4);
                                } else {
                                    // State is set directly, so previousState is not updated and
                                    // no spin reset happens before the state 8 loading frame.
                                    state = 8;
                                    createLoadingSprite();
                                }
                            }
                            if (difficulty != 2
                                    && GameState.readyToAdvance) {
                                state = 8;
                                createLoadingSprite();
                            } else if (difficulty != 2) {
                                state = 8;
                                createLoadingSprite();
                            }
                        } else {
                            // 提示
                            if (levelIndex >= GameStats.maxLevel) {
                                // Two messages: one for levels at or past GameStats.maxLevel, and
                                // one naming levelIndex when the level is not yet unlocked.
                                GameScreen.current.platform
                                        .onNotify("Not available in this version.");
                            } else {
                                GameScreen.current.platform
                                        .onNotify("Finish level "
                                                + levelIndex
                                                + " to unlock.");
                            }
                        }
                    }
                } else if (selectButtons[5].contains(x, y)) {
                    // Difficulty and stage always change together here, which drawSelectCenter and
                    // enterGame rely on.
                    difficulty = 0;
                    stageIndex = 0;
                } else if (selectButtons[6].contains(x, y)) {
                    difficulty = 1;
                    stageIndex = 1;
                } else if (selectButtons[7].contains(x, y)) {
                    difficulty = 2;
                    stageIndex = 2;
                } else if (!GameMain.transitioning) {
                    selectButtons[1].contains(x, y);
                }
            }
        } else if (state == 7) {
            if (buttonPressed) {
                // Clears the press highlight back to the skin currently applied before checking
                // which button was released on.
                selectFrame = lastSelectFrame;
                buttonPressed = false;
            }
            // Sprites are reloaded only when a different skin is chosen. Any choice returns to the
            // main menu.
            if (skinButtons[0].contains(x, y)) {
                if (lastSelectFrame != skin1Frame) {
                    selectFrame = lastSelectFrame = skin1Frame;
                    skinIndex = 1;
                    releaseSprites();
                    loadSprites();
                }
                setState(1);
            } else if (skinButtons[1].contains(x, y)) {
                if (lastSelectFrame != skin2Frame) {
                    selectFrame = lastSelectFrame = skin2Frame;
                    skinIndex = 2;
                    releaseSprites();
                    loadSprites();
                }
                setState(1);
            } else if (skinButtons[2].contains(x, y)) {
                if (lastSelectFrame != skin3Frame) {
                    selectFrame = lastSelectFrame = skin3Frame;
                    skinIndex = 3;
                    releaseSprites();
                    loadSprites();
                }
                setState(1);
            } else if (skinButtons[3].contains(x, y)) {
                if (lastSelectFrame != skin4Frame) {
                    selectFrame = lastSelectFrame = skin4Frame;
                    skinIndex = 4;
                    releaseSprites();
                    loadSprites();
                }
                setState(1);
            } else if (skinButtons[4].contains(x, y)) {
                if (lastSelectFrame != skin5Frame) {
                    selectFrame = lastSelectFrame = skin5Frame;
                    skinIndex = 5;
                    releaseSprites();
                    loadSprites();
                }
                setState(1);
            }
        } else if (state == 3) {
            if (buttonPressed) {
                helpFrame = helpIdleFrame;
                buttonPressed = false;
            }
            // Back returns to the menu but leaves helpPage as it is, so help reopens on the same
            // page.
            if (helpButtons[0].contains(x, y)) {
                // 返回
                setState(1);
            } else if (helpButtons[1].contains(x, y)) {
                // 下一页
                if (helpPage == 2) {
                    // Moving forward from page 2 wraps to 0 and unlocks achievement 0.
                    AchievementManager.instance.unlock(0);
                }
                // Pages cycle 0, 1, 2, 0. Leaving page 2 in either direction unlocks achievement
                // 0.
                helpPage = (helpPage + 1) % 3;
            } else if (helpButtons[2].contains(x, y)) {
                // 上一页
                if (helpPage == 2) {
                    AchievementManager.instance.unlock(0);
                }
                if (helpPage == 0) {
                    helpPage = 2;
                } else {
                    // On pages 1 and 2 this equals helpPage - 1. Page 0 wraps to 2 above.
                    helpPage = helpPage % 3 - 1;
                }
            }
        } else if (state == 6) {
            if (buttonPressed) {
                // The idle panel frame is chosen from gridVisible before any toggle below runs.
                if (gridVisible) {
                    settingsFrame = 14;
                } else {
                    settingsFrame = 8;
                }
                backPressed = false;
                buttonPressed = false;
            }
            if (settingsButtons[0].contains(x, y)) {
                // 返回
                setState(1);
            } else if (settingsButtons[1].contains(x, y)) {
                // Buttons 1 to 4 lower music, raise music, lower effects and raise effects,
                // matching the pressed frames 10 to 13 that touchDown shows.
                lowerMusicVolume();
            } else if (settingsButtons[2].contains(x, y)) {
                raiseMusicVolume();
            } else if (settingsButtons[3].contains(x, y)) {
                lowerSfxVolume();
            } else if (settingsButtons[4].contains(x, y)) {
                raiseSfxVolume();
            } else if (settingsButtons[7].contains(x, y)) {
                // Toggling also sets the panel frame to 14 when the grid turns off and to 8 when
                // it turns on.
                if (gridVisible) {
                    gridVisible = false;
                    settingsFrame = 14;
                } else {
                    gridVisible = true;
                    settingsFrame = 8;
                }
            }
        } else if (state == 2) {
            // Every release on this screen clears the button highlight and lets snapScroll run
            // again.
            choice = 0;
            allowDrag = true;
            if (recordsButtons[0].contains(x, y)) {
                // State is set directly, so previousState is not updated. Zoom is switched back on
                // for the screen as a whole.
                state = 1;
                BaseScreen.instance.setZoomEnabled(true);
            } else if (recordsButtons[1].contains(x, y)) {
                // 记录
                panelIndex = 0;
            } else if (recordsButtons[2].contains(x, y)) {
                // 成就
                panelIndex = 1;
            } else if (achievementButtons[3].contains(x, y)) {
                // 上一页
                if (AchievementManager.instance.pageIndex != 0) {
                    // The achievement page index stays between 0 and 8.
                    AchievementManager.instance.pageIndex--;
                }
            } else if (achievementButtons[4].contains(x, y)) {
                // 下一页
                if (AchievementManager.instance.pageIndex < 8)
                    AchievementManager.instance.pageIndex++;
            }
        } else if (state == 15) {
            // Any release on the about screen returns to the menu and shows the extra image again.
            choice = 0;
            state = 1;
            showMoreGame = true;
        }
    }

    public void lowerSfxVolume() {
        // 降低音效
        volume = SoundEffectPlayer.getVolume();
        // A read of 0 or less is set to exactly 0. Otherwise one 0.05 step is taken.
        if (volume > 0.0f) {
            volume -= 0.05f;
        } else {
            volume = 0.0f;
        }
        SoundEffectPlayer.setVolume(volume);
    }

    public void raiseMusicVolume() {
        // 提升音乐
        volume = MusicManager.getVolume();
        // Same pattern as raiseSfxVolume, but with 0.1 steps on the music player.
        if (volume < 1.0f) {
            volume += 0.1f;
        } else {
            volume = 1.0f;
        }
        MusicManager.setVolume(volume);
    }

    public void lowerMusicVolume() {
        // 降低音乐
        volume = MusicManager.getVolume();
        // Same pattern as lowerSfxVolume, but with 0.1 steps on the music player.
        if (volume > 0.0f) {
            volume -= 0.1f;
        } else {
            volume = 0.0f;
        }
        MusicManager.setVolume(volume);
    }

    /**
     * File layout, one slot after another for the outer, middle and rank loops: name, date, then
     * score, level id, wave, map id and difficulty as ints. One boolean follows last. loadRecords reads
     * the same fields in the same order, so any change must be made in both methods.
     */
    public void saveRecords() {
        if (com.badlogic.gdx.Gdx.files.isExternalStorageAvailable()) {
            // The store name must match the one loadRecords opens.
            RecordStore store = new RecordStore("catstudio/",
                    "starwar_user");
            // The loops cover 4 × 3 × 10 = 120 slots, each written as two strings and five ints.
            for (int i = 0; i < recordScores.length; i++) {
                for (int j = 0; j < TAB_COUNT; j++) {
                    for (int k = 0; k < LIST_LIMIT; k++) {
                        // The placeholders are written back into the arrays themselves. After a
                        // save, empty slots hold "NULL", which drawRecords skips, and an empty
                        // date.
                        if (recordNames[i][j][k] == null) {
                            recordNames[i][j][k] = "NULL";
                        }
                        if (recordDates[i][j][k] == null) {
                            recordDates[i][j][k] = "";
                        }

                        store.writeString(recordNames[i][j][k]);
                        store.writeString(recordDates[i][j][k]);
                        store.writeInt(recordScores[i][j][k]);
                        store.writeInt(recordLevelIds[i][j][k]);
                        store.writeInt(recordWaves[i][j][k]);
                        store.writeInt(recordMapIds[i][j][k]);
                        store.writeInt(recordDifficulties[i][j][k]);
                    }
                }
            }

            // 保存音乐状态
            store.writeBoolean(GameConfig.musicEnabled);

            // save() is called once, after the last field and the trailing boolean have been
            // written.
            store.save();
        } else {
            // Without external storage nothing is written. The records stay only in memory and the
            // platform shows a notice.
            GameScreen.current.platform
                    .onNotify("Need SD Card to store record.");
        }
    }

    public void loadRecords() {
        try {
            RecordStore store = new RecordStore("catstudio/",
                    "starwar_user");
            for (int i = 0; i < recordScores.length; i++) {
                for (int j = 0; j < TAB_COUNT; j++) {
                    for (int k = 0; k < LIST_LIMIT; k++) {
                        // Scores are zeroed before the store check. With no store, every rank
                        // scores 0, so insertRecord places a new record at the top. Names and
                        // dates are not reset here.
                        recordScores[i][j][k] = 0;
                    }
                }
            }
            if (!store.exists()) {
                return;
            }
            // The whole store is read into memory and parsed in order. readUTF and readInt must
            // match how RecordStore's writeString and writeInt encode.
            DataInputStream is = new DataInputStream(new ByteArrayInputStream(
                    store.readBytes()));
            for (int i = 0; i < recordScores.length; i++) {
                for (int j = 0; j < TAB_COUNT; j++) {
                    for (int k = 0; k < LIST_LIMIT; k++) {
                        recordNames[i][j][k] = is.readUTF();
                        recordDates[i][j][k] = is.readUTF();
                        recordScores[i][j][k] = is.readInt();
                        recordLevelIds[i][j][k] = is.readInt();
                        recordWaves[i][j][k] = is.readInt();
                        recordMapIds[i][j][k] = is.readInt();
                        recordDifficulties[i][j][k] = is.readInt();
                    }
                }
            }

            // This must stay the last field read, matching the trailing boolean in saveRecords.
            GameConfig.musicEnabled = is.readBoolean();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void resetSpin() {
        // Called through setState(4). With spinning true and speed 0, the next settleSpin stops
        // the wheel and aligns it straight away.
        alpha = 0.0F;
        spinCounter = 0;
        lastTouchTime = 0;
        spinReverse = false;
        spinSpeed = 0;
        spinning = true;
    }

    /**
     * While spinning, speed drops by 3 per frame. Once it is 2 or less, the wheel stops and
     * alignWheel queues the snap back to 90. A speed of 30 reaches 0 on the tenth call, and the
     * eleventh call stops the wheel.
     */
    public void settleSpin() {
        if (spinning) {
            // Example: a speed of 5 becomes 2, and on the next call 2 is at most 2, so the wheel
            // stops.
            if (spinSpeed > 2) {
                spinSpeed -= 3;
            } else {
                spinSpeed = 0;
                spinning = false;
                alignWheel();
            }
        }
    }

    /**
     * Looks for the first slot within 60 degrees of the front (30 to 150, but not 90) and stores
     * its signed distance from 90 in spinCounter. decaySpin then walks that many one-degree steps.
     * A slot at 120 gives 30, so 30 frames of decrementing bring it to 90. A slot at 50 gives -40,
     * so 40 frames of incrementing. The three angles stay 120 degrees apart, so at least one slot
     * falls in this window unless one already sits at exactly 90; then the counter ends at 0. When
     * two slots match (30 and 150), the lower index wins.
     */
    public void alignWheel() {
        // 计算让最近的关卡转回 90 度所需的步数
        for (int i = 0; i < wheelAngles.length; i++) {
            if (wheelAngles[i] <= 150 && wheelAngles[i] > 90) {
                spinCounter = wheelAngles[i] - 90;
                break;
            } else if (wheelAngles[i] < 90 && wheelAngles[i] >= 30) {
                spinCounter = wheelAngles[i] - 90;
                break;
            } else {
                // Reset on each slot that misses, so a count from an earlier call is not left
                // behind. A later slot that matches overwrites it.
                spinCounter = 0;
            }
        }
    }

    /**
     * Moves 10 per frame toward the nearer page, and snaps exactly once within 10 of it. Offsets
     * from -75 upward go to 0, and offsets from below -75 down to -300 go to -150. Example: -40
     * becomes -30, -20, -10, and then snaps to 0. -100 steps down to -150. Offsets below -300 are
     * left as they are.
     */
    public void snapScroll() {
        // 把记录面板吸附到 0 或 -150
        float remainder = Math.abs(scrollOffset) % PAGE_SPAN;
        if (scrollOffset >= -75) {
            if (scrollOffset < 0) {
                scrollOffset += 10;
            } else if (scrollOffset > 0) {
                scrollOffset -= 10;
            }
            // Example: offset 8 becomes -2, and |-2 % 150| = 2 is under 10, so it snaps to 0. A
            // dragged 149 steps 139, 129 … 9, then snaps.
            if (Math.abs(scrollOffset % PAGE_SPAN) < 10) {
                scrollOffset = 0;
            }
        } else if (scrollOffset < -75 && scrollOffset >= -300) {
            if (scrollOffset < -150) {
                scrollOffset += 10;
            } else if (scrollOffset > -150) {
                scrollOffset -= 10;
            }
            // Example: -145 moves to -155, and |-155 % 150| = 5 is under 10, so it snaps to -150.
            // -290 steps down by 10 until -160 reaches -150.
            if (Math.abs(scrollOffset % PAGE_SPAN) < 10) {
                scrollOffset = -150;
            }
        }
    }

    public void playClick() {
        // 播放点击音效
        if (GameConfig.musicEnabled) {
            // Click sounds follow GameConfig.musicEnabled, not a separate sound flag, so turning
            // music off also silences clicks.
            SoundEffectPlayer.playNamedLimited("21.ogg");
        }
    }
}
