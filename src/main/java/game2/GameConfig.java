package game2;

import app.render.TextFormat;
import com.badlogic.gdx.Input;
import game.sprite.Role;

/**
 * Global game configuration and resource path management.
 * 全局游戏配置和资源路径管理
 * Stores resource root paths which can be overridden at runtime.
 * 存储可在运行时覆盖的资源根路径
 * Also holds the screen dimensions, the shared input snapshot InputBase writes, the sound switch
 * and the data tables (atlas offsets and the per-map blocking grids) the engine and game read.
 */
public class GameConfig {


    /**
     * A final boolean constant is inlined into classes that read it, so changing it requires
     * recompiling them, unlike the mutable flags below.
     */
    public static final boolean DEBUG = false;
    public static boolean showFps = false;


    public static boolean showGrid = false;

    public static boolean showBounds = false;


    public static boolean rgb565Textures = false;


    public static int frameDuration = 50;


    public static boolean soundEnabled = true;

    public static boolean fullscreen = false;


    public static int tickRate = 30;

    public static boolean verbose = false;



    /**
     * This must stay declared above the static block, because static initializers run in textual
     * order; otherwise the block would see null and build paths like "nullavatar/".
     */
    public static String resourceRoot = "td" + "/";


    public static String avatarPath;
    public static String scriptPath;
    public static String spritePath;
    public static String achievementPath;
    public static String helpPath;
    public static String fontPath;
    public static String imagePath;
    public static String newImagePath;
    public static String mapPath;
    public static String defaultPath;
    public static String soundPath;
    public static String physicsPath;
    public static String particlePath;
    public static String scenePath;

    public static String basePath;
    public static String addPath;
    public static String uiPath;
    public static String xmlPath;
    public static String settingsFile;
    public static String dataPath;

    public static String debugPropertyFile;

    static {
        // With the default root, this gives "td/avatar/".
        avatarPath = resourceRoot + "avatar" + "/";
        scriptPath = resourceRoot + "script" + "/";
        spritePath = resourceRoot + "sprite" + "/";
        achievementPath = resourceRoot + "ach" + "/";
        helpPath = resourceRoot + "help" + "/";
        fontPath = resourceRoot + "font" + "/";
        imagePath = resourceRoot + "img" + "/";
        newImagePath = resourceRoot + "newImg" + "/";
        mapPath = resourceRoot + "map" + "/";
        defaultPath = resourceRoot + "def" + "/";
        soundPath = resourceRoot + "sound" + "/";
        physicsPath = resourceRoot + "physics" + "/";
        particlePath = resourceRoot + "particle" + "/";
        scenePath = resourceRoot + "scene" + "/";
        // basePath and dataPath are the root itself, so "td/" by default.
        basePath = resourceRoot + "";
        addPath = resourceRoot + "add" + "/";
        uiPath = resourceRoot + "ui" + "/";
        xmlPath = resourceRoot + "xml" + "/";
        // This is a file path, not a directory, so it has no trailing slash: "td/setting.ini".
        settingsFile = resourceRoot + "setting"+".ini";
        dataPath = resourceRoot + "";
        debugPropertyFile = resourceRoot + "debug"+".property";
    }


    public static int loadCounter = 0;
    public static int frameCounter = 0;


    public static TextFormat colorBlack = TextFormat.getCached(0, 0, 0);


    public static TextFormat colorNavy = TextFormat.getCached(0, 0, 0x10);

    public static TextFormat colorGray = TextFormat.getCached(0, 0, 0x08);


    public static TextFormat colorNone = TextFormat.getCached(0, 0, 0);

    /**
     * Set the resource root directory and update all path strings.
     * 设置资源根目录并更新所有路径字符串
     * @param root Resource root path 资源根路径
     */
    public static void setResourceRoot(String root) {
        // Names are appended directly, so the root should end with "/". For example, "res/" gives
        // "res/img/", but "res" would give "resimg/".
        resourceRoot = root;
        avatarPath = root + "avatar" + "/";
        scriptPath = root + "script" + "/";
        spritePath = root + "sprite" + "/";
        achievementPath = root + "ach" + "/";
        helpPath = root + "help" + "/";
        fontPath = root + "font" + "/";
        imagePath = root + "img" + "/";
        newImagePath = root + "newImg" + "/";
        mapPath = root + "map" + "/";
        defaultPath = root + "def" + "/";
        soundPath = root + "sound" + "/";
        physicsPath = root + "physics" + "/";
        particlePath = root + "particle" + "/";
        scenePath = root + "scene" + "/";
        basePath = root + "";
        addPath = root + "add" + "/";
        uiPath = root + "ui" + "/";
        xmlPath = root + "xml" + "/";
        settingsFile = root + "setting" + ".ini";
        dataPath = root + "";
        debugPropertyFile = root + "debug" + ".property";
    }

