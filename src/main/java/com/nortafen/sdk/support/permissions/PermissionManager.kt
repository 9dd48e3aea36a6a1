package com.nortafen.sdk.support.permissions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.nortafen.sdk.R
import com.nortafen.sdk.support.logging.Unilog

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A class that handles Bluetooth Permissions through an event based system.
 */
class PermissionManager private constructor(private val sharedPreferences: SharedPreferences, private val requiresIgnoreBatteryOptimization: Boolean) {
    sealed class PermissionStatus {
        object ShowReasonForPermissionRequest : PermissionStatus()
        data class Granted(private val name: String) : PermissionStatus()
        data class Denied(private val name: String) : PermissionStatus()
        object IgnoringBatteryOptimizationNeeded : PermissionStatus()
        object NoIgnoringBatteryOptimizationNeeded : PermissionStatus()
    }

    companion object {
        fun createAppSettingsIntent(context: Context): Intent {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            return intent
        }

        /**
         * Before Android 12 (S), a BLE scan needs fine location instead of a Bluetooth runtime
         * permission.
         */
        val scanPermission get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Manifest.permission.BLUETOOTH_SCAN
            } else {
                Manifest.permission.ACCESS_FINE_LOCATION
            }

        val advertisePermission get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Manifest.permission.BLUETOOTH_ADVERTISE
            } else {
                // On older releases advertise and connect both map to BLUETOOTH, so the array
                // below holds a duplicate there.
                Manifest.permission.BLUETOOTH
            }

        val connectPermission get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Manifest.permission.BLUETOOTH_CONNECT
            } else {
                Manifest.permission.BLUETOOTH
            }

        @Volatile
        private var instance: PermissionManager? = null

        /**
         * Gets an instance to be used throughout the SDK.
         * @param sharedPreferences Needed to save the state of needed permissions.
         * @param requiresIgnoreBatteryOptimization If you need to depend on battery optimization exclusions for your application to work reliably you can set the value here to ensure you receive warnings about this.
         */
        fun getInstance(
            sharedPreferences: SharedPreferences,
            requiresIgnoreBatteryOptimization: Boolean
        ) = instance ?: synchronized(this) {
            // This second null check inside the lock stops two threads from both building an
            // instance. The first call's arguments win, and later arguments are ignored.
            instance ?: PermissionManager(sharedPreferences, requiresIgnoreBatteryOptimization).also { instance = it }
        }
    }

    /**
     * Events for Permission Readings.
     */
    private val _permissionEvents: PublishSubject<PermissionStatus> = PublishSubject.create()
    /**
     * hide() stops callers from casting back to the subject and pushing their own events. A
     * PublishSubject does not replay, so subscribers only see events emitted after they subscribe.
     */
    val permissionEvents: Observable<PermissionStatus> = _permissionEvents.hide()

    /**
     * State/Hint maintained for permission requests.
     */
    private val PREVIOUSLY_REQUESTED_PERMISSIONS = "com.nortafen.sdk.PREVIOUSLY_REQUESTED_BT_PERMISSIONS"
    private val PERMISSION_REQUEST_DIALOG_SHOW_COUNT = "com.nortafen.sdk.PERMISSION_REQUEST_DIALOG_SHOW_COUNT"
    private val BATTERY_OPTIMIZATION_EXCLUSION_SHOW_COUNT = "com.nortafen.sdk.BATTERY_OPTIMIZATION_EXCLUSION_SHOW_COUNT"
    private val NOTIFICATION_PERMISSION_REQUEST_SHOW_COUNT = "com.nortafen.sdk.NOTIFICATION_PERMISSION_REQUEST_SHOW_COUNT"
    /**
     * The count is read once at construction, and later changes go through the increment methods
     * so memory and preferences stay in step.
     */
    var permissionDialogShowCount = sharedPreferences.getInt(PERMISSION_REQUEST_DIALOG_SHOW_COUNT, 0)
        private set

    /**
     * Needed to ensure the user get appropriately nudged towards allowing the app to ignore battery optimization.
     */
    var batteryOptimizationExclusionShowCount = sharedPreferences.getInt(BATTERY_OPTIMIZATION_EXCLUSION_SHOW_COUNT, 0)
        private set

    /**
     * Needed to ensure the user get appropriately nudged towards allowing the app to send notifications.
     */
    var notificationPermissionRequestShowCount = sharedPreferences.getInt(NOTIFICATION_PERMISSION_REQUEST_SHOW_COUNT, 0)
        private set

    /**
     * Permissions that have been requested before, restored from the shared preferences.
     */
    private val previouslyRequestedPermissionSet = mutableSetOf<String>().apply {
        // On a first run the key is absent and the set starts empty. The stored set is copied
        // rather than mutated, since preference sets must not be edited in place.
        addAll(sharedPreferences.getStringSet(PREVIOUSLY_REQUESTED_PERMISSIONS, null) ?: setOf())
    }

    /**
     * Increments the permission dialog count. This is used as a hint to determine whether permission exist.
     **/
    fun incrementPermissionDialogShowCount() {
        // This is not synchronized, so concurrent calls may lose an increment. apply() writes
        // asynchronously and does not report failure.
        permissionDialogShowCount++
        with(sharedPreferences.edit()) {
            putInt(PERMISSION_REQUEST_DIALOG_SHOW_COUNT, permissionDialogShowCount)
            apply()
        }
    }

    /**
     * Increments the no battery optimization count. This is used as a hint to ensure that app does not repeatedly ask user to exclude it from battery optimizations.
     **/
    fun incrementBatteryOptimizationExclusionShowCount() {
        batteryOptimizationExclusionShowCount++
        with(sharedPreferences.edit()) {
            putInt(BATTERY_OPTIMIZATION_EXCLUSION_SHOW_COUNT, batteryOptimizationExclusionShowCount)
            apply()
        }
    }

    /**
     * Increments the notification permission request count. This is used as a hint to ensure that app does not repeatedly ask user to enable notification permissions.
     **/
    fun incrementNotificationPermissionRequestShowCount() {
        notificationPermissionRequestShowCount++
        with(sharedPreferences.edit()) {
            putInt(NOTIFICATION_PERMISSION_REQUEST_SHOW_COUNT, notificationPermissionRequestShowCount)
            apply()
        }
    }

    fun hasRequestedPermission(permission: String): Boolean {
        return this.previouslyRequestedPermissionSet.contains(permission)
    }

    private fun updateRequestedPermissionPreference(permissions: Array<String>) {
        previouslyRequestedPermissionSet.addAll(permissions)
        with(sharedPreferences.edit()) {
            // The whole accumulated set is written each time, so earlier requests are kept.
            putStringSet(PREVIOUSLY_REQUESTED_PERMISSIONS, previouslyRequestedPermissionSet)
            apply()
        }
    }

    /**
     * Handler for the results of requesting bluetooth permissions
     */
    fun requestPermissionHandler(permissions: Map<String, @JvmSuppressWildcards Boolean>, activity: Activity) {
        // Every permission in the result is recorded as requested, whether or not it was granted.
        updateRequestedPermissionPreference(permissions.keys.toTypedArray())
        // A single denial outweighs all grants. For an empty map, any() is false and all() is
        // true, so Granted is emitted.
        when {
            (permissions.any { !it.value }) -> {
                _permissionEvents.onNext(PermissionStatus.Denied(""))
            }
            (permissions.all { it.value }) -> {
                _permissionEvents.onNext(PermissionStatus.Granted(""))
            }
        }
        // A battery optimization event always follows, even after a denial.
        checkForBatteryOptimization(activity)
    }

    /**
     * Check to see if we should request the permission again OR if we should request it for the first time
     */
    fun checkForMultiplePermission(activity: Activity, permissions: Array<String>) {
        // If the same permission appears twice in the array, the map keeps one entry.
        val results = permissions.associateWith { permission ->
            checkForPermission(activity, permission)
        }
        when {
            (results.any { it.value is PermissionStatus.ShowReasonForPermissionRequest }) -> {
                _permissionEvents.onNext(PermissionStatus.ShowReasonForPermissionRequest)
            }
            (results.any { it.value is PermissionStatus.Denied }) -> {
                _permissionEvents.onNext(PermissionStatus.Denied(""))
                checkForBatteryOptimization(activity)
            }
            (results.all { it.value is PermissionStatus.Granted }) -> {
                _permissionEvents.onNext(PermissionStatus.Granted(""))
                checkForBatteryOptimization(activity)
            }
        }
    }

    /**
     * Only checks for battery optimization permissions.
     */
    private fun checkForBatteryOptimization(activity: Activity) {
        if (shouldAskForNoBatteryOptimization(activity)) {
            this._permissionEvents.onNext(PermissionStatus.IgnoringBatteryOptimizationNeeded)
        } else {
            this._permissionEvents.onNext(PermissionStatus.NoIgnoringBatteryOptimizationNeeded)
        }
    }

    fun checkForPermission(
        activity: Activity,
        permission: String
    ): PermissionStatus {
        // Order matters here: granted, then rationale, then first time, then denied. On a fresh
        // install with no dialog shown, a denied permission yields ShowReasonForPermissionRequest
        // rather than Denied.
        when {
            // 1. If the user has granted you the permission, you will obviously want to proceed
            // with your functionality. So call this function to confirm if the user has
            // already granted you the permission
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED -> {
                return PermissionStatus.Granted(permission)
            }

            // 2. If the user has denied the permission previously, you should
            // notify the user that the permission is required for your app to perform as expected.
            // Note: please be aware that this block will be executed only if the user
            // has previously denied the permission
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                permission
            ) -> {
                /**
                 * If user denied once show rationale
                 */
                return PermissionStatus.ShowReasonForPermissionRequest
            }

            // 3. If the user has never been asked for permission, request for the permission
            (!this.hasRequestedPermission(permission) && this.permissionDialogShowCount == 0) -> {
                /**
                 * Permission never asked for and never denied before.
                 */
                return PermissionStatus.ShowReasonForPermissionRequest
            }

            // 4. Permission was requested before and is still denied
            ContextCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_DENIED -> {
                return PermissionStatus.Denied(permission)
            }
        }

        // This is reached only if the permission is neither granted nor denied. It is logged and
        // treated as denied.
        Unilog.e("CheckForPermission Unknown error")
        return PermissionStatus.Denied(permission)
    }

    /**
     * Checks to see if we should ask for no battery optimization, based on whether the app is already exempt and whether the exclusion is required.
     * @return returns true if we should ask for battery optimization exclusion.
     */
    fun shouldAskForNoBatteryOptimization(activity: Activity): Boolean {
        // isIgnoringBatteryOptimizations exists from API 23 (M). The M checks in the callers come
        // after this call, not before it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
            // the app is exempt
            return false
        }
        // Not exempt. May or may not need the exemption.
        return this.requiresIgnoreBatteryOptimization
    }

    /**
     * Checks to see if we should ask for notification permission.
     * @return returns true if we should ask for notification permissions.
     */
    fun shouldAskForNotificationPermissions(activity: Activity): Boolean {
        // Not required by SDK version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        // Only ask once to avoid nagging
        if (notificationPermissionRequestShowCount > 0) return false
        // Has permission already?
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        // A true result does not increment the count. The caller must call
        // incrementNotificationPermissionRequestShowCount for the ask-once rule to hold.
        return true
    }

    fun maybeShowBatteryOptimizationDialog(activity: Activity, appName: String) {
        // The dialog shows at most once per install, because the count is raised before it
        // appears, even if the user cancels.
        if (!shouldAskForNoBatteryOptimization(activity)) return
        if (batteryOptimizationExclusionShowCount > 0) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        incrementBatteryOptimizationExclusionShowCount()
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.battery_optimization_reason, appName))
            .setPositiveButton("Okay") { _, _ ->
                maybeAskForNoBatteryOptimization(activity)
            }
            .setNegativeButton("Cancel") { _, _ ->
            }
            .show()
    }

    /**
     * Asks for battery optimization exclusion.
     */
    @SuppressLint("BatteryLife")
    fun maybeAskForNoBatteryOptimization(activity: Activity) {
        // This does not check the show count, so calling it directly can prompt the user again.
        if (!shouldAskForNoBatteryOptimization(activity)) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val packageName = activity.packageName
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        // ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS needs a "package:" URI naming this app. The
        // lint suppression covers the BatteryLife warning for this action.
        intent.data = Uri.parse("package:$packageName")
        activity.startActivity(intent)
    }

    /**
     * The Bluetooth permissions needed (scan, connect and advertise), which depend on the build version.
     */
    val bluetoothPermissionsNeeded: Array<String> = arrayOf(scanPermission, connectPermission, advertisePermission)
}
