/*
 * Holds one image that drifts across a map; load reads it from a map stream, and draw paints it
 * relative to the owning MapView's scroll. Each draw paints the image when any part is on screen,
 * then moves it at most one pixel per axis and wraps it to the far map edge once it leaves the
 * map. load must run before draw, and dispose ends the sprite's use.
 */
package app.render;

import game2.GameConfig;
import app.util.GameUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class MapSprite {
    public Picture image;
    public String imageName;
    public int posY;
    public int velX;
    public int velY;
    public int tickX;
    public int tickY;
    public boolean animated;
    public int posX;
    public MapView map;

    public MapSprite(MapView map) {
        this.map = map;
    }

    public void dispose() {
        this.image.release();
        this.image = null;
    }

    public void draw(Graphics g) {
        int x = this.posX - this.map.scrollX;
        int y = this.posY - this.map.scrollY;
        if (this.image.getWidth() + x >= 0 && x <= GameConfig.screenWidth && this.image.getHeight() + y >= 0 && y <= GameConfig.screenHeight) {
            g.drawImage(this.image, x, y, 20);
        }
        this.tickX++;
        this.tickY++;
        // The velocity is a period in draws: with velX = -3, tickX reaches 3 on every third draw,
        // and posX drops by one pixel each time.
        if (this.velX != 0 && this.tickX == Math.abs(this.velX)) {
            this.tickX = 0;
            if (this.velX > 0) {
                this.posX++;
            } else {
                this.posX--;
            }
        }
        if (this.velY != 0 && this.tickY == Math.abs(this.velY)) {
            this.tickY = 0;
            if (this.velY > 0) {
                this.posY++;
            } else {
                this.posY--;
            }
        }
        // Wraps only once the image is wholly past an edge: with a 32-pixel image, posX = -33
        // gives -1 < 0, so posX jumps to mapPixelWidth.
        if (this.posX + this.image.getWidth() < 0) {
            this.posX = this.map.mapPixelWidth;
        } else if (this.posX > this.map.mapPixelWidth) {
            this.posX = 0;
        }
        if (this.posY + this.image.getHeight() < 0) {
            this.posY = this.map.mapPixelHeight;
        } else if (this.posY > this.map.mapPixelHeight) {
            this.posY = 0;
        }
    }

    public void load(DataInputStream dis) throws IOException {
        this.imageName = dis.readUTF();
        this.image = GameUtils.loadPng(GameConfig.imagePath + this.imageName);
        this.posX = dis.readShort();
        this.posY = dis.readShort();
        this.velX = dis.readByte();
        this.velY = dis.readByte();
        this.animated = dis.readBoolean();
    }
}
