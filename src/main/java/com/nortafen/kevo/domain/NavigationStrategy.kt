package com.nortafen.kevo.domain

/**
 * This interfaces serves as an way to loosely coupling objects to navigation code.
 */
interface NavigationStrategy<in P: NavigationStrategy.Params> {
    /**
     * Marker type with no members; each strategy defines its own params type and the contravariant
     * P lets a strategy accept a subtype's params.
     */
    interface Params

    /**
     * A function for the given strategy. Each strategy will implement its own
     * @param params The params required for the given navigation.
     */
    fun navigate(params: P)
}
