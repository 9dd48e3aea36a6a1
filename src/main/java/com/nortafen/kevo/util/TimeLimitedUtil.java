/*
 * Converts a permission's start and end schedule strings into a Bundle of hour and minute ints
 * plus a day list, then formats that Bundle for display. Each schedule string is space-separated,
 * with the minute first and the hour second, and a '*' in either becomes 0. Only the end string's
 * fifth field supplies the '|'-separated day indexes. getScheduleTimeRange and isAllDay read back
 * the same four int keys that getScheduledDataBundle writes.
 */
package com.nortafen.kevo.util;

import android.os.Bundle;

import com.nortafen.sdk.residential.persistence.impl.Permission;

import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class TimeLimitedUtil {

    public static Bundle getScheduledDataBundle(Permission permission) {
        String startFriendlyTime = permission.getStart();
        String endFriendlyTime = permission.getEnd();
        return getScheduledDataBundle(startFriendlyTime, endFriendlyTime);
    }

    public static Bundle getScheduledDataBundle(String startFriendlyTime, String endFriendlyTime) {
        // Example: start "30 8 * * 1|3|5" and end "0 17 * * 1|3|5" give a start of 8:30, an end of
        // 17:00 and days "1|3|5"; the start string needs only two tokens, the end string five.
        StringTokenizer tokens = new StringTokenizer(startFriendlyTime, " ");
        String start_min = tokens.nextToken();
        String start_hour = tokens.nextToken();

        if (start_hour.equals("*"))
            start_hour = "0";
        if (start_min.equals("*"))
            start_min = "0";
        tokens = new StringTokenizer(endFriendlyTime, " ");
        String end_min = tokens.nextToken();
        String end_hour = tokens.nextToken();

        if (end_hour.equals("*"))
            end_hour = "0";
        if (end_min.equals("*"))
            end_min = "0";

        tokens.nextToken(); //discard day
        tokens.nextToken(); //discard month
        String availabledays = tokens.nextToken();

        Bundle args = new Bundle();
        args.putInt("com.nortafen.kevo.starttimehourkey", Integer.parseInt(start_hour));
        args.putInt("com.nortafen.kevo.starttimeminutekey", Integer.parseInt(start_min));
        args.putInt("com.nortafen.kevo.endtimehourkey", Integer.parseInt(end_hour));
        args.putInt("com.nortafen.kevo.endtimeminutekey", Integer.parseInt(end_min));
        args.putString("com.nortafen.kevo.avaliabledays", availabledays);
        return args;
    }

    public final static String[] DAYS_OF_THE_WEEK = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    public static String getDayOfWeekDetail(String dow) {
        // Pattern.quote is needed because split takes a regex, and a bare | would match between
        // every character.
        String[] days = dow.split(Pattern.quote("|"));
        // Seven entries read as every day, without checking which indexes they are.
        if (days.length == 7) {
            return "every day";
        } else {
            int last = days.length - 1;
            String output = "";
            // Example: "1|3|5" gives "Monday, Wednesday, and Friday", while a single "0" skips the
            // loop and gives "Sunday".
            for (int i = 0; i < last; i++) {
                int value = Integer.parseInt(days[i]);
                output += DAYS_OF_THE_WEEK[value] + ", ";
            }
            int value = Integer.parseInt(days[last]);
            if (last != 0) {
                output += String.format("and %s", DAYS_OF_THE_WEEK[value]);
            } else {
                output += DAYS_OF_THE_WEEK[value];
            }
            return output;
        }
    }


    public static String getScheduleTimeRange(Bundle args) {
        return String.format("%s - %s",
                getFormattedHourMinute(args.getInt("com.nortafen.kevo.starttimehourkey"), args.getInt("com.nortafen.kevo.starttimeminutekey")),
                getFormattedHourMinute(args.getInt("com.nortafen.kevo.endtimehourkey"), args.getInt("com.nortafen.kevo.endtimeminutekey")));
    }

    public static boolean isAllDay(Bundle args) {
        return isAllDay(
                args.getInt("com.nortafen.kevo.starttimehourkey"),
                args.getInt("com.nortafen.kevo.starttimeminutekey"),
                args.getInt("com.nortafen.kevo.endtimehourkey"),
                args.getInt("com.nortafen.kevo.endtimeminutekey"));
    }

    private static String getFormattedHourMinute(int hour, int minute) {
        String ampm = getAMPM(hour);
        // Example: 17 gives 5 PM, 0 gives 12 AM and 12 stays 12 PM, since getAMPM reads the hour
        // before it is changed.
        if (hour > 12) {
            hour -= 12;
        } else if (hour == 0) {
            hour += 12;
        }
        return String.format("%d:%02d %s", hour, minute, ampm);
    }

    private static String getAMPM(int hour) {
        String ampm = "AM";
        if (hour >= 12) {
            ampm = "PM";
        }
        return ampm;
    }

    public static boolean isAllDay(int startHour, int startMinute, int endHour, int endMinute) {
        // Only exactly 0:00 to 23:59 counts as all day, so 0:00 to 0:00 does not.
        if (startHour == 0 && endHour == 23 && startMinute == 0 && endMinute == 59) {
            return true;
        }
        return false;
    }
}
