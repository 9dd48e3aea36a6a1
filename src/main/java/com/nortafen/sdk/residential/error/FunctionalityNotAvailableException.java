package com.nortafen.sdk.residential.error;

/** Indicates that the current endpoint doesn't support the API or internal code requested. */
public class FunctionalityNotAvailableException extends Exception {}
