package game2;

import app.render.TextFormat;

/**
 * Global game configuration and resource path management.
 * 全局游戏配置和资源路径管理
 * Stores resource root paths which can be overridden at runtime.
 * 存储可在运行时覆盖的资源根路径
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


    public static boolean muted = false;


    public static int maxFrameRate = 50;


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
}
