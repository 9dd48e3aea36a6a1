/*
 * Turns protocol-layer events into app-level signals. init wraps each private handler in a typed
 * callback and registers them with the given callback manager, which then calls the handlers as
 * events occur. Most handlers send a local broadcast with a fixed action string, copying any
 * bundle or result into the intent's extras so receivers in the same process can react. The
 * bolt-position handler first updates the stored lock's status and version, and sends a version
 * request to the server when the version changed. The lock-action handler logs an analytics event
 * and sends no broadcast.
 */
package com.nortafen.kevo.protocol

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.nortafen.kevo.network.KevoLockPutVersionRequest
import com.nortafen.sdk.residential.network.legacy.NetworkManager
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore
import com.nortafen.sdk.residential.persistence.impl.LockStatus
import com.nortafen.sdk.support.protocol.callback.BaseCallback
import com.nortafen.sdk.support.protocol.callback.ClientChallengeResponseFailureCallback
import com.nortafen.sdk.support.protocol.callback.ClientChallengeResponseSuccessCallback
import com.nortafen.sdk.support.protocol.callback.EstablishConnectionFailureCallback
import com.nortafen.sdk.support.protocol.callback.GetLockBoltPositionCallback
import com.nortafen.sdk.support.protocol.callback.LockActionSuccessCallback
import com.nortafen.sdk.support.protocol.callback.LockEnrollBeginCallback
import com.nortafen.sdk.support.protocol.callback.LockEnrollFailedCallback
import com.nortafen.sdk.support.protocol.callback.LockEnrollSuccessCallback
import com.nortafen.sdk.support.protocol.callback.ProtocolMachineConnectCallback
import com.nortafen.sdk.support.protocol.callback.ProtocolMachineDisconnectCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.ext.HardwareInfoTransform

import dagger.Lazy

import java.util.Date

@Deprecated("SDK leak")
class Gremlins constructor(
    private val context: Context,
    private val lazyLockManager: Lazy<LockManager>,
    private val lockAndPermissionStore: LockAndPermissionStore,
    private val localBroadcastManager: LocalBroadcastManager
) {

    /**
     * No handler runs until this has been called with the callback manager. Each lambda only
     * passes the callback's argument, if there is one, to the matching private handler.
     */
    fun init(callbackManager: UniKeyProtocolCallbackManager) {
        val callbacks = mutableListOf<BaseCallback<*>>()

        callbacks.add(ProtocolMachineConnectCallback { onProtocolMachineConnect() })
        callbacks.add(ProtocolMachineDisconnectCallback { onProtocolMachineDisconnect() })
        callbacks.add(EstablishConnectionFailureCallback { onEstablishConnectionFailure() })
        callbacks.add(LockEnrollBeginCallback { onEnrollLockBegin(it) })
        callbacks.add(LockEnrollFailedCallback { onEnrolLLockFailed(it) })
        callbacks.add(LockEnrollSuccessCallback { onEnrollLockSuccess(it) })
        callbacks.add(GetLockBoltPositionCallback { onGetBoltLockPositionSuccess(it) })
        callbacks.add(LockActionSuccessCallback { onLockActionSuccess(it) })
        callbacks.add(ClientChallengeResponseSuccessCallback { onClientChallengeResponseSuccess() })
        callbacks.add(ClientChallengeResponseFailureCallback { onClientChallengeResponseFailure() })

        addCallbacks(callbacks, callbackManager)
    }

    /**
     * Registers the callbacks in list order. Each lambda captures this instance, so the manager
     * keeps it reachable for as long as it holds the callbacks.
     */
    private fun addCallbacks(callbacks: List<BaseCallback<*>>, callbackManager: UniKeyProtocolCallbackManager) {
        for (callback in callbacks)
            callbackManager.addCallback(callback)
    }

    /**
     * Connect, disconnect and connection-failure events carry no data. Their broadcasts hold only
     * an action string, which receivers must match exactly.
     */
    private fun onProtocolMachineConnect() {
        val intent = Intent("com.nortafen.kevo.CONNECT_BROADCAST")
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun onProtocolMachineDisconnect() {
        val intent = Intent("com.nortafen.kevo.DISCONNECT_BROADCAST")
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun onEstablishConnectionFailure() {
        val intent = Intent("com.nortafen.kevo.ESTABLISH_CONNECTION_FAILURE_BROADCAST")
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * A null bundle still sends the broadcast, just without extras. A non-null bundle has every
     * entry copied into the intent.
     */
    private fun onEnrollLockBegin(bundle: Bundle?) {
        val intent = Intent("com.nortafen.kevo.ENROLL_LOCK_BEGIN_BROADCAST")
        bundle?.let { intent.putExtras(it) }
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun onEnrolLLockFailed(bundle: Bundle?) {
        val intent = Intent("com.nortafen.kevo.ENROLL_LOCK_FAIL_BROADCAST")
        bundle?.let { intent.putExtras(it) }
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * The whole result goes into one extra under a fixed key, and receivers must read it back with
     * that same key.
     */
    private fun onEnrollLockSuccess(result: LockEnrollResult) {
        val intent = Intent("com.nortafen.kevo.ENROLL_LOCK_SUCCESS_BROADCAST")
        intent.putExtra("com.nortafen.kevo.LOCK_ENROLL_RESULT_EXTRA", result)
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun onGetBoltLockPositionSuccess(result: HardwareInfo) {
        // The lock manager is resolved lazily here, on the first bolt-position report, not at
        // construction.
        // Returns early if the reported lock id is not stored locally, so status, version sync and
        // the broadcast are all skipped for unknown locks.
        val lock = lazyLockManager.get().getLock(result.lockId) ?: return
        // The status pairs the reported lock state with the time this report was handled, not a
        // time supplied by the lock.
        val deviceStatus = LockStatus(result.lockState, Date(System.currentTimeMillis()))
        lock.status = deviceStatus

        // Push the reported firmware version to the server when it differs from the stored one
        val deviceVersion = result.deviceVersion
        // This compares the stored version's string form with the reported string. For example, a
        // stored version printing "1.2" against a reported "1.3" updates the lock and sends the
        // request, while equal strings skip both. The local version is set before the request is
        // sent, so it stays changed whatever the request's outcome.
        if (lock.version.toString() != deviceVersion) {
            lock.setVersion(result.deviceVersion)
            val versionRequest = KevoLockPutVersionRequest(result.lockId, result.deviceVersion, lockAndPermissionStore)
            NetworkManager.sendRequest(context, versionRequest)
        }

        // Receivers get the hardware info twice: flattened into separate extras by
        // HardwareInfoTransform, and whole under "hardwareInfo". The action prefix differs from
        // the other broadcasts here, so receivers must register for this exact string.
        val intent = Intent()
        intent.action = "com.nortafen.protocol.LOCK_GET_BOLT_POSITION_SUCCESS_BROADCAST"
        intent.putExtras(HardwareInfoTransform.toBundle(result))
        intent.putExtra("hardwareInfo", result)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * All event parameters are strings. Lock state and lock id are converted with toString, and
     * the event name is fixed as "command_success".
     */
    private fun onLockActionSuccess(result: HardwareInfo) {
        val fbAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("device_state", result.lockState.toString())
        bundle.putString("device_id", result.lockId.toString())
        bundle.putString("device_version", result.deviceVersion)
        fbAnalytics.logEvent("command_success", bundle)
    }

    private fun onClientChallengeResponseFailure() {
        val intent = Intent("com.nortafen.kevo.CLIENT_CHALLENGE_RESPONSE_FAILURE_BROADCAST")
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun onClientChallengeResponseSuccess() {
        /* No Broadcast */
    }
}
