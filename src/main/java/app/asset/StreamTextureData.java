/*
 * Gives libGDX a Pixmap decoded from a byte range inside a larger file, such as one image stored
 * in a pack. prepare reads byteCount bytes starting at offset and decodes them, which sets width,
 * height and format. consumePixmap then hands that Pixmap over once. Because the data is managed,
 * libGDX may call prepare again to rebuild the texture, which rereads the source.
 */
package app.asset;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.EOFException;
import java.io.InputStream;

public class StreamTextureData implements TextureData {
    Pixmap.Format format;
    Pixmap pixmap;
    int offset = 0;
    int byteCount = 0;
    int width = 0;
    int height = 0;
    boolean prepared = false;
    final FileHandle source;
    boolean mipMaps;

    public StreamTextureData(FileHandle source, int offset, int byteCount, boolean useMipMaps) {
        this.source = source;
        this.offset = offset;
        this.byteCount = byteCount;
        this.mipMaps = useMipMaps;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }

    @Override
    public Pixmap consumePixmap() {
        if (!prepared) throw new GdxRuntimeException("Call prepare() before calling getPixmap()");
        // The pixmap is handed over once and the field is cleared, so another prepare must come
        // before the next consumePixmap.
        prepared = false;
        Pixmap pixmap = this.pixmap;
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public boolean disposePixmap() {
        // Returning true lets libGDX dispose the Pixmap after upload, since this object keeps no
        // reference to it.
        return true;
    }

    @Override
    public void prepare() {
        if (prepared) throw new GdxRuntimeException("Already prepared");
        // pixmap is null on first use and again after consumePixmap, so each prepare opens the
        // source, reads the range and decodes it again.
        if (pixmap == null) {
            byte[] data = new byte[byteCount];
            InputStream input = source.read();
            readFully(input, data, offset, byteCount);
            StreamUtils.closeQuietly(input);
            // The whole array is decoded as one encoded image file by Pixmap's byte-array
            // constructor.
            pixmap = new Pixmap(data, 0, data.length);
            width = pixmap.getWidth();
            height = pixmap.getHeight();
            // A format that is already set is kept; otherwise the decoded image's own format is
            // used.
            if (format == null) format = pixmap.getFormat();
        }
        prepared = true;
    }

    // 跳过 offset 字节后读取 length 字节到 data
    public final void readFully(InputStream input, byte[] data, int offset, int length) {
        try {
            // skip may pass over fewer bytes than requested, so the loop keeps skipping until the
            // start of the range is reached.
            long total = input.skip(offset);
            while (total < offset) {
                offset -= total;
                if (offset <= 0) break;
                total = input.skip(offset);
            }
            int count;
            if (length < 0) throw new IndexOutOfBoundsException();
            int readCount = 0;
            // read may return fewer bytes than requested, so the loop repeats until length bytes
            // fill data from index 0. End of stream raises EOFException, which the catch below
            // prints rather than rethrows.
            while (readCount < length) {
                count = input.read(data, 0 + readCount, length - readCount);
                if (count < 0) throw new EOFException();
                readCount += count;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void consumeCustomData(int target) {
        // getType reports Pixmap, so libGDX uploads through consumePixmap and this path is not
        // used.
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public boolean useMipMaps() {
        return mipMaps;
    }

    @Override
    public boolean isManaged() {
        return true;
    }
}
