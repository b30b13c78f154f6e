/*
 * Wraps a texture acquired from TextureCache with the region of it to draw. load strips a leading
 * slash, acquires the texture by that name, and crops the region to the size listed in SpriteTable
 * or else uses the whole texture. subImage shares a parent's texture without owning it. release
 * hands an owned texture back to the cache at most once.
 */
package app.render;

import app.asset.SpriteTable;
import app.asset.TextureCache;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Picture {
    public Texture texture;
    public TextureRegion region;

    public String path;

    /**
     * True only for pictures from load; subImage clears it so a sub-picture never releases its
     * parent's texture.
     */
    private boolean holdsTexture = true;
    private Picture(Texture texture, TextureRegion region, String path) {
        this.texture = texture;
        this.region = region;
        this.path = path;
    }

    // convenience factory method
    public static Picture subImage(Picture parent, int x, int y, int width, int height, int scale) {
        TextureRegion region = new TextureRegion(parent.texture, x, y, width, height);
        Picture pic = new Picture(parent.texture, region, parent.path);
        pic.holdsTexture = false;
        return pic;
    }

    /** Loads the image @param fn, sized from the sprite table when it is listed there */
    public static Picture load(String fn) {
        String convertedFileName = fn;
        // One slash-free name serves cache, table and path, e.g. "/img/a.png" becomes "img/a.png".
        if(fn.startsWith("/")) {
            convertedFileName = fn.substring(1);
        }

        Texture t = TextureCache.acquireTexture(convertedFileName);
        TextureRegion region;
        int[] res = lookupSize(convertedFileName);
        if(res == null) {
            region = new TextureRegion(t);
        } else {
            region = new TextureRegion(t,0,0,res[0],res[1]);
        }

        return new Picture(t, region, convertedFileName);
    }

    private static int[] lookupSize(String fn) {
        for(int i = 0; i < SpriteTable.fileNames.length; ++i) {
            // Matched by suffix, so entry "a.png" fits "img/a.png"; the first match wins.
            if(fn.endsWith(SpriteTable.fileNames[i])) {
                return new int[]{ SpriteTable.widths[i], SpriteTable.heights[i] };
            }
        }
        
        System.err.println("Warning: No such image("+fn+") with res descriptions.");
        return null;
    }
    
    public int getWidth() { 
        return region.getRegionWidth(); 
    }
    public int getHeight() { 
        return region.getRegionHeight(); 
    }

    public void release() {
        if(holdsTexture) {
            TextureCache.releaseTextureByName(path);
            holdsTexture = false;
        }
    }
    public boolean isHoldingTexture() { return this.holdsTexture; }
}
