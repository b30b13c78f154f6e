/*
 * Parses Tower.bin: a count-prefixed run of signed flag bytes into towerFlags, then a
 * count-prefixed list of tower records into towerData. Each record is five UTF strings and a tier
 * byte, then fixed blocks of ints and floats read in the order below. Errors are printed, not
 * thrown.
 */
package com.sylavex.defendhome.data;

import app.util.GameUtils;
import game2.GameConfig;
import java.io.DataInputStream;

public class TowerLoader {
    public static final int KIND_BASIC = 0;
    public static final int KIND_SPLASH = 1;
    public static final int KIND_LASER = 2;
    public static final int KIND_SUPPORT = 3;
    public static TowerData[] towerData;
    public static int[] towerFlags;

    public static void loadTowers() {
        String path = GameConfig.defaultPath + "Tower.bin";
        try {
            DataInputStream input = GameUtils.openDataStream(path);
            towerFlags = new int[input.readInt()];
            int i = 0;
            while (i < towerFlags.length) {
                towerFlags[i] = input.readByte();
                i++;
            }

            // With a record count of 0 the loop is skipped and towerData is empty, not null.
            int count = input.readInt();
            towerData = new TowerData[count];

            for (i = 0; i < count; i++) {
                TowerData t = new TowerData();
                t.name = input.readUTF();
                t.description = input.readUTF();
                // The tier is one signed byte wedged between the strings, so it must be read right
                // after description.
                t.tier = input.readByte();
                t.iconName = input.readUTF();
                // The file stores soundName before effectName, the reverse of the field order in
                // TowerData.
                t.soundName = input.readUTF();
                t.effectName = input.readUTF();
                // From here each record has a fixed tail: 26 ints and 3 floats, 116 bytes in all.
                t.targetKind = input.readInt();
                t.buildCost = input.readInt();
                int j = 0;

                t.minDamageLevels = new int[3];
                t.maxDamageLevels = new int[3];
                // Minimum and maximum damage alternate per level, so the file holds three (min, max)
                // pairs.
                while (j < t.minDamageLevels.length) {
                    t.minDamageLevels[j] = input.readInt();
                    t.maxDamageLevels[j] = input.readInt();
                    j++;
                }

                t.minRangeLevels = new int[3];
                t.maxRangeLevels = new int[3];
                j = 0;
                // Minimum and maximum range alternate the same way, as three (min, max) pairs.
                while (j < t.minRangeLevels.length) {
                    t.minRangeLevels[j] = input.readInt();
                    t.maxRangeLevels[j] = input.readInt();
                    j++;
                }

                // Fire rate, blast radius, upgrade cost and charge are each three ints in a row,
                // not interleaved.
                t.fireRateLevels = new int[3];
                j = 0;
                while (j < t.fireRateLevels.length) {
                    t.fireRateLevels[j] = input.readInt();
                    j++;
                }

                t.blastRadiusLevels = new int[3];
                j = 0;
                while (j < t.blastRadiusLevels.length) {
                    t.blastRadiusLevels[j] = input.readInt();
                    j++;
                }

                t.upgradeCosts = new int[3];
                j = 0;
                while (j < t.upgradeCosts.length) {
                    t.upgradeCosts[j] = input.readInt();
                    j++;
                }

                t.multipliers = new float[3];
                j = 0;
                // The bound is upgradeCosts.length, also 3, so exactly three floats are read into
                // multipliers.
                while (j < t.upgradeCosts.length) {
                    t.multipliers[j] = input.readFloat();
                    j++;
                }

                t.chargeLevels = new int[3];
                j = 0;
                while (j < t.chargeLevels.length) {
                    t.chargeLevels[j] = input.readInt();
                    j++;
                }

                towerData[i] = t;
            }
        } catch (Exception e) {
            // On failure towerData keeps the records already built and null from the failing index
            // on.
            e.printStackTrace();
        }
    }
}
