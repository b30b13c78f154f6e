/*
 * Drawable resource ids. Names a to r map to consecutive ids 0x7f020000 to 0x7f020011, so a
 * letter's alphabet position gives its offset; for example, r is offset 0x11. These static final
 * ints are inlined into the code that uses them.
 */
package com.sylavex.resources;

public final class DrawableIds {
    public static final int drawable_a=0x7f020000;
    public static final int drawable_b=0x7f020001;
    public static final int drawable_c=0x7f020002;
    public static final int drawable_d=0x7f020003;
    public static final int drawable_e=0x7f020004;
    public static final int drawable_f=0x7f020005;
    public static final int drawable_g=0x7f020006;
    public static final int drawable_h=0x7f020007;
    public static final int drawable_i=0x7f020008;
    public static final int drawable_j=0x7f020009;
    public static final int drawable_k=0x7f02000a;
    public static final int drawable_l=0x7f02000b;
    public static final int drawable_m=0x7f02000c;
    public static final int drawable_n=0x7f02000d;
    public static final int drawable_o=0x7f02000e;
    public static final int drawable_p=0x7f02000f;
    public static final int drawable_q=0x7f020010;
    public static final int drawable_r=0x7f020011;
}
