/*
 * Checks which state hooks GameMain.setState, pause and resume call, and that
 * GameConfig.setResourceRoot moves every resource folder under the new root.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GameMainTest {
    static class Recorder extends EmptyGameState {
        /**
         * Each hook appends its name, so one string shows which hooks ran and in what order.
         */
        String log = "";
        @Override public void load() { log += "load "; }
        @Override public void release() { log += "release "; }
        @Override public void pause() { log += "pause "; }
        @Override public void resume() { log += "resume "; }
    }

    @Test
    public void switchingLoadsTheNewStateAndReleasesTheOldWhilePauseOnlyPausesIt() {
        GameMain game = new GameMain();
        Recorder menu = new Recorder(), level = new Recorder();
        // With the two true flags, the new state is loaded and, from the second switch on, the
        // state left behind is released, as the asserts below show.
        game.setState(menu, -1, true, true, false);
        assertEquals("load ", menu.log);

        game.setState(level, -1, true, true, false);
        // previousState keeps the state that was switched away from.
        assertSame(menu, game.previousState);
        assertEquals("load release ", menu.log);
        game.pause(); // the pause hook, not release: the level keeps its textures
        game.resume();
        // The level was loaded on the switch, then only paused and resumed, never released.
        assertEquals("load pause resume ", level.log);

        // without the flags neither hook runs
        game.setState(menu, -1, false, false, false);
        assertEquals("load pause resume ", level.log);
        assertEquals("load release ", menu.log);
    }

    @Test
    public void aNewResourceRootMovesEveryFolder() {
        GameConfig.setResourceRoot("res/");
        try {
            assertEquals("res/ach/", GameConfig.achievementPath);
            assertEquals("res/help/", GameConfig.helpPath);
            assertEquals("res/newImg/", GameConfig.newImagePath);
        } finally {
            // GameConfig's paths are static and other tests read them, such as spritePath in the
            // particle test, so the root is put back even if an assert fails.
            GameConfig.setResourceRoot("td/");
        }
    }
}
