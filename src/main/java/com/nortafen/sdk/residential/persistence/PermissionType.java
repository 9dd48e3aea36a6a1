/*
 * Turns key kinds and schedules into short display text. toUserString picks one of three shapes by
 * key type: scheduled keys get a sentence built from start and end cron-style strings by
 * getTimeLimitedTimeString, guest keys with an end date get the whole hours or minutes left via
 * getSecondsRemaining and getDateFromString, and other types use their own toString. A pending
 * flag appends a suffix to any of these. toKeyType maps kind strings to KeyType values.
 */
package com.nortafen.sdk.residential.persistence;

import android.text.TextUtils;

import com.nortafen.sdk.residential.key.KeyType;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class PermissionType {
    /**
     * keyType must not be null, since equals is called on it. A scheduled key missing either
     * schedule string gets an empty phrase, leaving the type name plus a trailing space.
     */
    public static String toUserString(KeyType keyType, String startSchedule, String endSchedule, String endDate, boolean isPending) {
        String permissionType;
        if (keyType.equals(KeyType.Scheduled)) {
            permissionType = KeyType.Scheduled.toString() + " " + PermissionType.getTimeLimitedTimeString(startSchedule, endSchedule);
        }
        else if (keyType.equals(KeyType.Guest) && endDate != null) {
            // Only guest keys with an end date count down; a guest key without one falls through
            // to the plain type name.
            long secondsLeft = getSecondsRemaining(endDate);
            // An expired date reads as zero, so the text never shows a negative count.
            if (secondsLeft < 0) {
                secondsLeft = 0;
            }
            // Integer division truncates: 5400 seconds gives 1 hour, while 3599 seconds gives 0
            // hours, so the minute branch shows 59 minutes.
            long hoursLeft = secondsLeft / 3600;
            StringBuilder sb = new StringBuilder();
            sb.append(KeyType.Guest.toString());
            sb.append(" - ");
            if (hoursLeft >= 1) {
                sb.append(hoursLeft);
                sb.append(" hour");
                // Singular only for exactly one; 0 and 2 both take the plural.
                if (hoursLeft != 1) {
                    sb.append("s");
                }
            }
            else {
                long minutesLeft = secondsLeft / 60;
                sb.append(minutesLeft);
                sb.append(" minute");
                if (minutesLeft != 1) {
                    sb.append("s");
                }
            }
            sb.append(" remaining");
            permissionType = sb.toString();
        }
        else {
            permissionType = keyType.toString();
        }

        if (isPending) {
            // Applied after every branch, so pending keys of any type get the suffix.
            permissionType += " (Pending)";
        }
        return permissionType;
    }

    /**
     * Finds the time in second between now and this date
     * @param date The date to compare to
     * @return Seconds remaining
     */
    public static long getSecondsRemaining(String date) {
        // A null or unparsable date leaves d null and the result 0; a past date gives a negative
        // count.
        Date d = getDateFromString(date);
        long secondsLeft = 0;

        if (d != null) {
            Date currentDate = new Date();
            long millisecondsLeft = d.getTime() - currentDate.getTime();
            secondsLeft = millisecondsLeft / 1000;
        }

        return secondsLeft;
    }

    /**
     * Parses a date from our format
     *
     * @param date The string day
     * @return The date
     */
    private static Date getDateFromString(String date) {
        SimpleDateFormat dateFormat;
        Date d = null;

        try {
            // A fresh formatter per call, so no SimpleDateFormat instance is shared between
            // threads. Text is read as UTC and must include the three-digit milliseconds after the
            // seconds, or parsing fails.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            if (date != null) {
                d = dateFormat.parse(date);
            }
        }
        catch (ParseException e) {
            // The exception is logged and swallowed, so callers get null rather than an error.
            Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e,"Failed to parse a string to a date! ");
        }

        return d;
    }

    /**
     * Both arguments are read as space-separated cron-style fields: field 0 is the minute, field 1
     * the hour and, for the start only, field 4 the day-of-week list; a '*' in minute or hour
     * leaves that value empty.
     */
    private static String getTimeLimitedTimeString(String startTime, String endTime){
        String whenString = "";
        if (startTime != null && endTime != null) {
            // Coming in as cron expressions
            StringTokenizer startTokenizer = new StringTokenizer(startTime, " ");
            int startCounter = 0;
            StringBuilder dotwString = new StringBuilder();

            String startMinute = "";
            String startHour = "";

            while (startTokenizer.hasMoreTokens()) {
                String index = startTokenizer.nextToken();
                // Fields 2 and 3, and any after 4, have no case and are skipped.
                switch (startCounter++) {
                    case 0:
                        if (!"*".equals(index)) {
                            startMinute = index;
                        }
                        break;
                    case 1:
                        if (!"*".equals(index)) {
                            startHour = index;
                        }
                        break;
                    case 4: {
                        // 1-based position of the current day in the list
                        int dotwCount = 1;
                        int numValues = 0;
                        String shortValue;
                        if (!"*".equals(index)) {
                            // Days are separated by '|', each a number from 0 (Sunday) to 6
                            // (Saturday); a non-numeric entry makes parseInt throw, and a number
                            // outside that range adds no name but still gets a separator.
                            StringTokenizer tokenizer = new StringTokenizer(index, "|");
                            numValues = tokenizer.countTokens();
                            while (tokenizer.hasMoreTokens()) {
                                shortValue = tokenizer.nextToken();
                                int dotw = Integer.parseInt(shortValue);
                                switch (dotw) {
                                    case 0:
                                        dotwString.append("Sundays");
                                        break;
                                    case 1:
                                        dotwString.append("Mondays");
                                        break;
                                    case 2:
                                        dotwString.append("Tuesdays");
                                        break;
                                    case 3:
                                        dotwString.append("Wednesdays");
                                        break;
                                    case 4:
                                        dotwString.append("Thursdays");
                                        break;
                                    case 5:
                                        dotwString.append("Fridays");
                                        break;
                                    case 6:
                                        dotwString.append("Saturdays");
                                        break;
                                }
                                // Traced for '1|3|5': after Mondays (count 1) comes ', ', after
                                // Wednesdays count+1 equals 3 so ', and ' is added, and Fridays,
                                // being last, gets nothing, giving 'Mondays, Wednesdays, and
                                // Fridays'. Two days join with ' and '.
                                if (numValues == 2 && dotwCount == 1) {
                                    dotwString.append(" and ");
                                }
                                else if (numValues > 2 && dotwCount + 1 == numValues) {
                                    dotwString.append(", and ");
                                }
                                else if (numValues != 1 && dotwCount != numValues) {
                                    dotwString.append(", ");
                                }
                                dotwCount++;
                            }
                        }

                        // A '*' day field (no values) or seven listed days replaces the list with
                        // 'every day'.
                        if (numValues == 0 || numValues > 6) {
                            dotwString = new StringBuilder("every day");
                        }
                    }
                    break;
                }
            }

            String endHour = "";
            String endMinute = "";
            StringTokenizer endTokenizer = new StringTokenizer(endTime, " ");
            int endCounter = 0;
            while (endTokenizer.hasMoreTokens()) {
                String index = endTokenizer.nextToken();
                switch (endCounter++) {
                    case 0:
                        if (!"*".equals(index)) {
                            endMinute = index;
                        }
                        break;
                    case 1:
                        if (!"*".equals(index)) {
                            endHour = index;
                        }
                        break;
                }
            }

            // The phrase is present only when the day field was '*' or listed seven days, and it
            // moves the day text to the front below.
            boolean everyDay = dotwString.toString().contains("every day");
            String dayString;
            // Example: start '0 0 * * 6' and end '59 23 * * 6' give 'all day on Saturdays'; with
            // day field '*' it becomes 'all day every day'.
            if (isAllDay(startHour, startMinute, endHour, endMinute)) {
                dayString = everyDay ? dotwString.toString() : "on " + dotwString;
                whenString = "all day " + dayString;
            }
            else {
                String startTimeString = getTwelveHourTimeString(startHour, startMinute);
                String endTimeString = getTwelveHourTimeString(endHour, endMinute);

                dayString = everyDay ? dotwString.toString() + " " : "";
                String everyDayString = everyDay ? "" : " on " + dotwString;

                // Example: start '0 9 * * 1|3|5' and end '30 17 * * *' give 'from 9:00 AM to 5:30
                // PM on Mondays, Wednesdays, and Fridays'; a '*' start day field gives 'every day
                // from 9:00 AM to 5:30 PM'.
                whenString = String.format("%sfrom %s to %s%s", dayString, startTimeString, endTimeString, everyDayString);
            }
        }
        return whenString;
    }

    private static boolean isAllDay(String startHour, String startMinute, String endHour, String endMinute) {
        // True for the 0:00 to 23:59 span and also whenever any of the four values is empty, as
        // after a '*' or a missing field, so a partly given schedule reads as all day.
        return ("0".equals(startHour) && "0".equals(startMinute) && "23".equals(endHour) && "59".equals(endMinute))
                || (TextUtils.isEmpty(startHour) || TextUtils.isEmpty(startMinute)
                || TextUtils.isEmpty(endHour) || TextUtils.isEmpty(endMinute));
    }

    /**
     * Inputs must be plain integers or parseInt throws. Hours above 12 become PM modulo 12, 12
     * stays 12 PM, and 0 becomes 12 AM: hour 13 with minute 5 gives '1:05 PM'.
     */
    private static String getTwelveHourTimeString(String startHour, String startMinute) {
        int minute = Integer.parseInt(startMinute);
        int hour = Integer.parseInt(startHour);
        boolean am = true;
        if (hour > 12) {
            // PM case
            am = false;
            hour = hour % 12;
        }
        else if (hour == 12){
            // Noon case
            am = false;
        }
        else if (hour == 0){
            // Midnight case
            hour = 12;
        }

        StringBuilder time = new StringBuilder();
        time.append(hour);
        time.append(":");

        // Pads single-digit minutes, so 7 prints as '07'.
        if (minute < 10) {
            time.append("0").append(minute);
        }
        else {
            time.append(minute);
        }

        if (am) {
            time.append(" AM");
        }
        else{
            time.append(" PM");
        }
        return time.toString();
    }

    public static KeyType toKeyType(String kind) {
        KeyType keyType;
        // Comparisons ignore case, and null or unmatched text yields Unknown. Names do not map one
        // to one: 'Guest' gives Anytime, 'Free' gives Guest and 'TimeLimited' gives Scheduled.
        if ("Owner".equalsIgnoreCase(kind)) {
            keyType = KeyType.Owner;
        }
        else if ("Admin".equalsIgnoreCase(kind)) {
            keyType = KeyType.Admin;
        }
        else if ("Guest".equalsIgnoreCase(kind)) {
            keyType = KeyType.Anytime;
        }
        else if ("Free".equalsIgnoreCase(kind)) {
            keyType = KeyType.Guest;
        }
        else if ("TimeLimited".equalsIgnoreCase(kind)) {
            keyType = KeyType.Scheduled;
        }
        else {
            keyType = KeyType.Unknown;
        }

        return keyType;
    }
}
