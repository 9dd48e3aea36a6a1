/*
 * Checked exception signalling a reached limit, with no message or cause.
 */
package com.nortafen.sdk.residential.error;

public class LimitReachedException extends Exception {}
