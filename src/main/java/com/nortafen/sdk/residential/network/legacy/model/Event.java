package com.nortafen.sdk.residential.network.legacy.model;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class Event implements Comparable<Event> {
    @SerializedName("event") public String event;
    @SerializedName("id") public String id;
    @SerializedName("performer") public String performer;
    @SerializedName("receiver") public String receiver;
    @SerializedName("timeStamp") public String timeStamp;

    @Override
    public boolean equals(Object o) {
        // Equality depends only on id, and hashCode matches that. Passing an object of another
        // type throws ClassCastException.
        Event event = (Event) o;
        return id.equals(event.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(Event o) {
        // The operands are swapped so events sort newest first, assuming timestamps compare
        // correctly as plain strings; events of the same time stamp are told apart by id, so
        // only one event (same id) compares as equal.
        int byTime = o.timeStamp.compareTo(timeStamp);
        return byTime != 0 ? byTime : id.compareTo(o.id);
    }
}
