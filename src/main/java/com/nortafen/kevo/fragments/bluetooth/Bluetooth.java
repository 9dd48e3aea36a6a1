/*
 * Hides the adapter's enabled state and one disabled-event listener behind a plain interface for
 * the presenter.
 */
package com.nortafen.kevo.fragments.bluetooth;

interface Bluetooth {
    boolean isEnabled();

    void registerStateChangedListener(OnStateChangedListener listener);

    void unregisterStateChangedListener();

    interface OnStateChangedListener {
        void onDisabled();
    }
}
