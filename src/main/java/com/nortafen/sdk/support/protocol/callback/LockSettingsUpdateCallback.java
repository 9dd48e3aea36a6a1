/*
 * A listener whose result is a list of DeviceSetting objects.
 */
package com.nortafen.sdk.support.protocol.callback;

import com.nortafen.sdk.common.DeviceSetting;

import java.util.List;

public interface LockSettingsUpdateCallback extends BaseCallback<List<DeviceSetting>>{

}
