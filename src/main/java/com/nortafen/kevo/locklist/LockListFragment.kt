/*
 * Renders the lock list screen as the view for LockListPresenter: an injected adapter fills the
 * RecyclerView, the presenter pushes content through displayData and displayEmptyList, and it
 * receives pull-to-refresh and item taps through observables created here. Permission state
 * arrives on PermissionManager's permissionEvents stream, which is subscribed in onResume and
 * cleared in onPause; each event toggles the permission and battery banners, and a grant starts
 * the bridge's Tto service. Dependencies are injected in onCreateView, the presenter is attached
 * in onStart and detached in onStop, and progress dialogs are forwarded to the hosting activity.
 */
package com.nortafen.kevo.locklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortafen.common.presentation.dialog.builder.AlertDialogFragmentBuilder
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.MyEKeyActivity
import com.nortafen.kevo.application.Application
import com.nortafen.kevo.application.ResiSdkBridge
import com.nortafen.kevo.databinding.FragmentLockListBinding
import com.nortafen.kevo.lockdetail.LockDetailActivity
import com.nortafen.kevo.rxadapters.ObservableNotification
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.permissions.PermissionManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.UUID
import javax.inject.Inject

class LockListFragment : Fragment(), LockListPresenter.LockListView {

    private var _binding: FragmentLockListBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Set in onAttach and cleared in onDetach; callers use safe calls, so progress-dialog requests
     * do nothing while detached.
     */
    private var delegate: LockListFragmentDelegate? = null

    /**
     * Replaced with a new instance on every onResume and cleared in onPause, so permission
     * subscriptions live only while the fragment is resumed.
     */
    private var activeSubscriptions = CompositeDisposable()

    @Inject
    lateinit var sdkBridge: ResiSdkBridge

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var adapter: BaseLockCursorAdapter

    @Inject
    internal lateinit var presenter: LockListPresenter

    @Inject
    lateinit var lockListBottomSheetDialogFragment: BottomSheetDialogFragment

