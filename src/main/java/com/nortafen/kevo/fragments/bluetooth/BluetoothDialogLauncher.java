/*
 * Lets the presenter show the explanation dialog and the enable request, each reporting back
 * through a listener with one boolean outcome.
 */
package com.nortafen.kevo.fragments.bluetooth;

interface BluetoothDialogLauncher {
    void showEnableBluetoothExplanationDialog(final OnSelectionListener listener);

    void showRequestEnableBluetoothDialog(final OnBluetoothRequestCompleteListener listener);

    interface OnSelectionListener {
        void onSelection(boolean continueSelected);
    }

    interface OnBluetoothRequestCompleteListener {
        void onRequestComplete(boolean continueSelected);
    }
}
