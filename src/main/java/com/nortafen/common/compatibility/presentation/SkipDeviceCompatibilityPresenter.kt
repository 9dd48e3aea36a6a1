package com.nortafen.common.compatibility.presentation

/**
 * No-op presenter that immediately moves the user into their view to be interacted with.
 */
class SkipDeviceCompatibilityPresenter(private val router: DeviceCompatibilityRouter) :
    CompatibilityPresenter {
    /**
     * Goes straight to the main view, so no compatibility check ever runs before it.
     */
    override fun present() {
        router.toMainView()
    }

    override fun stop() {
        // don't have anything to stop
    }
}
