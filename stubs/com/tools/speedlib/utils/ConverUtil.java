/*
 * For example, 1536 gives {1.5, KB/s}, and 1 MiB/s is 20·log10(1024), which truncates to 60.
 */
package com.tools.speedlib.utils;

import java.util.Locale;

/**
 * Stand-in for the speed-test library's converter (see SpeedManager).
 */
public class ConverUtil {

    /**
     * Bytes per second as {number, unit}: B/s, KB/s or MB/s.
     */
    public static String[] fomartSpeed(long speed) {
        if (speed < 1024) {
            return new String[]{String.valueOf(speed), "B/s"};
        } else if (speed < 1024 * 1024) {
            return new String[]{String.format(Locale.US, "%.1f", speed / 1024.0), "KB/s"};
        }
        return new String[]{String.format(Locale.US, "%.1f", speed / 1048576.0), "MB/s"};
    }

    /**
     * A speed on the dials' 0..100: 1 KB/s and less is 0, each tenfold adds 20,
     * 100 MB/s and more is 100.
     */
    public static int getSpeedPercent(long speed) {
        return (int) Math.max(0, Math.min(100, 20 * Math.log10(speed / 1024.0)));
    }
}
