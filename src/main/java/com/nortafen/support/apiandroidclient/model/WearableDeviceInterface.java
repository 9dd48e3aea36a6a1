/*
 * Contract for a wearable device that exposes only its name and status strings.
 */
package com.nortafen.support.apiandroidclient.model;

public interface WearableDeviceInterface {

    public String getName();

    public String getStatus();
}
