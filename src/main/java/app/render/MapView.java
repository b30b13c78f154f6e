/*
 * Holds a tile map: a grid of tile codes, static tile sheets, two role lists, two depth-sorted
 * sprite vectors and a scroll window. loadMap resets everything through clear, then readMapData
 * reads the sheet names, title, tile size and map size and copies a walkability grid from a
 * GameConfig mask. loadMap then places the heroes and switches the owner's state, and reloadMap
 * rebuilds the sheets whenever needsReload is set. Sprite-vector edits rebuild a layer by copy,
 * change and depth sort. Walkability queries treat tile code 0 as free. tileImages, tileNames and
 * tileSize are static, so all instances share them.
 */
package app.render;

import game2.GameConfig;
import game2.GameMain;
import game.sprite.Role;
import game.sprite.RoleList;
import game.sprite.Sprite;
import game.sprite.SpriteList;
import game2.storage.RecordHandler;
import game2.storage.RecordStore;
import app.util.GameUtils;
import app.util.ResourceCache;
import app.view.BaseScreen;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

public class MapView extends ResourceCache implements RecordHandler {
    public static final int LAYER_BACK = 0;
    public static final int LAYER_MID = 1;
    public static final int LAYER_FRONT = 2;
    public static final int DIR_UP = 0;
    public static final int DIR_RIGHT = 1;
    public static final int DIR_DOWN = 2;
    public static final int DIR_LEFT = 3;
    /**
     * Static, so clear() on any MapView releases and drops the sheets every instance draws from;
     * readMapData and reloadMap refill it with one entry per tileNames entry.
     */
    public static Picture[] tileImages;
    /**
     * Pixel edge of one tile; 16 until readMapData replaces it with the value read from the map
     * stream.
     */
    public static int tileSize = 16;

    public String mapName;
    /**
     * Indexed [row][column], and code 0 marks a walkable cell. readMapData sizes it from
     * GameConfig.tileMaskA, and clear() sets it to null, so the queries below need a loaded map.
     */
    public byte[][] tiles;
    public int cols;
    public int rows;
    public String mapTitle;
    public int layer;
    public int backgroundColor;
    /**
     * Holds the sprites of LAYER_BACK, while secondLayerItems holds those of every other layer
     * index. The insert and remove methods keep both sorted by getBottom().
     */
    public Vector firstLayerItems = new Vector(8, 8);
    public Vector secondLayerItems = new Vector(8, 8);
    public int viewWidth;
    public int viewHeight;
    /**
     * Top-left of the visible window in map pixels; scrollTo and updateVisibleRange clamp it to
     * the map, while setScroll and setViewport do not.
     */
    public int scrollX;
    public int scrollY;
    /**
     * firstCol through lastRow count 64-pixel blocks from blockOf, whatever tileSize is, and only
     * updateVisibleRange refreshes them.
     */
    public int firstCol;
    public int firstRow;
    public int lastCol;
    public int lastRow;
    public int mapPixelWidth;
    public int mapPixelHeight;
    public MapManager owner;
    public boolean hidden;
    public int frameCount;
    public boolean fitToScreen;
    public boolean debugMode;
    public SpriteList firstLayer;
    public RoleList secondLayer;
    /**
     * clear() sets it; it is lowered at the start of each load and by reloadMap once the sheets
     * are rebuilt.
     */
    public boolean needsReload = false;
    public int tick;
    public boolean scrollable = false;
    public boolean dirty = false;
    public boolean locked = false;
    /**
     * Raised by LAYER_MID edits, by loads, by markRepaint and by requestRepaint; nothing in this
     * class lowers it.
     */
    public boolean repaintNeeded = true;
    public MapSprite[] mapSprites;
    public static String[] tileNames;

    public MapView(MapManager owner) {
        this.firstLayer = new SpriteList(this);
        this.secondLayer = new RoleList(this);
        this.owner = owner;
    }

    /**
     * Loads mapName at once and places the heroes at the centre of cell (heroColumn, heroRow).
     */
    public MapView(MapManager owner, String mapName, int heroColumn, int heroRow, boolean hidden, boolean showHud, int mode) {
        this(owner);
        this.loadMap(mapName, heroColumn, heroRow);
    }

