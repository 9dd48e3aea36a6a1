package com.nortafen.sdk.residential.hardware

/**
 * Implementations receive one start callback and then either the finish callback or one of the
 * error callbacks.
 */
interface InteractionListener<T> {
    /**
     * This is called whenever an interaction starts. Implement this if you would like to show
     * your own dialog or other UI in response to the interaction.
     */
    fun onInteractionStart()

    /**
     * Called when the interaction has finished with the result from the call. Implement in order
     * to dismiss any interaction UI started in [onInteractionStart] and to handle the returned
     * value from this interaction.
     */
    fun onInteractionFinish(result: T)

    /**
     * A generic fallback error handler for unknown errors.
     */
    fun onUnknownInteractionError()

    /**
     * A not authorized error occurred at some point during this interaction.
     */
    fun onNotAuthorizedInteractionError()

    /**
     * A network unavailable error occurred during the execution of this interaction.
     */
    fun onNetworkUnavailableInteractionError()
}
