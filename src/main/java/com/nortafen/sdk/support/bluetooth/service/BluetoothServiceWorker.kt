/*
 * Runs a BLE advertiser, a scanner and a GATT server together behind synchronized methods, built
 * either directly or by the Factory from a BluetoothServiceConfiguration. initialize opens the
 * GATT server and registers a listener that records the last connected device. startAdvertising
 * requires that step first, while startScanning runs it on demand. Scan results pass through one
 * shared BluetoothScanCallbackAdapter, whose cached results can be replayed instead of starting a
 * new scan. shutdown stops scanning and advertising, cleans up the callbacks and closes the
 * server, after which initialize can open it again.
 */
package com.nortafen.sdk.support.bluetooth.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.AdvertiseData
import android.content.Context

import com.nortafen.sdk.residential.hardware.BluetoothDefaultAdvertiseDataBuilder
import com.nortafen.sdk.support.bluetooth.advertiser.BluetoothAdvertiser
import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException
import com.nortafen.sdk.support.bluetooth.error.BluetoothInternalErrorException
import com.nortafen.sdk.support.bluetooth.gatt.BluetoothConnectionCallbacks
import com.nortafen.sdk.support.bluetooth.gatt.BluetoothGattServerCallbacks
import com.nortafen.sdk.support.bluetooth.gatt.GattServer
import com.nortafen.sdk.support.bluetooth.gatt.makeServices
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareAndroidManager
import com.nortafen.sdk.support.bluetooth.protocol.BluetoothProtocolMachineManager
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothActionScanCallback
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothScanCallback
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothScanCallbackAdapter
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothScanFilterBuilder
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothScanner
import com.nortafen.sdk.support.bluetooth.util.ListUtils
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog

import java.util.Observable

