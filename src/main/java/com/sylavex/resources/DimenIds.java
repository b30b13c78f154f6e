/*
 * One dimension resource id constant, in the 0x7f07 block.
 */
package com.sylavex.resources;

public final class DimenIds {
    public static final int dimen_a=0x7f070000;
}
