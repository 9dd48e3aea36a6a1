/*
 * Defines the navigation strategy for lock settings, whose parameters carry the host activity and
 * the lock's id, name and hardware type.
 */
package com.nortafen.kevo.lockdetail.settings

import androidx.fragment.app.FragmentActivity
import com.nortafen.kevo.domain.NavigationStrategy
import java.util.UUID

interface LockSettingsNavigationStrategy : NavigationStrategy<LockSettingsNavigationStrategy.Params> {
    data class Params(val activity: FragmentActivity, val lockId: UUID,
                      val lockName: String, val hardwareType: Int) : NavigationStrategy.Params
}
