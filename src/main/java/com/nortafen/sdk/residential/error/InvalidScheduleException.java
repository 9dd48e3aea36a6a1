/*
 * Checked exception signalling an invalid schedule, with no message or cause.
 */
package com.nortafen.sdk.residential.error;

public class InvalidScheduleException extends Exception {}
