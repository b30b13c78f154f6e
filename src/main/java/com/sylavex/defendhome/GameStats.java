/*
 * Process-wide static game flags and counters. DefendHomeActivity loads and saves the pay fields
 * through SharedPreferences, and GameWorld sets maxLevel.
 */
package com.sylavex.defendhome;

public class GameStats {
    public static int openLevel = 4;
    public static int maxLevel = 4;

    public static String recordKey = "starwar_rec_120";
    public static String achievementKey = "game_ach";
    public static String payKey = "pay";
    public static String verifyKey = "Zhenbanyanzheng";
    public static boolean feeEnabled = false;
    public static boolean pay1Paid = false;
    public static boolean pay2Paid = false;
    /**
     * Starts at 0 here, but loadCatalog sets it to 2 when no value is stored.
     */
    public static int pay3Count = 0;

    public static boolean play222Paid = false;
}
