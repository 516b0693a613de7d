package com.solnenor.learnitalian.utility;

public class Constant {
    public static String GG = "Y29tLnZlbm94Lmx";
    /**
     * Static, so the count lasts as long as the process, across fragments.
     */
    public static int adCount = 0;
    public static int adShow = 5;

}
