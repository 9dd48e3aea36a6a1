/*
 * Six kinds of key, from Owner to Scheduled, plus Unknown.
 */
package com.nortafen.sdk.residential.key

enum class KeyType {
    Owner,
    Admin,
    Anytime,
    Guest,
    Scheduled,
    Unknown
}
