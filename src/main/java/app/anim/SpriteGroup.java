/*
 * Holds one composite sprite: a set of pieces, each a sheet frame placed at an offset, plus a list
 * of rectangles called points. SpriteSheet calls read while loading, which fills the parallel
 * per-piece arrays and keeps the sheet, whose extended flag later decides how every piece is
 * drawn. Extended data gives each piece its own angle and scale and draws it around the frame
 * centre. Plain data gives each piece a kind byte naming one of eight flip and rotation variants.
 * The point methods hand back stored rectangles, or shift what clone() returns for them by an
 * offset.
 */
package app.anim;

import game2.GameConfig;

import app.render.Graphics;
import com.badlogic.gdx.math.MathUtils;
import app.util.Rect;

import java.io.DataInputStream;

public class SpriteGroup {
    public float baseScaleZ;
    public float baseScaleX;
    public float baseScaleY;
    /**
     * Frame used by each piece. This array and the ones below it up to kinds share one index per
     * piece, and all are sized by the piece count that read takes from the stream. Each element is
     * the same SpriteFrame object held in the sheet's regions array.
     */
    public SpriteFrame[] regions;
    /**
     * Rectangles read after the pieces. The plain getters return these stored objects, while the
     * Moved variants shift clones of them.
     */
    public ColoredRect[] points;
    /**
     * Position of this group in the sheet's parts array, as passed to read.
     */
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
    /**
     * Plain-data kind per piece, from 0 to 7. Extended data leaves every entry at 0, which
     * getBounds treats as unrotated.
     */
    public byte[] kinds;
    public int anchorIndex;
    public int spare;
    /**
     * Set by read and consulted by drawTransformed for the extended flag, so read must run before
     * any draw.
     */
    private SpriteSheet sheet;

    /**
     * Starts the three base scales at 1 because read only replaces them for extended sheets. A
     * plain group therefore draws at the caller's scale alone.
     */
    public SpriteGroup() {
        this.baseScaleX = 1.0f;
        this.baseScaleY = 1.0f;
        this.baseScaleZ = 1.0f;
    }

    /**
     * Shifts the object returned by point.clone() rather than point itself. For left 10 and top 5
     * with dx 3 and dy -2, the result has left 13 and top 3.
     */
    public static ColoredRect translatedPoint(final ColoredRect point, final int dx, final int dy) {
        final ColoredRect clone = point.clone();
        clone.left += dx;
        clone.top += dy;
        return clone;
    }

    /**
     * Applies the same shift as translatedPoint to a whole array. The result has the same length
     * and order as the input.
     */
    public static ColoredRect[] translatedPoints(final ColoredRect[] points, final int dx, final int dy) {
        final ColoredRect[] moved = new ColoredRect[points.length];
        for (int i = 0; i < points.length; ++i) {
            (moved[i] = points[i].clone()).left += dx;
            moved[i].top += dy;
        }
        return moved;
    }

