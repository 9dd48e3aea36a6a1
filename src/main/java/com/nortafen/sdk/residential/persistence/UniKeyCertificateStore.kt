package com.nortafen.sdk.residential.persistence

import android.content.Context
import android.content.SharedPreferences
import com.nortafen.sdk.support.logging.Unilog
import java.io.File

/**
 * UniKeyCertificateStore is responsible for storing and retrieving the UniKey Server Certs from the persistence
 * layer.
 *
 */
class UniKeyCertificateStore(
    private val stringStore: SharedPreferenceStore,
    private val context: Context
) {
    companion object {
        /**
         * Fallback file names, used only when the shared_prefs directory cannot be listed.
         */
        private val legacyPreferenceNames = arrayOf(
            "com.nortafen.USER_PREFS",
            UniKeyCertificateStore::class.java.simpleName
        )
    }

    /**
     * Returns the server public certificate from persistence
     */
    val serverPublicCertificate: String?
        get() {
            // Runs the migration on every read; the direct lookup keeps later reads cheap once the
            // cert is stored.
            handleLegacyCertStorageLocation()
            return stringStore.getData("SERVER_PUBLIC_CERT_KEY")
        }

    /**
     * Stores the server public certificate into persistence
     *
     * @param publicCert The server public certificate
     */
    fun setServerPublicCertificate(publicCert: String?) {
        // A null certificate is ignored, so an existing stored value is never cleared here.
        if (publicCert != null) {
            Unilog.v("Stored public certificate: $publicCert")
            stringStore.setData("SERVER_PUBLIC_CERT_KEY", publicCert)
        }
    }

    /**
     * Takes the certificate out of any shared preferences that contain it and moves the first one found
     * into the store.
     * @return server public certificate
     */
    private fun handleLegacyCertStorageLocation(): String? {
        var cert: String? = stringStore.getData("SERVER_PUBLIC_CERT_KEY")
        if (cert == null) {
            // Every file holding the key has it removed, not only the first, because map is eager;
            // the first value found is kept.
            cert = allSharedPreferences
                .filter { it.contains("SERVER_PUBLIC_CERT_KEY") }
                .map { popString(it, "SERVER_PUBLIC_CERT_KEY") }
                .firstOrNull()

            cert?.let { stringStore.setData("SERVER_PUBLIC_CERT_KEY", it) }
        }
        return cert
    }

    private fun getToSharedPreferences(prefName: String): SharedPreferences =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * Shared preference files can be found in dataDir/shared_prefs
     */
    private val allSharedPreferences: List<SharedPreferences>
        get() {
            val preferences = try {
                val dataDir = File(context.applicationInfo.dataDir, "shared_prefs")
                if (dataDir.exists() && dataDir.canRead()) {
                    // Opens each file in shared_prefs by name, including the store's own backing
                    // file.
                    dataDir.listFiles().map {
                        getToSharedPreferences(it.nameWithoutExtension)
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                Unilog.e(e)
                null
            }
            // A missing, unreadable or failing directory falls back to the legacy names.
            return preferences ?: legacyPreferenceNames.map {
                getToSharedPreferences(it)
            }
        }

    private fun popString(preferences: SharedPreferences, key: String): String? =
        preferences.getString(key, null).also {
            // Removal is written asynchronously with apply().
            preferences.edit().remove(key).apply()
        }
}
