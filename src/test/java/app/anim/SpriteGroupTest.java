/*
 * Checks that SpriteGroup.drawTransformed gives a piece the same rotation whether its fifth
 * argument is false or true, by capturing the angle it hands to drawRegion.
 */
package app.anim;

import static org.junit.Assert.assertEquals;

import app.render.Graphics;
import app.render.GraphicsTest;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import org.junit.Test;

public class SpriteGroupTest {
    @Test
    public void anExtendedPieceTurnsTheSameWayAboutTheGroupOriginAsInPlace() {
        GraphicsTest.fakeGl();
        final float[] rotation = new float[1];
        Graphics g = new Graphics() {
            @Override
            public void drawRegion(TextureRegion region, float x, float y, float originX, float originY, float width,
                    float height, float scaleX, float scaleY, float r) {
                rotation[0] = r;
            }
        };
        SpriteGroup group = new SpriteGroup();
        // a missing sheet file leaves an empty extended sheet; an empty stream leaves the group's arrays unset
        group.read(0, new DataInputStream(new ByteArrayInputStream(new byte[0])), new SpriteSheet("none.bin", true));
        SpriteFrame frame = new SpriteFrame();
        frame.width = frame.height = 10;
        // A single 10 by 10 frame sits 20 units to the right of the group origin with no angle of
        // its own and unit scale, so any rotation seen comes from the group angle alone.
        group.regions = new SpriteFrame[]{frame};
        group.xs = new short[]{20};
        group.ys = new short[]{0};
        group.angles = new int[]{0};
        group.scaleX = group.scaleY = new float[]{1};
        group.drawTransformed(g, 0, 0, 30, false, 1, 1);
        // A group angle of 30 reaches drawRegion as -30, so the sign flips on the way to the
        // region draw, and the second call must match it.
        assertEquals(-30, rotation[0], 0);
        group.drawTransformed(g, 0, 0, 30, true, 1, 1);
        assertEquals(-30, rotation[0], 0);
    }
}
