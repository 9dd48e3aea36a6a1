/*
 * Stand-in for com.google.firebase.perf.metrics.Trace of com.google.firebase:firebase-perf, which
 * the registry does not serve. Only the members the project calls: start, stop, putAttribute and
 * putMetric.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * A named timing with string attributes and long metrics, kept in memory.
 */
public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startTime = -1;
    private long endTime = -1;

    public Trace(@NonNull String name) {
        this.name = name;
    }

    public void start() {
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startTime >= 0 && endTime < 0) {
            endTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Firebase caps a trace at five custom attributes; no cap here.
     */
    public void putAttribute(@NonNull String attribute, @NonNull String value) {
        attributes.put(attribute, value);
    }

    public void putMetric(@NonNull String metricName, long value) {
        metrics.put(metricName, value);
    }
}
