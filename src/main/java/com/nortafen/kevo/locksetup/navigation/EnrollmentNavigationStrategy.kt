package com.nortafen.kevo.locksetup.navigation

import android.os.Bundle

import com.nortafen.kevo.domain.NavigationStrategy
import com.nortafen.kevo.views.FragmentListPager

/**
 * This NavigationStrategy will continue to the next fragment of the given [FragmentListPager],
 * passing along the given bundle.
 */
class EnrollmentNavigationStrategy : NavigationStrategy<EnrollmentNavigationStrategy.Params> {
    /**
     * The bundle is handed to the pager's next fragment as is, so whatever this step put in it is
     * what the following step receives.
     */
    override fun navigate(params: Params) {
        params.pager.nextFragment(params.bundle)
    }

    data class Params(val pager:FragmentListPager, val bundle: Bundle) : NavigationStrategy.Params
}
