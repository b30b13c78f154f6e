/*
 * Shares Texture instances by path with reference counting, using three parallel Vectors where
 * index n holds a path, its texture and its count. acquireTexture either returns an existing
 * texture and raises its count, or creates a new one with count 1. The release methods lower the
 * count and dispose the texture on its last reference. Creation loads a plain file through
 * FileLocator or, after initPack, a pack entry found by base name.
 */
package app.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Pixmap;
import game2.GameConfig;

import java.util.Vector;

public class TextureCache {
    public static PackIndex packIndex;
    public static String packName;
    private static Vector texturePaths = new Vector();
    private static Vector textures = new Vector();
    private static Vector refCounts = new Vector();
    public static boolean packed = false;

    public static Texture acquireTexture(String path) {
        // This is a linear search on the exact path string; a match reuses the loaded texture
        // instead of loading the file again.
        for (int n = 0; n < texturePaths.size(); ++n) {
            if (!path.equals(texturePaths.get(n)))
                continue;
            refCounts.set(n, (Integer) refCounts.get(n) + 1);
            return (Texture) textures.get(n);
        }
        Texture texture = TextureCache.createTexture(path);
        textures.add(texture);
        texturePaths.add(path);
        refCounts.add(1);
        return texture;
    }

    /**
     * Calls dispose() on every entry whatever its count, then empties all three lists.
     */
    public static void disposeAll() {
        for (int n = 0; n < textures.size(); ++n)
            ((Texture) textures.get(n)).dispose();
        texturePaths.clear();
        textures.clear();
        refCounts.clear();
    }

    public static void releaseTexture(Texture textureToRelease) {
        // indexOf finds the texture through equals. A texture that is not in the cache is only
        // logged, and nothing changes.
        int n = textures.indexOf(textureToRelease);
        if (n == -1) {
            System.err.println(new StringBuilder().append("Unload Texture Error: No such texture[").append(textureToRelease).append("]!").toString());
            return;
        }
        int refCount = (Integer) refCounts.get(n);
        // The last reference removes the entry from all three lists before dispose() is called on it.
        if (refCount == 1) {
            Texture texture = (Texture) textures.get(n);
            textures.removeElementAt(n);
            texturePaths.removeElementAt(n);
            refCounts.removeElementAt(n);
            texture.dispose();
        } else if (refCount > 1)
            refCounts.set(n, (Integer) refCounts.get(n) - 1);
    }

    /**
     * Call this before acquiring textures that live in a pack. Setting packed makes every later
     * createTexture look names up in this index.
     */
    public static void initPack(String packFileName) {
        packed = true;
        packName = packFileName;
        packIndex = new PackIndex();
        packIndex.load(packName);
    }

    public static Texture createTexture(String texturePath) {
        if (!packed) {
            // The rgb565Textures flag selects the constructor taking Pixmap.Format.RGB565 and false.
            if (GameConfig.rgb565Textures)
                return new Texture(FileLocator.resolve(texturePath), Pixmap.Format.RGB565, false);
            else {
                return new Texture(FileLocator.resolve(texturePath));
            }
        } else {
            StreamTextureData std;
            // Only the part after the last slash is looked up, e.g. "img/ui/button.png" becomes
            // "button.png". With no slash, lastIndexOf gives -1 and the whole path is kept.
            String resolvedFileName = texturePath.substring(texturePath.lastIndexOf("/") + 1, texturePath.length());
            int offset = 0;
            int size = 0;
            // 在打包索引中查找图片的偏移和大小
            for (int i = 0; i < packIndex.names.length; i++) {
                if (packIndex.names[i].equals(resolvedFileName)) {
                    offset = packIndex.offsets[i];
                    size = packIndex.sizes[i];
                    break;
                }
            }
            // size stays 0 when no name matched or the entry is empty, and the texture is then
            // loaded from its own path instead.
            if (size == 0) {
                System.err.println("No Pcaked Image as \"" + resolvedFileName + "\"! load image from " + texturePath);
                return new Texture(FileLocator.resolve(texturePath));
            }
            // Entry offsets count from dataStart; e.g. dataStart 200 and offset 50 mean reading
            // starts at byte 250 of the pack file.
            std = new StreamTextureData(FileLocator.resolve(packName), offset + packIndex.dataStart, size, false);

            return new Texture(std);
        }
    }

    public static void releaseTextureByName(String textureToRelease) {
        boolean found = false;
        if (textureToRelease != null) {
            // Unlike releaseTexture, this matches by path. A null name skips the search and is
            // reported as not found.
            for (int n = 0; n < texturePaths.size(); ++n) {
                if (!textureToRelease.equals(texturePaths.get(n)))
                    continue;
                int refCount = (Integer) refCounts.get(n);
                if (refCount == 1) {
                    Texture texture = (Texture) textures.get(n);
                    textures.removeElementAt(n);
                    texturePaths.removeElementAt(n);
                    refCounts.removeElementAt(n);
                    texture.dispose();
                } else if (refCount > 1)
                    refCounts.set(n, (Integer) refCounts.get(n) - 1);
                found = true;
            }
        }
        if (!found) {
            System.err.println(new StringBuilder().append("Unload Texture Error: No such texture[").append(textureToRelease).append("]!").toString());
        }
    }

}
