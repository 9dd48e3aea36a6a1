/*
 * Decides when to prompt the user to turn Bluetooth on. On resume it shows the explanation dialog
 * if Bluetooth is off and the user has not declined, and while resumed, every switch to off shows
 * it again. Declining the explanation or the system request sets a cancel flag that stops the
 * resume prompt until Bluetooth is seen going from on to off between resumes. onAttach must run
 * before onResume, since both read mBluetooth.
 */
package com.nortafen.kevo.fragments.bluetooth;

class BluetoothDialogPresenter implements Bluetooth.OnStateChangedListener,
        BluetoothDialogLauncher.OnBluetoothRequestCompleteListener,
        BluetoothDialogLauncher.OnSelectionListener {

    private final BluetoothDialogLauncher mBluetoothDialogLauncher;
    private Bluetooth mBluetooth;
    private boolean mCanceledBluetooth;
    private boolean mIsBluetoothEnabled;

    BluetoothDialogPresenter(final BluetoothDialogLauncher launcher) {
        mBluetoothDialogLauncher = launcher;
    }

    void onAttach(final Bluetooth bluetooth) {
        mBluetooth = bluetooth;
        mIsBluetoothEnabled = mBluetooth.isEnabled();
    }

    void onResume() {
        updateCanceledBluetoothFlag();
        if (!mIsBluetoothEnabled && !mCanceledBluetooth) {
            mBluetoothDialogLauncher.showEnableBluetoothExplanationDialog(this);
        }
        mBluetooth.registerStateChangedListener(this);
    }

    void onPause() {
        mBluetooth.unregisterStateChangedListener();
    }

    @Override
    public void onSelection(final boolean continueSelected) {
        if (continueSelected) {
            mBluetoothDialogLauncher.showRequestEnableBluetoothDialog(this);
        } else {
            mCanceledBluetooth = true;
        }
    }

    @Override
    public void onRequestComplete(final boolean successful) {
        if (!successful) {
            mCanceledBluetooth = true;
        }
    }

    @Override
    public void onDisabled() {
        mBluetoothDialogLauncher.showEnableBluetoothExplanationDialog(this);
    }

    private void updateCanceledBluetoothFlag() {
        // Example: enabled at the last check and off now gives true, which clears an earlier
        // decline so the user is asked again.
        boolean isDisabledAfterOpen = mIsBluetoothEnabled && !mBluetooth.isEnabled();

        mIsBluetoothEnabled = mBluetooth.isEnabled();
        if (isDisabledAfterOpen) {
            mCanceledBluetooth = false;
        }
    }
}
