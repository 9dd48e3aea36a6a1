/*
 * A listener whose result is a UUID, like LockUpgradeBeginCallback.
 */
package com.nortafen.sdk.support.protocol.callback;

import java.util.UUID;

public interface ProtocolMachineDisconnectCallback extends BaseCallback<UUID>{

}