    /** Logical screen, set by setScreenSize (800x480); drawing and touches use these units. */
    public static int screenWidth = 800;
    public static int screenHeight = 480;
    /** Screen centre; UI sprite groups are drawn around it. */
    public static int screenOffsetX = 400;
    public static int screenOffsetY = 240;
    /** World stage size, also the height touches are flipped against. */
    public static int GAME_WIDTH = 800;
    public static int GAME_HEIGHT = 480;
    /** Logical screen the world transform and the hand-made batch y-flips use. */
    public static int SCREEN_WIDTH = 800;
    public static int SCREEN_HEIGHT = 480;
    /** HUD stage size and the centre its camera is moved to. */
    public static int HUD_WIDTH = 800;
    public static int HUD_HEIGHT = 480;
    public static int HUD_CENTER_X = 400;
    public static int HUD_CENTER_Y = 240;
    /** Device screen in pixels, recorded on resize. */
    public static int deviceWidth = 800;
    public static int deviceHeight = 480;

    /** Last key code (0 when none is held). */
    public static int lastKey;
    /** Main stage press point. */
    public static float pressX, pressY;
    /** Current main stage pointer, -1 when up. */
    public static float pointerX = -1, pointerY = -1;
    /** Previous main stage pointer. */
    public static float lastPointerX, lastPointerY;
    /** Main stage pointer down. */
    public static boolean pointerDown;
    /** Dragged since the main stage press. */
    public static boolean dragged;
    /** HUD press point. */
    public static float hudPressX, hudPressY;
    /** Current HUD pointer, -1 when up. */
    public static float hudPointerX = -1, hudPointerY = -1;
    /** Previous HUD pointer. */
    public static float hudLastPointerX, hudLastPointerY;

    /** Main hero, the role the screen follows. */
    public static Role mainHero;
    /** Sound and music on; the settings record may turn it off. */
    public static boolean musicEnabled = true;
    public static boolean debugMode;
    public static boolean vibrateEnabled;
    /** Frames counted in the last second, the running count and when that second began. */
    public static int fps, frameCount;
    public static long lastFpsTime;
    /** Colour of the HUD's turret cost text. */
    public static int textColor;

    /** srcX, srcY of the tower sheets inside TowerImg.png: rows 0-8 T00-T02 x 3 levels, 9 UI_Control, 10 UI_Turrent. */
    public static short[][] towerSheetOffsets = {{0, 0}, {0, 58}, {0, 116}, {0, 174}, {0, 232}, {0, 290}, {0, 348}, {0, 406}, {0, 464}, {0, 522}, {0, 625}};
    /** srcX, srcY of the enemy and explosion sheets inside their atlases, by enemy type; row 9 ed09.png, row 10 E10_1.png. */
    public static short[][] enemySheetOffsets = {{0, 64}, {0, 64}, {0, 64}, {0, 64}, {0, 64}, {0, 64}, {0, 64}, {0, 64}, {0, 64}, {0, 64}, {0, 64}};
    /** Blocking grids [row][col] of map1-hd .. map4-hd; 0 is free. */
    public static byte[][] tileMaskA = {
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}};
    public static byte[][] tileMaskB = {
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
        {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1}};
    public static byte[][] tileMaskC = {
        {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1},
        {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1},
        {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1},
        {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1},
        {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1}};
    public static byte[][] tileMaskD = {
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}};

    /** Records the device screen size in pixels. */
    public static void setDeviceSize(int width, int height) {
        deviceWidth = width;
        deviceHeight = height;
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        screenOffsetX = width / 2;
        screenOffsetY = height / 2;
    }

    /** Animation tick in milliseconds. */
    public static void setFrameDuration(int ms) {
        GameConfig.frameDuration = ms;
    }

    /** Clears the key snapshot. */
    public static void clearKey() {
        lastKey = 0;
    }

    /** Maps Android key codes to the J2ME codes InputBase knows. */
    public static int filterKey(int keyCode) {
        switch (keyCode) {
            case Input.Keys.DPAD_UP: return -1;
            case Input.Keys.DPAD_DOWN: return -2;
            case Input.Keys.DPAD_LEFT: return -3;
            case Input.Keys.DPAD_RIGHT: return -4;
            case Input.Keys.DPAD_CENTER: return -5;
            case Input.Keys.MENU: return -6;
            case Input.Keys.BACK: return -7;
            case Input.Keys.STAR: return '*';
            case Input.Keys.POUND: return '#';
            default:
                if (keyCode >= Input.Keys.NUM_0 && keyCode <= Input.Keys.NUM_9)
                    return '0' + keyCode - Input.Keys.NUM_0;
                return keyCode;
        }
    }
}
