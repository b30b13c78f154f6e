package app.anim;

import game2.GameConfig;

import app.render2.Graphics;
import app.util.Rect;

import java.io.DataInputStream;

/**
 * One composed frame: several sheet frames placed at offsets, plus a list of ColoredRect points.
 * The per-piece arrays all share the piece index.
 */
public class SpriteGroup {
    public float baseScaleZ;
    public float baseScaleX;
    public float baseScaleY;
    public SpriteFrame[] regions;
    public ColoredRect[] points;
    public int index;
    public int layer;
    public int frameCount;
    public int baseAngle;
    public int baseX;
    public int baseY;
    public short[] xs;
    public short[] ys;
    public int[] angles;
    public int[] pivotX;
    public int[] pivotY;
    public float[] depths;
    public float[] scaleX;
    public float[] scaleY;
    public int[] zIndices;
    public int[] flags;
    public byte[] kinds;
    public int anchorIndex;
    public int spare;
    private SpriteSheet sheet;

    /**
     * Scales start at 1 because non-extended data never reads them.
     */
    public SpriteGroup() {
        this.baseScaleX = 1.0f;
        this.baseScaleY = 1.0f;
        this.baseScaleZ = 1.0f;
    }

    /**
     * The offset goes onto the clone() result. The argument's own fields are not written.
     */
    public static ColoredRect translatedPoint(final ColoredRect coloredRect, final int n, final int n2) {
        final ColoredRect clone = coloredRect.clone();
        final ColoredRect coloredRect2 = clone;
        coloredRect2.left += n;
        final ColoredRect coloredRect3 = clone;
        coloredRect3.top += n2;
        return clone;
    }

    public static ColoredRect[] translatedPoints(final ColoredRect[] array, final int n, final int n2) {
        final ColoredRect[] array2 = new ColoredRect[array.length];
        for (int i = 0; i < array.length; ++i) {
            (array2[i] = array[i].clone()).left += n;
            final ColoredRect coloredRect = array2[i];
            coloredRect.top += n2;
        }
        return array2;
    }

    /**
     * Box in group coordinates. kinds is never read for extended data, so there every piece uses
     * its unrotated size. With no pieces the int subtraction wraps, giving width and height 1 at
     * Integer.MAX_VALUE.
     */
    public Rect getBounds() {
        int i = Integer.MAX_VALUE;
        int j = Integer.MIN_VALUE;
        int k = Integer.MAX_VALUE;
        int l = Integer.MIN_VALUE;
        for (int i2 = 0; i2 < this.regions.length; ++i2) {
            final SpriteFrame spriteFrame = this.regions[i2];
            final byte b = this.kinds[i2];
            k = Math.min(this.xs[i2], k);
            i = Math.min(this.ys[i2], i);
            // kinds 4 and above are rotated by 90 degrees, so width and height swap
            l = Math.max(this.xs[i2] + ((b < 4) ? spriteFrame.width : spriteFrame.height), l);
            j = Math.max(this.ys[i2] + ((b < 4) ? spriteFrame.height : spriteFrame.width), j);
        }
        return new Rect(k, i, l - k, j - i);
    }

    public ColoredRect getPoint(final int index) {
        return this.points[index];
    }

    public ColoredRect getPointMoved(final int index, final int n, final int n2) {
        final ColoredRect clone = this.getPoint(index).clone();
        final ColoredRect coloredRect = clone;
        coloredRect.left += n;
        final ColoredRect coloredRect2 = clone;
        coloredRect2.top += n2;
        return clone;
    }

