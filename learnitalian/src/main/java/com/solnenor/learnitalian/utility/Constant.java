package com.solnenor.learnitalian.utility;

public class Constant {
    public static String GG = "Y29tLnZlbm94Lmx";
    /**
     * Static, so the count lasts as long as the process, across fragments.
     */
    public static int adCount = 0;
    public static int adShow = 5;
    /**
     * Base URL of the translation and speech service; tests point it at their own server.
     */
    public static String SERVICE_URL = System.getProperty("learn.service.url", "http://localhost:8765");

}
