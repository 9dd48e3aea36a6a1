package com.nortafen.sdk.support.bluetooth.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService

import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException
import com.nortafen.sdk.support.bluetooth.error.BluetoothInternalErrorException
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareAdapter
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareGattServer
import com.nortafen.sdk.support.bluetooth.hardware.BluetoothHardwareManager
import com.nortafen.sdk.support.logging.UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE
import com.nortafen.sdk.support.logging.UnikeyLogTags.BLUETOOTH_STATE
import com.nortafen.sdk.support.logging.Unilog

import java.lang.ref.WeakReference
import java.util.UUID

/**
 * A type-safe wrapper that ensures a server is always open when used (and always closed when not).
 *
 * This also handles pending and retrying connections.
 */
open class GattServer constructor(
    private val mHardwareManager: BluetoothHardwareManager,
    private val initialGattServices: List<BluetoothGattService>
) {

    /**
     * Non-null exactly while mIsOpen is true; open() and close() keep the two in step, so the !!
     * uses after a state check hold.
     */
    private var mGatt: BluetoothHardwareGattServer? = null

    private var mIsOpen: Boolean = false

    /**
     * Weak so this server never keeps the caller's callbacks alive; once collected, connect()
     * skips the pending check and registerConnectionCallbacks() does nothing.
     */
    private var mGattServerCallbacks = WeakReference<BluetoothGattServerCallbacks>(null)

    private var connectionRetryCount = 0

    /**
     * maybeReconnect pre-increments before comparing, so with 5 only retries #1 to #4 call
     * connect, then it returns false.
     */
    private val MAX_CONNECTION_RETRIES = 5

    /**
     * Start up the gatt server, associate it with the provided server callbacks, and add services
     */
    @Throws(
        BluetoothInternalErrorException::class,
        BluetoothIllegalStateException::class,
        InterruptedException::class
    )
    /**
     * Synchronized with close() and connect() so no caller sees mGatt set while mIsOpen is still
     * false mid-open.
     */
    @Synchronized
    open fun open(callbacks: BluetoothGattServerCallbacks, serviceRegistrationDelayMs: Long): Boolean {
        Unilog.v(ACCESS_CONTROL_DEVICE_COMM_STATE, "Opening the Gatt Server")

        // If we are already open, then can just return success
        if (mIsOpen) {
            Unilog.v(ACCESS_CONTROL_DEVICE_COMM_STATE, "Gatt Server is Already Open")
            return true
        }

        // Checked before the negative delay and adapter checks, so missing permissions return
        // false rather than throwing.
        if (!mHardwareManager.hasBluetoothPermissions()) {
            Unilog.v(ACCESS_CONTROL_DEVICE_COMM_STATE, "Bluetooth Permissions Not Granted")
            return false
        }

        if (serviceRegistrationDelayMs < 0) {
            Unilog.v("Can't have a negative service registration delay.")
            throw BluetoothInternalErrorException()
        }

        val adapter: BluetoothHardwareAdapter = mHardwareManager.adapter
        if (!adapter.isEnabled) {
            Unilog.v("Couldn't Access Bluetooth Adapter")
            throw BluetoothIllegalStateException()
        }

        // mIsOpen is still false here, so on any failure below mGatt must be reset to null by
        // hand; close() would skip it.
        mGatt = mHardwareManager.openGattServer(callbacks)
        if (!mGatt!!.isEnabled) {
            mGatt = null
            Unilog.v("Gatt Server is Disabled")
            return false
        }


        // Setting up and adding our services
        // If we can't register them, ALWAYS clean up zombie server and fail out
        // noinspection ConstantConditions
        val servicesAdded = if (initialGattServices.isNotEmpty()) {
            // map, not all, so every service is attempted even after one fails; with 3 services
            // and a 100 ms delay the loop sleeps 300 ms.
            val serviceResults = initialGattServices.map {
                // Pause before each service registration
                Thread.sleep(serviceRegistrationDelayMs)
                //noinspection ConstantConditions
                mGatt!!.addService(it)
            }

            serviceResults.all { it }
        } else {
            true
        }

        // A server that opened but failed registration is closed here, otherwise it would stay
        // live with mIsOpen false and no way to close it.
        if (!servicesAdded) {
            //noinspection ConstantConditions
            mGatt!!.close()
            mGatt = null
            Unilog.v("Gatt Server unable to register services")
            return false
        }

        // Setup callbacks
        mGattServerCallbacks = WeakReference(callbacks)

        // Set last, so mIsOpen true means services were added and callbacks stored.
        mIsOpen = true
        return true
    }

    /**
     * Shutdown server
     */
    @Synchronized
    open fun close() {
        Unilog.v(ACCESS_CONTROL_DEVICE_COMM_STATE, "Closing Gatt Server")
        // Clearing the flag first means a later connect or sendResponse throws instead of touching
        // the closed server.
        if (mIsOpen) {
            mIsOpen = false
            //noinspection ConstantConditions
            mGatt!!.close()
            mGatt = null
        }
    }

    /**
     * Attempt to establish a Bluetooth Gatt connection
     */
    @Synchronized
    @Throws(BluetoothIllegalStateException::class)
    open fun connect(device: BluetoothDevice): Boolean {
        // Each fresh connect starts a new retry budget for maybeReconnect.
        connectionRetryCount = 0
        throwIfIllegalState()
        val connectionExists =
            mGattServerCallbacks.get()?.pendConnection(device) ?: false
        // A pending connection returns false without calling connect on the hardware server.
        if (connectionExists) {
            // The connection is pending
            return false
        }
        // noinspection ConstantConditions
        return mGatt!!.connect(device)
    }

    /**
     * If we encounter a connection issue, attempt to repair it. But only if we have not run thru
     * this exercise too many times. If there are too many failures bail and move on to avoid
     * looping out of control
     */
    @Synchronized
    open fun maybeReconnect(device: BluetoothDevice): Boolean {
        // Checks mIsOpen instead of throwing, so a retry after close() just returns false.
        if (mIsOpen && (++connectionRetryCount < MAX_CONNECTION_RETRIES)) {
            Unilog.v(BLUETOOTH_STATE, "Retrying device attempt #$connectionRetryCount")
            // noinspection ConstantConditions
            return mGatt!!.connect(device)
        }
        return false
    }

    /**
     * Send a response back to the client
     */
    @Synchronized
    @Throws(BluetoothIllegalStateException::class)
    open fun sendResponse(device: BluetoothDevice, requestId: Int, offset: Int, response: ByteArray) {
        throwIfIllegalState()
        // noinspection ConstantConditions
        mGatt!!.sendResponse(device, requestId, offset, response)
    }

    /**
     * Throw an exception if we are in an illegal state. The Gatt Server should always be open
     * before interacting with any of the gatt methods
     */
    @Throws(BluetoothIllegalStateException::class)
    @Synchronized
    private fun throwIfIllegalState() {
        if (!mIsOpen) {
            throw BluetoothIllegalStateException()
        }
    }

    /**
     * Register another set of callbacks
     */
    @Synchronized
    open fun registerConnectionCallbacks(callbacks: BluetoothConnectionCallbacks) {
        mGattServerCallbacks.get()?.registerConnectionCallbacks(callbacks)
    }

    /**
     * Loop thru the gatt services and spit out a list of the associated uuids
     */
    fun getServerServiceUUIDs(): List<UUID> {
        // noinspection ConstantConditions
        val services = mGatt!!.services

        // Reads mGatt without a lock or open check, so calling this while closed throws on the !!.
        val uuids = mutableListOf<UUID>()

        for (service in services) {
            uuids.add(service.uuid)
        }
        return uuids
    }

}
