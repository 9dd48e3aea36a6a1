/*
 * A listener taking a Bundle, the same payload type as LockEnrollBeginCallback.
 */
package com.nortafen.sdk.support.protocol.callback;

import android.os.Bundle;

public interface LockEnrollFailedCallback extends BaseCallback<Bundle>{

}
