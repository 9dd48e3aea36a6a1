/*
 * Bridges Bluetooth events to two state machines, a device-connection machine and a server
 * machine. They share one TransportCache and one PendingCommands set, and both are created fresh
 * by handleConnection. Write requests place the incoming bytes in the cache as request data and
 * then drive a machine. getResponse reads back whatever response data is in the cache. Every entry
 * point except getResponse catches NullPointerException and logs it. So a call made before
 * handleConnection, when the machines and cache are still null, does nothing beyond logging.
 */
package com.nortafen.sdk.support.protocol.model;

import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.bluetooth.protocol.BluetoothProtocolMachine;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.EstablishConnectionFailureCallback;
import com.nortafen.sdk.support.protocol.callback.ProtocolMachineConnectCallback;
import com.nortafen.sdk.support.protocol.callback.ProtocolMachineDisconnectCallback;
import com.nortafen.sdk.support.protocol.callback.TouchToOpenBeginCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.DeviceConnectionProtocolMachineDelegateImpl;
import com.nortafen.sdk.support.protocol.machinedelegateimpl.ServerProtocolMachineDelegateImpl;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommands;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;
import com.nortafen.sdk.support.statemachine.Ble_serverMachineImpl;
import com.nortafen.sdk.support.statemachine.DeviceConnectionProtocolMachine;
import com.nortafen.sdk.support.statemachine.DeviceConnectionProtocolMachineImpl;
import com.nortafen.sdk.support.util.ByteUtil;

public class UniKeyDefaultProtocolMachine implements BluetoothProtocolMachine {
    private final DataDelegate mDataDelegate;
    private final CryptoDelegate mCryptoDelegate;
    private final PendingCommandsBuilder mPendingCommandsBuilder;
    private final Secret.Builder mSecretBuilder;
    private final SdkDataStore mSdkDataStore;
    /**
     * Decides whether handleDisconnection fires the disconnect callback. It is set by a device
     * connection or a certificate write, and cleared once that callback fires.
     */
    private boolean inUse = false;

    private UniKeyProtocolCallbackManager mCallbackManager;

    private DeviceConnectionProtocolMachine mMachine;

    private ServerProtocolMachineDelegateImpl mServerProtocolMachineDelegate;
    private Ble_serverMachineImpl mServerMachine;

    private TransportCache.BiDirectionalCache mTransportCache;

    UniKeyDefaultProtocolMachine(DataDelegate dataDelegate,
                                 CryptoDelegate cryptoDelegate,
                                 UniKeyProtocolCallbackManager callbackManager,
                                 PendingCommandsBuilder pendingCommandsBuilder,
                                 Secret.Builder secretBuilder,
                                 SdkDataStore sdkDataStore) {
        mDataDelegate = dataDelegate;
        mCryptoDelegate = cryptoDelegate;
        mCallbackManager = callbackManager;
        mPendingCommandsBuilder = pendingCommandsBuilder;
        mSecretBuilder = secretBuilder;
        mSdkDataStore = sdkDataStore;
    }

