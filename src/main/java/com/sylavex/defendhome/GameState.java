/*
 * Tracks the wave in play for one level and turns the level's spawn table into enemies that appear
 * on a schedule. The constructor stores itself in the static instance and loads wave 0. loadWave
 * fills the parallel per-enemy arrays, which share one index per enemy. Each update call counts up
 * to waveStartTick, releases enemies whose tick has come, clears dead or escaped enemies from the
 * map's second layer, and moves on through nextWave once remainingEnemies reaches 0. canPlaceAt
 * and updateEnemyPaths route walking enemies to the exits in waveInfo, and saveState and loadState
 * write and read the same seven shorts in the same order.
 */
package com.sylavex.defendhome;

import game2.GameConfig;
import game2.storage.RecordStore;
import app.util.GameUtils;
import com.sylavex.defendhome.data.EnemyTypeLoader;
import com.sylavex.defendhome.data.LevelInfo;
import com.sylavex.defendhome.data.LevelLoader;
import com.sylavex.defendhome.data.Levels;
import com.sylavex.defendhome.data.SpawnEntry;
import com.sylavex.defendhome.effects.Explosion;
import com.sylavex.defendhome.enemy.EmptyEnemy;
import com.sylavex.defendhome.enemy.Enemy;
import app.asset.SoundEffectPlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Holds the current level/wave state and drives enemy spawning.
 */
public class GameState {
    /**
     * Static even though it is set through this, so every instance shares it and the latest
     * GameState decides its value; it is 0-based and printed as wave+1.
     */
    public static int wave;
    /**
     * Raised in update only on difficulty 2, when a wave clears with exactly one life left.
     */
    public static int cycleCount;
    public static int level;
    /**
     * Set to the wave's enemy count by loadWave and lowered once for each enemy that dies or
     * escapes; at 0 with lives left the wave counts as cleared.
     */
    public static int remainingEnemies;
    /**
     * nextWave reads readyToAdvance and bonusReady and sets or clears bonusPending to hold the
     * step past wave 20.
     */
    public static boolean readyToAdvance = false;
    public static boolean gameOver = false;
    public static boolean bonusPending = false;
    public static boolean bonusReady = false;
    /**
     * Spawn and exit cells of the level; a path index x pairs spawnCols[x]/spawnRows[x] with
     * exitCols[x]/exitRows[x].
     */
    private LevelInfo waveInfo;

    /**
     * Assigned by the constructor, so it refers to the most recently created state.
     */
    public static GameState instance;
    public LevelScreen game;
    /**
     * This array and the four below are sized together by loadWave; index i in each refers to the
     * same enemy.
     */
    public Enemy[] enemies;
    public int[] enemyTypes;
    /**
     * Tick after the wave delay at which each enemy appears; it is set to -1 once used so it can
     * never match again.
     */
    public int[] spawnTicks;
    public int[] pathIndices;
    public float[] enemyHealth;
    public int totalEnemies;
    /**
     * Counts update calls since the wave delay ended and is compared with spawnTicks.
     */
    private int spawnTick;
    /**
     * Enemies still waiting to appear; spawnTick stops advancing when this reaches 0.
     */
    private int toSpawn;
    /**
     * Frames waited after a wave clears; with maxWait 45 the next wave loads on the 46th call
     * after remainingEnemies hits 0, because the call at 45 is the first that does not return
     * early.
     */
    private int waitCounter;
    private int maxWait = 45;
    private int variant;
    /**
     * Counts calls from the wave's load up to waveStartTick; with 90, calls 1 to 90 only count,
     * and spawning starts on call 91.
     */
    private int timer;
    private int waveStartTick = 90;

    /**
     * Sets the static instance before loading wave 0; variant only chooses which of the level's
     * two spawn tables loadWave reads.
     */
    public GameState(LevelScreen levelScreen, int level, int variant) {
        instance = this;
        this.game = levelScreen;
        this.level = level;
        this.variant = variant;
        this.wave = 0;
        this.cycleCount = 0;
        this.timer = 0;
        this.loadWave(level, this.wave);
        this.init();
    }

    public void init() {
    }

