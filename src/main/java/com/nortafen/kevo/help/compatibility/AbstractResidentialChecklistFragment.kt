/*
 * Base fragment for the residential checklist. It inflates the checklist layout. When the
 * compatibility screen calls show, it turns the advertising ability and device limitations into
 * presenters, and each presenter renders itself. Subclasses decide which presenters exist, and
 * every call to show builds them afresh.
 */
package com.nortafen.kevo.help.compatibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nortafen.kevo.R
import com.nortafen.presentation.compatibility.CompatibilityActivity
import com.nortafen.presentation.compatibility.FeaturePresenter
import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo

/**
 * The residential feature checklist. A limitation is unknown (null) until the phone's device info
 * has arrived; subclasses group their items into presenters.
 */
abstract class AbstractResidentialChecklistFragment : Fragment(), CompatibilityActivity.Checklist {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_residential_checklist, container, false)

    /**
     * canAdvertise is always known, even while deviceInfo is null, so the presenters can be built
     * and shown before the device info arrives.
     */
    override fun show(canAdvertise: Boolean, deviceInfo: DeviceCompatibilityInfo?) {
        getResidentialPresenters(
            canAdvertise,
            deviceInfo?.hasAdvertiseLimitation,
            deviceInfo?.hasScanningLimitation,
            deviceInfo?.hasDurationLimitation
        ).forEach { it.present() }
    }

    abstract fun getResidentialPresenters(
        canAdvertise: Boolean,
        hasAdvertiseLimitation: Boolean?,
        hasScanningLimitation: Boolean?,
        hasDurationLimitation: Boolean?
    ): List<FeaturePresenter>
}
