/*
 * Switches Canvas's hidden compatibility version to Android P, where Canvas rejects clip
 * operations other than intersect and difference, then clips a CanvasPainter over a 100x100
 * bitmap; the test passes if clipRect throws nothing.
 */
package cn.telvebex.gamebilling.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The painter's clip, as a device running an app built for a current target SDK sees it. */
@RunWith(RobolectricTestRunner.class)
public class CanvasPainterTest {

    @Test
    public void clipRectDoesNotThrow() {
        // Saved so the finally block can restore it; the field is static, so leaving P set would
        // change every later test in the same runner.
        int version = ReflectionHelpers.getStaticField(Canvas.class, "sCompatibilityVersion");
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ClassParameter.from(int.class, Build.VERSION_CODES.P));
        try {
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            new CanvasPainter(bitmap).clipRect(0, 0, 10, 10);
        } finally {
            ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ClassParameter.from(int.class, version));
        }
    }
}
