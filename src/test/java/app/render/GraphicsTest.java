/*
 * Provides the GL setup other tests call, and checks Graphics: anchor placement with the y flip on
 * a 480-high screen, clip intersection and reset, the scissor box under a zoom transform, the
 * splitting of arcs that pass 360 degrees, and TextFormat lookup. fake builds a dynamic proxy for
 * any interface. fakeGl points Gdx.gl, graphics, app and files at such proxies, so Graphics can be
 * built without a display.
 */
package app.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import org.junit.BeforeClass;
import org.junit.Test;

/** Graphics on a GL that records glScissor and answers every status query with success. */
public class GraphicsTest {
    /**
     * Holds the last glScissor call as x, y, width and height; being static, it is overwritten by
     * the latest call from any test.
     */
    static int[] scissor;

    /** An interface whose calls go to answer; Object's own methods and unanswered calls get plain defaults. */
    @SuppressWarnings("unchecked")
    public static <T> T fake(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
        // The answer function sees only the method name and arguments, so all overloads of one
        // name share an answer.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // hashCode and equals go by identity, so a proxy equals only itself and can serve as a
            // map key.
            if (m.getName().equals("hashCode")) return System.identityHashCode(p);
            if (m.getName().equals("equals")) return p == a[0];
            Object r = answer.apply(m.getName(), a);
            Class<?> t = m.getReturnType();
            // A non-null answer, or any object or void return, is passed through as is. A null
            // answer for a primitive return becomes false or zero, because returning null there
            // would throw on unboxing.
            if (r != null || !t.isPrimitive() || t == void.class) return r;
            if (t == boolean.class) return false;
            if (t == float.class) return 0f;
            return t == long.class ? (Object) 0L : (Object) 0;
        });
    }

    @BeforeClass
    public static void fakeGl() {
        // The native libraries are loaded before any Gdx class that needs them is used.
        GdxNativesLoader.load();
        Gdx.gl = Gdx.gl20 = fake(GL20.class, (n, a) -> {
            if (n.equals("glScissor")) scissor = new int[]{(int) a[0], (int) a[1], (int) a[2], (int) a[3]};
            // Compile and link status queries write 1, so every shader compiles and every program
            // links; other queries write 0.
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) // compile and link status: success
                ((IntBuffer) a[2]).put(0, (int) a[1] == GL20.GL_COMPILE_STATUS || (int) a[1] == GL20.GL_LINK_STATUS ? 1 : 0);
            // Create and Gen calls return handle 1, so the objects look valid, and InfoLog calls
            // return a blank log. Everything else falls back to the defaults in fake.
            return n.startsWith("glCreate") || n.startsWith("glGen") ? (Object) 1 : n.endsWith("InfoLog") ? "" : null;
        });
        // Any name ending in Width answers 800 and any ending in Height answers 480, which fixes
        // the 800 by 480 screen the expected numbers below depend on.
        Gdx.graphics = fake(com.badlogic.gdx.Graphics.class,
                (n, a) -> n.endsWith("Width") ? (Object) 800 : n.endsWith("Height") ? (Object) 480 : null);
        Gdx.app = fake(com.badlogic.gdx.Application.class, (n, a) -> null);
        // Every file lookup becomes a classpath handle on the given path, whatever file type was
        // asked for.
        Gdx.files = fake(Files.class, (n, a) -> new com.badlogic.gdx.files.FileHandle((String) a[0], Files.FileType.Classpath) {});
    }

    /** Keeps the last region draw instead of sending it to GL. */
    static class Recorder extends Graphics {
        float[] last;

        @Override
        public void draw(TextureRegion region, float x, float y, float width, float height) {
            // Keeps x, y, width and height exactly as they reach the batch draw, after anchoring
            // and the flip.
            last = new float[]{x, y, width, height};
        }
    }

    /**
     * A region with no texture that overrides only its size: 40 wide and 20 high.
     */
    static final TextureRegion REGION = new TextureRegion() {
        @Override public int getRegionWidth() { return 40; }
        @Override public int getRegionHeight() { return 20; }
    };

    @Test
    public void anchorsPlaceTheBoxAndYIsFlippedOntoTheBatch() {
        Recorder g = new Recorder();
        g.drawRegion(REGION, 10, 0, 0);
        // Anchor 0 puts the top-left corner at (10, 0), and the batch y is 480 - 0 - 20 = 460.
        assertArrayEquals(new float[]{10, 460, 40, 20}, g.last, 0);
        g.drawRegion(REGION, 100, 50, Graphics.HCENTER | Graphics.BOTTOM);
        // HCENTER|BOTTOM gives x = 100 - 40/2 = 80 and top = 50 - 20 = 30, so the batch y is 480 -
        // 30 - 20 = 430.
        assertArrayEquals(new float[]{80, 430, 40, 20}, g.last, 0);
        g.drawRegion(REGION, 100, 50, Graphics.RIGHT | Graphics.VCENTER);
        // RIGHT|VCENTER gives x = 100 - 40 = 60 and top = 50 - 10 = 40, so the batch y is 480 - 40
        // - 20 = 420.
        assertArrayEquals(new float[]{60, 420, 40, 20}, g.last, 0);
        g.offsetX = 5;
        g.offsetY = 3;
        g.drawRegion(REGION, 10, 0, 0);
        // The offsets apply before the flip: x = 10 + 5 = 15, and the top of 3 gives 480 - 3 - 20
        // = 457.
        assertArrayEquals(new float[]{15, 457, 40, 20}, g.last, 0);
    }

    @Test
    public void clipIntersectsResetsAndScissorsThroughTheTransform() {
        Graphics g = new Graphics();
        g.setClip(10, 20, 100, 50);
        // The scissor uses GL's bottom-left origin: y = 480 - 20 - 50 = 410.
        assertArrayEquals(new int[]{10, 410, 100, 50}, scissor);
        g.clipRect(50, 0, 200, 40);
        // clipRect intersects with the current clip. In x, max(10, 50) = 50 to min(110, 250) = 110
        // gives width 60; in y, max(20, 0) = 20 to min(70, 40) = 40 gives height 20.
        assertArrayEquals(new int[]{50, 20, 60, 20},
                new int[]{g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
        g.resetClip();
        // resetClip restores the whole 800 by 480 screen, from the sizes fakeGl reports.
        assertArrayEquals(new int[]{0, 0, 800, 480},
                new int[]{g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
        // zoom 2 about the screen centre: batch box (300,240)-(400,280) lands on (200,240)-(400,320)
        g.setTransform(-400, -240, 2, 2);
        g.setClip(300, 200, 100, 40);
        assertArrayEquals(new int[]{200, 240, 200, 80}, scissor);
    }

    @Test
    public void fillArcSplitsAnArcPastFullCircle() {
        final java.util.List<int[]> arcs = new java.util.ArrayList<int[]>();
        Graphics g = new Graphics();
        java.lang.reflect.Field f;
        try {
            // Replaces the private shapes field by reflection with a ShapeDrawer that records each
            // fillArc as x, flipped y, begin and end.
            f = Graphics.class.getDeclaredField("shapes");
            f.setAccessible(true);
            f.set(g, new ShapeDrawer(g) {
                @Override
                public void fillArc(float x, float y, float w, float h, int begin, int end) {
                    arcs.add(new int[]{(int) x, (int) y, begin, end});
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        g.fillArc(10, 20, 100, 100, 450 - 72, 100); // GameMain's wipe starts past 360
        g.fillArc(0, 0, 100, 100, 330, 60);
        assertEquals(3, arcs.size());
        // A begin of 378 with extent 100 is brought under 360 as a single arc from 18 to 118; y 20
        // flips to 480 - 20 - 100 = 360.
        assertArrayEquals(new int[]{10, 360, 18, 118}, arcs.get(0));
        // 330 plus 60 reaches 390, past the full circle, so the arc is split into 330 to 360 and 0
        // to 30; y 0 flips to 480 - 0 - 100 = 380.
        assertArrayEquals(new int[]{0, 380, 330, 360}, arcs.get(1));
        assertArrayEquals(new int[]{0, 380, 0, 30}, arcs.get(2));
    }

    @Test
    public void textFormatsByIndexAndByTheirCachedSettings() {
        assertSame(TextFormat.getDefault(), TextFormat.getByIndex(TextFormat.SELECT_ONE));
        // An entry with different settings is cached first, so the second lookup has to tell the
        // two apart by all three settings.
        TextFormat.getCached(TextFormat.ALIGN_NONE, TextFormat.KIND_NONE, TextFormat.PAD_32);
        TextFormat aligned = TextFormat.getCached(TextFormat.ALIGN_32, TextFormat.KIND_NONE, TextFormat.PAD_NONE);
        assertArrayEquals(new int[]{TextFormat.ALIGN_32, TextFormat.PAD_NONE}, new int[]{aligned.getAlign(), aligned.getPad()});
    }
}
