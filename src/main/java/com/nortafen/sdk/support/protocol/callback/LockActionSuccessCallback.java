/*
 * A listener receiving HardwareInfo, kept as its own interface so a dispatch by class reaches it
 * alone.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.model.HardwareInfo;

public interface LockActionSuccessCallback extends BaseCallback<HardwareInfo>{

}
