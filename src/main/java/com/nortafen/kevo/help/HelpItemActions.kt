/*
 * Tap callbacks for help items, each defaulting to doing nothing.
 */
package com.nortafen.kevo.help

interface HelpItemActions {
    fun legalCenterTapped() { }
    fun userGuidesTapped() { }
    fun supportCenterTapped() { }
    fun openSourceLicencesTapped() { }
}
