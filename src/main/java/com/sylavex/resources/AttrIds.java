/*
 * Two attribute resource ids; attr_b holds the lower one, 0x7f080000.
 */
package com.sylavex.resources;

public final class AttrIds {
    public static final int attr_a=0x7f080001;
    public static final int attr_b=0x7f080000;
}
