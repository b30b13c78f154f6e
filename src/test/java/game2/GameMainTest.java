package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GameMainTest {
    static class Recorder extends EmptyGameState {
        String log = "";
        @Override public void load() { log += "load "; }
        @Override public void release() { log += "release "; }
        @Override public void pause() { log += "pause "; }
        @Override public void resume() { log += "resume "; }
    }

    @Test
    public void switchingLoadsTheNewStateAndReleasesTheOld() {
        GameMain game = new GameMain();
        Recorder menu = new Recorder(), level = new Recorder();
        game.setState(menu, -1, true, true, false);
        assertEquals("load ", menu.log);

        game.setState(level, -1, true, true, false);
        assertSame(level, game.currentState);
        assertSame(menu, game.previousState);
        assertEquals("load release ", menu.log);
        assertEquals("load ", level.log);

        // without the flags neither hook runs
        game.setState(menu, -1, false, false, false);
        assertEquals("load ", level.log);
        assertEquals("load release ", menu.log);
    }

    @Test
    public void pauseAndResumeReachTheCurrentStateWithoutReleasingIt() {
        GameMain game = new GameMain();
        Recorder level = new Recorder();
        game.setState(level, -1, false, true, false);
        game.pause();
        game.resume();
        assertEquals("load pause resume ", level.log);
    }
}
