/*
 * Callback interface for a lock firmware upgrade, reporting image download, start, progress,
 * outcome and disconnection to the implementer.
 */
package com.nortafen.sdk.residential

import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeFailedResult

interface UpgradeListener {

    fun onUpgradeImageDownloaded(result: Boolean)

    fun onLockUpgradeBegan()

    fun onLockUpgradeComplete()

    fun onLockUpgradeSuccess()

    fun onLockUpgradeFailed(result: LockUpgradeFailedResult)

    fun onLockDisconnection()

    fun onLockUpgradeProgress(progress: Int)

}
