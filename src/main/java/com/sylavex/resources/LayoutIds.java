/*
 * One layout resource id constant, 0x7f030000, the first entry in its block.
 */
package com.sylavex.resources;

public final class LayoutIds {
    public static final int layout_a=0x7f030000;
}
