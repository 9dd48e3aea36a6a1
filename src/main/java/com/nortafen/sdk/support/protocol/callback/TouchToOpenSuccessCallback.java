/*
 * A listener receiving HardwareInfo, sharing that payload type with the lock-action listener.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.model.HardwareInfo;

public interface TouchToOpenSuccessCallback extends BaseCallback<HardwareInfo>{

}