    /**
     * Converts pixels to 64-pixel blocks with an arithmetic shift: 130 gives 2, and -1 gives -1
     * because the shift rounds toward negative infinity.
     */
    public static int blockOf(int pixels) {
        return pixels >> 6;
    }

    /**
     * Reverses blockOf at block granularity: block 2 starts at pixel 128.
     */
    public static int blockStart(int block) {
        return block << 6;
    }

    public final int getTileSize() {
        return MapView.tileSize;
    }

    /**
     * Returns the tile code at column c, row r, or -1 for any cell outside the grid. The column
     * bound uses row 0's length, so every row is taken to be equally long.
     */
    public int tileAt(int c, int r) {
        if (c >= 0 && r >= 0 && c < this.tiles[0].length) {
            return r < this.tiles.length ? this.tiles[r][c] : -1;
        }
        return -1;
    }

    /**
     * Releases every role in both lists, walking from head along nextInList, then empties the parent
     * cache and drops the static tile images and the grid. needsReload is set last so reloadMap()
     * will rebuild the tile data.
     */
    @Override
    public void clear() {
        Role item = this.firstLayer.head;
        while (item != null) {
            item.release();
            item = item.nextInList;
        }
        item = this.secondLayer.head;
        while (item != null) {
            item.release();
            item = item.nextInList;
        }
        super.clear();
        if (tileImages != null) {
            for (int i = 0; i < tileImages.length; i++) {
                tileImages[i].release();
            }
        }
        if(tiles != null) {
            for (int j = 0; j < tiles.length; j++) {
                tiles[j] = null;
            }
            this.tiles = null;
        }
        tileImages = null;
        System.gc();
        this.needsReload = true;
    }

    public void onUpdate(int msDelta) {
    }

