/*
 * Hosts the lock setup flow. onCreate builds a Dagger subcomponent that injects the pager, the
 * dialog provider and other collaborators, and keeps its product selection factory for later
 * fragment injection. Enrollment outcomes arrive through onLockEnrollFailure, onDuplicateError and
 * reportRPUPairingErrorDialog, which show dialogs that are each created once and shown only if not
 * already visible. The Bluetooth state receiver is registered only after the location permission
 * step succeeds, and onDestroy releases both receivers and the Rx subscription. While isPairing is
 * true, back presses are ignored.
 */
package com.nortafen.kevo.locksetup

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.BaseActivity
import com.nortafen.kevo.application.Application
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.kevo.fragments.VideoViewFragment
import com.nortafen.kevo.productselection.dagger.ProductSelectionSubcomponent
import com.nortafen.kevo.productselection.presenter.ProductSelectionPresenterInjector
import com.nortafen.kevo.productselection.view.ProductSelectionFragment
import com.nortafen.kevo.view.BluetoothDisconnectedAlertDialogBuilder
import com.nortafen.kevo.views.FragmentListPager
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.TimeZone
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The "provides classes" that the ProductSelectionSubcomponent will expect
 * will be available from this class, or from the class it subclasses.
 */
abstract class BaseLockSetupActivity : BaseActivity(), HasAndroidInjector, ProductSelectionPresenterInjector {

    @Inject
    lateinit var pager: FragmentListPager
    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    @Inject
    lateinit var lockEnrollmentFailureDialogProvider: LockEnrollmentFailureDialogProvider

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>
    /**
     * Set in onCreate from the injected component and used by inject(ProductSelectionFragment);
     * calling that method before onCreate throws because the property is uninitialised.
     */
    private lateinit var productSelectSubComponentFactory: ProductSelectionSubcomponent.Factory

    @Inject
    lateinit var lockManager: LockManager

    @Inject
    lateinit var pendingCommandsBuilder: PendingCommandsBuilder

    /**
     * Guards the back button; onLockEnrollFailure resets it to false.
     */
    internal var isPairing = false
    private var lockSetupBroadcastReceiver: BroadcastReceiver? = null
    private var bluetoothBroadcastReceiver: BroadcastReceiver? = null
    private var failureTimerTask: TimerTask? = null
    private var successTimerTask: TimerTask? = null

    /**
     * Each dialog is created lazily on first use and then reused, so showLockEnrollErrorDialog can
     * check isShowing on the same instance and avoid stacking duplicates.
     */
    private val setupFailureDialog by lazy {
        lockEnrollmentFailureDialogProvider.getSetupFailureDialog(this)
    }

    private val alreadyEnrolledDialog by lazy {
        lockEnrollmentFailureDialogProvider.getAlreadyEnrolledDialog(this)
    }

    private val acceptPendingEkeyDialog by lazy {
        lockEnrollmentFailureDialogProvider.getAcceptEkeyDialog(this)
    }

    private val pairingRPUDialog by lazy {
        lockEnrollmentFailureDialogProvider.getPairingRPUFailureDialog(this)
    }

    /**
     * Signals RPU errors; onCreate throttles it so that only the first report in each five-second
     * window opens the dialog.
     */
    private var showRPUErrorSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    private val createLockFragmentBundle = Bundle()

    private val disposeBag = CompositeDisposable()

    open fun shouldTransitionOnLockEnrollBegin(currentFragment: Fragment): Boolean {
        return currentFragment is VideoViewFragment
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras and a missing key both give false.
        val noCover = intent.extras?.getBoolean("com.nortafen.kevo.NO_COVER_KEY") ?: false

        // The handler from addLocationPermissionFragment is passed into the component, and its
        // success callback is what registers the Bluetooth receiver.
        val component = (application as Application).lockSetupActivitySubcomponentBuilder
                .activity(this)
                .isCoverOff(noCover)
                .enableLocationPermissionFragmentHandler(addLocationPermissionFragment())
                .build()

        component.inject(this)

        productSelectSubComponentFactory = component.productSelectionSubcomponentFactory()

        this.subcomponent = component

        setContentView(R.layout.activity_lock_setup)

        supportActionBar?.apply {

            setTitle(R.string.lock_setup_activity_title)

            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        // fetch and save timezone
        // The stored offset is in hours taken from the default zone, so +05:30 becomes 5.5.
        val timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()).toDouble() / DateUtils.HOUR_IN_MILLIS
        createLockFragmentBundle.putDouble(
            "com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST",
            timeZone
        )

        // Example: reports at 0 s, 2 s and 6 s open the dialog at 0 s and at 6 s, and the 2 s
        // report is dropped. The subscription is kept in disposeBag so that onDestroy stops it.
        showRPUErrorSubject
            .throttleFirst(5, TimeUnit.SECONDS)
            .subscribe { showRPUPairingErrorDialog() }
            .also { disposeBag.add(it) }
    }

    /**
     * The action bar up button asks for confirmation instead of navigating, even during pairing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {

        android.R.id.home -> {
            showLeaveConfirmationDialog()
            true
        }

        else -> super.onOptionsItemSelected(item)

    }

    public override fun onDestroy() {
        super.onDestroy()

        successTimerTask?.cancel()

        // Receivers are unregistered only if they were created; the Bluetooth one exists only
        // after initBroadcastListener has run.
        lockSetupBroadcastReceiver?.let {
            localBroadcastManager.unregisterReceiver(it)
        }

        bluetoothBroadcastReceiver?.let {
            unregisterReceiver(it)
        }

        disposeBag.dispose()
    }

    /**
     * There is no super call, so while pairing the back press is swallowed entirely rather than
     * finishing the activity.
     */
    public override fun onBackPressed() {
        if (!isPairing) {
            showLeaveConfirmationDialog()
        }
    }

