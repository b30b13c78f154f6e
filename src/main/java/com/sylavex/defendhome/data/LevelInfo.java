/*
 * Holds one level record parsed by LevelLoader, with four spawn and four exit column/row pairs.
 */
package com.sylavex.defendhome.data;

public class LevelInfo {
    public String name;
    public String description;
    public String mapName;
    public int startMoney;
    public int waveCount;
    public int reward;
    public int[] spawnCols;
    public int[] spawnRows;
    public int[] exitCols;
    public int[] exitRows;
}
