/*
 * A listener whose result is a single UUID.
 */
package com.nortafen.sdk.support.protocol.callback;

import java.util.UUID;

public interface LockUpgradeBeginCallback extends BaseCallback<UUID>{

}