    /**
     * Extended data starts with a header: angle, x, y, three float scales, layer, frameCount. Each
     * piece then has a frame index, x, y, and either the extended fields or one kind byte. A
     * byte-counted list of five-short points follows. On error, arrays stay partly filled.
     */
    protected void read(final int index, final DataInputStream stream, final SpriteSheet sheet) {
        this.index = index;
        this.sheet = sheet;
        try {
            if (sheet.extended) {
                this.baseAngle = stream.readShort();
                this.baseX = stream.readShort();
                this.baseY = stream.readShort();
                this.baseScaleX = stream.readFloat();
                this.baseScaleY = stream.readFloat();
                this.baseScaleZ = stream.readFloat();
                this.layer = stream.readShort();
                this.frameCount = stream.readShort();
            }
            final short short1 = stream.readShort();
            this.xs = new short[short1];
            this.ys = new short[short1];
            this.kinds = new byte[short1];
            this.angles = new int[short1];
            this.pivotX = new int[short1];
            this.pivotY = new int[short1];
            this.depths = new float[short1];
            this.scaleX = new float[short1];
            this.scaleY = new float[short1];
            this.zIndices = new int[short1];
            this.flags = new int[short1];
            this.regions = new SpriteFrame[short1];
            for (int n = 0; n < short1; ++n) {
                final short short2 = stream.readShort();
                // The index must be below sheet.regions.length. Pieces share SpriteFrame objects
                // with the sheet, so setRegionSize affects every group using that frame.
                final SpriteFrame spriteFrame = sheet.regions[short2];
                this.xs[n] = stream.readShort();
                this.ys[n] = stream.readShort();
                if (sheet.extended) {
                    this.angles[n] = stream.readShort();
                    this.pivotX[n] = stream.readShort();
                    this.pivotY[n] = stream.readShort();
                    this.depths[n] = stream.readFloat();
                    this.scaleX[n] = stream.readFloat();
                    this.scaleY[n] = stream.readFloat();
                    this.zIndices[n] = stream.readShort();
                    this.flags[n] = stream.readShort();
                } else {
                    this.kinds[n] = stream.readByte();
                    // These zeros are read only on the extended draw path, never on this one.
                    this.depths[n] = 0.0f;
                    this.scaleX[n] = 0.0f;
                    this.scaleY[n] = 0.0f;
                }
                this.regions[n] = spriteFrame;
            }
            final byte byte1 = stream.readByte();
            // The point count is a signed byte, so at most 127 points.
            this.points = new ColoredRect[byte1];
            for (int i = 0; i < byte1; ++i) {
                final ColoredRect coloredRect = new ColoredRect();
                coloredRect.kind = stream.readShort();
                coloredRect.left = stream.readShort();
                coloredRect.top = stream.readShort();
                coloredRect.width = stream.readShort();
                coloredRect.height = stream.readShort();
                this.points[i] = coloredRect;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawCentered(final Graphics graphics) {
        // The centre uses int division. For example, a width of 481 gives 240.
        this.drawAt(graphics, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, false);
    }

    public void drawCentered(final Graphics graphics, final boolean b) {
        this.drawAt(graphics, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, b);
    }

    public void drawAt(final Graphics graphics, final float n, final float n2) {
        this.drawAt(graphics, n, n2, false);
    }

    public void drawAt(final Graphics graphics, final float n, final float n2, final boolean b) {
        this.drawTransformed(graphics, n, n2, 0.0f, b, 1.0f, 1.0f);
    }

    /**
     * n, n2 are the position, n3 extra rotation in degrees, b rotation about the group origin, n4
     * and n5 scale factors. Horizontal scale uses baseScaleY and vertical uses baseScaleZ.
     */
    public void drawTransformed(final Graphics graphics, final float n, final float n2, final float n3, final boolean b, final float n4, final float n5) {
        for (int i = 0; i < this.regions.length; ++i) {
            final SpriteFrame spriteFrame = this.regions[i];
            final float n6 = this.baseScaleY * n4;
            final float n7 = this.baseScaleZ * n5;
            if (this.sheet.extended) {
                if (b) {
                    // rotate the frame's centre around the group origin
                    final float n8 = this.xs[i] + spriteFrame.width / 2;
                    final float n9 = this.ys[i] + spriteFrame.height / 2;
                    final double n10 = Math.sqrt(n8 * n8 + n9 * n9) * n6;
                    // 0.017453292 is pi / 180, degrees to radians. For example, 90 gives about
                    // 1.5708.
                    final double n11 = Math.atan2(n9, n8) - (this.baseAngle + n3) * 0.017453292f;
                    graphics.drawRegion(spriteFrame.region, (float)(n10 * Math.cos(n11)) - spriteFrame.width / 2 + n, (float)(n10 * Math.sin(n11)) - spriteFrame.height / 2 + n2, spriteFrame.width / 2, spriteFrame.height / 2, spriteFrame.width, spriteFrame.height, n6 * this.scaleX[i], n7 * this.scaleY[i], -(this.baseAngle + n3 + this.angles[i]));
                } else {
                    graphics.drawRegion(spriteFrame.region, this.xs[i] + n, this.ys[i] + n2, spriteFrame.width / 2, spriteFrame.height / 2, spriteFrame.width, spriteFrame.height, n6 * this.scaleX[i], n7 * this.scaleY[i], -(this.baseAngle + n3 + this.angles[i]));
                }
            } else {
                // baseAngle is read only for extended data, so here it is 0 unless set from
                // outside. Kinds outside 0 to 7 draw nothing.
                int n12 = this.baseAngle;
                // the kind selects one of eight flip/rotation variants
                switch (this.kinds[i]) {
                    case 0: {
                        // Shifts x so horizontal scaling stays centred. For example, width 20 at
                        // scale 0.5 moves x right by 5.
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n + (1.0f - n6) * spriteFrame.width / 2.0f, this.ys[i] + n2 - (1.0f - n7) * spriteFrame.height / 2.0f, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, n6, n7, n12);
                        break;
                    }
                    case 1: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n, this.ys[i] + n2 - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -n6, n7, n12 + 180);
                        break;
                    }
                    case 2: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n + spriteFrame.width, this.ys[i] + n2, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -n6, n7, n12);
                        break;
                    }
                    case 3: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n + spriteFrame.width, this.ys[i] + n2 - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, n6, n7, n12 + 180);
                        break;
                    }
                    case 4: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n + spriteFrame.height, this.ys[i] + n2 - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -n6, n7, n12 + 90);
                        break;
                    }
                    case 5: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n, this.ys[i] + n2 - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, n6, n7, n12 + 270);
                        break;
                    }
                    case 6: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n + spriteFrame.height, this.ys[i] + n2 + spriteFrame.width - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, n6, n7, n12 + 90);
                        break;
                    }
                    case 7: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + n, this.ys[i] + n2 + spriteFrame.width - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -n6, n7, n12 + 270);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Needs at least one piece. Draws piece 0 only, without scaling.
     */
    public void drawFirstFrame(final Graphics graphics, final float n, final float n2, final boolean b, final boolean b2) {
        final SpriteFrame spriteFrame = this.regions[0];
        graphics.drawRegion(spriteFrame.region, this.xs[0] + n, this.ys[0] + n2, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, 1.0f, 1.0f, b);
    }

    /**
     * -1 leaves that dimension unchanged.
     */
    public void setRegionSize(final Graphics graphics, final int n, final short n2, final short n3) {
        if (n2 != -1) {
            this.regions[n].width = n2;
        }
        if (n3 != -1) {
            this.regions[n].height = n3;
        }
    }

    public ColoredRect[] getPoints() {
        return this.points;
    }

    /**
     * Counts first, then fills, so the array is exactly sized. It holds the original points, not
     * clones.
     */
    public ColoredRect[] getPointsInGroup(final int n) {
        int n2 = 0;
        for (int i = 0; i < this.points.length; ++i) {
            if (this.points[i].kind == n) {
                ++n2;
            }
        }
        final ColoredRect[] array = new ColoredRect[n2];
        int n3 = 0;
        for (int j = 0; j < this.points.length; ++j) {
            if (this.points[j].kind == n) {
                array[n3] = this.points[j];
                ++n3;
            }
        }
        return array;
    }

    /**
     * Both ends are inclusive: (2, 4) gives 3 points. n2 = n - 1 gives an empty array, and
     * anything lower throws.
     */
    public ColoredRect[] getPointRange(final int n, final int n2) {
        final ColoredRect[] array = new ColoredRect[n2 - n + 1];
        for (int i = n; i < array.length + n; ++i) {
            array[i - n] = this.points[i];
        }
        return array;
    }

    public ColoredRect[] getPointRangeMoved(final int n, final int n2, final int n3, final int n4) {
        final ColoredRect[] pointRange = this.getPointRange(n, n2);
        final ColoredRect[] array = new ColoredRect[pointRange.length];
        for (int i = 0; i < pointRange.length; ++i) {
            (array[i] = pointRange[i].clone()).left += n3;
            final ColoredRect coloredRect = array[i];
            coloredRect.top += n4;
        }
        return array;
    }

    /**
     * Clones every point before moving it, as getPointRangeMoved does for a range.
     */
    public ColoredRect[] getAllPointsMoved(final int n, final int n2) {
        final ColoredRect[] points = this.getPoints();
        final ColoredRect[] array = new ColoredRect[points.length];
        for (int i = 0; i < points.length; ++i) {
            (array[i] = points[i].clone()).left += n;
            final ColoredRect coloredRect = array[i];
            coloredRect.top += n2;
        }
        return array;
    }
}
