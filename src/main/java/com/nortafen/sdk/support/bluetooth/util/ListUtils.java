package com.nortafen.sdk.support.bluetooth.util;

import com.nortafen.sdk.support.bluetooth.scanner.BluetoothScanFilterBuilder;

import java.util.List;

/**
 * Comparison helpers for lists of Bluetooth scan filter builders.
 */
public class ListUtils {
    /**
     * True when both lists hold the same filters by the builders' own equals, in any order; two
     * null lists are equal, a null and a non-null list are not.
     */
    public static boolean equals(List<BluetoothScanFilterBuilder> first,
                                 List<BluetoothScanFilterBuilder> second) {
        if (first == null || second == null) {
            return first == second;
        }
        // After the size check, each element of first must be found in second. The cost grows with
        // the product of the two sizes.
        if (first.size() != second.size()) {
            return false;
        }
        for (BluetoothScanFilterBuilder builder : first) {
            if (!contains(second, builder)) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(List<BluetoothScanFilterBuilder> list,
                                    BluetoothScanFilterBuilder builder) {
        for (BluetoothScanFilterBuilder other : list) {
            // Elements of first must not be null, as equals is called on them.
            if (builder.equals(other)) {
                return true;
            }
        }
        return false;
    }
}
