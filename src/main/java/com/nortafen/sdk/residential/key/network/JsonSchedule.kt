/*
 * Carries a schedule's optional start and end strings as read from JSON.
 */
package com.nortafen.sdk.residential.key.network

class JsonSchedule(val start: String?, val end: String?)
