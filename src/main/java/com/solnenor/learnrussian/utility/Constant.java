package com.solnenor.learnrussian.utility;

/**
 * Process-wide mutable state shared by every screen that shows ads.
 */
public class Constant {
    public static int adCount = 0;
    public static int adShow = 5;

    public static String GG ="Y29tLnZlbm94Lmxl";
}
