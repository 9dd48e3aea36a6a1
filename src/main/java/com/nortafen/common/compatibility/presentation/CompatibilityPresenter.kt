package com.nortafen.common.compatibility.presentation

/**
 * A presenter for the Bluetooth compatibility module.
 */
interface CompatibilityPresenter {
    /**
     * Present the compatibility flow. At the conclusion of this call, a view that the user can
     * interact with should be showing.
     */
    fun present()

    /**
     * Allow the user's interaction to end. At the conclusion of this method, the user may be in an
     * inconsistent state (that the user cannot navigate back to from a UI perspective) if
     * #present() is not called while they're interacting.
     *
     * Any work performed by this interactor should be stopped and subscriptions should be
     * disposed.
     */
    fun stop()
}
