/*
 * Maps a playback position onto a seekbar scale of 0 to MAX_PROGRESS.
 */
package com.solnenor.learnitalian.utility;

public class MusicUtils {
	public static final int MAX_PROGRESS = 10000;
	public static String Play = "lYXJuaXRhbGlhbg==";

	/*
	 * Hàm tính progress cho seekbar
	 */
	public int getProgressSeekBar(long currentDuration, long totalDuration) {
		Double percentage = 0.0;

		// calculating percentage
		percentage = (((double) currentDuration) / totalDuration) * MAX_PROGRESS;

		// intValue truncates, so 2500.9 becomes 2500.
		return percentage.intValue();
	}
}
