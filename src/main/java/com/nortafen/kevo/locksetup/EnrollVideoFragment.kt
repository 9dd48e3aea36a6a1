/*
 * Adds an installation-guide button to the central scan video screen for the current hardware
 * selection. Injection runs before super.onViewCreated, so installationGuide is ready when the
 * button is set up.
 */
package com.nortafen.kevo.locksetup

import android.os.Bundle
import android.view.View
import com.nortafen.kevo.fragments.CentralScanVideoViewFragment
import com.nortafen.kevo.util.InstallationGuide
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class EnrollVideoFragment : CentralScanVideoViewFragment() {
    @Inject
    lateinit var installationGuide: InstallationGuide

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onViewCreated(view, savedInstanceState)
        setupInstallationInstructionsButton()
    }

    private fun setupInstallationInstructionsButton() {
        // Hardware without an external guide gets no button at all. Otherwise a tap opens the
        // guide for that selection.
        if (!hardwareSelection.hasExternalGuide) {
            binding.viewInstallationVideoButton.visibility = View.GONE
        } else {
            binding.viewInstallationVideoButton.setOnClickListener { installationGuide.start(hardwareSelection) }
        }
    }


}
