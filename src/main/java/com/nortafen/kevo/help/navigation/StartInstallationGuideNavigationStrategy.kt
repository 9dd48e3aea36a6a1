/*
 * Starts the installation guide for the lock selection stored in the navigation bundle. It then
 * finishes the calling activity, so the user does not come back to it after the guide.
 */
package com.nortafen.kevo.help.navigation

import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection
import com.nortafen.kevo.productselection.ProductSelectionNavigationStrategy
import com.nortafen.kevo.util.InstallationGuide

class StartInstallationGuideNavigationStrategy(
    private val installationGuide: InstallationGuide
) : ProductSelectionNavigationStrategy {
    override fun navigate(params: ProductSelectionNavigationStrategy.Params) {

        // If the bundle has no entry under this key, the selection is null and is passed to start
        // as it is.
        val hardwareSelection = params.bundle.getParcelable<HardwareSelection>("com.nortafen.kevo.LOCK_SELECTION")
        installationGuide.start(hardwareSelection)

        params.activity.finish()
    }
}
