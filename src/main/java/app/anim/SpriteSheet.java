/*
 * Loads a sprite sheet file in one pass at construction, section by section, with each section
 * preceded by its count: texture names, frames cut from those textures, groups of placed frames,
 * then actions. The three constructors differ only in how texture paths are formed: as stored, all
 * replaced by one given name with an added source offset, or with stored names remapped by
 * substring. Textures are shared between sheets through three static parallel lists of path,
 * picture and reference count. loadTexture adds an entry or counts a use, dispose returns the
 * uses, and clearCache drops everything. The sheet also keeps a growable list of animators that
 * callers add and remove.
 */
package app.anim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.asset.FileLocator;
import app.render.Picture;
import game2.GameConfig;

import java.io.DataInputStream;
import java.util.Vector;

public class SpriteSheet {
    public boolean loaded;
    public Picture[] textures;
    public SpriteFrame[] regions;
    /**
     * Groups read in file order; each one keeps this sheet for its extended flag.
     */
    public SpriteGroup[] parts;
    public WeightedFrames[] actions;
    public String[] texturePaths;
    /**
     * Cache index of the last loadTexture hit, or -1 when that call loaded a new picture.
     */
    private int currentIndex;
    public String fileName;
    /**
     * Read through the sheet by SpriteGroup.read and drawTransformed, so each constructor assigns
     * it before any reading starts.
     */
    public boolean extended;
    /**
     * Length of items. It starts at 16 and doubles in addItem when no free slot is left.
     */
    public int capacity;
    public Animator[] items;
    /**
     * Counts slots filled by appending. removeItem does not lower it, so it is not the number of
     * live animators.
     */
    public int itemCount;
    public byte[] rawData;
    /**
     * These three lists are parallel: one index names the same texture entry in each, so every add
     * or remove touches all three together.
     */
    private static Vector cachedTextures;
    private static Vector cachedPaths;
    private static Vector refCounts;

