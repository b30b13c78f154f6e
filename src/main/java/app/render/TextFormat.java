package app.render;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.Hashtable;

/** Holds the rendering format of any text drawn onscreen */
public final class TextFormat {
    /**
     * Rejects any align other than ALIGN_NONE, ALIGN_32 or ALIGN_64, and any pad other than
     * PAD_NONE, PAD_8, PAD_16 or PAD_32, with IllegalArgumentException.
     */
    private TextFormat(int align, int kind, int pad) {
        if(align != ALIGN_32 && align != ALIGN_64 && align != ALIGN_NONE)
            throw new IllegalArgumentException();
        if(!this.isNone() && !this.hasKindOne() && !this.hasKindTwo() && !this.hasKindFour())
            throw new IllegalArgumentException();
        if(pad != PAD_16 && pad != PAD_32 && pad != PAD_8 && pad != PAD_NONE)
            throw new IllegalArgumentException();
        this.align = align;
        this.kind = kind;
        this.pad = pad;
        // The font is looked up once here, and the width and line-height getters retry the lookup
        // while it is still null.
        resolveFont();
    }

    public static TextFormat getDefault() {
        if(DEFAULT == null)
            DEFAULT = new TextFormat(ALIGN_NONE, KIND_NONE, PAD_NONE);
        return DEFAULT;
    }

    /**
     * Only 0 and 1 (SELECT_ZERO, SELECT_ONE) are accepted; any other index throws.
     */
    public static TextFormat getByIndex(int index) {
        if(index == 1 || index == 0) {
            return INSTANCES[index];
        } else {
            throw new IllegalArgumentException("Bad specifier");
        }
    }

    /** Formats are cached under the sum of their three settings */
    public static TextFormat getCached(int align, int kind, int pad) {
        // The key is the sum of the settings with align shifted past the pads (PAD_32 equals
        // ALIGN_32), e.g. KIND_BIT_ONE + PAD_8 + (ALIGN_64 << 2) = 1 + 8 + 256 = 265.
        Integer i = new Integer(kind+pad+(align<<2));
        TextFormat res = (TextFormat)CACHE.get(i);
        if(res == null) {
            res = new TextFormat(align, kind, pad);
            CACHE.put(i, res);
        }
        return res;
    }

    /** Helper method to resolve our font automatically if not already done */
    private void resolveFont() {
        // Only kinds exactly NONE, BIT_ONE or BIT_TWO get a font; any other kind leaves it null,
        // so the getters return their fallback sizes.
        if(font == null) {
            if(kind == KIND_NONE) {
                font = Graphics.defaultFont;
            } else if(kind == KIND_BIT_TWO) {
                font = Graphics.kindTwoFont;
            } else if(kind == KIND_BIT_ONE) {
                font = Graphics.kindOneFont;
            }
        }
    }

    private BitmapFont font;

    public static final int KIND_NONE = 0;
    public static final int KIND_BIT_ONE = 1<<0;
    public static final int KIND_BIT_TWO = 1<<1;
    public static final int KIND_BIT_FOUR = 1<<2;

    public static final int PAD_NONE = 0;
    public static final int PAD_8 = 1<<3;
    public static final int PAD_16 = 1<<4;
    public static final int PAD_32 = 1<<5;

    public static final int ALIGN_NONE = 0;
    public static final int ALIGN_32 = 1<<5;
    public static final int ALIGN_64 = 1<<6;

    public static final int SELECT_ZERO = 0;
    public static final int SELECT_ONE = 1;

    private static TextFormat DEFAULT;
    private static TextFormat[] INSTANCES = {getDefault(), getDefault()};
    private static Hashtable CACHE = new Hashtable();

    private int kind;
    private int pad;
    private int align;
    private int defaultLineHeight = 32;

    private int r;

    public int getR() { return r; }
    // 12 is the fallback width when no font is available
    public int getWidth(char c) { resolveFont(); return font == null ? 12 : (int)new com.badlogic.gdx.graphics.g2d.GlyphLayout(font, ""+c).width; }
    public int getWidth(String s) { resolveFont(); return font == null ? 12 : (int)new com.badlogic.gdx.graphics.g2d.GlyphLayout(font, s).width; }
    public int getWidth(String s, int off, int len) { resolveFont(); return font == null ? 12 : (int)new com.badlogic.gdx.graphics.g2d.GlyphLayout(font, s.subSequence(off, off+len)).width; }
    public void setR(int r) { this.r = r; }

    public boolean isNone() { return kind == KIND_NONE; }
    public int getKind() { return kind; }
    public boolean hasKindOne() { return (kind & KIND_BIT_ONE) != 0x0; } 
    public int getPad() { return pad; }
    public boolean hasKindTwo() { return (kind & KIND_BIT_TWO) != 0x0; } 
    public int getAlign() { return align; }
    public boolean hasKindFour() { return (kind & KIND_BIT_FOUR) != 0x0; }

    /**
     * Line height is the product of the font's getScaleY() and getLineHeight(), truncated to int; 32 is used when
     * there is no font.
     */
    public int getLineHeight() { resolveFont(); return font == null ? defaultLineHeight : (int)((font.getScaleY() * font.getLineHeight())); }

    /**
     * Uses the same sum as the cache key in getCached.
     */
    public int hashCode() { return kind + pad + (align<<2); }
}
