/*
 * Holds the display state of a lock/unlock button and derives its text, icon, background and
 * progress color from a lock state plus the location-unknown, update-required and stop flags.
 * Callers push hardware lock state with updateLockState and command progress with
 * updateCommandState. The icon, background and color getters recompute from the fields on every
 * read. Lock-state and flag changes call notifyChange to refresh every binding, while command
 * transitions notify only the properties they touch. updateLockState disables the button and shows
 * progress, and only a later IDLE command state turns progress off and enables the button again.
 */
package com.nortafen.kevo.lockdetail.dashboard

import androidx.databinding.BaseObservable
import com.nortafen.kevo.BR
import com.nortafen.kevo.R
import com.nortafen.kevo.util.AbstractCommandWorker
import com.nortafen.kevo.util.ResourceManager
import com.nortafen.sdk.residential.key.Hardware

/**
 * canUnlockFromToggle only affects how an Unlocked state is colored: when false, Unlocked gets the
 * neutral background and progress color.
 */
class LockUnlockButtonViewModel(resManager: ResourceManager, private val canUnlockFromToggle: Boolean) : BaseObservable() {

    /**
     * Starts as Unknown, but isLocationUnknown also starts true, so the location-unknown icon and
     * text show until updateLockState is first called.
     */
    private var currentLockState: Hardware.LockState = Hardware.LockState.Unknown
    var currentButtonText: String
        private set

    private var isUpdateRequired: Boolean = false
    private var isLocationUnknown: Boolean = true
    private var shouldShowStop: Boolean = false

    var isLockButtonEnabled: Boolean = false
        private set

    var showProgress: Boolean = false
        private set

    // Resources
    private val unknownProgressColor = resManager.getColor(android.R.color.darker_gray)
    private val jammedProgressColor = resManager.getColor(android.R.color.holo_red_dark)
    private val lockedProgressColor = resManager.getColor(R.color.UniKey_ApplePie_DarkAmber)
    private val unlockedProgressColor = resManager.getColor(R.color.UniKey_ApplePie_DarkForest)

    private val lockedText = resManager.getString(R.string.locked)
    private val lockingText = resManager.getString(R.string.locking)
    private val boltJamText = resManager.getString(R.string.bolt_jam)
    private val unLockedText = resManager.getString(R.string.unlocked)
    private val unLockingText = resManager.getString(R.string.unlocking)
    private val searchingText = resManager.getString(R.string.searching)
    private val confirmingText = resManager.getString(R.string.confirming)
    private val connectingText = resManager.getString(R.string.connecting)
    private val updateRequiredText = resManager.getString(R.string.update_required)
    private val locationUnknownText = resManager.getString(R.string.location_unknown)

    private val lockedBackgroundId = R.drawable.rippledrawablelocked
    private val unlockedBackgroundId = R.drawable.rippledrawableunlocked
    private val unknownBackgroundId = R.drawable.rippledrawableroundlocks
    private val jammedBackgroundId = R.drawable.rippledrawableroundlocksred

    private val stopIconDrawableId = R.drawable.lu_stop
    private val jammedIconDrawableId = R.drawable.lu_jam
    private val lockedIconDrawableId = R.drawable.lu_lock
    private val updateRequiredIconId = R.drawable.cloud_48dp
    private val unlockedIconDrawableId = R.drawable.lu_unlock
    private val searchingIconDrawableId = R.drawable.lu_search
    private val locationUnknownIconDrawableId = R.drawable.ic_location_off_black_24dp

    /**
     * @return Whether the searching icon is the current lock icon
     */
    fun isLockIconAnimated(): Boolean {
        // True only when no stop, location or update flag takes precedence and the lock state maps
        // to the searching icon, meaning Unknown or any unlisted state.
        val ret = getCurrentLockIconId() == searchingIconDrawableId
        return ret
    }

    fun getCurrentLockIconId(): Int {
        // Precedence is stop, then location unknown, then update required, then lock state. For
        // example, if a Jammed state has set shouldShowStop, the stop icon shows rather than the
        // jam icon.
        return if (shouldShowStop) {
            stopIconDrawableId
        } else if (isLocationUnknown) {
            locationUnknownIconDrawableId
        } else if (isUpdateRequired) {
            updateRequiredIconId
        } else when (currentLockState) {

            Hardware.LockState.Locked -> lockedIconDrawableId
            Hardware.LockState.Unlocked -> unlockedIconDrawableId
            Hardware.LockState.Unknown -> searchingIconDrawableId
            Hardware.LockState.Jammed, Hardware.LockState.JammedLocked, Hardware.LockState.JammedUnlocked -> jammedIconDrawableId
            else -> searchingIconDrawableId
        }
    }

