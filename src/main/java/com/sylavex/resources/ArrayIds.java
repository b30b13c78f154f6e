/*
 * One array resource id constant, in the app's 0x7f04 block.
 */
package com.sylavex.resources;

public final class ArrayIds {
    public static final int array_a=0x7f040000;
}
