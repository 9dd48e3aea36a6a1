/*
 * A holder object: the constructor takes the four collaborators and keeps them in final fields.
 * UniKeyMobileDevice, as shown, is an interface with no members, so this class has no methods to
 * implement. RemoteResidentialUniKeyMobileDevice is the gateway counterpart and is built the same
 * way.
 */
package com.nortafen.sdk.residential.legacy;

import com.nortafen.sdk.residential.model.UniKeyMobileDevice;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

/**
 * The phone reaching locks over Bluetooth, through the pending commands, the Bluetooth client,
 * the data delegate and the protocol callbacks.
 *
 * @hide
 */
public class ResidentialUniKeyMobileDevice implements UniKeyMobileDevice {

    private final PendingCommandsBuilder pendingCommandsBuilder;
    private final IBluetoothServiceClient bluetoothServiceClient;
    private final DataDelegateImpl dataDelegate;
    private final UniKeyProtocolCallbackManager callbackManager;

    /**
     * No argument is checked; each value passed, null included, is kept as it is.
     */
    public ResidentialUniKeyMobileDevice(PendingCommandsBuilder pendingCommandsBuilder,
                                         IBluetoothServiceClient bluetoothServiceClient,
                                         DataDelegateImpl dataDelegate,
                                         UniKeyProtocolCallbackManager callbackManager) {
        this.pendingCommandsBuilder = pendingCommandsBuilder;
        this.bluetoothServiceClient = bluetoothServiceClient;
        this.dataDelegate = dataDelegate;
        this.callbackManager = callbackManager;
    }
}
