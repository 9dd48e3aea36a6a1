package com.nortafen.kevo.locksetup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.nortafen.kevo.R
import com.nortafen.kevo.databinding.FragmentEnableLocationPermissionBinding
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.sdk.support.permissions.PermissionManager
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * Asks for the advertise permission and reports success, passing the fragment arguments on, once
 * it is granted.
 */
class EnableLocationPermissionFragment : ResultFragment() {

    private var _binding: FragmentEnableLocationPermissionBinding? = null
    private val binding get() = _binding!!
    private var resultBundle: Bundle? = null
    private var activeSubscriptions = CompositeDisposable()
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>

    @Inject
    lateinit var permissionManager: PermissionManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The arguments are forwarded unchanged as the result bundle when the step succeeds.
        resultBundle = arguments
        _binding = FragmentEnableLocationPermissionBinding.inflate(inflater, container, false)
        binding.locationHeader.text =
            getString(R.string.app_doesnt_have_access_to_your_location, getString(R.string.app_name))
        binding.enableLocationPermissionButton.setOnClickListener {
            maybeRequestRequiredPermissions()
        }
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before the subscription and the check below, which both use
        // permissionManager.
        AndroidSupportInjection.inject(this)
        subscribeToPermissionEvents()

        // The launcher is registered in onAttach, before the fragment is created, as the result
        // API requires.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
                permissionManager.requestPermissionHandler(map, requireActivity())
            }

        val bluetoothPermissionStatus = permissionManager.checkForPermission(
            requireActivity(),
            PermissionManager.advertisePermission,
        )

        // When the permission is already granted, the step is skipped at once without showing the
        // screen.
        if (bluetoothPermissionStatus == PermissionManager.PermissionStatus.Granted(PermissionManager.advertisePermission)) {
            // If permissions were already granted, advance.
            reportSuccess(arguments)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The subscription made in onAttach lasts until here, as the permission result arrives
        // while the system dialog still pauses this screen. clear() leaves the container usable.
        activeSubscriptions.clear()
    }

    /**
     * If the permission has been requested before, open the app settings. Otherwise, show the
     * system permission dialog.
     */
    private fun maybeRequestRequiredPermissions() {
        // After one request the system may no longer show its dialog, so the user is sent to app
        // settings instead.
        if (permissionManager.hasRequestedPermission(PermissionManager.advertisePermission)) {
            navigateToAppSettings()
        } else {
            // Trigger the required OS-managed permission dialog
            activityResultLauncher.launch(permissionManager.bluetoothPermissionsNeeded)
        }
    }

    /**
     * Display the settings page for this application
     */
    private fun navigateToAppSettings() {
        startActivity(PermissionManager.createAppSettingsIntent(requireContext()))
    }

    /**
     * Handle a given event from our permission manager. Responds to permissions that were
     * previously granted or were granted by the user.
     */
    private fun handlePermissionEvent(permissionStatus: PermissionManager.PermissionStatus) {
        // Only grants move the flow forward; a denial leaves the user on this screen.
        if (permissionStatus is PermissionManager.PermissionStatus.Granted) {
            reportSuccess(resultBundle)
        }
    }

    /**
     * Subscribe to events that our permission manager is broadcasting
     */
    private fun subscribeToPermissionEvents() {
        permissionManager.permissionEvents.subscribe { permissionStatus ->
            handlePermissionEvent(permissionStatus)
        }.addTo(activeSubscriptions)
    }
}
