/*
 * Installs a proxy Audio once for the class. It logs each newSound or newMusic call with its path,
 * and every non-setter call on the sound or music it returns. The tests then compare the exact
 * order of those calls. The log is static and shared, so each test clears it before the part it
 * checks.
 */
package app.asset;

import static org.junit.Assert.assertEquals;

import app.render.GraphicsTest;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** SoundEffectPlayer (the sound effects) and MusicManager (the music) on an Audio that logs what is done. */
public class AudioTest {
    static final List<String> log = new ArrayList<String>();

    @BeforeClass
    public static void fakeAudio() {
        GraphicsTest.fakeGl();
        Gdx.audio = GraphicsTest.fake(Audio.class, (n, a) -> {
            String path = ((FileHandle) a[0]).path();
            log.add(n + " " + path);
            // Paths starting with missing make the factory throw, so loading has to carry on past
            // a failed file.
            if (path.startsWith("missing")) throw new GdxRuntimeException(path);
            return GraphicsTest.fake((Class<?>) (n.equals("newSound") ? Sound.class : Music.class), (m, b) -> {
                // Setters stay out of the log, so setVolume on the loaded effects adds nothing to
                // the lists being compared.
                if (!m.startsWith("set")) log.add(m + " " + path);
                return null;
            });
        });
    }

    @Test
    public void effectsLoadOnceAndAFailedOneIsSkippedBySetVolume() {
        log.clear();
        SoundEffectPlayer.loadPlayers(new String[]{"missing.ogg", "hit.ogg"});
        // Each path is asked for exactly once, in array order, and the failure on the first does
        // not stop the second.
        assertEquals("[newSound missing.ogg, newSound hit.ogg]", log.toString());
        SoundEffectPlayer.setVolume(0.5f);
        assertEquals(0.5f, SoundEffectPlayer.getVolume(), 0);
    }

    @Test
    public void musicPausesByItsAlias() {
        MusicManager.loadSounds(new String[]{"music/1.ogg", "music/2.ogg"}, new boolean[]{true, true});
        MusicManager.setAliases(new String[]{"menu.ogg", "game.ogg"});
        // Clearing after loading leaves only the pause in the compared log.
        log.clear();
        MusicManager.pauseByName("game");
        // The name game, given without an extension, finds the alias game.ogg at index 1 and
        // pauses the second loaded file.
        assertEquals("[pause music/2.ogg]", log.toString());
    }
}
