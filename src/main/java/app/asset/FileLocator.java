/*
 * Maps a relative file name to a libGDX FileHandle using one global mode: internal assets,
 * external storage under externalRoot, or absolute paths under absoluteRoot. Mode and roots are
 * shared static state, so the setters must run before the resolve calls that rely on them.
 */
package app.asset;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;

/**
 * 文件定位类
 */

public class FileLocator {

    public static int locationType = 0;
    public static final int INTERNAL = 0;
    public static final int EXTERNAL = 1;
    public static final int ABSOLUTE = 2;
    public static String externalRoot = "/sdcard/";
    public static String absoluteRoot = "/sdcard/";

    /**
     * Roots are joined to fn by plain concatenation, so a root needs its trailing slash; e.g.
     * "/sdcard/" plus "a.png" gives "/sdcard/a.png". Any unknown mode falls back to internal.
     */
    public static FileHandle resolve(String fn) {
        FileHandle file;
        switch(locationType){
            case INTERNAL:{
                file = Gdx.files.internal(fn);
                break;
            }
            case EXTERNAL:{
                file = Gdx.files.external(externalRoot+fn);
                break;
            }
            case ABSOLUTE:{
                file = Gdx.files.absolute(absoluteRoot + fn);
                break;
            }
            default:{
                file = Gdx.files.internal(fn);
                break;
            }
        }
        return file;
    }

    public static void setLocationType(int type) {
        locationType = type;
    }

    public static void setExternalRoot(String externalRoot_) {
        externalRoot = externalRoot_;
    }

    public static void setAbsoluteRoot(String absoluteRoot_) {
        absoluteRoot = absoluteRoot_;
    }
}
