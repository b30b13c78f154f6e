package com.sylavex.defendhome.data;

/**
 * Filled by LevelLoader.load. Each of the four arrays holds four entries.
 */
public class LevelInfo {
    public String name;
    public String description;
    public String mapName;
    public int lives;
    public int startCash;
    public int reward;
    public int[] towerLevels;
    public int[] towerCounts;
    public int[] upgradeLimits;
    public int[] killTargets;
}