open class BluetoothServiceWorker(
    private val uniKeyBluetoothAdvertiser: BluetoothAdvertiser,
    private val uniKeyBluetoothScanner: BluetoothScanner,
    uniKeyBluetoothGattServer: GattServer,
    private val uniKeyBluetoothGattServerCallbacks: BluetoothGattServerCallbacks,
    private val gattServiceRegistrationDelayMs: Long
) : Observable() {

    /**
     * Set only by connectionCallbacks.onConnected and never reset, not even by onDisconnected or
     * shutdown. While it is null, shouldStartNewScan treats every scan as one-off.
     */
    private var lastConnectedDevice: BluetoothDevice? = null
    /**
     * Filters of the last scan actually started, compared with ListUtils.equals to decide on
     * reuse. Null until the first new scan, so the first call never counts as cached.
     */
    private var uniKeyBluetoothScanFilterBuilders: List<BluetoothScanFilterBuilder>? = null
    private val gattServer = uniKeyBluetoothGattServer
    /**
     * One adapter instance is passed to every scanner start, so its stored results and client
     * callback outlive individual scans.
     */
    private val callback = BluetoothScanCallbackAdapter()

    private val connectionCallbacks: BluetoothConnectionCallbacks =
        object : BluetoothConnectionCallbacks {
            override fun onConnected(device: BluetoothDevice) {
                lastConnectedDevice = device
            }

            override fun onDisconnected() {}
        }

    /**
     * The getter is synchronized so callers on other threads see the value written by initialize
     * or shutdown.
     */
    var isInitialized: Boolean = false
        @Synchronized get
        private set

    @Synchronized
    fun getGattServer() = gattServer

    @Synchronized
    @Throws(
        BluetoothInternalErrorException::class,
        BluetoothIllegalStateException::class,
        InterruptedException::class,
        BluetoothFunctionalityNotAvailableException::class
    )
    /**
     * Short-circuit order matters: once initialized, open is not called again, and the connection
     * callbacks are registered only after a successful open. If open returns false, the worker
     * stays uninitialized and false is returned.
     */
    open fun initialize(): Boolean {
        if (!isInitialized &&
            gattServer.open(uniKeyBluetoothGattServerCallbacks, gattServiceRegistrationDelayMs)
        ) {
            gattServer.registerConnectionCallbacks(connectionCallbacks)
            isInitialized = true
        }
        return isInitialized
    }

    @Synchronized
    @Throws(
        BluetoothInternalErrorException::class,
        BluetoothIllegalStateException::class,
        InterruptedException::class,
        BluetoothFunctionalityNotAvailableException::class
    )
    open fun startAdvertising() {
        // Unlike startScanning, this does not initialize on demand and throws instead.
        if (!isInitialized) throw BluetoothIllegalStateException()
        uniKeyBluetoothAdvertiser.startAdvertising()
    }

    open fun stopAdvertising() {
        uniKeyBluetoothAdvertiser.stopAdvertising()
    }

    @Synchronized
    open fun shutdown() {
        // Without this guard, shutdown would close a server that was never opened.
        if (!isInitialized) return
        uniKeyBluetoothScanner.stopScanning()
        uniKeyBluetoothAdvertiser.stopAdvertising()
        uniKeyBluetoothGattServerCallbacks.cleanup()
        gattServer.close()
        isInitialized = false
    }

    /**
     * Will reuse scan result from previous scan if the new filter builders are the same as the cached builders
     */
    @Synchronized
    @Throws(
        BluetoothIllegalStateException::class,
        BluetoothFunctionalityNotAvailableException::class
    )
    open fun startScanning(filterBuilders: List<BluetoothScanFilterBuilder>) {
        // Any exception, including those from initialize, is logged and rethrown as
        // BluetoothIllegalStateException, so callers lose the original type.
        try {
            // If initialization fails, this returns silently and no scan starts.
            if (!isInitialized && !initialize()) return
            if (shouldStartNewScan(filterBuilders)) {
                // Stopping and clearing first keeps results from the old scan out of later
                // replays. The filters are recorded only after startScanning returns, so a failed
                // start leaves the old filters cached.
                uniKeyBluetoothScanner.stopScanning()
                callback.clearPreviousScan()
                uniKeyBluetoothScanner.startScanning(filterBuilders, callback)
                uniKeyBluetoothScanFilterBuilders = filterBuilders
            } else {
                Unilog.i(
                    UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE,
                    "Reusing scan filter results"
                )
                reuseScanResults()
            }
        } catch (e: Exception) {
            Unilog.e(e)
            throw BluetoothIllegalStateException()
        }
    }

    private fun reuseScanResults() {
        // Replays the cached results of the previous scan to the current callback
        callback.callbackWithPreviousResults()
    }

    /**
     * Checks if this scan should trigger a new scan
     *
     * This function determines if an incoming scan filter matches an existing scan filter.
     * A new scan is started if: the filter data doesn't match a previous filter, there's no
     * cached scan result, no device has connected yet, or the scan callback is not a
     * [BluetoothActionScanCallback]. No new scan is started while a matching scan is running.
     *
     * @param filterBuilders the scan builder filters that we would like to start scanning with
     * @return true if we should start a new scan with the provided filters
     */
    private fun shouldStartNewScan(filterBuilders: List<BluetoothScanFilterBuilder>): Boolean {
        // Example: the same filters, an action callback, an idle scanner, cached results and a
        // device that has connected give false, so results are replayed. With no device connected
        // yet, the result is true.
        val hasCachedResult = callback.hasPreviousScan()
        val areFiltersAlreadyCached = ListUtils.equals(filterBuilders, uniKeyBluetoothScanFilterBuilders)
        val isOneOffScan = lastConnectedDevice == null
        // True whenever the adapter's current client is a BluetoothActionScanCallback. Any other
        // callback, or none, forces a new scan.
        val hasCallbackChanged = callback.getCallback() is BluetoothActionScanCallback

        return if (!areFiltersAlreadyCached || !hasCallbackChanged) {
            true
        } else if (uniKeyBluetoothScanner.isScanning()) {
            false
        } else {
            !hasCachedResult || isOneOffScan
        }
    }

    @Synchronized
    @Throws(
        BluetoothFunctionalityNotAvailableException::class,
        InterruptedException::class,
        BluetoothIllegalStateException::class
    )
    open fun stopScanning() {
        uniKeyBluetoothScanner.stopScanning()
    }

    @Synchronized
    fun updateConfiguration(configuration: BluetoothServiceConfiguration) {
        // A null deviceInfo leaves both the response MTU and the advertisement unchanged.
        configuration.deviceInfo?.let {
            uniKeyBluetoothGattServerCallbacks.updateResponseMtuBytes(it.responseMtuMaxBytes)
            updateAdvertisement(it.hasSlowModeLimitation, it.antennaOffset)
        }
    }

    @Synchronized
    private fun updateAdvertisement(isSlowDevice: Boolean, antennaOffset: Int) {
        // A fresh builder replaces the one from the Factory. It is built with the same two
        // settings, then pushed to the advertiser and applied with updateAdvertisement.
        val advertiseDataBuilder =
            BluetoothDefaultAdvertiseDataBuilder(AdvertiseData.Builder()).also {
                it.setAntennaOffset(antennaOffset)
                it.setSlowMode(isSlowDevice)
            }
        uniKeyBluetoothAdvertiser.also {
            it.updateAdvertiseDataBuilder(advertiseDataBuilder)
            it.updateAdvertisement()
        }
    }

    @Synchronized
    open fun setScanCallback(scanCallback: BluetoothScanCallback?) {
        // Changing the client here also changes the callback-type check in shouldStartNewScan.
        callback.setCallback(scanCallback)
    }

    @Synchronized
    open fun setTargetDevice() {
        uniKeyBluetoothGattServerCallbacks.setUseTargetCommand(true)
    }

    companion object Factory {
        fun from(
            context: Context,
            configuration: BluetoothServiceConfiguration
        ): BluetoothServiceWorker {
            // One hardware manager is shared by the scanner, the advertiser and the GATT server.
            val manager = BluetoothHardwareAndroidManager(context)
            val scanner = BluetoothScanner(manager, configuration.scanSettingsBuilder)

            val gattServiceRegistrationDelayMs = configuration.gattServiceRegistrationDelayMs
            val advertiseDataBuilder =
                BluetoothDefaultAdvertiseDataBuilder(AdvertiseData.Builder()).also {
                    // With no deviceInfo, the defaults are antenna offset 0, slow mode off and a
                    // response MTU of 0, passed to BluetoothGattServerCallbacks below.
                    it.setAntennaOffset(configuration.deviceInfo?.antennaOffset ?: 0)
                    it.setSlowMode(configuration.deviceInfo?.hasSlowModeLimitation ?: false)
                }
            val advertiser = BluetoothAdvertiser(
                manager,
                advertiseDataBuilder,
                configuration.advertiseSettingsBuilder
            )

            // The lambda turns each UUID it is given into a primary BluetoothGattService.
            val services = makeServices(configuration.gattServiceUUIDs) {
                BluetoothGattService(it, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            }
            val server = GattServer(manager, services)

            val machineManager = BluetoothProtocolMachineManager(
                configuration.protocolMachineBuilder
            )
            // The callbacks get the same server instance the worker opens, plus a protocol machine
            // manager built from the configured builder.
            val callbacks =
                BluetoothGattServerCallbacks(
                    server,
                    machineManager,
                    configuration.deviceInfo?.responseMtuMaxBytes ?: 0
                )

            return BluetoothServiceWorker(
                advertiser,
                scanner,
                server,
                callbacks,
                gattServiceRegistrationDelayMs
            )
        }
    }
}
