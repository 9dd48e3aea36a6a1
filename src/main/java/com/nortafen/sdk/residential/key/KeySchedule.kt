/*
 * Parses a start and an end string, each made of six space-separated fields, into a KeySchedule
 * with minutes, hours and seven week-day flags. fromStartEndString reads both strings, then
 * enableDays sets the day flags from the start string only.
 */
package com.nortafen.sdk.residential.key

import java.util.regex.Pattern

data class KeySchedule(
    var sunday: Boolean = false,
    var monday: Boolean = false,
    var tuesday: Boolean = false,
    var wednesday: Boolean = false,
    var thursday: Boolean = false,
    var friday: Boolean = false,
    var saturday: Boolean = false,
    val startHour: Int,
    val endHour: Int,
    val startMinute: Int,
    val endMinute: Int,
    val start: String,
    val end: String
) {
    companion object {
        fun fromStartEndString(
            start: String,
            end: String
        ): KeySchedule {
            // Each '*' becomes '0', so wildcard fields parse as zero, but start and end keep the
            // original strings.
            val cleanStart = start.replace('*', '0')
            val cleanEnd = end.replace('*', '0')
            val startChunks = cleanStart.split(" ")
            val endChunks = cleanEnd.split(" ")
            // A string that does not split into exactly six fields leaves its minute and hour at
            // 0; for the start string, no day flag is set either.
            val endChunksAreGood = endChunks.size == 6
            val startChunksAreGood = startChunks.size == 6
            // Six space-separated fields: minute first, hour second, "|"-separated week days fifth
            val startMinute = if (startChunksAreGood) startChunks[0].toInt() else 0
            val endMinute = if (endChunksAreGood) endChunks[0].toInt() else 0
            val startHour = if (startChunksAreGood) startChunks[1].toInt() else 0
            val endHour = if (endChunksAreGood) endChunks[1].toInt() else 0
            val schedule = KeySchedule(startHour = startHour, endHour = endHour, startMinute = startMinute, endMinute = endMinute, start = start, end = end)
            if (startChunksAreGood) {
                // Example: "30 8 * * 2|4 *" gives startMinute 30, startHour 8, and Monday and
                // Thursday enabled.
                enableDays(startChunks[4].split(Regex(Pattern.quote("|"))).toTypedArray(), schedule)
            }
            return schedule
        }

        private fun enableDays(
            daysString: Array<String>,
            keySchedule: KeySchedule
        ) {
            for (element in daysString) {
                // Days run from 1 for Sunday to 7 for Saturday, and other numbers are ignored. A
                // non-numeric entry throws NumberFormatException.
                when (element.toInt()) {
                    1 -> keySchedule.sunday = true
                    2 -> keySchedule.monday = true
                    3 -> keySchedule.tuesday = true
                    4 -> keySchedule.wednesday = true
                    5 -> keySchedule.thursday = true
                    6 -> keySchedule.friday = true
                    7 -> keySchedule.saturday = true
                }
            }
        }
    }
}
