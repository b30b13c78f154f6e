/*
 * Captures the input processor through a proxy Gdx.input. It then checks ZoomScreen's pinch zoom
 * and its limit on pointers, and MainStage's dispatch of touches and keys to its layers and its
 * pinch after a pan. Zoom follows the ratio of finger spread from the moment the pinch starts.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import app.render.Graphics;
import app.render.GraphicsTest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;

/** The two hosts no screen extends: ZoomScreen (its own input processor) and MainStage (a dispatcher over two layers). */
public class ZoomHostsTest {
    static InputProcessor processor;

    @BeforeClass
    public static void fakeGl() {
        GraphicsTest.fakeGl();
        Gdx.input = GraphicsTest.fake(Input.class, (n, a) -> {
            // Keeps the processor set last, so each create in a later test replaces it.
            if (n.equals("setInputProcessor")) processor = (InputProcessor) a[0];
            return null;
        });
    }

    @Test
    public void zoomScreenPinchGoesOnFromTheZoomItStartsAtAndASixthFingerIsIgnored() {
        ZoomScreen screen = new ZoomScreen() {
            @Override public void render(Graphics scene2D) {}
            @Override public void init() {}
        };
        screen.zoomX = screen.zoomY = 1.25f;
        screen.touchDown(100, 240, 0, 0);
        screen.touchDown(300, 240, 1, 0);
        screen.touchDragged(250, 240, 1);
        screen.touchDragged(100, 240, 0);
        // The fingers start 200 apart and end 150 apart, and the ratio of 0.75 multiplies the
        // starting zoom of 1.25 rather than 1.
        assertEquals(1.25f * 0.75f, screen.targetZoom, 0.001f);
        screen.touchDown(400, 240, 5, 0);
        screen.touchDragged(410, 240, 5);
        screen.touchUp(410, 240, 5, 0);
        // Pointer 5 never counts, so its down, drag and up leave the count at the two earlier
        // fingers.
        assertEquals(2, screen.touchCount);
    }

    static class Host extends MainStage {
        int drags, keyDown;
        @Override public void renderWorld(Graphics scene2D) {}
        @Override public void init() {}
        /**
         * Counts UI touch-downs, so an event handed to a layer twice would show up as 2.
         */
        @Override public void onUiTouchDown(float x, float y, int pointer) { drags++; }
        @Override public boolean onKeyDown(int keycode) { keyDown = keycode; return false; }
    }

    @Test
    public void mainStageLayersSeeEachEventOnceAndKeysArriveMapped() {
        Host host = new Host();
        host.create();
        processor.touchDown(100, 100, 0, 0);
        assertEquals(1, host.drags);
        processor.keyDown(67);
        // The raw code 67 from the processor reaches onKeyDown as 4, so keys are mapped before
        // dispatch.
        assertEquals(4, host.keyDown);
    }

    @Test
    public void mainStagePinchHeldStillAfterAPanKeepsItsZoom() {
        Host host = new Host();
        host.create();
        host.setMultiTouch(true);
        host.setZoom(2);
        // Moving the camera first puts a pan before the pinch.
        host.camera.position.x = 500;
        host.touchDown(100, 240, 0);
        host.touchDown(300, 240, 1);
        host.touchDragged(300, 240, 1);
        host.touchDragged(100, 240, 0);
        // Both fingers drag to the points where they went down, so the spread ratio is 1 and the
        // zoom stays at 2.
        assertEquals(2, host.targetZoom, 0);
    }
}
