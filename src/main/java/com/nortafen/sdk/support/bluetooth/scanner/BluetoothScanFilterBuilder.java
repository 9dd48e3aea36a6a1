package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanFilter;

/**
 * Interface that constructs a {@link ScanFilter}.
 */

public interface BluetoothScanFilterBuilder extends Comparable {
    /**
     * Convenience method to build a {@link ScanFilter} after setting all fields.
     *
     * @return a {@link ScanFilter} built with all the required fields.
     */
    ScanFilter build();

    /**
     * Defines comparison conditions to ensure that two filters being used to scan for are duplicate
     * entries.
     *
     * @param other the builder to compare against
     * @return true if both builders describe the same filter
     */

    boolean equals(BluetoothScanFilterBuilder other);
}