    /**
     * Takes the union of all piece rectangles, each starting at its (xs, ys) offset. For example,
     * a 10 by 20 piece at (0, 0) and a kind 4, 8 by 6 piece at (5, -4) give maxX 11 and maxY 20,
     * so the result is the rect (0, -4, 11, 24).
     */
    public Rect getBounds() {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        for (int p = 0; p < this.regions.length; ++p) {
            final SpriteFrame spriteFrame = this.regions[p];
            final byte kind = this.kinds[p];
            minX = Math.min(this.xs[p], minX);
            minY = Math.min(this.ys[p], minY);
            // kinds 4 and above are rotated by 90 degrees, so width and height swap
            maxX = Math.max(this.xs[p] + ((kind < 4) ? spriteFrame.width : spriteFrame.height), maxX);
            maxY = Math.max(this.ys[p] + ((kind < 4) ? spriteFrame.height : spriteFrame.width), maxY);
        }
        return new Rect(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Returns the stored rectangle itself, so changes made to it change the group. An index
     * outside points throws.
     */
    public ColoredRect getPoint(final int index) {
        return this.points[index];
    }

    /**
     * Same result as translatedPoint applied to getPoint(index).
     */
    public ColoredRect getPointMoved(final int index, final int dx, final int dy) {
        final ColoredRect clone = this.getPoint(index).clone();
        clone.left += dx;
        clone.top += dy;
        return clone;
    }

    /**
     * Reads one group record in stream order. For extended sheets a header comes first: angle, x,
     * y, three float scales, layer and frameCount. Then comes a short piece count, and per piece a
     * frame index, x and y. Extended pieces follow these with angle, pivots, depth, two scales, z
     * and flags, while plain pieces follow them with one kind byte. Last comes a byte count of
     * points. Any exception is printed, and the group keeps whatever was read so far.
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
            // Every per-piece array is allocated at this size up front in both modes, so indexes
            // line up whether or not the sheet is extended.
            final short pieceCount = stream.readShort();
            this.xs = new short[pieceCount];
            this.ys = new short[pieceCount];
            this.kinds = new byte[pieceCount];
            this.angles = new int[pieceCount];
            this.pivotX = new int[pieceCount];
            this.pivotY = new int[pieceCount];
            this.depths = new float[pieceCount];
            this.scaleX = new float[pieceCount];
            this.scaleY = new float[pieceCount];
            this.zIndices = new int[pieceCount];
            this.flags = new int[pieceCount];
            this.regions = new SpriteFrame[pieceCount];
            for (int p = 0; p < pieceCount; ++p) {
                // Indexes the sheet's frames, so the sheet must have loaded its regions before its
                // groups.
                final short frameIndex = stream.readShort();
                final SpriteFrame spriteFrame = sheet.regions[frameIndex];
                this.xs[p] = stream.readShort();
                this.ys[p] = stream.readShort();
                if (sheet.extended) {
                    this.angles[p] = stream.readShort();
                    this.pivotX[p] = stream.readShort();
                    this.pivotY[p] = stream.readShort();
                    this.depths[p] = stream.readFloat();
                    this.scaleX[p] = stream.readFloat();
                    this.scaleY[p] = stream.readFloat();
                    this.zIndices[p] = stream.readShort();
                    this.flags[p] = stream.readShort();
                } else {
                    this.kinds[p] = stream.readByte();
                    // Plain pieces carry no per-piece scale data. These zeros are not used by the
                    // plain drawing branch, which scales by the group values only.
                    this.depths[p] = 0.0f;
                    this.scaleX[p] = 0.0f;
                    this.scaleY[p] = 0.0f;
                }
                this.regions[p] = spriteFrame;
            }
            // A signed byte, so at most 127 points. A negative value makes the array allocation
            // throw inside the try, which leaves points null.
            final byte pointCount = stream.readByte();
            this.points = new ColoredRect[pointCount];
            for (int i = 0; i < pointCount; ++i) {
                final ColoredRect coloredRect = new ColoredRect();
                // Each point is five shorts in this order: kind, left, top, width, height. kind is
                // the value that getPointsInGroup filters on.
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

    /**
     * Draws with the group origin at the middle of GameConfig's screen size, without rotating
     * about the origin.
     */
    public void drawCentered(final Graphics graphics) {
        this.drawAt(graphics, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, false);
    }

    public void drawCentered(final Graphics graphics, final boolean rotateAboutOrigin) {
        this.drawAt(graphics, GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, rotateAboutOrigin);
    }

    public void drawAt(final Graphics graphics, final float x, final float y) {
        this.drawAt(graphics, x, y, false);
    }

    /**
     * Draws at (x, y) with no extra rotation and with both scale factors at 1.
     */
    public void drawAt(final Graphics graphics, final float x, final float y, final boolean rotateAboutOrigin) {
        this.drawTransformed(graphics, x, y, 0.0f, rotateAboutOrigin, 1.0f, 1.0f);
    }

    /**
     * x, y are the position, rotation extra rotation in degrees, rotateAboutOrigin rotation about
     * the group origin, xScale and yScale scale factors. Horizontal scale uses baseScaleY and
     * vertical uses baseScaleZ.
     */
    public void drawTransformed(final Graphics graphics, final float x, final float y, final float rotation, final boolean rotateAboutOrigin, final float xScale, final float yScale) {
        // Each piece becomes one drawRegion call, and pieces are issued in array order.
        for (int i = 0; i < this.regions.length; ++i) {
            final SpriteFrame spriteFrame = this.regions[i];
            final float horizontalScale = this.baseScaleY * xScale;
            final float verticalScale = this.baseScaleZ * yScale;
            // Extended pieces spin and scale about their own centre, which is passed as half the
            // frame size. Their scale is the group scale times the piece scale, and the angle
            // passed is the negated sum of base angle, extra rotation and piece angle.
            if (this.sheet.extended) {
                if (rotateAboutOrigin) {
                    // rotate the frame's centre around the group origin
                    final float centreX = this.xs[i] + spriteFrame.width / 2;
                    final float centreY = this.ys[i] + spriteFrame.height / 2;
                    // The orbit radius is the centre's distance from the origin, scaled by
                    // horizontalScale only. For example, a centre at (30, 40) gives a radius of 50
                    // times horizontalScale.
                    final double radius = Math.sqrt(centreX * centreX + centreY * centreY) * horizontalScale;
                    // degreesToRadians is pi / 180. For example, 90 degrees gives about
                    // 1.5708.
                    final double radians = Math.atan2(centreY, centreX) - (this.baseAngle + rotation) * MathUtils.degreesToRadians;
                    // Converts back from polar form and subtracts half the frame, so the frame
                    // centre lands on the rotated point. Continuing the example with base angle
                    // plus rotation of 90, radians is about 0.927 - 1.571 = -0.644, and cos and
                    // sin are about 0.8 and -0.6. The centre therefore moves from (30, 40) to (40,
                    // -30) times the scale, plus (x, y).
                    graphics.drawRegion(spriteFrame.region, (float)(radius * Math.cos(radians)) - spriteFrame.width / 2 + x, (float)(radius * Math.sin(radians)) - spriteFrame.height / 2 + y, spriteFrame.width / 2, spriteFrame.height / 2, spriteFrame.width, spriteFrame.height, horizontalScale * this.scaleX[i], verticalScale * this.scaleY[i], -(this.baseAngle + rotation + this.angles[i]));
                } else {
                    // Without orbiting, the piece stays at its offset plus (x, y) and only spins
                    // and scales about its own centre.
                    graphics.drawRegion(spriteFrame.region, this.xs[i] + x, this.ys[i] + y, spriteFrame.width / 2, spriteFrame.height / 2, spriteFrame.width, spriteFrame.height, horizontalScale * this.scaleX[i], verticalScale * this.scaleY[i], -(this.baseAngle + rotation + this.angles[i]));
                }
            } else {
                // Plain drawing starts from baseAngle alone, and each case adds 0, 90, 180 or 270
                // to it. A kind outside 0 to 7 matches no case, so that piece is not drawn.
                int angle = this.baseAngle;
                // the kind selects one of eight flip/rotation variants
                switch (this.kinds[i]) {
                    case 0: {
                        // Kind 0 pins the origin at the frame corner. It shifts x by (1 -
                        // horizontalScale) * width / 2 and y by minus (1 - verticalScale) * height
                        // / 2. For example, width 20 at scale 0.5 moves x right by 5.
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x + (1.0f - horizontalScale) * spriteFrame.width / 2.0f, this.ys[i] + y - (1.0f - verticalScale) * spriteFrame.height / 2.0f, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, horizontalScale, verticalScale, angle);
                        break;
                    }
                    case 1: {
                        // A negative scale mirrors the frame. The cases differ in how they combine
                        // mirroring with turns of 90, 180 or 270 degrees, and their x and y terms
                        // move the origin corner to where the turned frame starts.
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x, this.ys[i] + y - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -horizontalScale, verticalScale, angle + 180);
                        break;
                    }
                    case 2: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x + spriteFrame.width, this.ys[i] + y, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -horizontalScale, verticalScale, angle);
                        break;
                    }
                    case 3: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x + spriteFrame.width, this.ys[i] + y - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, horizontalScale, verticalScale, angle + 180);
                        break;
                    }
                    case 4: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x + spriteFrame.height, this.ys[i] + y - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -horizontalScale, verticalScale, angle + 90);
                        break;
                    }
                    case 5: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x, this.ys[i] + y - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, horizontalScale, verticalScale, angle + 270);
                        break;
                    }
                    case 6: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x + spriteFrame.height, this.ys[i] + y + spriteFrame.width - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, horizontalScale, verticalScale, angle + 90);
                        break;
                    }
                    case 7: {
                        graphics.drawRegion(spriteFrame.region, this.xs[i] + x, this.ys[i] + y + spriteFrame.width - spriteFrame.height, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, -horizontalScale, verticalScale, angle + 270);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Draws only piece 0 at its offset plus (x, y), unscaled, and passes flipX through. A group
     * with no pieces throws here.
     */
    public void drawFirstFrame(final Graphics graphics, final float x, final float y, final boolean flipX, final boolean b2) {
        final SpriteFrame spriteFrame = this.regions[0];
        graphics.drawRegion(spriteFrame.region, this.xs[0] + x, this.ys[0] + y, 0.0f, 0.0f, spriteFrame.width, spriteFrame.height, 1.0f, 1.0f, flipX);
    }

    /**
     * A value of -1 leaves that dimension as it is. The frame object is the one held in the
     * sheet's regions array, so every group using that frame sees the new size.
     */
    public void setRegionSize(final Graphics graphics, final int piece, final short width, final short height) {
        if (width != -1) {
            this.regions[piece].width = width;
        }
        if (height != -1) {
            this.regions[piece].height = height;
        }
    }

    public ColoredRect[] getPoints() {
        return this.points;
    }

    /**
     * Counts first, then fills, so the result is exactly sized. It holds the original points, not
     * clones.
     */
    public ColoredRect[] getPointsInGroup(final int kind) {
        int count = 0;
        for (int i = 0; i < this.points.length; ++i) {
            if (this.points[i].kind == kind) {
                ++count;
            }
        }
        final ColoredRect[] result = new ColoredRect[count];
        int next = 0;
        for (int j = 0; j < this.points.length; ++j) {
            if (this.points[j].kind == kind) {
                result[next] = this.points[j];
                ++next;
            }
        }
        return result;
    }

    /**
     * Both ends are inclusive: (2, 4) gives 3 points. last = first - 1 gives an empty range, and
     * anything lower throws.
     */
    public ColoredRect[] getPointRange(final int first, final int last) {
        final ColoredRect[] range = new ColoredRect[last - first + 1];
        // Runs from first to first + length - 1, which equals last. An index past the end of
        // points throws.
        for (int i = first; i < range.length + first; ++i) {
            range[i - first] = this.points[i];
        }
        return range;
    }

    /**
     * Applies the clone-and-shift of translatedPoints to the inclusive range from getPointRange,
     * so its bounds rules hold here too. For example, (2, 4, 5, 0) returns three rectangles moved
     * 5 along left.
     */
    public ColoredRect[] getPointRangeMoved(final int first, final int last, final int dx, final int dy) {
        final ColoredRect[] pointRange = this.getPointRange(first, last);
        final ColoredRect[] moved = new ColoredRect[pointRange.length];
        for (int i = 0; i < pointRange.length; ++i) {
            (moved[i] = pointRange[i].clone()).left += dx;
            moved[i].top += dy;
        }
        return moved;
    }

    /**
     * Same result as translatedPoints(getPoints(), dx, dy).
     */
    public ColoredRect[] getAllPointsMoved(final int dx, final int dy) {
        final ColoredRect[] points = this.getPoints();
        final ColoredRect[] moved = new ColoredRect[points.length];
        for (int i = 0; i < points.length; ++i) {
            (moved[i] = points[i].clone()).left += dx;
            moved[i].top += dy;
        }
        return moved;
    }
}
