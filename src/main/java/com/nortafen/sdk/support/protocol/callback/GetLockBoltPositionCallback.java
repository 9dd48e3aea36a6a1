/*
 * A listener whose result is a HardwareInfo, the same payload type as LockActionSuccessCallback.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.model.HardwareInfo;

public interface GetLockBoltPositionCallback extends BaseCallback<HardwareInfo>{

}