    /**
     * Stores the offset as given, without clamping and without refreshing firstCol through
     * lastRow; scrollTo does the clamped move.
     */
    public void setScroll(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    public void setViewport(int scrollX, int scrollY, int width, int height) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void addToFirstLayer(Role hero) {
        this.firstLayer.add(hero);
    }

    /**
     * Only raises repaintNeeded; neither hero nor moved changes that.
     */
    public void markRepaint(Role hero, boolean moved) {
        this.repaintNeeded = true;
    }

    /**
     * Walks from the node after head to the tail, calling drawRoleFlipped on each, so head itself
     * is never drawn and must not be null.
     */
    public void drawOverlay(RoleList list, Sprite[] overlay, Graphics g, int hudOffsetX, int hudOffsetY, boolean inEditor) {
        Role hero = list.head;
        while (hero.nextInList != null) {
            hero = hero.nextInList;
            hero.drawRoleFlipped(g, hudOffsetX, hudOffsetY, inEditor);
        }
    }

    public void insertIntoLayer(Sprite sprite, int layerIndex) {
        // The back layer keeps its sprites in firstLayerItems, the others in secondLayerItems.
        Vector layerItems = layerIndex == MapView.LAYER_BACK ? this.firstLayerItems : this.secondLayerItems;
        // Works on copies: the vector's contents go to an array, then to a new vector with sprite
        // appended. A sprite already in the layer ends up listed twice.
        Sprite[] layerSprites = new Sprite[layerItems.size()];
        layerItems.copyInto(layerSprites);
        Vector newSprites = new Vector(layerSprites.length + 1);
        for (int i = 0; i < layerSprites.length; i++) {
            newSprites.addElement(layerSprites[i]);
        }
        newSprites.addElement(sprite);
        Sprite[] updatedSprites = new Sprite[newSprites.size()];
        newSprites.copyInto(updatedSprites);

        // Only LAYER_MID edits raise repaintNeeded; back and front edits leave it as it was.
        switch (layerIndex) {
            case MapView.LAYER_MID /*1*/:
                this.repaintNeeded = true;
                break;
        }
        sortSpritesByDepth(updatedSprites);
        // The sorted array replaces the layer's contents in place, so code holding firstLayerItems
        // or secondLayerItems sees the new order.
        layerItems.removeAllElements();
        Collections.addAll(layerItems, updatedSprites);
    }

    public void drawItem(Sprite item, Graphics g, int hudOffsetX, int hudOffsetY) {
        item.draw(g, hudOffsetX, hudOffsetY);
    }

    /**
     * Same walk as drawOverlay over a SpriteList: drawing starts at the node after head.
     */
    public void drawLayer(SpriteList list, Sprite[] overlay, Graphics g, int hudOffsetX, int hudOffsetY, boolean inEditor) {
        Role hero = list.head;
        while (hero.nextInList != null) {
            hero = hero.nextInList;
            hero.drawRoleFlipped(g, hudOffsetX, hudOffsetY, inEditor);
        }
    }

    @Override
    public void saveState(RecordStore rs) {
    }

    public void handleEventOn(RecordStore rs, Role hero) {
    }

    public void paintBase(Graphics g, int set, int cell) {
    }

    /**
     * Clears the whole screen with backgroundColor as the colour before painting the base.
     * backgroundColor is -1 after loadMap.
     */
    public void paintMap(Graphics g, int x, int y, boolean full) {
        g.setColor(this.backgroundColor);
        g.fillRect(0.0f, 0.0f, GameConfig.screenWidth, GameConfig.screenHeight);
        paintBase(g, 0, 0);
    }

    public void paintLayer(Graphics g, boolean back) {
    }

    @Override
    public void loadState(DataInputStream in) {
    }

    public void readNested(DataInputStream dis, MapView mEditing) {
    }

    /**
     * Opens the stream before reset, reads readMapData then loadLayers, and closes the stream in
     * finally. An IOException is only printed, which leaves whatever was read so far and leaves
     * progress short of PROGRESS_MAX.
     */
    public void loadMap(String mapName, int heroColumn, int heroRow) {
        // reset() below calls clear(), which sets needsReload back to true, so after a load
        // reloadMap still rebuilds the sheets.
        this.needsReload = false;
        GameMain.raiseProgress(0);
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
        this.firstLayer.clear();
        this.secondLayer.clear();
        GameMain.targetProgress = 20;
        this.owner.owner.waitForFrame();
        try {
            readMapData(dis);
            boolean flag = loadLayers(dis);
            // loadMap fixes backgroundColor at -1, whereas loadPreview reads it from the sprite
            // section.
            this.backgroundColor = -1;
            if (!flag) {
                // Centres the heroes in the start cell: with tileSize 16, column 3 and row 5 give
                // pixel (3*16+8, 5*16+8) = (56, 88).
                this.owner.moveAllHeroes((heroColumn * MapView.tileSize) + (MapView.tileSize / 2), (heroRow * MapView.tileSize) + (MapView.tileSize / 2));
            }
            this.owner.releaseHeroes();
            this.repaintNeeded = true;
            this.owner.owner.waitForFrame();

            // When the owner is already the current state, the first two boolean flags passed to
            // setState are false; otherwise both are true.
            if (this.owner.equals(this.owner.owner.currentState)) {
                this.owner.owner.setState(this.owner, 0, false, false, true);
            } else {
                this.owner.owner.setState(this.owner, 0, true, true, true);
            }

            GameMain.targetProgress = GameMain.PROGRESS_MAX;
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(dis);
        }
    }

    /**
     * Letterboxes the view to the screen's aspect ratio. With a 1000x600 view on an 800x600
     * screen, the width ratio 1.25 beats the height ratio 1.0. So viewportW = 600/600*800 = 800,
     * and the screen area becomes (100, 0, 800, 600). Equal ratios keep the full view.
     */
    public void setFitToScreen(boolean enable) {
        this.fitToScreen = enable;
        if (this.fitToScreen) {
            int viewportW = this.viewWidth;
            int viewportH = this.viewHeight;
            if (((float) this.viewWidth) / GameConfig.screenWidth > ((float) this.viewHeight) / GameConfig.screenHeight) {
                viewportW = (int) ((((float) this.viewHeight) / GameConfig.screenHeight) * GameConfig.screenWidth);
            } else if (((float) this.viewWidth) / GameConfig.screenWidth < ((float) this.viewHeight) / GameConfig.screenHeight) {
                viewportH = (int) ((((float) this.viewWidth) / GameConfig.screenWidth) * GameConfig.screenHeight);
            }
            BaseScreen.instance.setScreenSize((this.viewWidth - viewportW) / 2, (this.viewHeight - viewportH) / 2, viewportW, viewportH);
            return;
        }
        BaseScreen.instance.setScreenSize(0, 0, this.viewWidth, this.viewHeight);
    }

    /**
     * Exchange sort by getBottom(), ascending, in O(n^2) comparisons. paintSprites draws in array
     * order, so sprites with a lower bottom are painted first and end up behind.
     */
    public void sortSpritesByDepth(Sprite[] sprites) {
        for (int i = 0; i < sprites.length; i++) {
            for (int j = i + 1; j < sprites.length; j++) {
                if (sprites[i].getBottom() > sprites[j].getBottom()) {
                    Sprite temp = sprites[i];
                    sprites[i] = sprites[j];
                    sprites[j] = temp;
                }
            }
        }
    }

    /**
     * Same rebuild as insertIntoLayer, for many sprites at once: existing entries come first, then
     * newSprites in their given order, before the depth sort.
     */
    public void insertIntoLayers(Sprite[] newSprites, int layerIndex) {
        // The back layer keeps its sprites in firstLayerItems, the others in secondLayerItems.
        Vector layerItems = layerIndex == MapView.LAYER_BACK ? this.firstLayerItems : this.secondLayerItems;
        Sprite[] layerSprites = new Sprite[layerItems.size()];
        layerItems.copyInto(layerSprites);

        Vector mergedSprites = new Vector(layerSprites.length + newSprites.length);
        for (int i = 0; i < layerSprites.length; i++) {
            mergedSprites.addElement(layerSprites[i]);
        }
        for (int i = 0; i < newSprites.length; i++) {
            mergedSprites.addElement(newSprites[i]);
        }
        Sprite[] updatedSprites = new Sprite[mergedSprites.size()];
        mergedSprites.copyInto(updatedSprites);

        switch (layerIndex) {
            case MapView.LAYER_MID /*1*/:
                this.repaintNeeded = true;
                break;
        }
        sortSpritesByDepth(updatedSprites);
        layerItems.removeAllElements();
        Collections.addAll(layerItems, updatedSprites);
    }

    /**
     * Skips any sprite that does not intersect the window at (scrollX, scrollY) of size viewWidth
     * x viewHeight. In editor mode each sprite goes through the overridable drawItem; otherwise it
     * goes straight to draw.
     */
    public void paintSprites(Sprite[] sprites, Graphics g, int hudOffsetX, int hudOffsetY, boolean inEditor) {
        for (int i = 0; i < sprites.length; i++) {
            Sprite sprite = sprites[i];
            if (sprite.intersects(this.scrollX, this.scrollY, this.viewWidth, this.viewHeight)) {
                if (inEditor) {
                    drawItem(sprite, g, hudOffsetX, hudOffsetY);
                } else {
                    sprite.draw(g, hudOffsetX, hudOffsetY);
                }
            }
        }
    }

    /**
     * True only for an in-grid cell whose code is 0; any cell outside the grid counts as blocked.
     */
    public boolean isWalkable(int c, int r) {
        if (c >= 0 && r >= 0 && c < this.tiles[0].length) {
            return r < this.tiles.length ? this.tiles[r][c] == 0 : false;
        } else {
            return false;
        }
    }

    /**
     * Same bounds rule as isWalkable, but it matches tileId instead of 0.
     */
    public boolean isTileOf(int c, int r, int tileId) {
        if (c >= 0 && r >= 0 && c < this.tiles[0].length) {
            return r < this.tiles.length ? this.tiles[r][c] == tileId : false;
        } else {
            return false;
        }
    }

    /**
     * The hero's own cell counts as walkable whatever its code, so a role is not blocked by the
     * cell it stands on. With hero null this behaves as isWalkable, and cells outside the grid are
     * still false.
     */
    public boolean walkableIgnoringHero(Role hero, int gridX, int gridY) {
        if (gridX >= 0 && gridY >= 0 && gridX < this.tiles[0].length) {
            return gridY < this.tiles.length ? hero != null && hero.gridX == gridX && hero.gridY == gridY ? true : this.tiles[gridY][gridX] == 0 : false;
        } else {
            return false;
        }
    }

    /**
     * Like the three-argument form, but a cell other than the hero's passes only when its code
     * equals tileId.
     */
    public boolean walkableIgnoringHero(Role hero, int gridX, int gridY, int tileId) {
        if (gridX >= 0 && gridY >= 0 && gridX < this.tiles[0].length) {
            return gridY < this.tiles.length ? hero != null && hero.gridX == gridX && hero.gridY == gridY ? true : this.tiles[gridY][gridX] == tileId : false;
        } else {
            return false;
        }
    }

    /**
     * Passes the role lists to the owner's resetSecondHero and resetFirstHero and reads nothing
     * from dis. The false result makes loadMap move the heroes to the requested cell.
     */
    public boolean loadLayers(DataInputStream dis) {
        owner.resetSecondHero(secondLayer);
        owner.resetFirstHero(firstLayer);
        return false;
    }

    /**
     * Draws random cells until one holds code 0, testing each with walkableIgnoringHero(null,
     * ...). Any draw outside the grid fails and is retried, and if no cell holds 0 the loop does
     * not end.
     */
    public int[] randomFreeTile() {
        int[] xy = new int[2];
        int x = GameUtils.randomInRange(0, this.cols);
        int y = GameUtils.randomInRange(0, this.rows);
        while (!walkableIgnoringHero(null, x, y)) {
            x = GameUtils.randomInRange(0, this.cols);
            y = GameUtils.randomInRange(0, this.rows);
        }

        xy[0] = x;
        xy[1] = y;
        return xy;
    }

    public final int getTileExtent() {
        return MapView.tileSize;
    }

    public void reset() {
        this.clear();
    }

    /**
     * Clamps x to [0, mapPixelWidth - viewWidth], and y likewise, then floors both at 0. For
     * example, an 800-pixel map in a 1000-pixel view first gives -200, which the last step turns
     * into 0.
     */
    public void scrollTo(int x, int y) {
        if (x <= 0) {
            x = 0;
        }
        if (y <= 0) {
            y = 0;
        }
        if (x >= this.mapPixelWidth - this.viewWidth) {
            x = this.mapPixelWidth - this.viewWidth;
        }
        if (y >= this.mapPixelHeight - this.viewHeight) {
            y = this.mapPixelHeight - this.viewHeight;
        }
        setScroll(x > 0 ? x : 0, y > 0 ? y : 0);
    }

    public void addToSecondLayer(Role hero) {
        this.secondLayer.add(hero);
    }

    /**
     * Rebuilds the layer without any entry equal to sprite, then releases sprite; the release
     * happens even when sprite was not in the layer.
     */
    public void removeSprite(Sprite sprite, int layerIndex) {
        // The back layer keeps its sprites in firstLayerItems, the others in secondLayerItems.
        Vector layerItems = layerIndex == MapView.LAYER_BACK ? this.firstLayerItems : this.secondLayerItems;
        Sprite[] layerSprites = new Sprite[layerItems.size()];
        layerItems.copyInto(layerSprites);

        Vector remainingSprites = new Vector(layerSprites.length);
        for (int i = 0; i < layerSprites.length; i++) {
            Sprite s = layerSprites[i];
            if (!s.equals(sprite)) {
                remainingSprites.addElement(s);
            }
        }

        sprite.release();
        Sprite[] updatedSprites = new Sprite[remainingSprites.size()];
        remainingSprites.copyInto(updatedSprites);

        switch (layerIndex) {
            case MapView.LAYER_MID /*1*/:
                this.repaintNeeded = true;
                break;
        }
        sortSpritesByDepth(updatedSprites);
        layerItems.removeAllElements();
        Collections.addAll(layerItems, updatedSprites);
    }

    public void paintOverlay(Graphics g, int hudOffsetX, int hudOffsetY, boolean inEditor) {
    }

    /**
     * Steps over a signed count byte's worth of records laid out as MapSprite.load reads them: a
     * UTF name, two shorts, two bytes and a boolean. It then reads backgroundColor as an int; a
     * negative count steps over no records.
     */
    public void readSprites(DataInputStream dis) throws IOException {
        byte count = dis.readByte();
        for (int k = 0; k < count; k++) {
            dis.readUTF();
            dis.readShort();
            dis.readShort();
            dis.readByte();
            dis.readByte();
            dis.readBoolean();
        }
        this.backgroundColor = dis.readInt();
    }

    /**
     * Same ordering as sortSpritesByDepth.
     */
    public void sortSprites(Sprite[] sprites) {
        for (int i = 0; i < sprites.length; i++) {
            for (int j = i + 1; j < sprites.length; j++) {
                if (sprites[i].getBottom() > sprites[j].getBottom()) {
                    Sprite temp = sprites[i];
                    sprites[i] = sprites[j];
                    sprites[j] = temp;
                }
            }
        }
    }

    /**
     * Keeps the layer entries equal to none of the targets and releases each matched entry. Unlike
     * removeSprite, targets not found in the layer are not released. Cost grows with layer size
     * times target count.
     */
    public void removeLayerSprites(Sprite[] targetSprites, int layerIndex) {
        // The back layer keeps its sprites in firstLayerItems, the others in secondLayerItems.
        Vector layerItems = layerIndex == MapView.LAYER_BACK ? this.firstLayerItems : this.secondLayerItems;
        Sprite[] layerSprites = new Sprite[layerItems.size()];
        layerItems.copyInto(layerSprites);

        Vector remainingSprites = new Vector(layerSprites.length);
        for (int i = 0; i < layerSprites.length; i++) {
            Sprite sprite = layerSprites[i];
            boolean found = false;
            for (int j = 0; j < targetSprites.length; j++) {
                if (sprite.equals(targetSprites[j])) {
                    found = true;
                    break;
                }
            }
            if (found) {
                sprite.release();
            } else {
                remainingSprites.addElement(sprite);
            }
        }
        Sprite[] updatedSprites = new Sprite[remainingSprites.size()];
        remainingSprites.copyInto(updatedSprites);

        switch (layerIndex) {
            case MapView.LAYER_MID /*1*/:
                this.repaintNeeded = true;
                break;
        }
        sortSpritesByDepth(updatedSprites);
        layerItems.removeAllElements();
        Collections.addAll(layerItems, updatedSprites);
    }

    public final int getRows() {
        return this.rows;
    }

    /**
     * Runs only while needsReload is set. It loads each sheet named in tileNames, choosing the
     * file as readMapData does, counts and cuts the tileSize squares each sheet holds, then resets
     * every role in both lists and refreshes the visible range.
     */
    public void reloadMap() {
        if (this.needsReload) {
            if (GameConfig.showFps) {
                System.out.println("=================map reload=================");
            }
            int width;
            Picture[] sheets = new Picture[tileNames.length];
            int[] endIndices = new int[tileNames.length];
            int pieceCount = 0;
            for (int k = 0; k < sheets.length; k++) {
                if (tileNames[k].contains("map1-hd")) {
                    sheets[k] = GameUtils.loadPng(GameConfig.imagePath + "map1-hd.png");
                } else if (tileNames[k].contains("map2-hd")) {
                    sheets[k] = GameUtils.loadImage(GameConfig.imagePath + "map2-hd.jpg", "JPG");
                } else if (tileNames[k].contains("map3-hd")) {
                    sheets[k] = GameUtils.loadImage(GameConfig.imagePath + "map3-hd.jpg", "JPG");
                } else if (tileNames[k].contains("map4-hd")) {
                    sheets[k] = GameUtils.loadImage(GameConfig.imagePath + "map4-hd.jpg", "JPG");
                } else {
                    sheets[k] = GameUtils.loadPng(GameConfig.imagePath + tileNames[k]);
                }
                width = sheets[k].getWidth();
                int h = sheets[k].getHeight();
                int s = getTileSize();
                pieceCount += (width / s) * (h / getTileExtent());
                // endIndices holds running totals: 64x32 and 32x32 sheets with tileSize 16 give
                // 4*2 = 8 and 2*2 = 4 pieces, so endIndices = {8, 12} and pieceCount = 12.
                endIndices[k] = k == 0 ? (width / s) * (h / getTileExtent()) : ((width / s) * (h / getTileExtent())) + endIndices[k - 1];
            }
            // Cut every sheet into tileSize x tileSize pieces
            Picture[] pieces = new Picture[pieceCount];
            for (int k2 = 0; k2 < endIndices.length; k2++) {
                width = sheets[k2].getWidth();
                int start = k2 == 0 ? 0 : endIndices[k2 - 1];
                for (int kk = start; kk < endIndices[k2]; kk++) {
                    // Position is row-major inside the sheet: for the second sheet above, start =
                    // 8 with two pieces per row, so kk = 11 sits at x = (3 % 2)*16 = 16, y = (3 /
                    // 2)*16 = 16.
                    int x = ((kk - start) % (width / MapView.tileSize)) * MapView.tileSize;
                    int y = ((kk - start) / (width / MapView.tileSize)) * MapView.tileSize;
                    pieces[kk] = Picture.subImage(sheets[k2], x, y, MapView.tileSize, MapView.tileSize, 0);
                }
            }
            for (int q = 0; q < pieces.length; q++) {
                pieces[q] = null;
            }
            // The whole sheets go back into tileImages, as readMapData left them; the pieces are
            // not kept.
            tileImages = sheets;
            Role hero = this.firstLayer.head;
            while (hero != null) {
                hero.reset();
                hero = hero.nextInList;
            }
            Role hero2 = this.secondLayer.head;
            while (hero2 != null) {
                hero2.reset();
                hero2 = hero2.nextInList;
            }
            updateVisibleRange();
            this.needsReload = false;
        }
    }

    /**
     * Steps over an int count of records, each made of four shorts, a byte, a boolean, a UTF
     * string, a short and a boolean, leaving the stream at the next section. A zero or negative
     * count reads only the count.
     */
    public void readExtras(DataInputStream dis) throws IOException {
        int count = dis.readInt();
        for (int k = 0; k < count; k++) {
            dis.readShort();
            dis.readShort();
            dis.readShort();
            dis.readShort();
            dis.readByte();
            dis.readBoolean();
            new StringBuilder(String.valueOf(GameConfig.scriptPath)).append(dis.readUTF()).toString();
            dis.readShort();
            dis.readBoolean();
        }
    }

    public final int getCols() {
        return this.cols;
    }

    /**
     * Clamps the scroll to [0, mapPixel - view] on each axis, then recomputes the block range. For
     * example, on a map at least 610 pixels wide, scrollX 130 with viewWidth 480 gives firstCol
     * 130 >> 6 = 2 and lastCol 610 >> 6 = 9.
     */
    public final void updateVisibleRange() {
        if (this.scrollX < 0) {
            this.scrollX = 0;
        }
        if (this.scrollY < 0) {
            this.scrollY = 0;
        }
        if (this.scrollX > this.mapPixelWidth - this.viewWidth) {
            this.scrollX = this.mapPixelWidth - this.viewWidth;
        }
        if (this.scrollY > this.mapPixelHeight - this.viewHeight) {
            this.scrollY = this.mapPixelHeight - this.viewHeight;
        }
        this.firstCol = MapView.blockOf(this.scrollX);
        this.firstRow = MapView.blockOf(this.scrollY);
        this.lastCol = MapView.blockOf(this.scrollX + this.viewWidth);
        this.lastRow = MapView.blockOf(this.scrollY + this.viewHeight);
    }

    /**
     * Reads in stream order: a byte count and that many sheet names, the title, then two ints for
     * tileSize. After loading the sheets and filling the grid it reads cols, rows and layer as
     * int, int and byte, and it resets viewWidth and viewHeight to the screen size.
     */
    public void readMapData(DataInputStream dis) throws IOException {
        MapView.tileNames = new String[dis.readByte()];
        for (int i = 0; i < MapView.tileNames.length; i++) {
            MapView.tileNames[i] = dis.readUTF();
        }
        this.mapTitle = dis.readUTF();
        // Both ints must be read to stay aligned with the stream; only the second is kept.
        MapView.tileSize = dis.readInt();
        MapView.tileSize = dis.readInt();
        MapView.tileImages = new Picture[MapView.tileNames.length];
        for (int i2 = 0; i2 < MapView.tileImages.length; i2++) {
            // rgb565Textures is set for each image load and cleared after it.
            GameConfig.rgb565Textures = true;
            if (MapView.tileNames[i2].contains("map1-hd")) {
                MapView.tileImages[i2] = GameUtils.loadPng(GameConfig.imagePath + "map1-hd.png");
            } else if (MapView.tileNames[i2].contains("map2-hd")) {
                MapView.tileImages[i2] = GameUtils.loadImage(GameConfig.imagePath + "map2-hd.jpg", "JPG");
            } else if (MapView.tileNames[i2].contains("map3-hd")) {
                MapView.tileImages[i2] = GameUtils.loadImage(GameConfig.imagePath + "map3-hd.jpg", "JPG");
            } else if (MapView.tileNames[i2].contains("map4-hd")) {
                MapView.tileImages[i2] = GameUtils.loadImage(GameConfig.imagePath + "map4-hd.jpg", "JPG");
            } else {
                MapView.tileImages[i2] = GameUtils.loadPng(GameConfig.imagePath + MapView.tileNames[i2]);
            }
            GameConfig.rgb565Textures = false;
        }
        // The grid takes tileMaskA's shape for every map. Java zero-fills it, so a first sheet
        // name matching none of the four cases leaves every cell walkable.
        this.tiles = new byte[GameConfig.tileMaskA.length][GameConfig.tileMaskA[0].length];
        // Picks the mask by an exact match on the first sheet name.
        if (MapView.tileNames[0].equals("map1-hd")) {
            for (int y = 0; y < GameConfig.tileMaskA.length; y++) {
                System.arraycopy(GameConfig.tileMaskA[y], 0, this.tiles[y], 0, GameConfig.tileMaskA[y].length);
            }
        } else if (MapView.tileNames[0].equals("map2-hd")) {
            for (int y = 0; y < GameConfig.tileMaskB.length; y++) {
                System.arraycopy(GameConfig.tileMaskB[y], 0, this.tiles[y], 0, GameConfig.tileMaskB[y].length);
            }
        } else if (MapView.tileNames[0].equals("map3-hd")) {
            for (int y = 0; y < GameConfig.tileMaskC.length; y++) {
                System.arraycopy(GameConfig.tileMaskC[y], 0, this.tiles[y], 0, GameConfig.tileMaskC[y].length);
            }
        } else if (MapView.tileNames[0].equals("map4-hd")) {
            for (int y = 0; y < GameConfig.tileMaskD.length; y++) {
                System.arraycopy(GameConfig.tileMaskD[y], 0, this.tiles[y], 0, GameConfig.tileMaskD[y].length);
            }
        }
        this.owner.owner.waitForFrame();
        GameMain.targetProgress = 30;
        this.cols = dis.readInt();
        this.rows = dis.readInt();
        this.layer = dis.readByte();
        // Map size in pixels: 40 columns of 16-pixel tiles give mapPixelWidth 640.
        this.mapPixelWidth = MapView.tileSize * this.cols;
        this.mapPixelHeight = MapView.tileSize * this.rows;
        this.viewWidth = GameConfig.screenWidth;
        this.viewHeight = GameConfig.screenHeight;
        GameMain.targetProgress = 70;
        this.owner.owner.waitForFrame();
    }

    public void requestRepaint() {
        this.repaintNeeded = true;
    }
}