    fun getCurrentButtonBackgroundId(): Int {
        // Unlike the icon, the background ignores shouldShowStop, so a command in progress on a
        // jammed lock still shows the red jammed background.
        return if (isLocationUnknown)
            unknownBackgroundId
        else if (isUpdateRequired) {
            unknownBackgroundId
        } else when (currentLockState) {
            Hardware.LockState.Locked -> lockedBackgroundId
            // With canUnlockFromToggle false, an unlocked lock shows the same background as
            // Unknown.
            Hardware.LockState.Unlocked -> if (canUnlockFromToggle) unlockedBackgroundId else unknownBackgroundId
            Hardware.LockState.Unknown -> unknownBackgroundId
            Hardware.LockState.Jammed, Hardware.LockState.JammedLocked, Hardware.LockState.JammedUnlocked -> jammedBackgroundId
            else -> unknownBackgroundId
        }
    }

    val currentProgressColor: Int
        get() = if (isLocationUnknown) {
            unknownProgressColor
        } else if (isUpdateRequired) {
            unknownProgressColor
        } else when (currentLockState) {
            Hardware.LockState.Locked -> lockedProgressColor
            Hardware.LockState.Unlocked -> if (canUnlockFromToggle) unlockedProgressColor else unknownProgressColor
            Hardware.LockState.Unknown -> unknownProgressColor
            Hardware.LockState.Jammed, Hardware.LockState.JammedLocked, Hardware.LockState.JammedUnlocked -> jammedProgressColor
            else -> unknownProgressColor
        }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * locationUnknownText; if it were placed above it, the string would not yet be assigned.
     */
    init {
        this.currentButtonText = locationUnknownText
    }

    fun locationIsUnknown() {
        resetNonLockStates()
        this.isLocationUnknown = true
        // Unlike updateIsRequired, this enables the button, so taps are possible while the
        // location is unknown.
        this.isLockButtonEnabled = true
        currentButtonText = locationUnknownText
        notifyChange()
    }

    fun updateIsRequired() {
        // Leaves isLockButtonEnabled unchanged, so the button keeps whatever enabled state the
        // previous call left.
        resetNonLockStates()
        this.isUpdateRequired = true
        currentButtonText = updateRequiredText
        notifyChange()
    }

    fun updateLockState(lockState: Hardware.LockState) {
        // Clearing the two flags lets the icon, background and color fall through to the new lock
        // state.
        resetNonLockStates()

        showProgress = true
        // Stays disabled until updateCommandState receives IDLE.
        isLockButtonEnabled = false
        currentLockState = lockState
        updateButtonText(lockState)
        notifyChange()
    }

    private fun resetNonLockStates() {
        this.isLocationUnknown = false
        this.isUpdateRequired = false
    }

    private fun updateButtonText(lockState: Hardware.LockState) {
        currentButtonText = when (lockState) {
            Hardware.LockState.Locked -> lockedText
            Hardware.LockState.Unlocked -> unLockedText
            Hardware.LockState.Unknown -> searchingText
            Hardware.LockState.Jammed, Hardware.LockState.JammedLocked, Hardware.LockState.JammedUnlocked -> boltJamText
            else -> searchingText
        }
    }

    /**
     * Any command state other than these four is ignored, and nothing is notified.
     */
    fun updateCommandState(commandState: AbstractCommandWorker.CommandState) {
        when (commandState) {
            AbstractCommandWorker.CommandState.IDLE -> transitionToIdle()
            AbstractCommandWorker.CommandState.STARTING -> transitionToStarting()
            AbstractCommandWorker.CommandState.ACTING -> transitionToActing()
            AbstractCommandWorker.CommandState.ENDING -> transitionToEnding()
            else -> {
            }
        }
    }

    /**
     * Only progress and the enabled flag are notified. The text keeps the value from the last
     * transition until updateLockState rewrites it.
     */
    private fun transitionToIdle() {
        showProgress = false
        isLockButtonEnabled = true
        notifyPropertyChanged(BR.showProgress)
        notifyPropertyChanged(BR.lockButtonEnabled)
    }

    private fun transitionToStarting() {
        currentButtonText = connectingText
        notifyPropertyChanged(BR.currentButtonText)
    }

    private fun transitionToActing() {
        // Reads the lock state from before the command. For example, Locked shows lockingText and
        // Unlocked shows unLockingText; jammed and unknown states show an empty label.
        currentButtonText = when (currentLockState) {
            Hardware.LockState.Locked -> lockingText
            Hardware.LockState.Unlocked -> unLockingText
            else -> ""
        }

        notifyPropertyChanged(BR.currentButtonText)

        // True for Unknown and all jammed states, which gives the stop icon precedence in
        // getCurrentLockIconId.
        shouldShowStop = currentLockState != Hardware.LockState.Locked && currentLockState != Hardware.LockState.Unlocked

        // The icon is notified only when the stop flag is set; when it is false, the icon binding
        // is not refreshed here.
        if (shouldShowStop) {
            notifyPropertyChanged(BR.currentLockIconId)
        }
    }

    private fun transitionToEnding() {
        currentButtonText = confirmingText
        notifyPropertyChanged(BR.currentButtonText)
    }
}