    /**
     * Rebuilds every per-enemy array for one wave and resets timer, so the delay before spawning
     * starts again. Enemies are created here but not put on the map; update adds each one when its
     * tick comes.
     */
    public void loadWave(int level, int waveNum) {
        this.wave = waveNum;
        this.waveInfo = LevelLoader.levelInfos[level];
        this.timer = 0;
        // Only the health formula below uses speed, so it stays 1.0 unless difficulty 2 folds the
        // wave back.
        float speed = 1.0F;

        int adjustedWave;
        if (LevelScreen.difficulty == 2) {
            // Past the last wave, repeat the second half of the waves with scaled health
            for (adjustedWave = waveNum; adjustedWave >= this.waveInfo.waveCount; adjustedWave -= this.waveInfo.waveCount / 2) {
                // Each pass folds the wave back by half of waveCount and multiplies speed once.
                // With waveCount 20, wave 25 plays as 15 with one scale, and wave 35 goes 25, then
                // 15, with two scales.
                speed *= Levels.speedScales[LevelScreen.levelId];
            }
        } else {
            adjustedWave = waveNum;
        }

        // Matching entries are gathered first so the arrays can be sized before they are filled.
        Vector enemyIndices = new Vector();
        // Two tables per level: level*2 for variant 0 and level*2+1 for any other variant, so
        // level 3 uses entries 6 or 7.
        SpawnEntry[] enemySpawns = Levels.levelWaves[level * 2 + (this.variant == 0 ? 0 : 1)];
        int totalInWave = 0;

        // Entries must be sorted by wave, because the loop stops at the first entry past the
        // requested wave.
        for (int i = 0; i < enemySpawns.length; ++i) {
            SpawnEntry entry = enemySpawns[i];
            // wave is 1-based, compared against the 0-based adjustedWave.
            if (entry.wave - 1 == adjustedWave) {
                enemyIndices.add(entry);
                // count is the enemy count of the entry, so the arrays below are sized exactly.
                totalInWave += entry.count;
            } else if (entry.wave > adjustedWave) {
                // Reached only when entry.wave is at least adjustedWave+2, because the equal case
                // was taken above, so the entry belongs to a later wave.
                break;
            }
        }

        System.out.println("request wave " + (adjustedWave + 1) + " with " + totalInWave);

        // With no matching entry all five arrays have length 0 and remainingEnemies is 0, so
        // update treats the wave as cleared once the delay has run.
        this.enemyTypes = new int[totalInWave];
        this.spawnTicks = new int[totalInWave];
        this.pathIndices = new int[totalInWave];
        this.enemyHealth = new float[totalInWave];
        this.enemies = new Enemy[totalInWave];
        // Runs across all entries, so enemies of later entries follow those of earlier ones in the
        // arrays.
        int idx = 0;

        for (int i = 0; i < enemyIndices.size(); ++i) {
            SpawnEntry entry = (SpawnEntry) enemyIndices.get(i);
            for (int j = 0; j < entry.count; ++j) {
                this.enemyTypes[idx] = entry.enemyType;
                // Spawn tick = startDelay + (j+1)*interval. With startDelay 10, interval 30 and three enemies,
                // the ticks are 40, 70 and 100, counted after the wave delay.
                this.spawnTicks[idx] = entry.startDelay + (j + 1) * entry.interval;
                this.pathIndices[idx] = entry.path;
                // Health = healthScale × speed × (maxHp ± hpVariance), times the level's difficulty
                // scale only for types with scalesWithDifficulty 1.
                this.enemyHealth[idx] = entry.healthScale * speed
                        * (EnemyTypeLoader.enemyTypes[entry.enemyType].maxHp
                        + GameUtils.randomInRange(EnemyTypeLoader.enemyTypes[entry.enemyType].hpVariance, -EnemyTypeLoader.enemyTypes[entry.enemyType].hpVariance))
                        * (EnemyTypeLoader.enemyTypes[entry.enemyType].scalesWithDifficulty == 1 ? Levels.difficultyScales[LevelScreen.levelId] : 1.0F);
                // Each Enemy gets only its type, the path finder and the map layers here;
                // position, max hp and route are set when it spawns.
                this.enemies[idx] = new Enemy(this.enemyTypes[idx], this.game.pathFinder, this.game.mapLayers);
                ++idx;
            }
        }

        this.totalEnemies = totalInWave;
        // remainingEnemies is the static counter that update lowers as enemies leave the layer.
        remainingEnemies = totalInWave;
        System.out.println("wave " + (adjustedWave + 1) + " total " + this.totalEnemies);
    }

