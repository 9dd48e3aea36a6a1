/*
 * Sets up the residential SDK through one static entry point. initializeServices registers a
 * Bluetooth state receiver, keeps the application info, builds the Dagger component from the
 * configuration and stores its service set. Both holders are lateinit, so initializeServices must
 * run before either is read, and reading earlier throws UninitializedPropertyAccessException.
 */
package com.nortafen.sdk.residential

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import com.nortafen.sdk.ApplicationInfo
import com.nortafen.sdk.Configuration
import com.nortafen.sdk.common.persistence.Database
import com.nortafen.sdk.common.persistence.UniKeyDatabase
import com.nortafen.sdk.residential.auth.AuthenticationService
import com.nortafen.sdk.residential.hardware.HardwareService
import com.nortafen.sdk.residential.hardware.RemoteLockService
import com.nortafen.sdk.residential.key.KeyService
import com.nortafen.sdk.residential.legacy.AccountManager
import com.nortafen.sdk.residential.legacy.DataDelegateImpl
import com.nortafen.sdk.residential.model.UniKeyMobileDevice
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore
import com.nortafen.sdk.service.CompatibilityService
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceBroadcastReceiver
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder

object UniKey {

    /**
     * Replaced on each initializeServices call; only this object can assign it.
     */
    lateinit var services: Services
        private set

    /**
     * The application info of the last initializeServices call; the legacy request stack reads
     * its base URL from here at request time.
     */
    lateinit var applicationInfo: ApplicationInfo
        private set

    @JvmStatic
    fun initializeServices(configuration: Configuration) {
        val context = configuration.context
        // The receiver registration and the component get this application context, not the
        // context the configuration carries.
        val application = context.applicationContext

        // The receiver is notified whenever the Bluetooth adapter's state changes.
        application.registerReceiver(BluetoothServiceBroadcastReceiver(),
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        val applicationInfo = configuration.applicationInfo
        // Set before the graph is built, so it is already in place even if building throws.
        this.applicationInfo = applicationInfo

        // Every @BindsInstance value is set below; leaving one out would make build() throw.
        val builder = DaggerResidentialSdkComponent.builder()
        builder.saltGenerator(makeSaltGenerator(application))
        builder.configuration(configuration)
        builder.context(application)
        builder.baseUrl(applicationInfo.baseUrl)
        // Copied into a new mutable list to match the MutableList<UUID> the builder binds.
        builder.uuid(applicationInfo.gattServiceUUIDs.toMutableList())
        builder.applicationInfo(applicationInfo)
        services = builder.build().services()
    }

    /**
     * Plain holder for the instances the component returns from services(); it adds no logic of
     * its own.
     */
    class Services(val authenticationService: AuthenticationService,
                   val hardwareService: HardwareService,
                   val keyService: KeyService,
                   val dataDelegate: DataDelegateImpl,
                   val bluetoothClient: IBluetoothServiceClient,
                   val pendingCommandsBuilder: PendingCommandsBuilder,
                   val callbackManager: UniKeyProtocolCallbackManager,
                   val unikeyMobileDevice: UniKeyMobileDevice,
                   val remoteUnikeyMobileDevice: UniKeyMobileDevice,
                   val lockManager: LockManager,
                   val lockAndPermissionStore: LockAndPermissionStore,
                   val accountManager: AccountManager,
                   val uniKeyDatabase: UniKeyDatabase,
                   val database: Database,
                   val compatibilityService: CompatibilityService,
                   val remoteLockService: RemoteLockService)

}
