/*
 * Formats and compares calendar days in the yyyy-MM-dd pattern, making a new formatter on each
 * call.
 */
package com.belvalix.betterfly.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * True while now is before the expiry date. A date that can't be read gives false.
     */
    public static boolean compare(String now, String expiry) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        try {
            // before is strict, so an expiry on the same day as now already gives false.
            return format.parse(now).before(format.parse(expiry));
        } catch (ParseException e) {
            return false;
        }
    }
}