    protected fun initBroadcastListener() {
        bluetoothBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    when (state) {
                        // Only the OFF state matters, and the prompt is skipped while the pager is
                        // at the enrollment page index.
                        BluetoothAdapter.STATE_OFF -> if (pager.currentItem != resources.getInteger(R.integer.enrollment_page_index)) {
                            showNoBluetoothDialog()
                        }
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered on the activity rather than the local broadcast manager, because adapter
        // state changes are system broadcasts; onDestroy unregisters it the same way.
        this.registerReceiver(bluetoothBroadcastReceiver, filter)
    }

    lateinit var subcomponent: LockSetupActivitySubcomponent

    internal fun onLockEnrollFailure() {
        // Cleared before the finishing check so that back navigation works again even when no
        // dialog is shown.
        isPairing = false

        // No dialog is shown on a finishing activity; the keep-screen-on flag and the timer tasks
        // are then left untouched.
        if (isFinishing) {
            return
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // A device with no adapter falls through to the generic setup failure dialog; only an
        // adapter that exists but is disabled gets the Bluetooth prompt.
        if (adapter != null && !adapter.isEnabled) {
            showNoBluetoothDialog()
        } else {
            showSetupFailureDialog()
        }

        cancelTimerTasks()
    }

    internal fun cancelTimerTasks() {
        // Any exception from cancelling is logged and swallowed, so failure handling carries on.
        try {
            if (failureTimerTask != null) {
                failureTimerTask!!.cancel()
            }
            if (successTimerTask != null) {
                successTimerTask!!.cancel()
            }
        } catch (e: Exception) {
            Unilog.wtf("Cancel FailureTimer and SuccessTimerTasks failed")
        }
    }

    fun showAcceptPendingEkeyErrorDialog() {
        showLockEnrollErrorDialog(acceptPendingEkeyDialog)
    }

    /**
     * Shows the dialog only if it is not already visible, so repeated failure callbacks leave a
     * single dialog on screen.
     */
    private fun showLockEnrollErrorDialog(dialog: AlertDialog) {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Built anew on each call, unlike the lazy enrollment dialogs, and finishes the activity
     * however it is dismissed.
     */
    internal fun showNoConnectionDialog() {
        val builder = AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_warning_red_24dp)
            .setTitle(getString(R.string.connection_error_title))
            .setMessage(getString(R.string.connection_error_message))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { this@BaseLockSetupActivity.finish() }

        builder.create().show()
    }

    internal fun showSetupFailureDialog() {
        showLockEnrollErrorDialog(setupFailureDialog)
    }

    internal fun showRPUPairingErrorDialog() {
        showLockEnrollErrorDialog(pairingRPUDialog)
    }

    /**
     * Logs the error and pushes to the throttled subject instead of showing the dialog directly.
     */
    internal fun reportRPUPairingErrorDialog() {
        Unilog.e("RPU enrollment caught during Lock enrollment")
        showRPUErrorSubject.onNext(Unit)
    }

    private fun showLeaveConfirmationDialog() {
        val builder = AlertDialog.Builder(this)
            .setTitle(R.string.exit_enroll_title)
            .setMessage(R.string.exit_enroll_message)
            .setPositiveButton(android.R.string.yes) { _, _ -> finish() }
            .setNegativeButton(android.R.string.no, null)

        builder.create().show()
    }

    private fun showNoBluetoothDialog() {
        BluetoothDisconnectedAlertDialogBuilder.get(this) { accepted ->
            if (accepted) {
                // The same request code is checked in onActivityResult.
                startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 133)
            } else {
                finish()
            }
        }.create().show()
    }

    override fun androidInjector(): AndroidInjector<Any> = fragmentInjector

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults may be empty when a permission request is interrupted.
        val result = grantResults.firstOrNull()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Checks the adapter state instead of resultCode: if Bluetooth is still off after the
            // enable request, the activity finishes.
            133 ->
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
                    this@BaseLockSetupActivity.finish()
                }
        }
    }

    /**
     * On success, advances the pager with the step's result bundle, and the pager must be
     * non-null. By default, failure does nothing.
     */
    open class FragmentResultHandler : ResultFragment.ResultHandler {
        override fun handleSuccess(resultBundle: Bundle?, pager: FragmentListPager?) {
            pager!!.nextFragment(resultBundle)
        }

        override fun handleFailure() {
        }
    }

    private fun addLocationPermissionFragment(): FragmentResultHandler {
        return object : FragmentResultHandler() {

            /**
             * Registers the Bluetooth receiver before moving to the next page, so state changes
             * are watched from that point on.
             */
            override fun handleSuccess(resultBundle: Bundle?, pager: FragmentListPager?) {
                this@BaseLockSetupActivity.initBroadcastListener()
                super.handleSuccess(resultBundle, pager)
            }
        }
    }

    /**
     * Reuses the lazy already-enrolled dialog, whose provider decides how the activity ends.
     */
    fun onDuplicateError() {
        showLockEnrollErrorDialog(alreadyEnrolledDialog)
    }

    override fun inject(fragment: ProductSelectionFragment) {
        // Both the arguments bundle and the brand name must be present; if either is missing, a
        // NullPointerException is thrown.
        val brandName = fragment.arguments!!.getString("com.nortafen.kevo.BRAND_NAME_KEY")!!

        // A new product selection subcomponent is created for each fragment from this activity,
        // the fragment, its brand name and a false flag.
        productSelectSubComponentFactory
            .create(this, fragment, brandName, false)
            .inject(fragment)
    }
}
