/*
 * Loads and paints a map as a whole-map preview rather than a scrolling play view. The second
 * constructor reads the map through loadPreview, then sizes the view to the full map in pixels.
 * paintMap fills the screen with backgroundColor, then paints the back layer, the base and the
 * front layer in that order. loadPreview follows the reset-then-read sequence of MapView.loadMap
 * but also reads the extras and sprite sections, which supply backgroundColor. It never moves the
 * heroes, and it switches the owner's state only when showOverlay is false.
 */
package app.render;

import game2.GameConfig;
import game2.GameMain;
import game.sprite.RoleList;
import game.sprite.SpriteList;
import app.util.GameUtils;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class MapPreview extends MapView {
    public MapPreview(MapManager owner) {
        super(owner);
        this.firstLayer = new SpriteList(this);
        this.secondLayer = new RoleList(this);
        this.owner = owner;
    }

    /**
     * viewWidth and viewHeight are set to the map's pixel size after loading, so later scroll
     * clamping in MapView pins scrollX and scrollY at 0.
     */
    public MapPreview(MapManager owner, String mapName, int heroColumn, int heroRow, boolean showOverlay, boolean showHud, int mode) {
        this(owner);
        this.loadPreview(mapName, heroColumn, heroRow, showOverlay, showHud);
        this.viewWidth = this.mapPixelWidth;
        this.viewHeight = this.mapPixelHeight;
    }

    @Override
    public void paintMap(Graphics g, int hudOffsetX, int hudOffsetY, boolean inEditor) {
        g.setColor(this.backgroundColor);
        g.fillRect(0.0f, 0.0f, GameConfig.screenWidth, GameConfig.screenHeight);
        // true paints the back pass and false the front pass, so the base lands between them.
        paintLayer(g, true);
        paintBase(g, 0, 0);
        paintLayer(g, false);
    }

    public void loadPreview(String mapName, int heroColumn, int heroRow, boolean showOverlay, boolean showHud) {
        this.needsReload = false;
        GameMain.raiseProgress(10);
        this.owner.owner.onFocus();
        if (!mapName.endsWith(".map")) {
            mapName = mapName + ".map";
        }

        this.mapName = mapName;
        DataInputStream dis = GameUtils.openDataStream(GameConfig.mapPath + mapName);
        this.owner.owner.waitForFrame();
        reset();
        this.secondLayer.clear();
        this.firstLayer.clear();
        this.firstLayerItems.removeAllElements();
        this.secondLayerItems.removeAllElements();
        this.secondLayer.clear();
        this.firstLayer.clear();
        this.owner.owner.waitForFrame();
        try {
            readMapData(dis);
            updateVisibleRange();
            loadLayers(dis);
            readExtras(dis);
            this.owner.owner.waitForFrame();
            // Consumes the one byte between the extra records and the sprite section, so
            // readSprites starts at its count byte.
            dis.readByte();
            this.owner.owner.waitForFrame();
            readSprites(dis);
            this.owner.owner.waitForFrame();
            this.owner.releaseHeroes();
            this.repaintNeeded = true;
            this.owner.owner.waitForFrame();
            this.owner.owner.waitForFrame();
            this.owner.owner.waitForFrame();
            if (!showOverlay) {
                if (this.owner.equals(this.owner.owner.currentState)) {
                    this.owner.owner.setState(this.owner, 0, false, false, true);
                } else {
                    this.owner.owner.setState(this.owner, 0, true, true, true);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(dis);
        }
    }

    @Override
    public void paintOverlay(Graphics g, int hudOffsetX, int hudOffsetY, boolean inEditor) {
    }
}