    /**
     * Creates a new cache and new machines on each call, replacing any from an earlier connection.
     * The first pending command's type then decides how handleCommand starts them. inUse is only
     * set for device connections, so a connection that is not to a device fires no disconnect
     * callback unless a certificate is written later.
     */
    @Override
    public void handleConnection(boolean isConnectingToDevice) {
        try {
            mPendingCommandsBuilder.setUseTargetCommands(isConnectingToDevice);
            PendingCommands pendingCommands = mPendingCommandsBuilder.build();
            mTransportCache = new TransportCache.BiDirectionalCache();

            mMachine = new DeviceConnectionProtocolMachineImpl(new DeviceConnectionProtocolMachineDelegateImpl(
                    mDataDelegate,
                    mCryptoDelegate,
                    mTransportCache,
                    mCallbackManager,
                    pendingCommands,
                    mSecretBuilder,
                    mSdkDataStore));

            mServerProtocolMachineDelegate = new ServerProtocolMachineDelegateImpl(mDataDelegate,
                    mCryptoDelegate,
                    mTransportCache,
                    mCallbackManager,
                    pendingCommands,
                    mSecretBuilder,
                    mSdkDataStore);

            mServerMachine = new Ble_serverMachineImpl(mServerProtocolMachineDelegate);

            handleCommand(pendingCommands.getFirst().getType());

            if (isConnectingToDevice) {
                inUse = true;
            }
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    /**
     * Disconnects both machines. The callback fires at most once per inUse period because inUse is
     * cleared first, so a second call does not fire it again. A null fireCallback unboxes to a
     * NullPointerException, which is caught and logged.
     */
    @Override
    public void handleDisconnection(Boolean fireCallback) {
        try {
            Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Disconnecting from device");
            this.mMachine.disconnect();
            this.mServerMachine.disconnect();

            if (inUse && fireCallback) {
                inUse = false;
                mCallbackManager.fireCallback(ProtocolMachineDisconnectCallback.class, mServerProtocolMachineDelegate.getClientId());
            }
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void handleEstablishConnectionFailure() {
        try {
            Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Connection attempt failed to device");
            mCallbackManager.fireCallback(EstablishConnectionFailureCallback.class, null);
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void prepareResponseForCommandReadRequest() {
        try {
            this.mMachine.commandReadRequest(0);
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void prepareResponseForDataReadRequest() {
        try {
            this.mMachine.dataReadRequest(0, 0);
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    /**
     * Stores the request before driving the machine, so the machine's handling of the request can
     * see these bytes in the shared cache.
     */
    @Override
    public void prepareResponseForStatusWriteRequest(byte[] data) {
        try {
            mTransportCache.setRequestData(data);
            this.mMachine.statusWriteRequest(0);
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    @Override
    public void prepareResponseForDataWriteRequest(byte[] data) {
        try {
            mTransportCache.setRequestData(data);
            this.mMachine.dataWriteRequest(0, 0);
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    /**
     * Returns null before any connection. After that it returns the last response set in the
     * cache, which is null if none has been set yet.
     */
    @Override
    public byte[] getResponse() {
        if (mTransportCache == null)
            return null;

        return mTransportCache.getResponseData();
    }

    @Override
    public void readCertificateData() {
        try {
            this.mServerMachine.prepareResponseForReadRequest();
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    /**
     * Marks the machine in use before anything else, so a later disconnect can fire its callback
     * even if no device connection was made.
     */
    @Override
    public void writeCertificateData(byte[] certData) {
        try {
            inUse = true;
            mTransportCache.setRequestData(certData);
            this.mServerMachine.prepareResponseForWriteRequest();
        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }

    /**
     * The steps run in a fixed order. An authorization call for enroll or upgrade comes first,
     * then both machines connect, then the connect callback fires. For touch to open, the begin
     * callback fires last, so its listeners always receive the connect callback first.
     */
    private void handleCommand(Byte command) {
        try {
            Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Connecting to device with interaction state: " + ByteUtil.unsignedByteToString(command.byteValue()));
            // 21: tap to enroll, -101: firmware upgrade
            if (command.byteValue() == 21) {
                mMachine.tapToEnrollAuthorized();
            } else if (command.byteValue() == -101) {
                mMachine.firmwareUpgradeAuthorized();
            }

            this.mMachine.connect();
            this.mServerMachine.connect();
            mCallbackManager.fireCallback(ProtocolMachineConnectCallback.class, null);

            // 16: touch to open
            if (command.byteValue() == 16)
                mCallbackManager.fireCallback(TouchToOpenBeginCallback.class, null);

        } catch (NullPointerException e) {
            Unilog.wtf(UnikeyLogTags.DATA_STATE, e, "error: ");
        }
    }
}