    /**
     * Registered in onAttach, before the fragment is created, as registerForActivityResult
     * requires.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement LockListFragmentDelegate; a failed cast is rethrown
            // as a ClassCastException that names the context.
            delegate = context as LockListFragmentDelegate
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement BluetoothWarningDialogListener")
        }

        // The callback runs only after a launch, by which time onCreateView has injected
        // permissionManager; it receives the map of requested permissions to grant results.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
                permissionManager.requestPermissionHandler(map, requireActivity())
            }
    }

    /**
     * Packs the lock fields into extras for LockDetailActivity, starts it, then asks the delegate
     * to hide any progress dialog the presenter opened.
     */
    fun showLockDetail(
        lockName: String,
        upgradeAvailable: Boolean,
        permissionId: String,
        lockId: UUID,
        hardwareType: Int
    ) {
        val intent = Intent(context, LockDetailActivity::class.java)
        intent.putExtra("com.nortafen.kevo.LOCK_UPGRADE_STATUS", upgradeAvailable)
        intent.putExtra("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY", permissionId)
        intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId)
        intent.putExtra("com.nortafen.kevo.lock_name_key", lockName)
        intent.putExtra("com.nortafen.kevo.lock_hardware_type_key", hardwareType)
        startActivity(intent)
        hideProgressDialog()
    }

    override fun showLockDetail(lockName: String, upgradeAvailable: Boolean?, permissionId: String, lockId: UUID, hardwareType: Int) {
        // The presenter may pass null, which is treated as no upgrade available.
        showLockDetail(lockName, upgradeAvailable ?: false, permissionId, lockId, hardwareType)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must run before anything reads an injected field; the click listeners below
        // and the adapter set in onViewCreated depend on it.
        val application = requireActivity().application as Application
        application.lockListFragmentSubcomponentBuilder
            .build().inject(this)

        val appName = getString(R.string.app_name)

        _binding = FragmentLockListBinding.inflate(inflater, container, false)

        binding.primaryFab.setOnClickListener {
            onPrimaryFabClick()
        }

        // The app name is formatted into both banner strings so the text names the app.
        binding.missingPermissionText.text =
            getString(R.string.bluetooth_permission_warning, appName)

        binding.missingPermissionText.setOnClickListener {
            maybeRequestRequiredPermissions()
        }

        binding.requiresIgnoreBatteryOptimizationText.setOnClickListener {
            permissionManager.maybeAskForNoBatteryOptimization(requireActivity())
        }

        binding.requiresIgnoreBatteryOptimizationText.text =
            getString(R.string.requires_ignore_battery_optimization_text, appName)

        return binding.root
    }

    private fun maybeRequestRequiredPermissions() {
        // When the connect permission was requested before, the user is sent to the app settings
        // screen instead of a new system prompt; otherwise the result returns through the launcher
        // callback registered in onAttach.
        if (permissionManager.hasRequestedPermission(PermissionManager.connectPermission)) {
            navigateToAppSettings()
        } else {
            activityResultLauncher.launch(permissionManager.bluetoothPermissionsNeeded)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null theme resolves the colors without theme attributes.
        val lightBlue = resources.getColor(R.color.UniKey_ApplePie_LightBlue, null)
        val darkBlue = resources.getColor(R.color.UniKey_ApplePie_DarkBlue, null)

        //hook up swipe container resources
        binding.swipeContainer.setColorSchemeColors(lightBlue, darkBlue)

        binding.lockList.layoutManager = LinearLayoutManager(context)
        binding.lockList.adapter = adapter
    }

    private fun checkForPermissions() {
        // Called from onResume after subscribeToPermissionEvents, so any status this check emits
        // on permissionEvents already has a subscriber.
        permissionManager
            .checkForMultiplePermission(
                requireActivity(),
                permissionManager.bluetoothPermissionsNeeded
            )
    }

    private fun handlePermissionEvent(permissionStatus: PermissionManager.PermissionStatus) {
        Unilog.d("Permission status: $permissionStatus")
        // ShowReasonForPermissionRequest shows the missing-permission banner and also offers the
        // explanation dialog; statuses not listed are ignored.
        when (permissionStatus) {
            is PermissionManager.PermissionStatus.Granted ->
                permissionsGranted()

            is PermissionManager.PermissionStatus.Denied ->
                permissionsDenied()

            is PermissionManager.PermissionStatus.ShowReasonForPermissionRequest -> {
                permissionsDenied()
                showPermissionReasonDialog()
            }

            is PermissionManager.PermissionStatus.IgnoringBatteryOptimizationNeeded -> {
                // The banner stays visible so the user can tap it later, even if the manager
                // decides not to show its dialog.
                showBatteryOptimizationBanner(true)
                permissionManager.maybeShowBatteryOptimizationDialog(
                    requireActivity(),
                    getString(R.string.app_name)
                )
            }

            is PermissionManager.PermissionStatus.NoIgnoringBatteryOptimizationNeeded -> {
                showBatteryOptimizationBanner(false)
            }

            else -> {
                /* no-op */
            }
        }
    }

    private fun subscribeToPermissionEvents() {
        // Added to activeSubscriptions so onPause disposes it and events stop reaching a paused
        // fragment.
        permissionManager.permissionEvents.subscribe {
            handlePermissionEvent(it)
        }.addTo(activeSubscriptions)
    }

    private fun permissionsGranted() {
        // Runs on every Granted event, so the Tto service start is requested again on each resume
        // that reports a grant.
        hidePermissionMissingBanner()
        startTtoService()
    }

    private fun permissionsDenied() {
        showPermissionsMissingBanner()
    }

    private fun showPermissionReasonDialog() {
        // The count is incremented before the dialog is built, so the explanation appears only
        // while the manager's count is still zero.
        if (permissionManager.permissionDialogShowCount == 0) {
            permissionManager.incrementPermissionDialogShowCount()

            AlertDialog.Builder(requireContext())
                .setMessage(
                    getString(
                        R.string.bluetooth_permission_reason,
                        getString(R.string.app_name)
                    )
                )
                .setPositiveButton("Okay") { _, _ ->
                    maybeRequestRequiredPermissions()
                }
                .setNegativeButton("Cancel") { _, _ ->
                    permissionsDenied()
                }
                .show()
        }
    }

    private fun showBatteryOptimizationBanner(shouldShow: Boolean) {
        binding.requiresIgnoreBatteryOptimizationText.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun onPrimaryFabClick() {
        // Reusing one injected bottom sheet instance means it is shown only while not already
        // added.
        if (!lockListBottomSheetDialogFragment.isAdded) {
            lockListBottomSheetDialogFragment.showNow(childFragmentManager, "TAG")
        }
    }

    override fun onStart() {
        super.onStart()
        // The presenter holds this view only between onStart and onStop.
        presenter.onAttach(this)
    }

    override fun onResume() {
        super.onResume()

        // A cleared CompositeDisposable from the last onPause is discarded and a fresh one
        // collects this resume's subscriptions.
        activeSubscriptions = CompositeDisposable()

        presenter.onViewResume()
        subscribeToPermissionEvents()
        checkForPermissions()
    }

    override fun onPause() {
        super.onPause()
        activeSubscriptions.clear()
    }

    override fun onStop() {
        super.onStop()
        presenter.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held after the view is
        // gone.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        delegate = null
    }

    override fun displayData(data: List<LockListPermission>?) {
        // The list, possibly null, is handed to the adapter unchanged; notifyDataSetChanged runs
        // after it is set so rows redraw from the new data.
        adapter.lockListPermissions = data
        // INVISIBLE keeps the hidden view's layout space, unlike the banners, which use GONE.
        binding.emptyList.visibility = View.INVISIBLE
        binding.lockList.visibility = View.VISIBLE

        toggleFab()
        adapter.notifyDataSetChanged()
    }

    override fun displayEmptyList() {
        binding.emptyList.visibility = View.VISIBLE
        binding.lockList.visibility = View.INVISIBLE

        toggleFab()
    }

    private fun toggleFab() {
        // The FAB depends only on the permission banner: a VISIBLE banner gives an INVISIBLE FAB,
        // and a GONE banner gives a VISIBLE FAB; it is recomputed after every list or banner
        // change.
        binding.primaryFab.visibility =
            if (binding.missingPermissionText.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
    }

    private fun hidePermissionMissingBanner() {
        binding.missingPermissionText.visibility = View.GONE
        toggleFab()
    }

    private fun showPermissionsMissingBanner() {
        binding.missingPermissionText.visibility = View.VISIBLE
        toggleFab()
    }

    private fun startTtoService() {
        sdkBridge.startTtoService()
    }

    private fun navigateToAppSettings() {
        startActivity(PermissionManager.createAppSettingsIntent(requireContext()))
    }

    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeContainer.isRefreshing = isRefreshing
    }

    override fun getRefreshObservable(): Observable<ObservableNotification> {
        // Each subscription installs a new refresh listener on the swipe container, replacing any
        // earlier one; the stream never completes and reads binding at subscribe time, so it must
        // be subscribed while the view exists.
        return Observable.create { subscriber ->
            binding.swipeContainer.setOnRefreshListener { subscriber.onNext(ObservableNotification.INSTANCE) }
        }
    }

    override fun hideProgressDialog() {
        delegate?.hideProgressDialog()
    }

    override fun getKeyItemClickedObservable(): Observable<Int> {
        // Same pattern as the refresh stream: every subscription replaces the adapter's click
        // listener and emits the tapped position.
        return Observable.create { subscriber ->
            adapter.setOnItemClickListener { position ->
                subscriber.onNext(position)
            }
        }
    }

    override fun showPendingDialog(
        lockId: UUID, permissionId: String,
        messageFromSender: String, name: String,
        sender: String
    ) {
        // An empty sender message puts a lone "." in place of the formatted message fragment.
        val formattedMessage = if (messageFromSender.isNotEmpty()) {
            getString(R.string.ekey_message, messageFromSender)
        } else {
            "."
        }
        val message = getString(R.string.ekey_received_from, sender, formattedMessage)

        // The permission id and lock id travel as extras on the dialog fragment, under the same
        // key strings used for the lock detail intent.
        val args = Bundle()
        args.putString("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY", permissionId)
        args.putSerializable("com.nortafen.kevo.LOCK_ID_KEY", lockId)

        val alertDialogFragmentBuilder = AlertDialogFragmentBuilder()
        alertDialogFragmentBuilder.setPositiveButton(getString(R.string.accept))
        alertDialogFragmentBuilder.setNegativeButton(getString(R.string.reject))
        alertDialogFragmentBuilder.setExtras(args)
        alertDialogFragmentBuilder.setTitle(getString(R.string.accept_ekey_title, name))
        alertDialogFragmentBuilder.setMessage(message)
        val dialogFragment = alertDialogFragmentBuilder.create()
        // Shown through the parent fragment manager under a fixed tag.
        dialogFragment.show(parentFragmentManager, "ACCEPT_EKEY_DIALOG_TAG")
    }

    override fun showProgressDialog(message: Int) {
        delegate?.showProgressDialog(message)
    }

    /**
     * Uses its own lowercase extra keys, distinct from the lock detail keys, and hides any
     * progress dialog after starting the activity.
     */
    override fun showMyEKeys(granteeId: String, permissionId: String, lockId: UUID) {
        val intent = Intent(context, MyEKeyActivity::class.java)
        intent.putExtra("com.nortafen.kevo.permission_user_id_key", granteeId)
        intent.putExtra("com.nortafen.kevo.permission_id_key", permissionId)
        intent.putExtra("com.nortafen.kevo.lock_id_key", lockId)
        startActivity(intent)
        hideProgressDialog()
    }

    override fun toastError(errorString: Int) {
        // errorString is a string resource id, not literal text.
        Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show()
    }

    override fun isEmptyListViewVisible(): Boolean {
        // Reports the empty-list view's current state, which displayData and displayEmptyList set.
        return binding.emptyList.visibility == View.VISIBLE
    }
}
