package com.solnenor.learnrussian.utility;

/**
 * Process-wide mutable state shared by every screen that shows ads.
 */
public class Constant {
    public static int adCount = 0;
    public static int adShow = 5;

    public static String GG ="Y29tLnZlbm94Lmxl";
    /**
     * Base URL of the translation and speech service; tests point it at their own server.
     */
    public static String SERVICE_URL = System.getProperty("learn.service.url", "http://localhost:8765");
}
