package com.nortafen.kevo.lockdetail.dashboard

import androidx.databinding.BaseObservable
import com.nortafen.kevo.BR
import com.nortafen.kevo.R
import com.nortafen.kevo.util.AbstractCommandWorker
import com.nortafen.kevo.util.CommandWorker
import com.nortafen.kevo.util.ResourceManager
import com.nortafen.kevo.util.resource.LogoProvider
import com.nortafen.sdk.residential.ObserverInterface
import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider
import com.nortafen.sdk.residential.persistence.BatteryChargeStatus
import com.nortafen.sdk.residential.persistence.LockInterface
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.permissions.PermissionManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Provider

class LockDashboardViewModel(
    private val lock: LockInterface,
    private val canChargeBattery: Boolean,
    private val isMarshmallowOrGreater: Boolean,
    private val logoProvider: LogoProvider,
    private val resManager: ResourceManager,
    private val webSocketProvider: WebSocketProvider,
    private val localCommandWorkerProvider: Provider<CommandWorker>,
    private val remoteCommandWorkerProvider: Provider<CommandWorker>,
    private val permissionManager: PermissionManager
) : BaseObservable() {

    /**
     * Events to post back to the view
     */
    sealed class DashboardEvents {
        object RequestForRequiredPermissions : DashboardEvents()
        object ShowPermissionReasonDialog: DashboardEvents()
        data class UpdateBatteryStatus(val batteryLevel: Int, val batteryChargeStatus: BatteryChargeStatus) : DashboardEvents()
        data class DisplayErrorDialog(val title: String, val message: String) : DashboardEvents()
    }

    /**
     * Keeps track if the required permissions set are enabled by the user
     */
    var isMissingPermissions = false
        private set

    /**
     * Holds the current CommandWorker
     */
    private var worker : CommandWorker? = null

    /**
     * Flag to check if the lock has an RPU
     */
    private val hasRpu = lock.hasRPU()

    /**
     * Values for the timer that determines the last update
     */
    private val TIMER_DELAY_SECONDS: Long = 10
    private val UPDATED_JUST_NOW_RANGE: Long = 2 * 60 // 2 minutes ago

    /**
     * Text shown when the lock status was updated recently
     */
    private val updatedJustNow = resManager.getString(R.string.updated_just_now)

    /**
     * Subject for this ViewModel's EVENTS to emit
     */
    private val _events: Subject<DashboardEvents> = BehaviorSubject.create()
    /**
     * Hidden so views can only observe, not emit; as a BehaviorSubject, a new subscriber first
     * receives the latest event.
     */
    val events = _events.hide()

    /**
     * Flag to store the selected state of the interaction mode (local or remote)
     */
    private var isRpuModeSelected = hasRpu

    /**
     * Subscriber to store active subscriptions
     */
    private var activeSubscriptions: CompositeDisposable = CompositeDisposable()

    /**
     * Title for CTA Alerts that display to the user
     */
    private val errorDialogTitle = resManager.getString(R.string.connection_error_title)
    private val webSocketErrorMessage =
        resManager.getString(R.string.web_socket_error_message)

    /**
     * ViewModel for lock(un)lockButton
     */
    val lockButtonViewModel = LockUnlockButtonViewModel(resManager, true)

    /**
     *  Flags to display Button which changes interaction mode
     */
    val isModeSelectionVisible = hasRpu
    val isBluetoothIconVisible = !hasRpu

    /**
     * Flag which determines whether the Lock Battery Icon is visible
     */
    var isBatteryViewVisible = lock.hasFeatureEnabled(4096)
        private set

    /**
     * Holds the timestamp displayed to the user
     */
    var timeStamp: String = updatedJustNow
        private set

    /**
     * Public Strings
     */
    val missingPermissionText : String = resManager.getString(
        R.string.bluetooth_permission_warning, resManager
            .getString(R.string.app_name)
    )

    /**
     * Observer for the LockInterface
     */
    private val lockObserver = ObserverInterface<LockInterface> { lockData ->
            batteryViewUpdate(lockData)
    }

    private fun batteryViewUpdate(lockData: LockInterface) {
        val hasFeature = lockData.hasFeatureEnabled(4096)
        val level = lockData.batteryLevel
        // A battery level of -1 is treated as no reading, and the battery view is hidden.
        if (hasFeature && level != -1) {
            isBatteryViewVisible = true
            notifyPropertyChanged(BR.batteryViewVisible)
            var chargeStatus: BatteryChargeStatus = BatteryChargeStatus.NotCharging
            // Without battery charging support the view is always told the lock is not charging.
            if (canChargeBattery) chargeStatus = lockData.batteryChargeStatus
            _events.onNext(DashboardEvents.UpdateBatteryStatus(level, chargeStatus))
        } else {
            // No property change or event is sent here, so a bound view only learns of the hidden
            // state on its next refresh.
            isBatteryViewVisible = false
        }
    }

    /**
     * A lifecycle method which must be called when onStart is called in a lifecycle.
     */
    fun onStart() {
        // A new container is made on each start because onStop clears the previous one.
        activeSubscriptions = CompositeDisposable()
        // The battery view is updated from the current lock data before observing, so it is
        // correct before the first change arrives.
        batteryViewUpdate(lock)
        lock.registerObserver(lockObserver)
        subscribeToPermissionEvents()
        // Posted after subscribing to permission events so the resulting status is received here.
        _events.onNext(DashboardEvents.RequestForRequiredPermissions)
        // The screen opens in remote mode on a lock with an RPU, so its status age is shown at once.
        if (isRpuModeSelected) startUpdateStatusTimer()
    }

    /**
     * A lifecycle method which must be called when onStop is called in a lifecycle.
     */
    fun onStop() {
        // The worker is shut down and dropped on stop; the next start or tap creates a new one.
        clearWorker()
        lock.unregisterObserver(lockObserver)
        activeSubscriptions.clear()
    }

    /**
     * Public function to handle permission result events
     */
    fun handlePermissionEvent(permissionStatus: PermissionManager.PermissionStatus) {
        when (permissionStatus) {

            // Permission is granted
            is PermissionManager.PermissionStatus.Granted -> {
                onPermissionsGranted()
                return
            }

            // Permission is denied
            is PermissionManager.PermissionStatus.Denied -> {
                onPermissionDenied()
                return
            }

            // Permission is treated as denied and the reason for the request is shown
            is PermissionManager.PermissionStatus.ShowReasonForPermissionRequest -> {
                // A request that needs an explanation is handled as a denial first, then the
                // reason dialog is requested.
                onPermissionDenied()
                _events.onNext(DashboardEvents.ShowPermissionReasonDialog)
                return
            }

            // Battery optimization events are not the dashboard's concern
            else -> {}
        }
    }

    /**
     * Subscribes to permission events which are emitted in the PermissionManager with an onError, and
     * onNext callback.
     */
    private fun subscribeToPermissionEvents() {
        permissionManager.permissionEvents.subscribeBy(
            onError = {
                Unilog.e("Permission Subscription error: ${it.message}")
            },
            onNext = {
                handlePermissionEvent(it)
            }
        ).addTo(activeSubscriptions)

    }

    private fun onPermissionsGranted() {
        isMissingPermissions = false
        notifyPropertyChanged(BR.missingPermissions)
        initializeWorker()
    }

    /**
     * A worker is still initialized on denial, so remote mode keeps working; for local mode
     * initializeWorker marks the location as unknown instead.
     */
    fun onPermissionDenied() {
        isMissingPermissions = true
        notifyPropertyChanged(BR.missingPermissions)
        initializeWorker()
    }

    fun lockButtonTapped() {
        performLockButtonInteraction()
    }

    fun onRequestFailed() {
        val dialog = DashboardEvents.DisplayErrorDialog(errorDialogTitle, getRequestFailedMessage())
        _events.onNext(dialog)
        // The worker is restarted after a failure so it can accept the next command.
        worker?.restart()
    }

    /**
     * Private Functions
     */

    private fun getRequestFailedMessage(): String {
        val message: String
        // Remote failures get a generic message; local failures explain which services must be
        // enabled and that the lock must be in range.
        if (hasRpu && isRpuModeSelected) { // isRemoteCommand
            message = resManager.getString(
                R.string.unable_to_process_request
            )
        } else {
            // On Marshmallow or newer the message also mentions location services.
            val firstClause = if (isMarshmallowOrGreater) resManager.getString(R.string.and_location_services_are) else
                resManager.getString(R.string.`is`)
            val secondClause = resManager.getString(R.string.enabled_and_in_range)
            message = resManager
                .getString(
                    R.string.unable_to_connect_to_lock,
                    firstClause,
                    secondClause
                )
        }
        return message
    }

    private fun performLockButtonInteraction() {

        // The first tap only creates and initializes a worker; a command is sent on a later tap.
        if (worker == null)
            initializeWorker()
        else
            performCommand(worker as CommandWorker)
    }

    private fun performCommand(worker: CommandWorker) {
        // In remote mode the command is not sent without a live web socket, and the worker is
        // dropped so the next tap builds a fresh one.
        if (isRpuModeSelected && !webSocketProvider.isConnected) {
            val dialog = DashboardEvents.DisplayErrorDialog(errorDialogTitle, webSocketErrorMessage)
            _events.onNext(dialog)
            clearWorker()
        } else {
            worker.command()
        }
    }

    private fun initializeWorker() {
        // At most one worker exists at a time; callers that need a different kind must call
        // clearWorker first.
        if (this.worker != null)
            return

        // Remote mode takes priority and needs no local permissions; a local worker is only
        // created when the lock supports local commands and permissions are present.
        if (isRpuModeSelected) {
            this.worker = remoteCommandWorkerProvider.get()
        } else if (lock.supportsLocalCommands() && !isMissingPermissions) {
            this.worker = localCommandWorkerProvider.get()
        } else if (lock.supportsLocalCommands() && isMissingPermissions) {
            lockButtonViewModel.locationIsUnknown()
        } else {
            lockButtonViewModel.updateIsRequired()
        }

        // When no branch created a worker this is a no-op and the button keeps the state set
        // above.
        worker?.initialize()
    }

    private fun clearWorker() {
        worker?.shutdown()
        worker = null
    }

    /**
     * Switches between remote (RPU) and local interaction mode
     */
    fun toggleLockInteractionMode() {

        // Mode switching is ignored for locks without an RPU.
        if (!hasRpu) return

        // The current worker belongs to the old mode and is shut down before the flag flips, so
        // initializeWorker below picks the worker for the new mode.
        clearWorker()

        isRpuModeSelected = !isRpuModeSelected
        if (isRpuModeSelected) {
            startUpdateStatusTimer()
        } else if (!isRpuModeSelected) {
            clearUpdateStatusTimer()
            if (isMissingPermissions) {
                lockButtonViewModel.locationIsUnknown()
            }
        }

        // Mode-dependent bindings are refreshed after the flag changes so they read the new value.
        toggleSelectedMode()
        notifyPropertyChanged(BR.lockLogoId)
        notifyPropertyChanged(BR.timeStampVisible)
        initializeWorker()
    }

    fun isLocalModeEnabled() = isRpuModeSelected

    fun isRemoteModeEnabled() = !isRpuModeSelected

    fun getRpuModeColor(): Int? {
        return if (isRpuModeSelected) {
            resManager.getColor(R.color.gatewaySelectionActivated)
        } else {
            null
        }
    }

    fun getLocalModeColor(): Int? {
        return if (!isRpuModeSelected) {
            resManager.getColor(R.color.UniKey_ApplePie_LightBlue)
        } else {
            null
        }
    }

    /**
     * The RPU logo is only used while remote mode is selected on a lock that has one.
     */
    fun getLockLogoId(): Int = if (hasRpu && isRpuModeSelected) {
        logoProvider.getDrawableLogoForRPU()
    } else {
        logoProvider.getDrawableLogoForLock(lock.hardwareType)
    }

    private fun startUpdateStatusTimer() {
        // The first tick fires at once, then every TIMER_DELAY_SECONDS, so the timestamp is
        // refreshed as soon as remote mode is selected.
        Observable
            .interval(0, TIMER_DELAY_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateTimestamp() }
            .addTo(activeSubscriptions)
    }

    private fun clearUpdateStatusTimer() {
    }

    private fun updateTimestamp() {
        var latestStatus = ""
        val lockStatus = lock.status
        // With no status the timestamp becomes an empty string rather than keeping the previous
        // text.
        if (lockStatus != null) {
            val secondsAgo = lockStatus.ageInSeconds
            // Age is truncated to whole minutes, so 150 seconds reads as 2 minutes and 179 seconds
            // still reads as 2.
            val minutesAgo = (secondsAgo * (1.0 / 60.0)).toLong()
            // Up to and including 120 seconds the text stays "updated just now"; only older
            // statuses show a minute count.
            val lastUpdatedAtTimestamp: String? = if (secondsAgo > UPDATED_JUST_NOW_RANGE) {
                resManager.getString(
                    R.string.update_x_minutes_ago,
                    minutesAgo
                )
            } else {
                updatedJustNow
            }
            latestStatus = lastUpdatedAtTimestamp ?: ""
        }
        this.timeStamp = latestStatus
        notifyPropertyChanged(BR.timeStamp)
    }

    val isTimeStampVisible get() = isRpuModeSelected

    /**
     * Functions that are used by the view
     */
    fun updateLockState(lockState: Hardware.LockState) {
        lockButtonViewModel.updateLockState(lockState)
    }

    fun updateCommandState(commandState: AbstractCommandWorker.CommandState) {
        lockButtonViewModel.updateCommandState(commandState)
    }

    /**
     * Utility function to notify the properties that depend on the selected locking mode
     */
    private fun toggleSelectedMode() {
        notifyPropertyChanged(BR.localModeEnabled)
        notifyPropertyChanged(BR.remoteModeEnabled)
        notifyPropertyChanged(BR.localModeColor)
        notifyPropertyChanged(BR.rpuModeColor)
    }
}
