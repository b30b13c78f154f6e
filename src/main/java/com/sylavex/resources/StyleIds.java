/*
 * Two style resource ids; style_b holds the lower one, 0x7f050000.
 */
package com.sylavex.resources;

public final class StyleIds {
    public static final int style_a=0x7f050001;
    public static final int style_b=0x7f050000;
}
