/*
 * Resource type names accepted by Resources.getIdentifier as its defType; ResourceUtil passes one
 * of these so that a resource can be found by its name alone.
 */
package cn.telvebex.sdk.dialog;

/**
 * 资源类型
 */
public final class ResourceTypes {

    public static final String TYPE_ANIM = "anim";
    public static final String TYPE_COLOR = "color";
    public static final String TYPE_DRAWABLE = "drawable";

    public static final String TYPE_DIMEN = "dimen";
    public static final String TYPE_MENU = "menu";
    public static final String TYPE_LAYOUT = "layout";
    public static final String TYPE_ID = "id";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_PLURALS = "plurals";
    public static final String TYPE_ARRAY = "array";
    public static final String TYPE_STYLE = "style";
    public static final String TYPE_XML = "xml";
    public static final String TYPE_RAW = "raw";



}