    /**
     * Writes seven shorts; loadState reads them back in this exact order, so the two methods must
     * change together.
     */
    public void saveState(RecordStore out) {
        out.writeShort(level);
        out.writeShort(this.wave);
        out.writeShort(this.totalEnemies);
        out.writeShort(remainingEnemies);
        out.writeShort(this.spawnTick);
        out.writeShort(this.waitCounter);
        out.writeShort(this.timer);
    }

    /**
     * Calls loadWave before restoring the counters, because loadWave resets timer, totalEnemies
     * and remainingEnemies; the reads that follow put the saved values back over them.
     */
    public void loadState(DataInputStream in) throws IOException {
        level = in.readShort();
        this.wave = in.readShort();
        this.loadWave(level, this.wave);
        this.totalEnemies = in.readShort();
        remainingEnemies = in.readShort();
        this.spawnTick = in.readShort();
        this.waitCounter = in.readShort();
        this.timer = in.readShort();
        // Spawns still due are found by spawnTick, so the count only has to stay above 0.
        this.toSpawn = this.spawnTicks.length;
        this.waveInfo = LevelLoader.levelInfos[level];
    }

    // A placement is allowed only if every walking enemy on the cell and every spawn point still reach their exit
    public boolean canPlaceAt(int col, int row, boolean noOverlap) {
        // Enemies form a list linked through nextInList, starting after the second layer's head.
        Enemy enemy = ((Enemy) this.game.mapLayers.secondLayer.head.nextInList);

        while (true) {
            while (true) {
                while (enemy != null) {
                    // Only living ground enemies (flying 0) whose current path crosses the cell
                    // are checked.
                    if (enemy.hp > 0.0F && enemy.info.flying == 0 && enemy.hasPathPoint(col, row)) {
                        // enemy.level holds the path index given by setLevel at spawn, so it picks
                        // the exit paired with the enemy's spawn point.
                        int endCol = this.waveInfo.exitCols[enemy.level];
                        int endRow = this.waveInfo.exitRows[enemy.level];

                        // noOverlap selects planPathTo, the same routing updateEnemyPaths uses,
                        // instead of canReach.
                        if (noOverlap) {
                            if (!enemy.planPathTo(this.game.mapLayers.blockStart(endCol), this.game.mapLayers.blockStart(endRow))) {
                                return false;
                            }
                        } else {
                            if (!enemy.canReach(this.game.mapLayers.blockStart(endCol), this.game.mapLayers.blockStart(endRow))) {
                                return false;
                            }
                        }
                    }

                    enemy = (Enemy) enemy.nextInList;
                }

                // Each spawn point i is tested against exit i with a throwaway EmptyEnemy, so a
                // placement that would cut off a later wave is refused even when no enemy is on
                // the map.
                for (int i = 0; i < this.waveInfo.spawnCols.length; ++i) {
                    EmptyEnemy empty = new EmptyEnemy();
                    empty.pathFinder = this.game.pathFinder;
                    empty.setPosition(this.game.mapLayers.blockStart(this.waveInfo.spawnCols[i]),
                            this.game.mapLayers.blockStart(this.waveInfo.spawnRows[i]));
                    if (!empty.planPathTo(this.game.mapLayers.blockStart(this.waveInfo.exitCols[i]),
                            this.game.mapLayers.blockStart(this.waveInfo.exitRows[i]))) {
                        return false;
                    }
                }

                // Reached only when no enemy and no spawn point failed its check.
                return true;
            }
        }
    }

    public void release() {
    }

