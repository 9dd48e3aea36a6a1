/*
 * Checked exception signalling a duplicate, with no message or cause.
 */
package com.nortafen.sdk.residential.error;

public class DuplicateException extends Exception {}
