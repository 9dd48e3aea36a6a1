/*
 * Launches the gateway setup screen with the hardware selection stored in the params bundle, and
 * finishes the calling activity unless the bundle flags an installation guide flow.
 */
package com.nortafen.kevo.locksetup.navigation

import com.nortafen.kevo.fragments.gatewayenroll.GatewaySetupActivity
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection
import com.nortafen.kevo.productselection.ProductSelectionNavigationStrategy

/**
 * This strategy will launch the [GatewaySetupActivity].
 */
class RpuEnrollmentNavigationStrategy : ProductSelectionNavigationStrategy {

    override fun navigate(params: ProductSelectionNavigationStrategy.Params) {
        val selection = params.bundle.getParcelable<HardwareSelection>("com.nortafen.kevo.LOCK_SELECTION")
        GatewaySetupActivity.start(params.activity, selection)
        // A missing key reads as false, so by default the activity is finished.
        if (!params.bundle.getBoolean("INSTALLATION_GUIDE_KEY")) {
            params.activity.finish()
        }
    }
}
