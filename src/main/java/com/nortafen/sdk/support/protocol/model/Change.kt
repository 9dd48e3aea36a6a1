/*
 * Door position change kinds; DoorPosition.EMPTY uses UNKNOWN.
 */
package com.nortafen.sdk.support.protocol.model

enum class Change {
    NONE, PENDING, MANUAL, POWERED, UNKNOWN
}
