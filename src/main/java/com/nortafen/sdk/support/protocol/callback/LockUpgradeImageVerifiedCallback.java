/*
 * A listener receiving a LockUpgradeImageVerifiedResult, an object that declares no fields.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeImageVerifiedResult;

public interface LockUpgradeImageVerifiedCallback extends BaseCallback<LockUpgradeImageVerifiedResult>{

}
