/*
 * Keeps one set of libGDX Music streams in static arrays and drives them by index or by name.
 * loadSounds must run first, because every other method reads the arrays it fills. The by-name
 * methods share one lookup: add the extension, swap an alias for its sound name, then take the
 * first loaded name ending with the result. The index found goes to play, pause or stop.
 */
package app.asset;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.Gdx;

/**
 * 声音管理类
 */

public class MusicManager {
    /**
     * Indexes match across sounds and soundNames, and aliases[i] names the same sound as
     * soundNames[i].
     */
    public static Music[] sounds;
    /**
     * Kept exactly as passed to loadSounds; the by-name lookups match against the ends of these
     * strings.
     */
    public static String soundNames[];
    /**
     * Compared with equals after the extension is added, so an entry must include it: "boss.ogg"
     * matches a call with "boss".
     */
    public static String aliases[];
    public static String extension = ".ogg";
    /**
     * Streams created by loadSounds do not get this value until setVolume runs.
     */
    public static float volume = 1.0f;

    public static float getVolume() {
        return volume;
    }

    /**
     * Only valid after loadSounds, since sounds is null before that.
     */
    public static void setVolume(float volume) {
        MusicManager.volume = volume;
        for (int i = 0; i < sounds.length; i++) {
            sounds[i].setVolume(volume);
        }
    }


    public static void play(int soundIndex) {
        // soundIndex is a position in the array given to loadSounds; an index out of range throws
        // ArrayIndexOutOfBoundsException.
        sounds[soundIndex].play();
    }

    public static void setExtension(String extension) {
        MusicManager.extension = extension;
    }

    /**
     * Passes true to setLooping for every sound. The two-argument version passes isLoop[i] instead.
     */
    public static void loadSounds(String[] soundFileNames) {
        MusicManager.soundNames = soundFileNames;
        // An empty list gives an empty array here, so later by-name calls find nothing. The
        // two-argument version keeps the old sounds instead.
        sounds = new Music[MusicManager.soundNames.length];
        for (int i = 0; i < sounds.length; i++) {
            sounds[i] = Gdx.audio.newMusic(FileLocator.resolve(MusicManager.soundNames[i]));
            sounds[i].setLooping(true);
        }
    }

    public static void loadSounds(String[] soundFileNames, boolean[] isLoop) {
        // An empty list returns early and keeps the previous sounds. isLoop must be at least as
        // long as soundFileNames.
        if (soundFileNames.length == 0) return;
        MusicManager.soundNames = soundFileNames;
        sounds = new Music[MusicManager.soundNames.length];
        for (int i = 0; i < sounds.length; i++) {
            sounds[i] = Gdx.audio.newMusic(FileLocator.resolve(MusicManager.soundNames[i]));
            // isLoop[i] pairs with soundNames[i]. A shorter isLoop throws partway, leaving the
            // slots after the failing index null.
            sounds[i].setLooping(isLoop[i]);
        }
    }

    public static void pause(int index) {
        sounds[index].pause();
    }

    public static void playByName(String name) {
        // The extension is added when missing, so "jump" becomes "jump.ogg". Matching is by suffix
        // and the first hit wins, so "a.ogg" also matches "ba.ogg". With no match nothing plays.
        String soundName = (!name.endsWith(extension)) ? (name + extension) : name;
        // Aliases are optional; with none set, the name goes straight to the suffix match.
        if (aliases != null)
            for (int i = 0; i < aliases.length; i++) {
                if (aliases[i].equals(soundName)) {
                    // The name at the alias's index then goes through the same suffix search
                    // below.
                    soundName = soundNames[i];
                    break;
                }
            }
        for (int i = 0; i < soundNames.length; i++) {
            if (soundNames[i].endsWith(soundName)) {
                play(i);
                break;
            }
        }
    }

    /**
     * Indexes must line up with soundNames as loaded; the array is stored by reference.
     */
    public static void setAliases(String[] aliases) {
        MusicManager.aliases = aliases;
    }

    public static void stop(int index) {
        sounds[index].stop();
    }

    public static void pauseByName(String name) {
        // Same lookup as playByName, ending in pause instead of play.
        String soundName = (!name.endsWith(extension)) ? (name + extension) : name;
        if (aliases != null)
            for (int i = 0; i < aliases.length; i++) {
                if (aliases[i].equals(soundName)) {
                    soundName = soundNames[i];
                    break;
                }
            }
        for (int i = 0; i < soundNames.length; i++) {
            if (soundNames[i].endsWith(soundName)) {
                pause(i);
                break;
            }
        }
    }

    public static void stopByName(String name) {
        // Same lookup again, ending in stop.
        String soundName = (!name.endsWith(extension)) ? (name + extension) : name;
        if (aliases != null)
            for (int i = 0; i < aliases.length; i++) {
                if (aliases[i].equals(soundName)) {
                    soundName = soundNames[i];
                    break;
                }
            }
        for (int i = 0; i < soundNames.length; i++) {
            if (soundNames[i].endsWith(soundName)) {
                stop(i);
                break;
            }
        }
    }


}
