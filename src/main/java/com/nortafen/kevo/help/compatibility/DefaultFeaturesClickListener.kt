/*
 * Forwards a click to the fragment's onClick through ButterKnife's debouncing base, which drops a
 * repeat tap that arrives before the first one is handled.
 */
package com.nortafen.kevo.help.compatibility

import android.view.View
import butterknife.internal.DebouncingOnClickListener

/** The defaultFeatures click that DefaultResidentialChecklistFragment_ViewBinding sets. */
class DefaultFeaturesClickListener(
    binding: DefaultResidentialChecklistFragment_ViewBinding,
    private val target: DefaultResidentialChecklistFragment
) : DebouncingOnClickListener() {
    override fun doClick(v: View) = target.onClick(v)
}
