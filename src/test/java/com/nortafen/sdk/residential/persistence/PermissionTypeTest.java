/*
 * Checks the label text PermissionType builds for guest and scheduled keys. inSeconds makes an end
 * time relative to now, in UTC and in the timestamp format the labels parse, so each test controls
 * the time left through the offset it passes.
 */
package com.nortafen.sdk.residential.persistence;

import static org.junit.Assert.assertEquals;

import com.nortafen.sdk.residential.key.KeyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The label of a key: a guest key's time left, a scheduled key's window, a pending key. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTypeTest {

    private static String inSeconds(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A negative offset gives a time already in the past.
        return format.format(new Date(System.currentTimeMillis() + seconds * 1000));
    }

    @Test
    public void guestKeyCountsDownAndStopsAtZero() {
        // Two and a half hours left shows as "2 hours", and 119 seconds as "1 minute", so time is
        // rounded down to whole units and the unit is singular for 1.
        assertEquals("Guest - 2 hours remaining",
                PermissionType.toUserString(KeyType.Guest, null, null, inSeconds(2 * 3600 + 1800), false));
        assertEquals("Guest - 1 minute remaining",
                PermissionType.toUserString(KeyType.Guest, null, null, inSeconds(119), false));
        // Ten minutes past the end is clamped to 0, and the pending flag appends "(Pending)".
        assertEquals("Guest - 0 minutes remaining (Pending)",
                PermissionType.toUserString(KeyType.Guest, null, null, inSeconds(-600), true));
        // A time that cannot be parsed yields 0 seconds rather than an exception.
        assertEquals(0, PermissionType.getSecondsRemaining("not a date"));
    }

    @Test
    public void scheduledKeyShowsItsWindow() {
        // Minute 0 hour 9 and minute 30 hour 17 become 9:00 AM and 5:30 PM, and day numbers 1 to 5
        // become weekday names joined into a list ending with "and".
        assertEquals("Scheduled from 9:00 AM to 5:30 PM on Mondays, Tuesdays, Wednesdays, Thursdays, and Fridays",
                PermissionType.toUserString(KeyType.Scheduled, "0 9 * * 1|2|3|4|5", "30 17 * * 1|2|3|4|5", null, false));
    }
}