    /**
     * Reads with the stored texture names. Any exception from opening or reading is printed, not
     * thrown, leaving the sheet with whatever was read, and try-with-resources closes the stream.
     */
    public SpriteSheet(final String fileName, final boolean extended) {
        this.capacity = 16;
        this.items = new Animator[this.capacity];
        this.itemCount = 0;
        this.rawData = null;
        this.fileName = fileName;
        this.extended = extended;
        try (DataInputStream stream = new DataInputStream(FileLocator.resolve(fileName).read())) {
            readPlainSheet(stream, extended);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every texture from textureName and adds (srcX, srcY) to each frame's source position.
     */
    public SpriteSheet(final String fileName, final boolean extended, final String textureName, final short srcX, final short srcY) {
        this.capacity = 16;
        this.items = new Animator[this.capacity];
        this.itemCount = 0;
        this.rawData = null;
        this.fileName = fileName;
        this.extended = extended;
        try (DataInputStream stream = new DataInputStream(FileLocator.resolve(fileName).read())) {
            readOffsetSheet(stream, extended, textureName, srcX, srcY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads with texture names remapped: a stored path containing oldNames[i] becomes newNames[i].
     * newNames therefore needs at least as many entries as oldNames.
     */
    public SpriteSheet(final String fileName, final boolean extended, final String[] oldNames, final String[] newNames) {
        this.capacity = 16;
        this.items = new Animator[this.capacity];
        this.itemCount = 0;
        this.rawData = null;
        this.fileName = fileName;
        this.extended = extended;
        try (DataInputStream stream = new DataInputStream(FileLocator.resolve(fileName).read())) {
            readRemappedSheet(stream, extended, oldNames, newNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readSheet(final DataInputStream stream, final boolean extended) {
        try {
            final byte textureCount = stream.readByte();
            this.texturePaths = new String[textureCount];
            this.textures = new Picture[textureCount];
            for (byte t = 0; t < textureCount; ++t) {
                this.texturePaths[t] = GameConfig.spritePath + stream.readUTF() + ".png";
                this.textures[t] = this.loadTexture(this.texturePaths[t]);
            }
            final short frameCount = stream.readShort();
            this.regions = new SpriteFrame[frameCount];
            for (short f = 0; f < frameCount; ++f) {
                (this.regions[f] = new SpriteFrame()).load(f, stream, this);
                this.regions[f].region = new TextureRegion(this.textures[this.regions[f].textureIndex].texture, this.regions[f].srcX, this.regions[f].srcY, this.regions[f].width, this.regions[f].height);
            }
            final short groupCount = stream.readShort();
            this.parts = new SpriteGroup[groupCount];
            for (short g = 0; g < groupCount; ++g) {
                (this.parts[g] = new SpriteGroup()).read(g, stream, this);
            }
            final short actionCount = stream.readShort();
            this.actions = new WeightedFrames[actionCount];
            for (short a = 0; a < actionCount; ++a) {
                (this.actions[a] = new WeightedFrames()).load(a, stream, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readOffsetSheet(final DataInputStream stream, final boolean extended, final String textureName, final short srcX, final short srcY) {
        try {
            final byte textureCount = stream.readByte();
            this.texturePaths = new String[textureCount];
            this.textures = new Picture[textureCount];
            for (byte t = 0; t < textureCount; ++t) {
                // the stored texture name is skipped; every texture uses the given one
                stream.readUTF();
                // Unlike the other readers, this appends no .png suffix, so textureName has to
                // include any extension itself.
                this.texturePaths[t] = GameConfig.spritePath + textureName;
                this.textures[t] = this.loadTexture(this.texturePaths[t]);
            }
            final short frameCount = stream.readShort();
            this.regions = new SpriteFrame[frameCount];
            for (short f = 0; f < frameCount; ++f) {
                (this.regions[f] = new SpriteFrame()).load(f, stream, this);
                // shift the source rectangle by the given offset
                this.regions[f].srcX += srcX;
                this.regions[f].srcY += srcY;
                // The region is cut after the shift, so a frame stored at (4, 0) with an offset of
                // (64, 32) is taken from (68, 32).
                this.regions[f].region = new TextureRegion(this.textures[this.regions[f].textureIndex].texture, this.regions[f].srcX, this.regions[f].srcY, this.regions[f].width, this.regions[f].height);
            }
            final short groupCount = stream.readShort();
            this.parts = new SpriteGroup[groupCount];
            for (short g = 0; g < groupCount; ++g) {
                (this.parts[g] = new SpriteGroup()).read(g, stream, this);
            }
            final short actionCount = stream.readShort();
            this.actions = new WeightedFrames[actionCount];
            for (short a = 0; a < actionCount; ++a) {
                (this.actions[a] = new WeightedFrames()).load(a, stream, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readRemappedSheet(final DataInputStream stream, final boolean extended, final String[] oldNames, final String[] newNames) {
        try {
            final byte textureCount = stream.readByte();
            this.texturePaths = new String[textureCount];
            this.textures = new Picture[textureCount];
            for (byte t = 0; t < textureCount; ++t) {
                this.texturePaths[t] = GameConfig.spritePath + stream.readUTF() + ".png";
                for (int i = 0; i < oldNames.length; ++i) {
                    // Matches anywhere in the full path, including the spritePath prefix. The
                    // inner loop keeps going after a match, so a later oldName that matches the
                    // new path replaces it again. For example, a stored name hero_red with
                    // oldNames {red} and newNames {hero_blue} loads spritePath + hero_blue.png.
                    if (this.texturePaths[t].indexOf(oldNames[i]) != -1) {
                        this.texturePaths[t] = GameConfig.spritePath + newNames[i] + ".png";
                    }
                }
                this.textures[t] = this.loadTexture(this.texturePaths[t]);
            }
            final short frameCount = stream.readShort();
            this.regions = new SpriteFrame[frameCount];
            for (short f = 0; f < frameCount; ++f) {
                (this.regions[f] = new SpriteFrame()).load(f, stream, this);
                this.regions[f].region = new TextureRegion(this.textures[this.regions[f].textureIndex].texture, this.regions[f].srcX, this.regions[f].srcY, this.regions[f].width, this.regions[f].height);
            }
            final short groupCount = stream.readShort();
            this.parts = new SpriteGroup[groupCount];
            for (short g = 0; g < groupCount; ++g) {
                (this.parts[g] = new SpriteGroup()).read(g, stream, this);
            }
            final short actionCount = stream.readShort();
            this.actions = new WeightedFrames[actionCount];
            for (short a = 0; a < actionCount; ++a) {
                (this.actions[a] = new WeightedFrames()).load(a, stream, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every cache entry whatever its count. release runs on each cached picture before
     * the list is cleared. A later dispose on an older sheet finds no path and changes nothing.
     */
    public static void clearCache() {
        SpriteSheet.cachedPaths.clear();
        for (int i = 0; i < SpriteSheet.cachedTextures.size(); ++i) {
            ((Picture) SpriteSheet.cachedTextures.get(i)).release();
        }
        SpriteSheet.cachedTextures.clear();
        SpriteSheet.refCounts.clear();
    }

    private void readPlainSheet(final DataInputStream stream, final boolean extended) {
        try {
            // A signed byte, so a sheet holds at most 127 textures.
            final byte textureCount = stream.readByte();
            this.texturePaths = new String[textureCount];
            this.textures = new Picture[textureCount];
            for (byte t = 0; t < textureCount; ++t) {
                this.texturePaths[t] = GameConfig.spritePath + stream.readUTF() + ".png";
                // Each path goes through the shared cache, so a texture named by several sheets is
                // loaded once.
                this.textures[t] = this.loadTexture(this.texturePaths[t]);
            }
            final short frameCount = stream.readShort();
            this.regions = new SpriteFrame[frameCount];
            for (short f = 0; f < frameCount; ++f) {
                (this.regions[f] = new SpriteFrame()).load(f, stream, this);
                // Frames must follow textures because each region is cut from textures[textureIndex].
                // Groups follow frames because they index into regions.
                this.regions[f].region = new TextureRegion(this.textures[this.regions[f].textureIndex].texture, this.regions[f].srcX, this.regions[f].srcY, this.regions[f].width, this.regions[f].height);
            }
            final short groupCount = stream.readShort();
            this.parts = new SpriteGroup[groupCount];
            for (short g = 0; g < groupCount; ++g) {
                (this.parts[g] = new SpriteGroup()).read(g, stream, this);
            }
            // Actions come last; WeightedFrames.load receives this sheet, which by now has its
            // frames and groups.
            final short actionCount = stream.readShort();
            this.actions = new WeightedFrames[actionCount];
            for (short a = 0; a < actionCount; ++a) {
                (this.actions[a] = new WeightedFrames()).load(a, stream, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // returns a shared, reference-counted texture for the given path
    public Picture loadTexture(final String path) {
        int i;
        // Linear search by exact string equality. i ends at size when no entry matches, and the
        // next test turns that into -1.
        for (i = 0; i < SpriteSheet.cachedPaths.size() && !((String) SpriteSheet.cachedPaths.get(i)).equals(path); ++i) {
        }
        if (i >= SpriteSheet.cachedPaths.size()) {
            i = -1;
        }
        Picture picture = null;
        if (i != -1) {
            // A hit raises that entry's count by one, so each loadTexture call needs one matching
            // dispose. For example, three sheets using one path leave a count of 3.
            SpriteSheet.refCounts.set(i, new Integer(((Integer) SpriteSheet.refCounts.get(i))+1));
            this.currentIndex = i;
            picture = (Picture) SpriteSheet.cachedTextures.get(i);
        } else {
            // A miss loads the picture and appends path, picture and count 1 at the same new index
            // of all three lists.
            picture = Picture.load(path);
            SpriteSheet.cachedPaths.add(path);
            SpriteSheet.cachedTextures.add(picture);
            SpriteSheet.refCounts.add(new Integer(1));
            this.currentIndex = -1;
        }
        return picture;
    }

    /**
     * Finds the first cache entry for each of this sheet's paths. A count of 1 removes the entry
     * from all three lists and releases the picture, while a higher count is lowered by one. A
     * path listed twice in one sheet was counted twice by loadTexture and is lowered twice here.
     * Paths no longer in the cache, such as after clearCache, are skipped.
     */
    public void dispose() {
        for (int i = 0; i < this.texturePaths.length; i++) {
            for (int j = 0; j < SpriteSheet.cachedPaths.size(); j++) {
                if (((String) SpriteSheet.cachedPaths.get(j)).equals(this.texturePaths[i])) {
                    final int intValue = (int) SpriteSheet.refCounts.get(j);
                    if (intValue == 1) {
                        SpriteSheet.cachedPaths.removeElementAt(j);
                        SpriteSheet.refCounts.removeElementAt(j);
                        SpriteSheet.cachedTextures.removeElementAt(j);
                        this.textures[i].release();
                    }
                    if (intValue > 1) {
                        SpriteSheet.refCounts.setElementAt(intValue-1, j);
                    }
                    // Stops at the first match, since removal shifts later indexes and loadTexture
                    // never adds a second entry for a path.
                    break;
                }
            }
        }
        this.textures = null;
    }

    /**
     * Appends while itemCount is below capacity. Once itemCount reaches capacity, the first null
     * slot left by removeItem is reused without changing itemCount. With no slot free, the array
     * doubles and the animator goes at the old length. For example, with 16 full slots and no
     * holes, capacity becomes 32, the animator lands at index 16 and itemCount becomes 17.
     */
    public void addItem(final Animator animator) {
        if (this.itemCount == this.capacity) {
            boolean placed = false;
            for (int i = 0; i < this.items.length; ++i) {
                if (this.items[i] == null) {
                    this.items[i] = animator;
                    placed = true;
                    break;
                }
            }
            if (!placed) {
                this.capacity <<= 1;
                final Animator[] items = new Animator[this.capacity];
                System.arraycopy(this.items, 0, items, 0, this.items.length);
                this.items = items;
                this.items[this.capacity >> 1] = animator;
                ++this.itemCount;
            }
        } else {
            this.items[this.itemCount++] = animator;
        }
    }

    /**
     * Clears the first slot whose animator equals the argument, leaving a null hole for addItem to
     * reuse. With no match, nothing changes.
     */
    public void removeItem(final Animator animator) {
        for (int i = 0; i < this.items.length; ++i) {
            if (this.items[i] != null && this.items[i].equals(animator)) {
                this.items[i] = null;
                break;
            }
        }
    }

    @Override
    public String toString() {
        // Reports the number of groups, labelled frames, and of actions, for example frames=3
        // action=2, or null for a section never read.
        return "frames=" + ((this.parts == null) ? "null" : ("" + this.parts.length)) + " action=" + ((this.actions == null) ? "null" : ("" + this.actions.length));
    }

    static {
        // Created once at class load and shared by every sheet.
        SpriteSheet.cachedTextures = new Vector();
        SpriteSheet.cachedPaths = new Vector();
        SpriteSheet.refCounts = new Vector();
    }
}
