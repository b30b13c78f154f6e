/*
 * Runs GameMain's path finder over a small tile grid. It checks that the returned path is the
 * shortest walk around a wall through open, edge-adjacent cells, that it is stored on the walker,
 * and that the result is null once the wall closes the way.
 */
package pathfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.render.MapView;
import game.sprite.Role;
import game2.GameMain;
import org.junit.Test;

public class PathFinderTest {
    static class Walker extends Role {
        @Override public void updateFrame() {}
    }

    @Test
    public void findsTheShortWayAroundAWallAndRefusesAClosedMap() {
        GameMain game = new GameMain();
        MapView map = game.mapManager.mapLayers;
        // 1 marks a blocked tile. Column 2 is blocked in the top two rows, so row 2 is the only
        // way across.
        map.tiles = new byte[][]{
                {0, 0, 1, 0, 0},
                {0, 0, 1, 0, 0},
                {0, 0, 0, 0, 0}};
        map.cols = 5;
        map.rows = 3;
        Walker w = new Walker();
        w.x = 10; // 64-pixel blocks: cell (0, 0)
        w.y = 10;

        // The target pixel 4 × 64 + 10 = 266 lies in column 4 of row 0.
        int[] path = game.mapManager.pathFinder.findPathTo(w, 4 * 64 + 10, 10);
        // The start cell counts too, so 8 moves give 9 entries.
        assertEquals(9, path.length); // down 2, across 4, up 2
        assertEquals(0, path[0]);
        assertEquals(4, path[8]); // (row << 16) + column
        for (int i = 0; i < path.length; i++) {
            // The low 16 bits hold the column and the high bits the row.
            int c = path[i] & 0xFFFF, r = path[i] >> 16;
            assertEquals(0, map.tiles[r][c]);
            if (i > 0) {
                int pc = path[i - 1] & 0xFFFF, pr = path[i - 1] >> 16;
                // Each step moves one cell up, down, left or right, never diagonally.
                assertEquals(1, Math.abs(c - pc) + Math.abs(r - pr));
            }
        }
        // The walker holds the very array that was returned, not a copy.
        assertTrue(w.path == path);

        // Blocking (2, 2) walls off column 2 entirely, so there is no way through, and the
        // walker's path is cleared as well.
        map.tiles[2][2] = 1;
        assertNull(game.mapManager.pathFinder.findPathTo(w, 4 * 64 + 10, 10));
        assertNull(w.path);
    }
}
