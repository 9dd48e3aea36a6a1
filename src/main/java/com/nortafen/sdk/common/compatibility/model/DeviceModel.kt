package com.nortafen.sdk.common.compatibility.model

import android.os.Build

/**
 * The phone model whose compatibility is looked up; its name is matched against each entry's
 * build model substring.
 */
data class DeviceModel(val name: String) {

    companion object {
        /**
         * This phone's own build model, for example "Pixel 7".
         */
        @JvmStatic
        fun getDefault(): DeviceModel = DeviceModel(Build.MODEL)
    }
}
