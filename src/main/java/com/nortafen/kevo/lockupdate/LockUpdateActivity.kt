/*
 * Runs the firmware update flow for one lock whose id arrives in the launch extras. onCreate
 * finishes at once if the lock is missing or has no upgrade available. Otherwise it builds six
 * result fragments in fixed order inside a FragmentListSwitcher, registers a Bluetooth state
 * receiver and starts RUniKey.upgrade with a listener that relays events as local broadcasts. All
 * fragments share one handler: success moves to the next fragment, or restarts the application
 * once none is left, and failure finishes the activity.
 */
package com.nortafen.kevo.lockupdate

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nortafen.kevo.R
import com.nortafen.kevo.activities.BaseActivity
import com.nortafen.kevo.application.Application
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection
import com.nortafen.kevo.locksetup.lockmodelselect.getRawResId
import com.nortafen.kevo.view.BluetoothDisconnectedAlertDialogBuilder
import com.nortafen.kevo.views.FragmentListPager
import com.nortafen.kevo.views.FragmentListSwitcher
import com.nortafen.sdk.residential.RUniKey
import com.nortafen.sdk.residential.persistence.LockInterface

import java.util.UUID

class LockUpdateActivity : BaseActivity() {
    /**
     * Gives the central-connection flag for a hardware type; onCreate and getFragments both ask
     * it, so the upgrade call and the fragments get the same value.
     */
    private var configuration: LockAdminConfiguration = LockAdminConfiguration()
    private lateinit var fragmentListSwitcher: FragmentListSwitcher
    private var bluetoothBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Position of UpdateStartVideoViewFragment in the list getFragments builds (downloader 0,
     * question 1, video 2); reordering that list must update this value.
     */
    private val UPDATE_VIDEO_FRAGMENT_INDEX = 2

    // Set from the bluetooth dialog callback and read in the broadcast receiver.
    @Volatile
    private var isBluetoothRestarting: Boolean = false

    private var warningAlertDialog: AlertDialog? = null
    /**
     * Null until onCreate looks it up; getFragments uses !! on it, so it may only run after
     * onCreate's early-return check.
     */
    private var lockInterface: LockInterface? = null
    /**
     * Stays null when onCreate returns early, so onDestroy then has nothing to invoke.
     */
    private var teardown: (() -> Unit)? = null

