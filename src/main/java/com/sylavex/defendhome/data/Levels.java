/*
 * Static tuning tables indexed by position, plus levelWaves, which loadAll fills by calling one
 * loader per slot in a fixed order.
 */
package com.sylavex.defendhome.data;

public class Levels {
    public static String[] difficultyNames = {
        "easy", "normal", "hard", "very hard", "hell"
    };
    
    public static int[][] healthPercentByDifficulty = {
        {
            100, 150, 200
        }, {
            120, 160, 200
        }, {
            150, 175, 200
        }, {
            150, 200, 250
        }, {
            150, 200, 250
        }, {
            160, 240, 320
        }
    };
    
    public static int[][] presetUpgrades = {
        {
            0, 0, 0, 0
        }, {
            0, 2, 0, 2
        }, {
            0, 2, 1, 3
        }, {
            0, 1, 0, 1
        }, {
            2, 0, 0, 0
        }, {
            0, 0, 0, 0
        }
    };
    
    public static float[] difficultyScales = {
        0.8f, 0.9f, 1.0f
    };

    public static float[] speedScales = {
        1.5f, 2.0f, 2.5f
    };
    
    public static SpawnEntry[][] levelWaves;

    public static void loadAll() {

        // There are two slots per entry of LevelLoader.levelInfos, so LevelLoader.load must have
        // succeeded first or this throws NullPointerException; with four levels the size is 8,
        // matching the eight assignments below, while fewer than four levels throws
        // ArrayIndexOutOfBoundsException and more leaves the extra slots null.
        levelWaves = new SpawnEntry[LevelLoader.levelInfos.length * 2][];
        levelWaves[0] = Level0Loader.load();
        levelWaves[1] = Lv0_1Loader.load();
        levelWaves[2] = Lv1Loader.load();
        levelWaves[3] = Lv1_1Loader.load();
        levelWaves[4] = Lv2Loader.load();
        levelWaves[5] = Lv2_1Loader.load();
        levelWaves[6] = Lv3Loader.load();
        levelWaves[7] = Lv3_1Loader.load();

    }
}
