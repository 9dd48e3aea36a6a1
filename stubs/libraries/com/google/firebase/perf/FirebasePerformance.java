/*
 * Stand-in for com.google.firebase.perf.FirebasePerformance of com.google.firebase:firebase-perf,
 * which the registry does not serve. Only the members the project calls: the instance the
 * dependency graph hands out, and newTrace.
 */
package com.google.firebase.perf;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.Trace;

/**
 * Hands out named traces. Nothing is uploaded: each trace keeps its timings, attributes and
 * metrics in memory.
 */
public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    @NonNull
    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Trace newTrace(@NonNull String traceName) {
        return new Trace(traceName);
    }
}
