/*
 * Holds short libGDX Sound effects in static arrays and limits how often each one can play.
 * loadPlayers sizes every per-sound array and zeroes all timing state. setInterval and
 * setHistorySize then tune each slot, and playIfReady checks the wall clock from
 * System.currentTimeMillis before each play. The by-name methods resolve a name in three steps:
 * add the extension, swap an alias for its name, and take the first loaded name that ends with the
 * result.
 */
package app.asset;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Gdx;

/**
 * All per-sound arrays are indexed like names and are sized by loadPlayers.
 */
public class SoundEffectPlayer {
    public static Sound[] players;
    /**
     * In milliseconds. Each slot is 0 after loadPlayers, which adds no spacing beyond the hold
     * check.
     */
    public static long[] intervals;
    /**
     * Minimum milliseconds since the last play. No method in this class writes it, so it stays 0
     * unless the public array is set directly.
     */
    public static long[] holdTimes;
    /**
     * One row of play times per sound. A row stays null until setHistorySize, and a null row lets
     * history mode play on every call that passes the hold check.
     */
    public static long[][] playHistory;
    /**
     * Is 0 after loading, so the first call to each sound passes both time checks.
     */
    private static long[] lastPlayed;
    public static String names[];
    public static String aliases[];
    public static String extension = ".ogg";

    public static float volume = 1.0f;

    public static float getVolume() {
        return volume;
    }

    public static void setVolume(float volume) {
        SoundEffectPlayer.volume = volume;
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) players[i].setVolume(i, volume);
        }
    }

    /**
     * Only valid after loadPlayers. The new slots start at 0, so the first plays always pass the
     * history check.
     */
    public static void setHistorySize(int index, int size) {
        playHistory[index] = new long[size];
    }

    public static void setInterval(int index, long interval) {
        // In history mode this is the window the history slots cover, not the gap between single
        // plays.
        intervals[index] = interval;

    }

    /**
     * A sound plays only after holdTimes[index] ms have passed since its last play. Without
     * history it must also be intervals[index] ms since then. With history, the oldest slot must
     * be older than the interval. With 3 slots and 1000 ms, that allows up to 3 plays in any 1000
     * ms.
     */
    public static void playIfReady(int index, boolean useHistory) {
        // A player that failed to load stays null and is skipped.
        if (players[index] == null) return;
        // If the hold check fails, nothing plays and no state changes, whichever mode is asked.
        if (System.currentTimeMillis() - lastPlayed[index] > holdTimes[index]) {
            // Plain mode allows one play per interval, timed from lastPlayed.
            if (!useHistory && System.currentTimeMillis() - lastPlayed[index] > intervals[index]) {
                players[index].play(volume);
                lastPlayed[index] = System.currentTimeMillis();
            } else if (useHistory) {
                if (playHistory[index] != null) {
                    long minLastPlayTime = Long.MAX_VALUE;
                    int indexInHistory = 0;

                    // 找出最早的一次播放记录
                    for (int i = 0; i < playHistory[index].length; i++) {
                        // Strict less-than keeps the first of equal times, so fresh all-zero slots
                        // fill from index 0 upward.
                        if (playHistory[index][i] < minLastPlayTime) {
                            minLastPlayTime = playHistory[index][i];
                            indexInHistory = i;
                        }
                    }
                    // Example with 3 slots and interval 1000: plays at t, t+100 and t+200 fill the
                    // slots. At t+500 the oldest is t, and t+1000 is not below t+500, so nothing
                    // plays. At t+1001 the sound plays and overwrites the slot that held t.
                    if (minLastPlayTime + intervals[index] < System.currentTimeMillis()) {
                        players[index].play(volume);
                        playHistory[index][indexInHistory] = System.currentTimeMillis();
                        lastPlayed[index] = System.currentTimeMillis();
                    }
                } else {
                    // With no history row, only the hold check applies in history mode.
                    players[index].play(volume);
                    lastPlayed[index] = System.currentTimeMillis();
                }
            }
        }
    }

    public static void setExtension(String extension) {
        SoundEffectPlayer.extension = extension;
    }

    public static void playNamed(String name, boolean useHistory) {
        String soundName = (!name.endsWith(extension)) ? (name + extension) : name;
        if (aliases != null)
            for (int i = 0; i < aliases.length; i++) {
                if (aliases[i].equals(soundName)) {
                    soundName = names[i];
                    break;
                }
            }
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith(soundName)) {
                playIfReady(i, useHistory);
                break;
            }
        }
    }

    /**
     * An empty list returns early and keeps the previous arrays. A file that fails to load leaves
     * a null player and only prints the error.
     */
    public static void loadPlayers(String[] soundFileNames) {
        if (soundFileNames.length == 0) return;
        // names is stored by reference, and every array below is sized to it, so all slots line up
        // by index.
        SoundEffectPlayer.names = soundFileNames;
        players = new Sound[SoundEffectPlayer.names.length];
        // Timing state is reset for every slot, which drops any spacing set earlier with
        // setInterval.
        lastPlayed = new long[SoundEffectPlayer.names.length];
        intervals = new long[SoundEffectPlayer.names.length];
        holdTimes = new long[SoundEffectPlayer.names.length];
        playHistory = new long[SoundEffectPlayer.names.length][];
        for (int i = 0; i < players.length; i++) {
            try {
                players[i] = Gdx.audio.newSound(FileLocator.resolve(names[i]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same as playNamed(name, true).
     */
    public static void playNamedLimited(String name) {
        String soundName = (!name.endsWith(extension)) ? (name + extension) : name;
        if (aliases != null)
            for (int i = 0; i < aliases.length; i++) {
                if (aliases[i].equals(soundName)) {
                    soundName = names[i];
                    break;
                }
            }
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith(soundName)) {
                playIfReady(i, true);
                break;
            }
        }
    }

    /**
     * Matched after the extension is added, so entries need it. Index i names the same sound as
     * names[i].
     */
    public static void setAliases(String[] aliases) {
        SoundEffectPlayer.aliases = aliases;
    }
}
