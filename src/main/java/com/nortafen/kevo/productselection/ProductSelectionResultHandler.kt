/*
 * Turns a successful product selection result into navigation. handleSuccess reads the product,
 * brand and cover flag from the result bundle and resolves a hardware selection through
 * ProductProvider. It writes that selection and a central-scan flag back into the same bundle, so
 * the strategy that runs next receives them. It then hands the bundle to a per-product strategy
 * from the map, or to the primary strategy as a fallback.
 */
package com.nortafen.kevo.productselection

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.nortafen.kevo.domain.NavigationStrategy
import com.nortafen.kevo.locksetup.BaseLockSetupActivity
import com.nortafen.kevo.locksetup.navigation.EnrollmentNavigationStrategy
import com.nortafen.kevo.lockupdate.LockAdminConfiguration
import com.nortafen.kevo.views.FragmentListPager

class ProductSelectionResultHandler(
    private val activity: AppCompatActivity,
    private val navigationStrategyMap: Map<String, ProductSelectionNavigationStrategy>,
    private val primaryNavigationStrategy: NavigationStrategy<*>,
    private val productProvider: ProductProvider,
    private val adminConfig: LockAdminConfiguration
) : BaseLockSetupActivity.FragmentResultHandler() {
    override fun handleSuccess(resultBundle: Bundle?, pager: FragmentListPager?) {
        // The result bundle and both names are required; if any is missing, the non-null
        // assertions throw at once.
        val isCoverOff = resultBundle!!.getBoolean("com.nortafen.kevo.NO_COVER_KEY", false)
        val brandName = resultBundle.getString("com.nortafen.kevo.BRAND_NAME_KEY")!!
        val productName = resultBundle.getString("com.nortafen.kevo.PRODUCT_NAME_KEY")!!

        val isInstallationGuide = resultBundle.getBoolean("INSTALLATION_GUIDE_KEY")

        val lockSelection = productProvider.provideProduct(productName, brandName, isCoverOff)
        // A null selection makes this false and puts a null parcelable in the bundle, so later
        // steps must cope with an absent selection.
        val shouldCentralScan =
            lockSelection != null && adminConfig.isCentralConnection(lockSelection.hardwareType)

        resultBundle.putParcelable("com.nortafen.kevo.LOCK_SELECTION", lockSelection)
        resultBundle.putBoolean("com.nortafen.kevo.SHOULD_CENTRAL_SCAN", shouldCentralScan)

        val navigationParams = ProductSelectionNavigationStrategy.Params(activity, bundle = resultBundle)
        // In installation-guide mode the map is ignored, and navigation happens only if the
        // primary strategy is a product selection strategy.
        if (isInstallationGuide) {
            (primaryNavigationStrategy as? ProductSelectionNavigationStrategy)?.navigate(navigationParams)
        } else {
            // The map is keyed by product name; a name with no entry falls back to the primary
            // strategy, chosen by its runtime type.
            val navigationStrategy = navigationStrategyMap[productName]
                ?: if (primaryNavigationStrategy is EnrollmentNavigationStrategy) {
                    // Enrollment navigation needs the pager, which must be non-null on this path.
                    val enrollParams = EnrollmentNavigationStrategy.Params(
                        pager = pager!!,
                        bundle = resultBundle
                    )
                    primaryNavigationStrategy.navigate(enrollParams); return
                } else if (primaryNavigationStrategy is ProductSelectionNavigationStrategy) {
                    primaryNavigationStrategy.navigate(navigationParams)
                    return
                } else {
                    // A primary strategy of any other type ends without navigating.
                    return
                }

            navigationStrategy.navigate(navigationParams)
        }
    }
}
