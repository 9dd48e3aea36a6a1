/*
 * A listener receiving a LockInformationCertResult as its single result value through onResult.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.support.protocol.callback.model.LockInformationCertResult;

public interface LockInformationCertReceivedCallback extends BaseCallback<LockInformationCertResult>{

}
