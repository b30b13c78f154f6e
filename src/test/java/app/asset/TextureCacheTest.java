/*
 * Runs TextureCache under Robolectric on the Android backend. It checks that acquire and release
 * keep a count per path, that Picture.load with a leading slash yields the same cached texture as
 * the path without it, and that StreamTextureData closes the stream it read even when the bytes
 * are not an image.
 */
package app.asset;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.render.Picture;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TextureCache on the Android backend stand-in: textures come from the app's assets through Gdx.files.internal. */
@RunWith(RobolectricTestRunner.class)
public class TextureCacheTest {
    @Before
    public void startBackend() {
        // Setting up an AndroidApplication with an empty listener gives Gdx its backend before any
        // texture loads. disposeAll then empties the cache, so counts left by earlier tests do not
        // carry over.
        Robolectric.buildActivity(AndroidApplication.class).setup().get().initializeForView(new ApplicationAdapter() {});
        TextureCache.disposeAll();
    }

    @Test
    public void loadsAnAssetOnceAndDisposesItAfterTheLastRelease() {
        Texture round = TextureCache.acquireTexture("td/img/round.png");
        // A second acquire of the same path returns the same object and raises the count to 2. One
        // release leaves 1, so the third acquire still finds the cached texture.
        assertSame(round, TextureCache.acquireTexture("td/img/round.png"));
        TextureCache.releaseTexture(round);
        assertSame(round, TextureCache.acquireTexture("td/img/round.png"));
        // The count goes from 2 to 1 to 0. At zero the texture is dropped, so the next acquire
        // loads a new object.
        TextureCache.releaseTexture(round);
        TextureCache.releaseTexture(round);
        assertNotSame(round, TextureCache.acquireTexture("td/img/round.png"));
    }

    @Test
    public void aPictureNamedWithALeadingSlashLoadsTheAsset() {
        assertSame(TextureCache.acquireTexture("td/img/round.png"), Picture.load("/td/img/round.png").texture);
    }

    @Test
    public void packedTextureDataClosesThePackItRead() {
        final boolean[] closed = {false};
        FileHandle pack = new FileHandle("pack") {
            @Override
            public InputStream read() {
                // These bytes are not an image, so prepare is expected to throw
                // GdxRuntimeException; the overridden close records whether the stream was closed
                // anyway.
                return new ByteArrayInputStream(new byte[8]) {
                    @Override
                    public void close() {
                        closed[0] = true;
                    }
                };
            }
        };
        try {
            new StreamTextureData(pack, 2, 4, false).prepare();
        } catch (GdxRuntimeException notAnImage) {
        }
        // The flag has to be set even though prepare failed.
        assertTrue(closed[0]);
    }
}