    /**
     * Called once per frame. Until timer reaches waveStartTick it only counts. After that each
     * call advances spawnTick, spawns enemies that are due, removes dead or escaped ones, and when
     * the wave is empty either waits, loads the next wave or ends the level.
     */
    public void update() {
        if (this.timer >= this.waveStartTick) {
            // Runs once per wave, because bumping timer past waveStartTick stops it from
            // repeating. toSpawn counts the enemies not yet spawned.
            if (this.timer == this.waveStartTick) {
                ++this.timer;
                this.spawnTick = 0;
                this.toSpawn = this.spawnTicks.length;
            }

            int i;
            // Once the last enemy has spawned, spawnTick stops advancing.
            if (this.toSpawn > 0) {
                ++this.spawnTick;
                // Every slot is scanned on each call, so enemies that share a tick all spawn on
                // the same call.
                for (i = 0; i < this.spawnTicks.length; ++i) {
                    if (this.spawnTicks[i] == this.spawnTick) {
                        --this.toSpawn;
                        this.spawnTicks[i] = -1;
                        int x = this.pathIndices[i];
                        int startCol = this.waveInfo.spawnCols[x];
                        int startRow = this.waveInfo.spawnRows[x];
                        int endCol = this.waveInfo.exitCols[x];
                        int endRow = this.waveInfo.exitRows[x];
                        // setLevel stores the path index, which canPlaceAt and updateEnemyPaths
                        // read back as enemy.level to find the exit.
                        this.enemies[i].setLevel(x);
                        this.enemies[i].order = this.wave;
                        // The healthPercentByDifficulty entry is a percentage: health 200 with an
                        // entry of 150 gives max hp 300.
                        this.enemies[i].setMaxHp(this.enemyHealth[i] * Levels.healthPercentByDifficulty[level][LevelScreen.levelId] / 100.0F);
                        // The start is half a tile past blockStart of the spawn cell on both axes.
                        this.enemies[i].setPosition(this.game.mapLayers.blockStart(startCol) + this.game.mapLayers.tileSize / 2,
                                this.game.mapLayers.blockStart(startRow) + this.game.mapLayers.tileSize / 2);
                        this.enemies[i].setFrozen(true);
                        if (this.enemies[i].info.flying == 0) {
                            // Walking enemies get a route to the exit paired with their spawn
                            // point.
                            this.enemies[i].planPathTo(this.game.mapLayers.blockStart(endCol), this.game.mapLayers.blockStart(endRow));
                        } else if (this.enemies[i].info.flying == 1) {
                            // Flying enemies enter from the side given by the level data and cross the map
                            int seg;
                            // seg sets the spread: the random offset stays within
                            // mapPixelWidth/seg or mapPixelHeight/seg of the centre line, so a map
                            // 1600 pixels wide with seg 8 allows up to 200 pixels either way.
                            if (LevelScreen.levelId == 2) {
                                seg = 4;
                            } else if (LevelScreen.levelId == 1) {
                                seg = 8;
                            } else {
                                seg = 16;
                            }

                            int centerX = this.game.mapLayers.mapPixelWidth / 2;
                            int centerY = this.game.mapLayers.mapPixelHeight / 2;
                            int offsetX = this.game.mapLayers.mapPixelWidth / seg;
                            int offsetY = this.game.mapLayers.mapPixelHeight / seg;

                            // Values 0 to 3 choose the side: 0 starts at x 0 and heads for the far
                            // x edge, 1 does the reverse, 2 starts at y 0 and heads for the far y
                            // edge, and 3 does the reverse. Any other value keeps the spawn-cell
                            // position set above and gives no target.
                            if (Levels.presetUpgrades[level][x] == 0) {
                                int dy = GameUtils.randomInRange(-offsetY, offsetY);
                                this.enemies[i].setPosition(0.0F, centerY + dy);
                                this.enemies[i].setTarget(centerX * 2, centerY + dy);
                            } else if (Levels.presetUpgrades[level][x] == 1) {
                                int dy = GameUtils.randomInRange(-offsetY, offsetY);
                                this.enemies[i].setPosition(centerX * 2, centerY + dy);
                                this.enemies[i].setTarget(0, centerY + dy);
                            } else if (Levels.presetUpgrades[level][x] == 2) {
                                int dx = GameUtils.randomInRange(-offsetX, offsetX);
                                this.enemies[i].setPosition(centerX + dx, 0.0F);
                                this.enemies[i].setTarget(centerX + dx, centerY * 2);
                            } else if (Levels.presetUpgrades[level][x] == 3) {
                                int dx = GameUtils.randomInRange(-offsetX, offsetX);
                                this.enemies[i].setPosition(centerX + dx, centerY * 2);
                                this.enemies[i].setTarget(centerX + dx, 0);
                            }
                        }

                        // Once on the second layer, the enemy is in the list walked by the loop
                        // below, by canPlaceAt and by updateEnemyPaths.
                        this.game.mapLayers.addToSecondLayer(this.enemies[i]);
                    }
                }
            }

            // Dead enemies are collected here and removed, paid for and counted after the walk;
            // escaped ones are handled inside the walk.
            Vector toRemove = new Vector();

            for (Enemy enemy = (Enemy) this.game.mapLayers.secondLayer.head.nextInList; enemy != null; enemy = (Enemy) enemy.nextInList) {
                // While bombActive is set, every enemy on the layer is killed on this call and is
                // paid for like any other kill.
                if (this.game.bombActive) {
                    enemy.hp = 0.0F;
                }

                if (enemy.hp <= 0.0F) {
                    toRemove.addElement(enemy);
                    String enemyPrefix;
                    // Indexes below 10 get a zero pad: index 7 gives "ed07" and index 12 gives
                    // "ed12".
                    if (enemy.info.index < 10) {
                        enemyPrefix = "ed0";
                    } else {
                        enemyPrefix = "ed";
                    }

                    String effectName = enemyPrefix + enemy.info.index;
                    short frameId = 0;
                    short spriteId = 0;
                    String effectPrefix;
                    // Index 9 keeps spriteId and frameId at 0; index 10 and all others take both
                    // from enemySheetOffsets.
                    if (enemy.info.index == 9) {
                        effectPrefix = "ed09.png";
                    } else if (enemy.info.index == 10) {
                        spriteId = GameConfig.enemySheetOffsets[10][0];
                        frameId = GameConfig.enemySheetOffsets[10][1];
                        effectPrefix = "E10_1.png";
                    } else {
                        effectPrefix = "E0" + enemy.info.index + "_0.png";
                        spriteId = GameConfig.enemySheetOffsets[enemy.info.index][0];
                        frameId = GameConfig.enemySheetOffsets[enemy.info.index][1];
                    }

                    LevelScreen.addExplosion(
                            Explosion.createAt(
                                    GameConfig.spritePath + effectName,
                                    enemy.x,
                                    enemy.y,
                                    enemy.getDirection(),
                                    effectPrefix,
                                    spriteId,
                                    frameId
                            )
                    );

                    // Death sound by type: 3 and 4 have their own, 5 to 7 share one, 8 to 10 share
                    // another, and every other index uses the default.
                    if (enemy.info.index == 3) {
                        SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "14.ogg");
                    } else if (enemy.info.index == 4) {
                        SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "15.ogg");
                    } else if (enemy.info.index != 5 && enemy.info.index != 6 && enemy.info.index != 7) {
                        if (enemy.info.index != 8 && enemy.info.index != 9 && enemy.info.index != 10) {
                            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "13.ogg");
                        } else {
                            SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "17.ogg");
                        }
                    } else {
                        SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "16.ogg");
                    }
                } else if (enemy.isStopped() && !enemy.hasPath()) {
                    System.out.println("EnemyHandler.logic() sub enemy life");
                    enemy.setVisible(false);
                    enemy.hp = 0.0F;
                    this.game.mapLayers.secondLayer.remove(enemy);
                    --remainingEnemies;
                    SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "18.ogg");
                    this.game.loseLives((byte) enemy.info.attack);
                    // The extra pass sound plays only when musicEnabled is set.
                    if (GameConfig.musicEnabled) {
                        SoundEffectPlayer.playNamedLimited(GameConfig.soundPath + "pass.ogg");
                    }

                    // Ends the walk once lives run out; the removal pass below still runs, and the
                    // lives check after it keeps the wave from advancing.
                    if (LevelScreen.lives <= 0) {
                        break;
                    }
                }
            }

            for (i = 0; i < toRemove.size(); ++i) {
                Enemy dead = (Enemy) toRemove.elementAt(i);
                dead.setVisible(false);
                this.game.mapLayers.secondLayer.remove(dead);
                if (dead.hp <= 0.0F) {
                    // The kill reward doubles while GameStats.pay1Paid is set, so a cost of 15
                    // pays 30.
                    if (GameStats.pay1Paid) {
                        this.game.addMoney(dead.info.cost * 2);
                    } else {
                        this.game.addMoney(dead.info.cost);
                    }

                    this.game.addScore(dead.getReward());
                }

                // Each removed enemy lowers remainingEnemies once, just as the escape branch does.
                --remainingEnemies;
            }

            // Checking lives > 0 keeps a lost game from loading another wave.
            if (remainingEnemies == 0 && LevelScreen.lives > 0) {
                // Difficulty 2 never ends the level here; it waits maxWait frames and keeps
                // loading waves, which loadWave folds back once they pass the last one.
                if (LevelScreen.difficulty == 2) {
                    if (this.waitCounter < this.maxWait) {
                        ++this.waitCounter;
                        return;
                    }

                    this.waitCounter = 0;
                    if (LevelScreen.lives == 1) {
                        ++cycleCount;
                    }

                    this.nextWave();
                } else {
                    // Waves are 0-based, so waveCount-1 is the last wave, and it clears without
                    // the maxWait pause.
                    if (this.wave >= LevelLoader.levelInfos[level].waveCount - 1) {
                        // Unlocks the next level only if it exists and is still locked, so the
                        // save and the notice happen once; level is 0-based, so clearing level 0
                        // announces "Level 2".
                        if (level < GameStats.maxLevel - 1
                                && !this.game.game.menuScreen.levelUnlocked[level + 1]) {
                            this.game.game.menuScreen.levelUnlocked[level + 1] = true;
                            this.game.game.menuScreen.saveRecords();
                            GameScreen.current.platform.onNotify("Level " + (level + 2) + " unlock!");
                        }

                        this.game.gameOver(true);
                        return;
                    }

                    if (this.waitCounter < this.maxWait) {
                        ++this.waitCounter;
                        return;
                    }

                    this.waitCounter = 0;
                    this.nextWave();
                }
            }

        } else {
            ++this.timer;
        }
    }

    /**
     * Gives each living ground enemy a fresh route to the exit paired with its spawn point, using
     * the same planPathTo call that canPlaceAt makes when noOverlap is set; flying enemies keep
     * their target.
     */
    public void updateEnemyPaths() {
        Enemy enemy = (Enemy) this.game.mapLayers.secondLayer.head.nextInList;

        while (enemy != null) {
            if (enemy.hp > 0.0F && enemy.info.flying == 0) {
                int endCol = this.waveInfo.exitCols[enemy.level];
                int endRow = this.waveInfo.exitRows[enemy.level];
                enemy.planPathTo(this.game.mapLayers.blockStart(endCol), this.game.mapLayers.blockStart(endRow));
            }

            enemy = (Enemy) enemy.nextInList;
        }

    }

    /**
     * Wave 20 (the 21st, since waves are 0-based) can hold the advance. A call there without
     * readyToAdvance pauses the level, marks a bonus as pending and calls onSetLevel(1). Later
     * calls do nothing until bonusReady is set; then both flags are cleared and the wave advances
     * only if readyToAdvance is also set. Any other wave just loads wave+1.
     */
    public void nextWave() {
        if (this.wave == 20) {
            if (bonusPending) {
                if (bonusReady) {
                    if (readyToAdvance) {
                        ++this.wave;
                        this.loadWave(level, this.wave);
                        GameScreen.current.platform.showLeaderboard();
                    }

                    bonusReady = false;
                    bonusPending = false;
                }
            } else if (!readyToAdvance) {
                LevelScreen.paused = true;
                bonusReady = false;
                bonusPending = true;
                GameScreen.current.platform.onSetLevel(1);
            } else {
                ++this.wave;
                this.loadWave(level, this.wave);
            }
        } else {
            ++this.wave;
            this.loadWave(level, this.wave);
        }

    }
}
