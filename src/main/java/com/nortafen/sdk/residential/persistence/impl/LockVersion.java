/*
 * Parses major.minor.patch firmware version strings and records whether an upgrade is offered. The
 * public constructor parses the current version, reads the upgrade status, and parses the upgrade
 * version into a nested instance.
 */
package com.nortafen.sdk.residential.persistence.impl;

import com.nortafen.sdk.residential.persistence.LockVersionInterface;

public class LockVersion implements LockVersionInterface {

    //region Properties
    private boolean mUpgradeAvailable = false;
    @Override
    public boolean isUpgradeAvailable() { return mUpgradeAvailable; }

    private int mMajor;
    @Override
    public int getMajor() { return mMajor; }

    private int mMinor;
    @Override
    public int getMinor() { return mMinor; }

    private int mPatch;
    @Override
    public int getPatch() { return mPatch; }

    private LockVersion mUpgradeVersion;
    @Override
    public LockVersionInterface getUpgradeVersion() { return mUpgradeVersion; }
    //endregion

    public LockVersion(String fwVersion, String status, String uVersion) {
        this(fwVersion);

        if (status != null) {
            switch (status) {
                // Only these two exact, case-sensitive statuses mark an upgrade as available; null
                // or any other status leaves it false.
                case "UpgradeAvailable":
                case "AppUpgradeRequired":
                    mUpgradeAvailable = true;
                    break;

                default:
                    mUpgradeAvailable = false;
                    break;
            }
        } else {
            mUpgradeAvailable = false;
        }

        // The upgrade version is always a non-null object, so a null or malformed upgrade string
        // reads as 0.0.0.
        mUpgradeVersion = new LockVersion(uVersion);
    }

    private LockVersion(String version) {
        if (version != null) {
            String[] componentArray = version.split("\\.");
            if (componentArray.length == 3) {
                mMajor = Integer.parseInt(componentArray[0]);
                mMinor = Integer.parseInt(componentArray[1]);
                mPatch = Integer.parseInt(componentArray[2]);
            }
        }
    }

	@Override
	public String toString() {
		// An unparsed version prints as "0.0.0".
		return getMajor() + "." + getMinor() + "." + getPatch();
	}
}
