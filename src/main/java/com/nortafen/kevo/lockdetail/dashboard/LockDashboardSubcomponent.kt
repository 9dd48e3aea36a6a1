/*
 * Declares a builder that takes command callbacks and the dashboard view before build(), and a
 * component whose inject fills a LockDashboardFragment.
 */
package com.nortafen.kevo.lockdetail.dashboard

import com.nortafen.kevo.util.AbstractCommandWorker

interface LockDashboardSubcomponent {

    interface Builder {
        fun callbacks(callbacks: AbstractCommandWorker.Callbacks): Builder
        fun lockDashboardView(view: LockDashboardPresenter.LockDashboardView): Builder
        fun build(): LockDashboardSubcomponent
    }

    fun inject(lockDashboardFragment: LockDashboardFragment)
}
