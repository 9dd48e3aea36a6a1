/*
 * Read-only lock version as major, minor and patch numbers, plus upgrade information.
 */
package com.nortafen.sdk.residential.persistence;

public interface LockVersionInterface {
    int getMajor();
    int getMinor();
    int getPatch();
    LockVersionInterface getUpgradeVersion();
    boolean isUpgradeAvailable();
}
