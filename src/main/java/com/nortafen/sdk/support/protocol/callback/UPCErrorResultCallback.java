/*
 * A listener receiving an UPCErrorResult as its single result value.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.callback.model.UPCErrorResult;

public interface UPCErrorResultCallback extends BaseCallback<UPCErrorResult>{

}
