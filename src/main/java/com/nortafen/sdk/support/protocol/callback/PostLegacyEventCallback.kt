/*
 * Callback type whose delivered payload is a HardwareInfo value.
 */
package com.nortafen.sdk.support.protocol.callback

import com.nortafen.sdk.support.protocol.model.HardwareInfo

interface PostLegacyEventCallback : BaseCallback<HardwareInfo>
