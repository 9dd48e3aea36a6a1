package com.nortafen.kevo.locksetup.navigation

import androidx.annotation.StringRes

import com.nortafen.kevo.R
import com.nortafen.kevo.activities.KevoCalibrationWebViewActivity
import com.nortafen.kevo.productselection.ProductSelectionNavigationStrategy

/**
 * This strategy will launch the [KevoCalibrationWebViewActivity] with the URL
 * resource passed in the constructor, then finish the current activity.
 */
class FobEnrollmentNavigationStrategy(
    @StringRes private val externalSetupUrl: Int
) : ProductSelectionNavigationStrategy {

    /**
     * The URL comes from a string resource, so the same strategy serves any setup page chosen at
     * construction.
     */
    override fun navigate(params: ProductSelectionNavigationStrategy.Params) {
        val activity = params.activity
        KevoCalibrationWebViewActivity.start(
            activity,
            activity.getString(externalSetupUrl),
            activity.getString(R.string.fob_setup_title))
        // Finishing right after the launch leaves the web view in place of this screen, so Back
        // does not return to product selection.
        activity.finish()
    }
}
