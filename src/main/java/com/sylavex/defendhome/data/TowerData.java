/*
 * Holds one tower record read by TowerLoader; each per-level array is created with three entries,
 * and each min array pairs with its max array by index.
 */
package com.sylavex.defendhome.data;

public class TowerData {
    public byte tier;
    public int targetKind;
    public String name;
    public String iconName;
    public String description;
    public String effectName;
    public String soundName;
    public int buildCost;
    public int[] minDamageLevels;
    public int[] maxDamageLevels;
    public int[] minRangeLevels;
    public int[] maxRangeLevels;
    public int[] fireRateLevels;
    public int[] blastRadiusLevels;
    public int[] upgradeCosts;
    public int[] chargeLevels;
    public float[] multipliers;
}
