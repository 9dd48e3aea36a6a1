/*
 * Gson target holding the list parsed from a response's "events" array.
 */
package com.nortafen.sdk.residential.network.legacy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Events {
    @SerializedName("events") public List<Event> events;
}
