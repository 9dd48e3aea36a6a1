/*
 * Reacts to a successful enrollment step by looking up the enrolled lock and, for some hardware
 * types, opening a web view with a cover or calibration guide. handleSuccess reads the lock id
 * from the result bundle and fetches the lock through the LockManager. It then uses the lock's
 * hardware type to pick both a guide URL and a title from string resources. When no URL matches,
 * nothing is launched.
 */
package com.nortafen.kevo.locksetup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.KevoCalibrationWebViewActivity
import com.nortafen.kevo.views.FragmentListPager
import com.nortafen.sdk.residential.persistence.LockManager
import java.util.UUID

class EnrollmentResultHandler(private val activity: AppCompatActivity, private val lockManager: LockManager) :
    BaseLockSetupActivity.FragmentResultHandler() {

    override fun handleSuccess(resultBundle: Bundle?, pager: FragmentListPager?) {
        // The bundle must be non-null and hold a UUID under this key. A null bundle throws at the
        // !! operator, and a missing or non-UUID value fails at the cast.
        val lockId = resultBundle!!.get("com.nortafen.kevo.lock_id_key") as UUID
        // An id that the LockManager does not know ends the flow with IllegalStateException
        // instead of quietly skipping the guide.
        val lock = lockManager.getLock(lockId) ?: throw IllegalStateException("No lock found")
        val hardwareType = lock.hardwareType
        val coverGuideUrl = getCoverGuideUrlFromHardwareType(hardwareType)
        if (coverGuideUrl != null) {
            KevoCalibrationWebViewActivity.start(
                activity,
                coverGuideUrl,
                getCoverGuideTitleFromHardwareType(hardwareType)
            )
        }
    }

    // Hardware type 5 only needs the cover guide; the others also need calibration
    private fun getCoverGuideTitleFromHardwareType(hardwareType: Int): String {
        return if (hardwareType == 5) {
            activity.getString(R.string.cover_title)
        } else {
            activity.getString(R.string.calibration_and_cover_title)
        }

    }

    private fun getCoverGuideUrlFromHardwareType(hardwareType: Int): String? {
        // Types 4 and 16 share one guide. Any type not listed yields null, which makes
        // handleSuccess open nothing; for example, type 2 launches no activity.
        return when (hardwareType) {
            1 ->
                activity.getString(R.string.calibrate_install_kevo1_cover_guide_url)
            4, 16 ->
                activity.getString(R.string.calibrate_install_kevo2_cover_guide_url)
            5 -> activity.getString(R.string.install_cover_guide_url)
            7 ->
                activity.getString(R.string.calibrate_install_baldwin_cover_guide_url)
            else -> null
        }
    }


}
