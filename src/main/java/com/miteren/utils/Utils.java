/*
 * Holds the percentage helper used by the player's seek bar.
 */
package com.miteren.utils;

public class Utils {

    /**
     * The position as a percentage of the length, for the seek bar.
     */
    public static double getProgressPercentage(long currentDuration, long totalDuration) {
        // Multiplying by 100.0 makes the division floating-point: 30000 of 120000 ms gives 25.0. A
        // total of 0 gives Infinity, or NaN when the position is also 0.
        return currentDuration * 100.0 / totalDuration;
    }
}
