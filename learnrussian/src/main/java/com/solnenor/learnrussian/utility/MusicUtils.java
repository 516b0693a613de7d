/*
 * Maps a playback position onto a progress scale from 0 to MAX_PROGRESS.
 */
package com.solnenor.learnrussian.utility;

public class MusicUtils {
    public static final int MAX_PROGRESS = 10000;
    public static String Play ="YXJucnVzc2lhbg==";

    public int getProgressSeekBar(long currentDuration, long totalDuration) {
        Double percentage = 0.0;

        // For example, 30000 of 120000 ms gives 0.25 × 10000 = 2500.
        percentage =(((double)currentDuration)/totalDuration)*MAX_PROGRESS;

        // return percentage
        return percentage.intValue();
    }
}
