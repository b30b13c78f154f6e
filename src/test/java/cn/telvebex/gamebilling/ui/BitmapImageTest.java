/*
 * Decodes the asset image at its natural size with BitmapFactory, then checks that
 * BitmapImage.loadAssetScaled, asked for factor 2, returns a bitmap exactly twice as wide.
 */
package cn.telvebex.gamebilling.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Asset images: the scaled loader gives the size it is asked for. */
@RunWith(RobolectricTestRunner.class)
public class BitmapImageTest {

    @Test
    public void scaledLoadUsesTheRequestedFactor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InputStream in = context.getAssets().open("OpeningAnimation/g_yes.png");
        int width = BitmapFactory.decodeStream(in).getWidth();
        in.close();
        // The scaled loader takes the path with a leading slash and the asset manager takes it
        // without; a 50 px wide image must come back 100 px wide.
        assertEquals(width * 2, BitmapImage.loadAssetScaled(context, "/OpeningAnimation/g_yes.png", 2f).getWidth());
    }
}