    companion object {
        fun start(context: Context, forcedUpdate: Boolean, lockId: UUID) {
            val intent = Intent(context, LockUpdateActivity::class.java)
            intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId)
            intent.putExtra("com.nortafen.kevo.LockUpdateActivity.FORCED_KEY", forcedUpdate)
            context.startActivity(intent)
        }
    }

    private val handler = object : ResultFragment.ResultHandler {
        override fun handleSuccess(resultBundle: Bundle?, pager: FragmentListPager?) {
            // lastFragment advances the switcher as a side effect, so the restart happens only
            // when success arrives on the final fragment.
            if (lastFragment()) {
                restartApplication()
            }
        }

        override fun handleFailure() {
            finish()
        }
    }

    private fun restartApplication() {
        // Type 1 gives the v1 close-cover route and 4 or 5 the v2 route; any other type, for
        // example 7, or a null lock passes a null destination to Application.restart.
        val destination = lockInterface?.let { lock ->
            when (lock.hardwareType) {
                1 ->  getString(R.string.kwikset_v1_close_cover_route)
                4, 5 ->  getString(R.string.kwikset_v2_close_cover_route)
                else -> null
            }
        }?.let { Uri.parse(it) }
        Application.restart(this@LockUpdateActivity, destination)
    }

    private fun lastFragment(): Boolean {
        // nextFragment returns false when nothing follows the current item, for example on
        // UpdateCompleteFragment at index 5.
        return !fragmentListSwitcher.nextFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_frame)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.update_lock_activity_title)
            actionBar.setDisplayHomeAsUpEnabled(false)
        }

        // The forced flag is read from the launch extras, which survive recreation.
        val bundle = intent.extras
        // start always supplies this extra; the cast to non-null UUID throws if it is absent.
        val lockId = intent.getSerializableExtra("com.nortafen.kevo.LOCK_ID_KEY") as UUID

        lockInterface = RUniKey.getLock(lockId)

        // finish() does not stop onCreate, so return here before the code below uses the lock.
        if (lockInterface == null || !RUniKey.isUpgradeAvailable(lockInterface!!)) {
            finish()
            return
        }

        // Built once and reused by showWarningDialog; OK leaves the update, Cancel only dismisses,
        // and setCancelable(false) leaves the buttons as the only way to close it.
        warningAlertDialog = AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning_red_24dp)
                .setTitle(R.string.leave_update_warning_title)
                .setMessage(R.string.leave_update_warning_message)
                .setNegativeButton(android.R.string.ok) { _, _ ->
                    finish()
                }
                .setPositiveButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .create()

        // Null extras count as an unforced update.
        createFragmentList(bundle != null && bundle.getBoolean("com.nortafen.kevo.LockUpdateActivity.FORCED_KEY"))

        initBluetoothBroadcastReceiver()

        val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        val upgradeListener = UpgradeListenerImpl(localBroadcastManager)

        // True only for hardware type 5, the same value getFragments passes to the fragments.
        val shouldCentralScan = configuration.isCentralConnection(lockInterface!!.hardwareType)

        // The returned function is kept so that onDestroy can invoke it.
        teardown = RUniKey.upgrade(
            lockId,
            upgradeListener,
            shouldCentralScan
        )
    }

    private fun createFragmentList(isForcedUpdate: Boolean) {
        val fragmentList = getFragments(isForcedUpdate)
        fragmentListSwitcher = FragmentListSwitcher(supportFragmentManager, R.id.content_frame, fragmentList.toList())
    }

    override fun onResume() {
        // Keeps the screen awake only while the activity is in the foreground; onPause clears the
        // flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onResume()
    }

    override fun onPause() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is only unregistered if onCreate registered it.
        bluetoothBroadcastReceiver?.let { unregisterReceiver(it) }
        teardown?.invoke()
    }

    // Ask for confirmation before leaving the update
    override fun onBackPressed() {
        showWarningDialog()
    }

    /**
     * Builds the ordered steps: downloader, ready question, start video, progress, verification
     * and complete. Only the question fragment gets the forced flag; the video fragment gets a
     * HardwareSelection for this lock plus the central-scan flag, and the progress fragment gets
     * the central-scan flag alone.
     */
    private fun getFragments(isForcedUpdate: Boolean): ArrayList<ResultFragment> {
        val updateReadyQuestionFragment = UpdateReadyQuestionFragment()
        val questionBundle = Bundle()
        questionBundle.putBoolean("com.nortafen.kevo.LockUpdateActivity.FORCED_KEY", isForcedUpdate)
        updateReadyQuestionFragment.arguments = questionBundle


        val startVideoFragment = UpdateStartVideoViewFragment()
        val videoBundle = Bundle()
        val hardwareSelection = HardwareSelection(
            lockInterface!!.brandName,
            getRawResId(lockInterface!!.hardwareType, true),
            lockInterface!!.hardwareType,
            lockInterface!!.productName,
            R.string.update_instructions,
            false
        )
        val shouldCentralScan = configuration.isCentralConnection(lockInterface!!.hardwareType)
        videoBundle.putParcelable("com.nortafen.kevo.LOCK_SELECTION", hardwareSelection)
        videoBundle.putBoolean("com.nortafen.kevo.SHOULD_CENTRAL_SCAN", shouldCentralScan)
        startVideoFragment.arguments = videoBundle

        val progressFragment = UpdateProgressFragment()
        val progressBundle = bundleOf(
            "com.nortafen.kevo.SHOULD_CENTRAL_SCAN" to shouldCentralScan
        )
        progressFragment.arguments = progressBundle

        val resultFragments = ArrayList<ResultFragment>()
        resultFragments.add(UpdateDownloaderFragment())
        resultFragments.add(updateReadyQuestionFragment)
        resultFragments.add(startVideoFragment)
        resultFragments.add(progressFragment)
        resultFragments.add(UpdateVerificationFragment())
        resultFragments.add(UpdateCompleteFragment())

        for (resultFragment in resultFragments) {
            resultFragment.setResultHandler(handler)
        }

        return resultFragments
    }

    private fun showWarningDialog() {
        // Null when onCreate returned early; the isShowing check skips the call while the dialog
        // is already visible.
        if (warningAlertDialog != null && !warningAlertDialog!!.isShowing) {
            warningAlertDialog?.show()
        }
    }

    private fun initBluetoothBroadcastReceiver() {
        bluetoothBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    val state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR
                    )
                    // Rewinds only on a return to STATE_ON after the user chose to enable
                    // Bluetooth: on progress at index 3 or later the switcher goes back to index
                    // 2, while at indexes 0 to 2 it stays put.
                    if (state == BluetoothAdapter.STATE_ON && isBluetoothRestarting) {
                        val hasLeftVideoFragment =
                            fragmentListSwitcher.currentItem > UPDATE_VIDEO_FRAGMENT_INDEX
                        if (hasLeftVideoFragment) {
                            fragmentListSwitcher.setCurrentItem(UPDATE_VIDEO_FRAGMENT_INDEX)
                        }
                        isBluetoothRestarting = false
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        // Every STATE_OFF shows the dialog, and transitional states such as
                        // turning on are ignored.
                        showNoBluetoothDialog()
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(bluetoothBroadcastReceiver, intentFilter)
    }

    private fun showNoBluetoothDialog() {
        BluetoothDisconnectedAlertDialogBuilder.get(this) { shouldOpenBluetoothSettings: Boolean ->
            if (shouldOpenBluetoothSettings) {
                // Set before the enable request so the receiver treats the coming STATE_ON as a
                // restart.
                isBluetoothRestarting = true
                val turnBluetoothOn = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivity(turnBluetoothOn)
            } else {
                isBluetoothRestarting = false
                finish()
            }
        }
            .create()
            .show()
    }
}
