package com.nortafen.sdk.residential;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateConverter {

    /**
     * Converts a {@link String} into a {@link Date}
     *
     * @param dateStr a date represented as a {@link String}
     * @return the {@link Date} parsed from the {@link String}, or null if it could not be parsed.
     */
    public static Date dateFromString(String dateStr) {
        // Pattern has no zone field, so the zone set below decides the result.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            // A parse failure, including a null input, is caught, logged and turned into null.
            return dateFormat.parse(dateStr);
        } catch (Exception e) {
            Log.h("Unable to create date from string: " + dateStr);
            return null;
        }
    }

    /**
     * find the difference in seconds of two dates
     *
     * @return the delta (d1 - d2) in seconds
     */

    public static long secondsBetweenDates(Date d1, Date d2) {
        // Integer division truncates toward zero: a 1999 ms delta gives 1, -1999 ms gives -1.
        long delta = d1.getTime() - d2.getTime();
        return delta / 1000;
    }
}
