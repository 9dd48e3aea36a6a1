/*
 * Turns help-screen taps into navigation events. Each tap handler pushes an event into a publish
 * subject that is exposed read-only as helpEvents. The event is either a web-view event carrying a
 * URL that was read from resources at construction, or a licences-menu event.
 */
package com.nortafen.kevo.help

import com.nortafen.kevo.R
import com.nortafen.kevo.util.ResourceManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DefaultHelpViewModel(resourceManager: ResourceManager) {

    // region Event Exposure
    val helpEvents: Observable<DefaultHelpEvents>
    //endregion

    // region Private Vals
    private val userGuidesUrl = resourceManager.getString(R.string.user_guide_url)
    private val supportCenterUrl = resourceManager.getString(R.string.support_center_url)
    private val legalCenterUrl = resourceManager.getString(R.string.legal_center_url)
    // endregion

    // region Private Vars
    private var _helpEvents : PublishSubject<DefaultHelpEvents> = PublishSubject.create()
    // endregion

    // region Event Listener Implementations
    val helpItemActions = object : HelpItemActions {
        override fun userGuidesTapped() {
           _helpEvents.onNext(DefaultHelpEvents.StartWebViewFrom(userGuidesUrl))
        }

        override fun supportCenterTapped() {
           _helpEvents.onNext(DefaultHelpEvents.StartWebViewFrom(supportCenterUrl))
        }

        override fun legalCenterTapped() {
           _helpEvents.onNext(DefaultHelpEvents.StartWebViewFrom(legalCenterUrl))
        }

        override fun openSourceLicencesTapped() {
           _helpEvents.onNext(DefaultHelpEvents.NavigateToOssLicensesMenu)
        }
    }
    // endregion

    init {
        // hide() stops subscribers from casting back to the subject and pushing events of their
        // own.
        helpEvents = _helpEvents.hide()
    }

    // region Inner Classes
    sealed class DefaultHelpEvents {
        data class StartWebViewFrom(val url: String) : DefaultHelpEvents()
        /**
         * This is a singleton, so when matches it by equality without needing is.
         */
        object NavigateToOssLicensesMenu : DefaultHelpEvents()
    }
    //endregion
}
