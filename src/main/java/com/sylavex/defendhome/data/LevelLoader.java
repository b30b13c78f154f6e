package com.sylavex.defendhome.data;

import app.util.GameUtils;
import game2.GameConfig;
import java.io.DataInputStream;

public class LevelLoader {
    public static final int KIND_BASIC = 0;
    public static final int KIND_SPLASH = 1;
    public static final int KIND_LASER = 2;
    public static final int KIND_SUPPORT = 3;
    public static LevelInfo[] levelInfos;
    public static int[] levelFlags;

    /**
     * Must run before Levels.loadAll, which sizes its table from levelInfos. Each level record is:
     * name, description, startMoney, waveCount, mapName, four (spawnCols, spawnRows) pairs, four
     * (exitCols, exitRows) pairs, then reward.
     */
    public static void load() {
        String path = GameConfig.defaultPath + "Level.bin";
        try {
            DataInputStream input = GameUtils.openDataStream(path);
            levelFlags = new int[input.readInt()];
            int i = 0;
            while (i < levelFlags.length) {
                levelFlags[i] = input.readByte();
                i++;
            }

            int levelCount = input.readInt();
            levelInfos = new LevelInfo[levelCount];

            for (i = 0; i < levelCount; i++) {
                LevelInfo lvl = new LevelInfo();
                lvl.name = input.readUTF();
                lvl.description = input.readUTF();
                // This read must stay, or the stream loses alignment and waveCount picks up the
                // wrong bytes.
                lvl.startMoney = input.readInt();
                // the value read from the file is replaced by a fixed one
                lvl.startMoney = 200;
                lvl.waveCount = input.readInt();
                lvl.mapName = input.readUTF();
                lvl.spawnCols = new int[4];
                lvl.spawnRows = new int[4];
                lvl.exitCols = new int[4];
                lvl.exitRows = new int[4];

                int j = 0;
                while (j < 4) {
                    lvl.spawnCols[j] = input.readInt();
                    lvl.spawnRows[j] = input.readInt();
                    j++;
                }

                j = 0;
                while (j < 4) {
                    lvl.exitCols[j] = input.readInt();
                    lvl.exitRows[j] = input.readInt();
                    j++;
                }

                lvl.reward = input.readInt();
                levelInfos[i] = lvl;
            }
        } catch (Exception e) {
            // On failure, levelInfos may stay null or hold null entries.
            e.printStackTrace();
        }
    }
}
