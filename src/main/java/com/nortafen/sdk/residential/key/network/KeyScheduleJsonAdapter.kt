/*
 * Turns a JsonSchedule into a KeySchedule only when both start and end are present, otherwise
 * returning null.
 */
package com.nortafen.sdk.residential.key.network

import com.nortafen.sdk.residential.key.KeySchedule

internal fun adaptFromJson(jsonSchedule: JsonSchedule): KeySchedule? {
  return if (jsonSchedule.start != null && jsonSchedule.end != null) {
    KeySchedule.fromStartEndString(start = jsonSchedule.start, end = jsonSchedule.end)
  } else {
    null
  }
}
