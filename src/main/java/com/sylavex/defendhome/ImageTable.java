/*
 * Lists image asset paths with their pixel sizes as three parallel arrays, where entry i of
 * imageWidths and imageHeights belongs to imagePaths[i]. An image added or removed must change all
 * three arrays at the same index, or every later size will pair with the wrong path.
 */
package com.sylavex.defendhome;

public class ImageTable {
    /**
     * Paths are relative and keep their file extensions; full map images come first, followed by
     * small map versions, sprites and help pages.
     */
    public static String[] imagePaths = new String[]{
            "img/map1-hd.png",
            "img/map1-small.png",
            "img/map2-hd.jpg",
            "img/map2-small.png",
            "img/map3-hd.jpg",
            "img/map3-small.png",
            "img/map4-hd.jpg",
            "img/xz_map1.png",
            "img/xz_map2.png",
            "img/xz_map3.png",
            "img/xz_map4.png",
            "sprite/grid3-hd.png",
            "sprite/UI_Score_1.png",
            "sprite/UI_Score_2.png",
            "sprite/UI_Score_0.png",
            "sprite/umm_fm.png",
            "sprite/mh-hd.jpg",
            "newImg/bomb.png",
            "img/help01.png",
            "img/help02.png",
            "img/help03.png",
            "img/help04.png",
            "img/help05.png",
            "help/help1_01.png",
            "help/help1_02.png",
            "help/help1_03.png",
            "help/help1_04.png",
            "help/help1_05.png",
            "help/help2_01.png",
            "help/help2_02.png",
            "help/help2_03.png",
            "help/help2_04.png",
            "help/help2_05.png",
            "help/help3_01.png",
            "help/help3_02.png",
            "help/help3_03.png",
            "help/help3_04.png",
            "help/help3_05.png",
            "help/help4_01.png",
            "help/help4_02.png",
            "help/help4_03.png",
            "help/help4_04.png",
            "help/help4_05.png"};

    /**
     * Sizes are in pixels; for example index 0, map1-hd, is 1472 by 960, and each help page is 800
     * by 480.
     */
    public static int[] imageWidths = new int[]{1472, 256, 1472, 256, 1472, 256, 1472, 275, 275, 275, 275, 806, 1067, 1067, 1067, 960, 1756, 387, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800, 800};
    public static int[] imageHeights = new int[]{960, 256, 960, 256, 960, 256, 960, 251, 251, 251, 251, 704, 760, 764, 786, 640, 1188, 387, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480, 480};
}
