package com.nortafen.sdk.residential.persistence;

/**
 * Model for the various UniKey lock features.
 */
public interface LockFeatureInterface extends Comparable<LockFeatureInterface> {
    /**
     * Encompasses a feature.
     * @return An integer representation of the type of feature.
     */
    int getType();
    /**
     * Whether the feature can be used on this lock, apart from its type.
     */
    boolean isAvailable();
}
