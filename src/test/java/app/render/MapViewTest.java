/*
 * Checks MapView against a real map file. It covers hero placement from a column and row, the tile
 * pictures coming back after clear and reloadMap, and sprites being kept in the back and mid
 * layers in ascending y as they are inserted and removed singly or in batches.
 */
package app.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util.GameUtils;
import com.sylavex.defendhome.data.GameDataTest;
import com.sylavex.defendhome.enemy.EmptyEnemy;
import game.sprite.Role;
import game.sprite.Sprite;
import game2.GameConfig;
import game2.GameMain;
import org.junit.BeforeClass;
import org.junit.Test;

public class MapViewTest {
    @BeforeClass
    public static void setUpGdx() {
        // Reuses the Gdx setup from GameDataTest so that map data and pictures can be read.
        GameDataTest.setUpGdx();
    }

    @Test
    public void heroesStartOnTheColumnAndRowGiven() {
        MapManager manager = new MapManager(new GameMain());
        manager.initDefaultStart();
        new MapView(manager, "map1-hd", 2, 5, false, false, 0);
        // Heroes stand at tile centres on 64-unit tiles: column 2 gives 2 * 64 + 32 = 160, and row
        // 5 gives 352.
        assertEquals(2 * 64 + 32, manager.heroes[0].x, 0);
        assertEquals(5 * 64 + 32, manager.heroes[0].y, 0);
    }

    @Test
    public void reloadAfterClearBringsTheMapPictureBack() throws Exception {
        MapView view = new MapView(new MapManager(new GameMain()));
        view.readMapData(GameUtils.openDataStream(GameConfig.mapPath + "map1-hd.map"));
        // tileImages is static, so the width taken before clear lets the test show that reloadMap
        // brought back a picture of the same size.
        int width = MapView.tileImages[0].getWidth();
        view.clear();
        view.reloadMap();
        assertEquals(width, MapView.tileImages[0].getWidth());
    }

    static Role role(float y) {
        // EmptyEnemy serves as a plain Role here, and only y is set because y is the sort key.
        Role r = new EmptyEnemy();
        r.y = y;
        return r;
    }

    @Test
    public void spritesJoinAndLeaveTheirLayerInBottomOrder() {
        MapView view = new MapView(new MapManager(new GameMain()));
        Role a = role(30), b = role(10), c = role(20), d = role(5);
        view.insertIntoLayer(a, MapView.LAYER_MID);
        view.insertIntoLayers(new Sprite[] { b, c }, MapView.LAYER_MID);
        view.insertIntoLayer(d, MapView.LAYER_BACK);
        // The order is b (10), c (20), a (30) whether the sprites came in singly or in a batch,
        // and the back layer keeps its own list.
        assertArrayEquals(new Object[] { b, c, a }, view.secondLayerItems.toArray());
        assertArrayEquals(new Object[] { d }, view.firstLayerItems.toArray());

        view.removeSprite(c, MapView.LAYER_MID);
        view.removeLayerSprites(new Sprite[] { a }, MapView.LAYER_MID);
        assertArrayEquals(new Object[] { b }, view.secondLayerItems.toArray());
        view.removeSprite(d, MapView.LAYER_BACK);
        // A second removal of d finds the layer empty and must leave it empty without throwing.
        view.removeSprite(d, MapView.LAYER_BACK); // now from an empty layer
        assertEquals(0, view.firstLayerItems.size());
    }
}
