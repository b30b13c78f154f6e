package app.asset;

import com.badlogic.gdx.d.b_2;
import com.badlogic.gdx.t;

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
     * Unknown locationType values fall back to INTERNAL. Roots are joined by plain concatenation,
     * so they need a trailing '/': "/sdcard/" + "a.png".
     */
    public static b_2 resolve(String fn) {
        b_2 file;
        switch(locationType){
            case INTERNAL:{
                file = t.a_12.b(fn);
                break;
            }
            case EXTERNAL:{
                file = t.a_12.c(externalRoot+fn);
                break;
            }
            case ABSOLUTE:{
                file = t.a_12.d(absoluteRoot + fn);
                break;
            }
            default:{
                file = t.a_12.b(fn);
                break;
            }
        }
        return file;
    }

    public static void setLocationType(int i) {
        locationType = i;
    }

    public static void setExternalRoot(String externalRoot_) {
        externalRoot = externalRoot_;
    }

    public static void setAbsoluteRoot(String absoluteRoot_) {
        absoluteRoot = absoluteRoot_;
    }
}
