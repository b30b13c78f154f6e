/*
 * Looks up resource ids and values by name at runtime instead of through generated R constants,
 * using a Resources object and a package name cached in static fields. init must run before any
 * lookup; until then, or after reset, the id getters return 0, getDrawable returns null and the
 * string getters return the name wrapped in "!!". The typed getters differ only in the defType
 * they pass, and the value getters resolve through them.
 */
package cn.telvebex.sdk.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 资源工具类
 */
public class ResourceUtil {

    /**
     * Shared by every caller; null is the "not initialised" signal that each getter checks.
     */
    private static Resources resources;
    private static String packageName;

    // 重置
    static void reset() {
        resources = null;
        packageName = null;
    }

    /**
     * Calling it again replaces both fields, so the most recent context wins; a null context
     * throws NullPointerException.
     */
    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static int getAnimId(String name) {
        if (resources == null) {
            return 0;
        }
        // getIdentifier also returns 0 when no resource matches, so a 0 result cannot tell a
        // missing name from a missing init.
        return resources.getIdentifier(name, ResourceTypes.TYPE_ANIM, packageName);
    }

    public static int getColorId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_COLOR, packageName);
    }

    public static int getDrawableId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_DRAWABLE,
                packageName);
    }

    public static int getDimenId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources
                .getIdentifier(name, ResourceTypes.TYPE_DIMEN, packageName);
    }

    public static int getLayoutId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_LAYOUT,
                packageName);
    }

    public static int getViewId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_ID, packageName);
    }

    public static int getStringId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_STRING,
                packageName);
    }

    public static int getArrayId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_ARRAY,
                packageName);
    }

    public static int getStyleId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_STYLE,
                packageName);
    }


    public static int getXmlId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_XML, packageName);
    }


    public static int getMenuId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_MENU, packageName);
    }

    static int getPluralsId(String name) {
        if (resources == null) {
            return 0;
        }
        return resources.getIdentifier(name, ResourceTypes.TYPE_PLURALS,
                packageName);
    }

    public static Drawable getDrawable(String name) {
        if (resources == null) {
            return null;
        }

        // Id 0 means no drawable of that name, and returning null here avoids
        // Resources.NotFoundException from getDrawable(0).
        int id = getDrawableId(name);
        if (id == 0) {
            return null;
        }
        return resources.getDrawable(id);
    }

    public static String getString(String name) {
        if (resources == null) {
            // For the name "title", both failure paths give "!!title!!", a visible marker instead
            // of a blank.
            return "!!" + name + "!!";
        }

        int id = getStringId(name);
        if (id == 0) {
            return "!!" + name + "!!";
        }
        return resources.getString(id);
    }
    /**
     * Differs from getString only when initialised and the name is missing: "" is returned, while
     * the uninitialised case still gives the "!!name!!" marker.
     */
    public static String getStringOrEmpty(String name) {
        if (resources == null) {
            return "!!" + name + "!!";
        }

        int id = getStringId(name);
        if (id == 0) {
            return "";
        }
        return resources.getString(id);
    }

    public static String getPluralString(String name, int quantity,
                                         Object[] formatParams) {
        if (resources == null) {
            return "!!" + name + "!!";
        }

        int id = getPluralsId(name);
        if (id == 0) {
            return "!!" + name + "!!";
        }
        // quantity selects the plural form using the current locale's rules, and formatParams fill
        // that form's format specifiers.
        return resources.getQuantityString(id, quantity, formatParams);
    }
}
