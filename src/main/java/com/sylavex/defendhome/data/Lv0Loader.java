/*
 * Parses Lv0.bin into two static arrays: a count-prefixed run of single bytes into pathTiles, then
 * a count-prefixed list of spawn records into spawnEntries. Nothing is returned, and any read
 * error is printed and swallowed, which leaves the arrays filled only as far as reading got.
 */
package com.sylavex.defendhome.data;

import app.util.GameUtils;
import game2.GameConfig;
import java.io.DataInputStream;

public class Lv0Loader {
    public static int[] pathTiles;
    public static SpawnEntry[] spawnEntries;

    public static void load() {
        String path = GameConfig.defaultPath + "Lv0.bin";
        try {
            DataInputStream input = GameUtils.openDataStream(path);
            pathTiles = new int[input.readInt()];
            int i = 0;
            while (i < pathTiles.length) {
                // readByte is signed, so each tile value lands in -128..127.
                pathTiles[i] = input.readByte();
                i++;
            }

            int arrayLength = input.readInt();
            spawnEntries = new SpawnEntry[arrayLength];

            for (i = 0; i < arrayLength; i++) {
                SpawnEntry w = new SpawnEntry();
                w.wave = input.readInt();
                w.enemyType = input.readInt();
                w.count = input.readInt();
                w.interval = input.readInt();
                w.healthScale = input.readFloat();
                w.path = input.readInt();
                w.startDelay = input.readInt();
                spawnEntries[i] = w;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
