package com.sylavex.defendhome.data;

/**
 * One spawn record of 28 bytes in the file: six ints plus the float healthScale, read in field order.
 */
public class SpawnEntry {
    public int wave;
    public int enemyType;
    public int count;
    public int interval;
    public float healthScale;
    public int path;
    public int startDelay;
}
