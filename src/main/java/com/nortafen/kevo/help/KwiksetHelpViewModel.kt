/*
 * Reads the help screen's guide names and URLs from resources once, at construction, and turns
 * each tap into one KevoHelpEvent. Taps arrive through the helpItemActions object or the three
 * public methods, and every one pushes an event into a single PublishSubject. The activity
 * subscribes to the read-only helpEvents view and acts on what it receives, and events sent while
 * nothing is subscribed are lost.
 */
package com.nortafen.kevo.help

import com.nortafen.kevo.R
import com.nortafen.kevo.util.ResourceManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.HashMap

class KwiksetHelpViewModel(resourceManager: ResourceManager) {
    /**
     * Closed set of events the activity handles: two carry data (a guide map or a URL) and two are
     * singletons.
     */
    sealed class KevoHelpEvent {
        data class NavigateToUserGuides(val nameToUrlMap: HashMap<String, String>) : KevoHelpEvent()
        data class NavigateToWebView(val url: String) : KevoHelpEvent()
        object ShowTroubleshootingBluetoothDialog : KevoHelpEvent()
        object NavigateToOssLicensesMenu : KevoHelpEvent()
    }

    private val baldwinName = resourceManager.getString(R.string.baldwin_evolved)
    private val baldwinUrl = resourceManager.getString(R.string.baldwin_user_guide_url)
    private val kevoContemporaryName = resourceManager.getString(R.string.kwikset_contemporary)
    private val kevoContemporaryUrl = resourceManager.getString(R.string.kevo_cnt_user_guide_url)
    private val kevoName = resourceManager.getString(R.string.kwikset_kevo)
    private val kevoUrl = resourceManager.getString(R.string.kevo2_user_guide_url)
    private val resetCalibrationUrl = resourceManager.getString(R.string.kevo_reset_calibration_url)
    private val doorHandlingUrl = resourceManager.getString(R.string.kevo2_user_guide_url)
    private val legalCenterUrl = resourceManager.getString(R.string.legal_center_url)
    private val supportCenterUrl = resourceManager.getString(R.string.support_center_url)

    /**
     * Keyed by display name, so if two names resolve to the same string the later URL overwrites
     * the earlier one and fewer guides are listed.
     */
    private val userGuideMap = hashMapOf(
        baldwinName to baldwinUrl,
        kevoContemporaryName to kevoContemporaryUrl,
        kevoName to kevoUrl,
    )

    private var _helpEvents: PublishSubject<KevoHelpEvent> = PublishSubject.create()
    /**
     * hide() exposes the subject only as an Observable, so subscribers cannot emit events
     * themselves.
     */
    val helpEvents: Observable<KevoHelpEvent> = _helpEvents.hide()

    val helpItemActions: HelpItemActions = object : HelpItemActions {
        override fun supportCenterTapped() {
            _helpEvents.onNext(KevoHelpEvent.NavigateToWebView(supportCenterUrl))
        }

        override fun legalCenterTapped() {
            _helpEvents.onNext(KevoHelpEvent.NavigateToWebView(legalCenterUrl))
        }

        override fun openSourceLicencesTapped() {
            _helpEvents.onNext(KevoHelpEvent.NavigateToOssLicensesMenu)
        }

        override fun userGuidesTapped() {
            // Every event carries this same HashMap instance rather than a fresh copy.
            _helpEvents.onNext(KevoHelpEvent.NavigateToUserGuides(userGuideMap))
        }
    }

    fun resetCalibrationTapped() {
        _helpEvents.onNext(KevoHelpEvent.NavigateToWebView(resetCalibrationUrl))
    }

    fun doorHandlingTapped() {
        _helpEvents.onNext(KevoHelpEvent.NavigateToWebView(doorHandlingUrl))
    }

    fun troubleShootBluetoothTapped() {
        _helpEvents.onNext(KevoHelpEvent.ShowTroubleshootingBluetoothDialog)
    }
}
