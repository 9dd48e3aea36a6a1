/*
 * Implements the legacy-event callback for hardware results; its onResult takes the HardwareInfo
 * and does nothing with it.
 */
package com.nortafen.sdk.residential.protocol.handler

import com.nortafen.sdk.residential.legacy.AccountManager
import com.nortafen.sdk.support.protocol.callback.PostLegacyEventCallback
import com.nortafen.sdk.support.protocol.model.HardwareInfo

class PostLegacyEventCallbackHandler(
    accountManager: AccountManager
) : PostLegacyEventCallback {

    override fun onResult(result: HardwareInfo) {
    }
}
