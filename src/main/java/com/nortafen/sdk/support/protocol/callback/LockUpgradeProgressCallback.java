/*
 * A listener receiving a LockUpgradeProgressResult, which wraps one integer progress value.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeProgressResult;

public interface LockUpgradeProgressCallback extends BaseCallback<LockUpgradeProgressResult>{

}
