/*
 * Draws a level map: paintMap lays down the background image and, while the menu's gridVisible
 * flag is set, the grid image twice, the second copy turned 180 degrees; paintOverlay then draws
 * firstLayer and secondLayer at the current scroll. drawHighlight shades the whole row and column
 * of the selected cell, in the set colour when that cell's tile is 0 and in red otherwise.
 */
package com.sylavex.defendhome;

import app.render.MapManager;
import app.render.MapPreview;
import app.render.Graphics;

/**
 * Map layer that draws the background, an optional grid and a row/column highlight for the selected cell.
 */
public class HighlightLayer extends MapPreview {
    /**
     * Static, so all instances share one selection; -1 on either axis means nothing is selected
     * and drawHighlight draws nothing.
     */
    public static int selectedX = -1;
    public static int selectedY = -1;
    public LevelScreen game;
    private int highlightColor;

    public HighlightLayer(MapManager manager) {
        super(manager);
    }

    /**
     * Only stores the values; nothing changes on screen until the next drawHighlight call.
     */
    public void setHighlight(int x, int y, int color) {
        selectedX = x;
        selectedY = y;
        this.highlightColor = color;
    }

    public void drawHighlight(Graphics g) {
        if (selectedX >= 0 && selectedY >= 0) {
            if (this.tileAt(selectedX, selectedY) == 0) {
                g.setColor(this.highlightColor);
                g.fillRect(0, this.blockStart(selectedY), this.mapPixelWidth, this.tileSize);
                g.fillRect(this.blockStart(selectedX), 0, this.tileSize, this.mapPixelHeight);
            } else {
                g.setColor(-1996554240); // 0x88FF0000, translucent red
                g.fillRect(0, this.blockStart(selectedY), this.mapPixelWidth, this.tileSize);
                g.fillRect(this.blockStart(selectedX), 0, this.tileSize, this.mapPixelHeight);
            }
        }

    }

    @Override
    public void paintMap(Graphics g, int offX, int offY, boolean clip) {
        g.save();
        g.drawImage(this.tileImages[0], 0.0F, 0.0F, 0);
        g.restore();
        if (MenuScreen.instance.gridVisible) {
            g.drawImage(LevelScreen.instance.gridImage, 130.0F, 130.0F, 0);
            g.drawImageRotated(LevelScreen.instance.gridImage, 1346.0F, -574.0F, 0, 180.0F);
        }

    }

    @Override
    public void paintOverlay(Graphics g, int offX, int offY, boolean clip) {
        this.drawLayer(this.firstLayer, null, g, this.scrollX, this.scrollY, true);
        this.drawOverlay(this.secondLayer, null, g, this.scrollX, this.scrollY, true);
    }
}
