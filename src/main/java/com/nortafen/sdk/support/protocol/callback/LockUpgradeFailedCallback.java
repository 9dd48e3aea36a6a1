/*
 * A listener receiving a LockUpgradeFailedResult, which carries an integer type code.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeFailedResult;

public interface LockUpgradeFailedCallback extends BaseCallback<LockUpgradeFailedResult>{

}
