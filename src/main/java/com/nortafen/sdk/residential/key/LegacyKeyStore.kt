/*
 * Adds a key given as JSON by passing it unchanged to LockAndPermissionStore.saveJson with the
 * flag false.
 */
package com.nortafen.sdk.residential.key

import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore
import org.json.JSONObject

class LegacyKeyStore(private val lockAndPermissionStore: LockAndPermissionStore) {

    fun addKey(jsonObject: JSONObject) {
        lockAndPermissionStore.saveJson(jsonObject, false)
    }

}
