/*
 * Five possible states of a key, including Unknown.
 */
package com.nortafen.sdk.residential.key

enum class KeyStatus {
    Accepted,
    Rejected,
    Revoked,
    Pending,
    Unknown
}
