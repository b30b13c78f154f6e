/*
 * Checks three helpers: replaceAll substituting text, splitByLength cutting a string into rows of
 * fixed length, and DrawUtils.drawImageAlpha passing the caller's anchor unchanged to drawRegion.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.render.Graphics;
import app.render.GraphicsTest;
import app.render.Picture;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameUtilsTest {
    @BeforeClass
    public static void fakeGl() {
        GraphicsTest.fakeGl();
    }

    @Test
    public void replaceAllPutsTheReplacementInEachMatch() {
        assertEquals("a-b-c", GameUtils.replaceAll("a b c", " ", "-"));
        // Inserted text is not searched again, so ab becomes aab instead of growing further.
        assertEquals("aab", GameUtils.replaceAll("ab", "a", "aa"));
    }

    @Test
    public void splitByLengthMakesRowsOfWidthOverCharWidthCharacters() {
        // The row length is width over character width: 64 / 6 = 10 characters, so 20 characters
        // make two full rows.
        assertArrayEquals(new String[]{"abcdefghij", "klmnopqrst"}, GameUtils.splitByLength(6, "abcdefghijklmnopqrst", 64));
        // 63 / 6 is still 10 under integer division, so 21 characters leave a third row holding
        // only u.
        assertArrayEquals(new String[]{"abcdefghij", "klmnopqrst", "u"}, GameUtils.splitByLength(6, "abcdefghijklmnopqrstu", 63));
    }

    @Test
    public void drawImageAlphaKeepsTheAnchor() {
        final int[] anchor = new int[1];
        Graphics g = new Graphics() {
            @Override
            public void drawRegion(Picture src, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int a) {
                anchor[0] = a;
            }
        };
        // A null picture is used because the overridden drawRegion never reads it; only the anchor
        // is captured.
        DrawUtils.drawImageAlpha(g, Graphics.HCENTER | Graphics.VCENTER, null, 100, 50, 0, 0, 20, 20, 0);
        assertEquals(Graphics.HCENTER | Graphics.VCENTER, anchor[0]);
    }
}
