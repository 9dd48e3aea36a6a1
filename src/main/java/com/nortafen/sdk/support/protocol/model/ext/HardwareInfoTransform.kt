package com.nortafen.sdk.support.protocol.model.ext

import android.os.Bundle
import com.nortafen.sdk.support.protocol.model.HardwareInfo

/**
 * Flattens a HardwareInfo into the broadcast extras that lock event receivers read: the lock id
 * and the lock state as its event code.
 */
fun HardwareInfo.toBundle(): Bundle = HardwareInfoTransform.toBundle(this)

object HardwareInfoTransform {

    @JvmStatic
    fun toBundle(hardwareInfo: HardwareInfo): Bundle {
        return Bundle().apply {
            putSerializable("com.nortafen.kevo.LOCK_ID_KEY", hardwareInfo.lockId)
            // The state travels as its int value, not as the enum.
            putInt("com.nortafen.kevo.LOCK_EVENT_KEY", hardwareInfo.lockState.value)
        }
    }
}
