/*
 * Supplies an application id and secret, as strings, for API access.
 */
package com.nortafen.sdk.residential.network.legacy;

/**
 * Provides API credentials.
 */
public interface ApiConfig {
    String getApplicationId();
    String getApplicationSecret();
}
