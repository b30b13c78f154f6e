/*
 * Loads Lv5_1.bin, tile bytes then spawn records, into static fields and returns the records;
 * try-with-resources closes the stream whether or not reading succeeds.
 */
package com.sylavex.defendhome.data;

import app.util.GameUtils;
import game2.GameConfig;
import java.io.DataInputStream;

public class Lv5_1Loader {
    public static int[] pathTiles;
    public static SpawnEntry[] spawnEntries;

    public static SpawnEntry[] load() {
        String path =  GameConfig.defaultPath + "Lv5_1.bin" ;
        try (DataInputStream input = GameUtils.openDataStream(path)) {
            pathTiles = new int[input.readInt()];
            int i = 0;
            while (i < pathTiles.length) {
                pathTiles[i] = input.readByte();
                i++;
            }

            int waveCount = input.readInt();
            spawnEntries = new SpawnEntry[waveCount];

            for (i = 0; i < waveCount; i++) {
                // A fresh SpawnEntry is made per record, so entries of the returned array never
                // share state.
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
            // If opening or reading fails, the caller gets null, an earlier call's array, or one
            // with nulls from the failing index on.
            e.printStackTrace();
        }

        return spawnEntries;
    }
}
