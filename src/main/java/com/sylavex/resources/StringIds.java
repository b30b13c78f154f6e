/*
 * 73 string resource id constants that share the 0x7f06 block; the low four hex digits give each
 * entry's index in the string table. Being static final ints, they are compile-time constants
 * copied into every class that reads them, so changing a value means recompiling those classes.
 * The shown activity reads its strings through com.sylavex.defendhome223.R instead, as with
 * str_confirm in showExitDialog.
 */
package com.sylavex.resources;

public final class StringIds {
    /**
     * Names run A to Z, then a, then aa to au, then b to z, but the ids do not follow that order.
     * For example, str_A is 0x7f06000b, while str_H and str_I sit lower at 0x7f060004 and
     * 0x7f060003.
     */
    public static final int str_A=0x7f06000b;
    public static final int str_B=0x7f06000c;
    public static final int str_C=0x7f06000d;
    public static final int str_D=0x7f06000e;
    public static final int str_E=0x7f06000f;
    public static final int str_F=0x7f060010;
    public static final int str_G=0x7f06001c;
    public static final int str_H=0x7f060004;
    public static final int str_I=0x7f060003;
    public static final int str_J=0x7f06002a;
    public static final int str_K=0x7f06002c;
    public static final int str_L=0x7f060027;
    public static final int str_M=0x7f060028;
    public static final int str_N=0x7f060029;
    public static final int str_O=0x7f060025;
    public static final int str_P=0x7f060026;
    public static final int str_Q=0x7f060022;
    public static final int str_R=0x7f060023;
    public static final int str_S=0x7f060024;
    public static final int str_T=0x7f060019;
    public static final int str_U=0x7f06001a;
    public static final int str_V=0x7f06001f;
    public static final int str_W=0x7f060030;
    public static final int str_X=0x7f060021;
    public static final int str_Y=0x7f060016;
    public static final int str_Z=0x7f060020;
    /**
     * str_a is 0x7f06003e, far from its neighbour str_aa at 0x7f060012, so look values up by name,
     * not by position.
     */
    public static final int str_a=0x7f06003e;
    public static final int str_aa=0x7f060012;
    public static final int str_ab=0x7f060013;
    public static final int str_ac=0x7f060031;
    public static final int str_ad=0x7f060001;
    public static final int str_ae=0x7f060002;
    public static final int str_af=0x7f060015;
    public static final int str_ag=0x7f060007;
    public static final int str_ah=0x7f060017;
    public static final int str_ai=0x7f060005;
    public static final int str_aj=0x7f060006;
    public static final int str_ak=0x7f060043;
    /**
     * str_al carries the highest id in this block, 0x7f060048.
     */
    public static final int str_al=0x7f060048;
    public static final int str_am=0x7f06003d;
    public static final int str_an=0x7f060046;
    public static final int str_ao=0x7f060044;
    public static final int str_ap=0x7f060041;
    public static final int str_aq=0x7f060047;
    public static final int str_ar=0x7f060045;
    public static final int str_as=0x7f06003f;
    public static final int str_at=0x7f060042;
    public static final int str_au=0x7f060040;
    /**
     * str_b carries the lowest id in the block, 0x7f060000, and str_ad the next one, 0x7f060001.
     */
    public static final int str_b=0x7f060000;
    public static final int str_c=0x7f06002e;
    public static final int str_d=0x7f060018;
    public static final int str_e=0x7f06002d;
    public static final int str_f=0x7f06001b;
    public static final int str_g=0x7f060038;
    public static final int str_h=0x7f060035;
    public static final int str_i=0x7f060033;
    public static final int str_j=0x7f06003a;
    public static final int str_k=0x7f060039;
    public static final int str_l=0x7f06003b;
    public static final int str_m=0x7f06003c;
    public static final int str_n=0x7f060037;
    public static final int str_o=0x7f060036;
    public static final int str_p=0x7f060034;
    public static final int str_q=0x7f060011;
    public static final int str_r=0x7f060032;
    public static final int str_s=0x7f060014;
    public static final int str_t=0x7f06001d;
    public static final int str_u=0x7f06001e;
    public static final int str_v=0x7f06002b;
    public static final int str_w=0x7f06002f;
    public static final int str_x=0x7f060008;
    public static final int str_y=0x7f060009;
    public static final int str_z=0x7f06000a;
}
