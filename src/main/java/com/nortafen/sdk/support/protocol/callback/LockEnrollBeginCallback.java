/*
 * A listener whose result is an Android Bundle of key-value data.
 */
package com.nortafen.sdk.support.protocol.callback;

import android.os.Bundle;

public interface LockEnrollBeginCallback extends BaseCallback<Bundle>{

}
