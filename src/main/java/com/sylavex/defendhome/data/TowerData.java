package com.sylavex.defendhome.data;

/**
 * Per-tower stats as read by TowerLoader. Each per-level array and multipliers holds exactly three
 * entries.
 */
public class TowerData {
    public byte tier;
    public int price;
    public String name;
    public String iconName;
    public String description;
    public String effectName;
    public String soundName;
    public int maxLevel;
    public int[] damageLevels;
    public int[] rangeLevels;
    public int[] speedLevels;
    public int[] costLevels;
    public int[] fireRateLevels;
    public int[] sellLevels;
    public int[] upgradeCosts;
    public int[] chargeLevels;
    public float[] multipliers;
}
