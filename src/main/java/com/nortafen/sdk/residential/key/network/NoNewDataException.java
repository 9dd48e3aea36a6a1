package com.nortafen.sdk.residential.key.network;

/**
 * Data hasn't been changed in the request, so it doesn't need to be processed.
 */

public class NoNewDataException extends Exception {
}
