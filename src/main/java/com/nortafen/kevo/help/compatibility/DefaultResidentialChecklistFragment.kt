/*
 * Shows a residential compatibility checklist whose view the superclass inflates; ButterKnife then
 * binds four checklist items to fields. getResidentialPresenters groups those items into three
 * FeaturePresenters, each paired with a FeatureFilter built from the Bluetooth capability flags it
 * receives. The items are lateinit, so presenters can only be built after onCreateView has bound
 * them. Tapping the default-features control opens a dialog.
 */
package com.nortafen.kevo.help.compatibility

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.nortafen.common.compatibility.bluetooth.Feature as FeatureFilter
import com.nortafen.kevo.R
import com.nortafen.presentation.compatibility.ChecklistItemGroup
import com.nortafen.presentation.compatibility.CompatibilityChecklistItem
import com.nortafen.presentation.compatibility.FeaturePresenter

class DefaultResidentialChecklistFragment : AbstractResidentialChecklistFragment() {

    /**
     * Set in onCreateView and released in onDestroyView; reading it before onCreateView throws
     * because it is lateinit.
     */
    private lateinit var unbinder: Unbinder


    /*************
     * View IDs
     **************/

    @BindView(R.id.in_home_check)
    lateinit var lockInHomeCheck: CompatibilityChecklistItem

    @BindView(R.id.update_check)
    lateinit var lockUpdateCheck: CompatibilityChecklistItem

    @BindView(R.id.setup_check)
    lateinit var lockSetupCheck: CompatibilityChecklistItem

    @BindView(R.id.touch_to_open_check)
    lateinit var ttoCheck: CompatibilityChecklistItem


    /*************
     * Lifecycle
     **************/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws if the superclass returns no view.
        val view = super.onCreateView(inflater, container, savedInstanceState) as View

        // Fills the @BindView fields from the inflated view.
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    /*************
     * Overrides
     **************/

    override fun getResidentialPresenters(
        canAdvertise: Boolean,
        hasAdvertiseLimitation: Boolean?,
        hasScanningLimitation: Boolean?,
        hasDurationLimitation: Boolean?
    ): List<FeaturePresenter> {
        // The touch-to-open item is filtered on advertising ability and advertise limitation.
        val firstPresenter = FeaturePresenter(
            ChecklistItemGroup(
                context!!,
                arrayOf(ttoCheck)
            ),
            FeatureFilter(canAdvertise, hasAdvertiseLimitation)
        )

        // Passes null where the other filters pass canAdvertise, so this item depends on the
        // scanning limitation only.
        val secondPresenter = FeaturePresenter(
            ChecklistItemGroup(
                context!!,
                arrayOf(lockInHomeCheck)
            ),
            FeatureFilter(null, hasScanningLimitation)
        )

        // Groups setup and update items under one three-argument filter that adds the duration
        // limitation.
        val thirdPresenter = FeaturePresenter(
            ChecklistItemGroup(
                context!!,
                arrayOf(lockSetupCheck, lockUpdateCheck)
            ),
            FeatureFilter(canAdvertise, hasScanningLimitation, hasDurationLimitation)
        )

        return listOf(
            firstPresenter,
            secondPresenter,
            thirdPresenter
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the bound view references after the view is destroyed.
        unbinder.unbind()
    }


    /*************
     * UI Events
     **************/

    @OnClick(R.id.defaultFeatures)
    internal fun onClick(v: View) {
        // The OK button has a null listener, so it just dismisses the dialog.
        AlertDialog.Builder(v.context)
            .setPositiveButton(android.R.string.ok, null)
            .setView(R.layout.lock_features)
            .setTitle("Lock Features")
            .create()
            .show()
    }
}
