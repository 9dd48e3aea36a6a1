/*
 * Abstract base for routers that move the compatibility flow on to the main view.
 */
package com.nortafen.common.compatibility.presentation

import android.content.res.Resources

import androidx.fragment.app.FragmentManager

abstract class DeviceCompatibilityRouter(fragmentManager: FragmentManager, resources: Resources) {
    abstract fun toMainView()
}
