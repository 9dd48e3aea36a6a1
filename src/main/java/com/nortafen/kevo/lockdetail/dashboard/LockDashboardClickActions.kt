package com.nortafen.kevo.lockdetail.dashboard

import android.view.View

/**
 * Handles taps on the lock dashboard.
 */
interface LockDashboardClickActions {
  /**
   * Receives the tapped view from the dashboard's click binding.
   */
  fun onLockButtonTapped(v: View)
  fun onLockInteractionModeTapped(v: View)
}
