/*
 * Relays each upgrade callback from the lock SDK as a local broadcast through the given
 * LocalBroadcastManager, one action per event, and keeps no state of its own. LockUpdateActivity
 * creates it and hands it to RUniKey.upgrade. Progress carries a value in an extra, while the
 * download result and the failure type decide which action is sent.
 */
package com.nortafen.kevo.lockupdate

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nortafen.sdk.residential.UpgradeListener
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeFailedResult

class UpgradeListenerImpl(private val broadcastManager: LocalBroadcastManager) : UpgradeListener {
    override fun onUpgradeImageDownloaded(result: Boolean) {
        // The download result picks one of two actions, so receivers learn the outcome from the
        // action alone, with no extra.
        if (result) {
            val intent = Intent("com.nortafen.kevo.UPGRADE_IMAGE_DOWNLOADED_SUCCESS_BROADCAST")
            broadcastManager.sendBroadcast(intent)
        } else {
            val intent = Intent("com.nortafen.kevo.UPGRADE_IMAGE_DOWNLOADED_FAILURE_BROADCAST")
            broadcastManager.sendBroadcast(intent)
        }
    }

    override fun onLockUpgradeBegan() {
        val intent = Intent("com.nortafen.kevo.UPGRADE_BEGIN_BROADCAST")
        broadcastManager.sendBroadcast(intent)
    }

    override fun onLockUpgradeProgress(progress: Int) {
        val intent = Intent("com.nortafen.kevo.UPGRADE_PROGRESS_BROADCAST")
        // The progress value is passed through unchanged under the progress key.
        intent.putExtra("com.nortafen.kevo.UPGRADE_PROGRESS_KEY", progress)
        broadcastManager.sendBroadcast(intent)
    }

    override fun onLockUpgradeSuccess() {
        val intent = Intent("com.nortafen.kevo.UPGRADE_SUCCESS_BROADCAST")
        broadcastManager.sendBroadcast(intent)
    }

    override fun onLockUpgradeComplete() {
        val intent = Intent("com.nortafen.kevo.UPGRADE_COMPLETE_BROADCAST")
        broadcastManager.sendBroadcast(intent)
    }

    override fun onLockDisconnection() {
        val intent = Intent("com.nortafen.kevo.LOCK_DISCONNECTED_BROADCAST")
        broadcastManager.sendBroadcast(intent)
    }

    override fun onLockUpgradeFailed(result: LockUpgradeFailedResult) {
        with(result ?: LockUpgradeFailedResult(-1)) {
            // Failure types -4 and -3 each get their own action; every other type, for example -1,
            // falls to the unknown-error action.
            when(type) {
                -4 -> {
                    broadcastManager.sendBroadcast(Intent("com.nortafen.kevo.UPGRADE_FAILED_IMAGE_NOT_VERIFIED_BROADCAST"))
                }
                -3 -> {
                    broadcastManager.sendBroadcast(Intent("com.nortafen.kevo.LOCK_UPGRADE_FAILED_SS_BROADCAST"))
                }
                else -> broadcastManager.sendBroadcast(Intent("com.nortafen.kevo.UPGRADE_FAILED_UNKNOWN_ERROR_BROADCAST"))
            }
        }
    }
}
