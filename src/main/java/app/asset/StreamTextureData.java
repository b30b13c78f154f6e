package app.asset;

import com.badlogic.gdx.d.b_2;
import com.badlogic.gdx.graphics.w;
import com.badlogic.gdx.graphics.x;
import com.badlogic.gdx.utils.ag;

import java.io.EOFException;
import java.io.InputStream;

/**
 * Reads byteCount bytes starting at offset in source and builds an x from them.
 */
public class StreamTextureData implements w {
    com.badlogic.gdx.graphics.d format;
    x pixmap;
    int offset = 0;
    int byteCount = 0;
    int width = 0;
    int height = 0;
    boolean prepared = false;
    final b_2 source;
    boolean mipMaps;

    public StreamTextureData(b_2 source, int offset, int byteCount, boolean useMipMaps) {
        this.source = source;
        this.offset = offset;
        this.byteCount = byteCount;
        this.mipMaps = useMipMaps;
    }

    @Override
    public int a_3() {
        return width;
    }

    @Override
    public com.badlogic.gdx.graphics.d a_4() {
        return format;
    }

    @Override
    public com.badlogic.gdx.graphics.f a_6() {
        return com.badlogic.gdx.graphics.f.Pixmap;
    }

    @Override
    public x a_7() {
        if (!prepared) throw new ag("Call prepare() before calling getPixmap()");
        // The x is handed over once and the field is cleared, so another a_8 must come before the
        // next a_7.
        prepared = false;
        x pixmap = this.pixmap;
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public void a_8() {
        if (prepared) throw new ag("Already prepared");
        if (pixmap == null) {
            byte[] data = new byte[byteCount];
            readFully(source.a_8(), data, offset, byteCount);
            pixmap = new x(data, 0, data.length);
            width = pixmap.a_3();
            height = pixmap.b_3();
            // The format is taken from the first decoded x and kept after that.
            if (format == null) format = pixmap.a_4();
        }
        prepared = true;
    }

    // 跳过 offset 字节后读取 length 字节到 data
    public final void readFully(InputStream input, byte[] data, int offset, int length) {
        try {
            long total = input.skip(offset);
            while (total < offset) {
                offset -= total;
                if (offset <= 0) break;
                total = input.skip(offset);
            }
            int count;
            // A negative length is rejected before any read.
            if (length < 0) throw new IndexOutOfBoundsException();
            int readCount = 0;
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
    public boolean a() {
        return prepared;
    }

    @Override
    public int b_3() {
        return height;
    }

    @Override
    public void b_4() {
        throw new ag("This TextureData implementation does not upload data itself");
    }

    @Override
    public boolean c() {
        return mipMaps;
    }

    @Override
    public boolean d() {
        return true;
    }
}
