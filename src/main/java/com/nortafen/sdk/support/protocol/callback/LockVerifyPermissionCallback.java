/*
 * A listener receiving a LockVerifyPermissionResult, which exposes a challenge hash string.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.callback.model.LockVerifyPermissionResult;

public interface LockVerifyPermissionCallback extends BaseCallback<LockVerifyPermissionResult>{

}
