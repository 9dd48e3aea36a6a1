/*
 * A listener receiving a LockHistoryCertResult as its single result value.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult;

public interface LockHistoryReceivedCallback extends BaseCallback<LockHistoryCertResult>{

}
