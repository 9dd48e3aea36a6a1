/*
 * Gives one process-wide entry point to lock enrollment, Bluetooth commands, keys, lock history
 * and account requests. initialize must run first: it copies the shared services out of
 * UniKey.services into lateinit fields that every other method reads. Lock operations are
 * forwarded to the hardware service, the Bluetooth client and the pending-commands builder.
 * Network work goes out either through NetworkManager requests or through intents started on
 * NetworkService. Replies arrive as local broadcasts, which one-shot receivers turn into listener
 * callbacks.
 */
package com.nortafen.sdk.residential

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nortafen.sdk.Configuration
import com.nortafen.sdk.common.ext.startServiceSafe
import com.nortafen.sdk.common.persistence.Database
import com.nortafen.sdk.common.persistence.UniKeyDatabase
import com.nortafen.sdk.residential.auth.AuthenticationService
import com.nortafen.sdk.residential.error.NetworkUnavailableException
import com.nortafen.sdk.residential.error.NotAuthorizedException
import com.nortafen.sdk.residential.error.UnknownErrorException
import com.nortafen.sdk.residential.hardware.EnrollInteractionMode
import com.nortafen.sdk.residential.hardware.HardwareService
import com.nortafen.sdk.residential.hardware.RemoteLockService
import com.nortafen.sdk.residential.key.Key
import com.nortafen.sdk.residential.key.KeyService
import com.nortafen.sdk.residential.legacy.KevoLockChangeAdminEkeyPermissionRequest
import com.nortafen.sdk.residential.legacy.KevoLockChangeNameRequest
import com.nortafen.sdk.residential.legacy.KevoLockSendEkeyRequest
import com.nortafen.sdk.residential.legacy.KevoPermissionScheduleChangeRequest
import com.nortafen.sdk.residential.legacy.model.Ekey
import com.nortafen.sdk.residential.model.UniKeyMobileDevice
import com.nortafen.sdk.residential.network.legacy.LockEventProvider
import com.nortafen.sdk.residential.network.legacy.NetworkManager
import com.nortafen.sdk.residential.network.legacy.NetworkService
import com.nortafen.sdk.residential.network.legacy.accounts.Account
import com.nortafen.sdk.residential.network.legacy.request.LockGetFirmwareRequest
import com.nortafen.sdk.residential.network.legacy.request.UserGetWebtokenRequest
import com.nortafen.sdk.residential.network.legacy.request.UserPutPasswordRequest
import com.nortafen.sdk.residential.network.legacy.request.UserResendEmailRequest
import com.nortafen.sdk.residential.persistence.LockInterface
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore
import com.nortafen.sdk.service.CompatibilityService
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.EstablishConnectionFailureCallback
import com.nortafen.sdk.support.protocol.callback.GetLockBoltPositionCallback
import com.nortafen.sdk.support.protocol.callback.ProtocolMachineDisconnectCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.delegate.DataDelegate
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.commands.Command
import com.nortafen.sdk.support.protocol.model.commands.CommandValue
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder
import com.nortafen.sdk.support.util.Assert

import io.reactivex.Single

import java.net.URLEncoder
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object RUniKey {
    /**
     * Set only by initialize and then initialized there; every lateinit field below throws
     * UninitializedPropertyAccessException if read before initialize has run.
     */
    private lateinit var dataDelegate: DataDelegate
    lateinit var bluetoothServiceClient: IBluetoothServiceClient
        private set
    lateinit var uniKeyDatabase: UniKeyDatabase
        private set
    lateinit var database: Database
        private set
    lateinit var authenticationService: AuthenticationService
        private set
    lateinit var lockManager: LockManager
        private set
    lateinit var hardwareService: HardwareService
        private set
    lateinit var callbackManager: UniKeyProtocolCallbackManager
        private set
    lateinit var keyService: KeyService
        private set
    lateinit var pendingCommandsBuilder: PendingCommandsBuilder
        private set
    lateinit var compatibilityService: CompatibilityService
        private set
    private lateinit var lockAndPermissionStore: LockAndPermissionStore
    lateinit var accountManager: com.nortafen.sdk.residential.legacy.AccountManager
        private set
    /**
     * Holds the application context, not the caller's context. It has no private setter, so
     * callers can replace it after initialize.
     */
    lateinit var context: Context
    /**
     * Like context, it is publicly settable. initialize builds a fresh provider that getLockEvents
     * registers listeners on.
     */
    lateinit var lockEventProvider: LockEventProvider

    /**
     * Resolved on first access and then cached. requireNotNull throws IllegalArgumentException if
     * UniKey has no remote lock service at that moment.
     */
    val remoteLockService: RemoteLockService by lazy {
        requireNotNull(UniKey.services.remoteLockService)
    }

    /**
     * Both lazy device lookups fail with IllegalArgumentException on first read when
     * UniKey.services has no such device.
     */
    private val unikeyMobileDevice: UniKeyMobileDevice by lazy {
        requireNotNull(UniKey.services.unikeyMobileDevice)
    }

    private val remoteUnikeyMobileDevice: UniKeyMobileDevice by lazy {
        requireNotNull(UniKey.services.remoteUnikeyMobileDevice)
    }

    @SuppressLint("CheckResult")
    fun initialize(configuration: Configuration) {
        // Must run before any of the field reads below, because they all come from the services
        // this call builds.
        UniKey.initializeServices(configuration)
        pendingCommandsBuilder = UniKey.services.pendingCommandsBuilder
        callbackManager = UniKey.services.callbackManager
        dataDelegate = UniKey.services.dataDelegate
        bluetoothServiceClient = UniKey.services.bluetoothClient
        hardwareService = UniKey.services.hardwareService
        keyService = UniKey.services.keyService
        authenticationService = UniKey.services.authenticationService
        lockManager = UniKey.services.lockManager
        lockAndPermissionStore = UniKey.services.lockAndPermissionStore
        accountManager = UniKey.services.accountManager
        uniKeyDatabase = UniKey.services.uniKeyDatabase
        database = UniKey.services.database
        compatibilityService = UniKey.services.compatibilityService
        // Keeps the application context, so the long-lived object does not hold on to an Activity
        // passed in the configuration.
        context = configuration.context.applicationContext
        lockEventProvider = LockEventProvider(context)

        dataDelegate.init()
        Unilog.i("INITIALIZE THAT BLUETOOTH!")
        // The database is opened only when an account is already stored. For a fresh login,
        // AccountManager.login opens it instead.
        if (accountManager.getAccount() != null) {
            uniKeyDatabase.initialize()
        }
    }

    fun startAdvertising() {
        bluetoothServiceClient.startAdvertising()
    }

    fun stopScanning() {
        bluetoothServiceClient.stopScan()
    }

    fun enroll(
        lockName: String,
        enrollInteractionListener: EnrollInteractionMode.EnrollInteractionListener,
        zip: String?,
        brand: String,
        shouldScan: Boolean = true
    ) {
        // A null zip becomes an empty string, so EnrollInteractionMode always receives a non-null
        // value.
        val interactionMode =
            EnrollInteractionMode(lockName, brand, zip ?: "", enrollInteractionListener)
        // When not scanning, advertising starts before the interaction mode is set. The same flag
        // is then passed on to the hardware service.
        if (!shouldScan) {
            startAdvertising()
        }
        hardwareService.setInteractionMode(interactionMode, shouldScan)
    }

    fun getLock(lockId: UUID): LockInterface? {
        return lockManager.getLock(lockId.toString())
    }

    fun isUpgradeAvailable(lock: LockInterface?): Boolean {
        // Returns false when the lock, its version or the upgrade flag is missing, so an unknown
        // lock never reports an upgrade.
        return lock?.version?.isUpgradeAvailable ?: false
    }

    /**
     * Registers the upgrade listener, requests the firmware from the network, then queues command
     * 0x9B. The returned function undoes only the listener registration.
     */
    fun upgrade(
        lockId: UUID,
        upgradeListener: UpgradeListener,
        useCentralConnection: Boolean = false
    ): () -> Unit {
        val version = getLock(lockId)?.version?.upgradeVersion
        val teardown = UpgradeStateProvider(context).registerUpgradeListener(
            lockId,
            version.toString(),
            upgradeListener
        )
        val request = LockGetFirmwareRequest(lockId)
        NetworkManager.sendRequest(context, request)
        // The central-connection path goes through setCommands, which sets target commands. The
        // other path puts the same value on the builder's pending commands.
        if (useCentralConnection) {
            setCommands(CommandValue(0x9B.toByte()))
        } else {
            pendingCommandsBuilder.setCommands(CommandValue(0x9B.toByte()))
        }
        return { teardown() }
    }

    /**
     * Each subscription sets command 0x12 and starts a scan for lockId. doFinally stops scanning
     * on success, error (including the 60 second timeout) or disposal. A second subscriber
     * triggers a second scan.
     */
    fun setPendingCommandAsLockStatusQuery(lockId: UUID): Single<HardwareInfo> {
        return queryBoltState(lockId)
            .doOnSubscribe {
                Unilog.v(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Bolt query interaction state")
                setCommands(CommandValue(0x12))
                Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Initiating connection for bolt query")
                bluetoothServiceClient.startScan(lockId, false)
            }
            .doFinally {
                Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Closing central connection after bolt query")
                stopScanning()
            }
    }

    // Rescans after a disconnect or failed connection until the bolt position arrives
    private fun queryBoltState(lockId: UUID): Single<HardwareInfo> {
        return Single.create<HardwareInfo> {
            // Set by the bolt-position callback, so later disconnects or connection failures stop
            // restarting the scan once a result exists.
            var gotResult = false

            val listener = GetLockBoltPositionCallback { hardwareInfo ->
                gotResult = true
                it.onSuccess(hardwareInfo)
            }

            // Each disconnect or failed connection before a result restarts the scan. Retries have
            // no count limit; only the outer 60 second timeout ends them.
            val disconnectListener =
                ProtocolMachineDisconnectCallback { uuid ->
                    if (!gotResult) {
                        Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "retrying connection for bolt query")
                        bluetoothServiceClient.startScan(lockId, false)
                    }
                }

            val connectionFailureListener = EstablishConnectionFailureCallback {
                if (!gotResult) {
                    Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "retrying connection for bolt query")
                    bluetoothServiceClient.startScan(lockId, false)
                }
            }

            callbackManager.addCallback(listener)
            callbackManager.addCallback(disconnectListener)
            callbackManager.addCallback(connectionFailureListener)

            // Runs when the emitter finishes or is disposed, including on timeout. This removes
            // all three callbacks, so none of them keeps restarting scans after the Single ends.
            it.setCancellable {
                callbackManager.removeCallback(listener)
                callbackManager.removeCallback(disconnectListener)
                callbackManager.removeCallback(connectionFailureListener)
            }
        }.timeout(60, TimeUnit.SECONDS)

    }

    fun setPendingCommandAsDefaultCommand() {
        // Puts commands 0x10 and 0x19 on the builder's pending commands, in that order.
        pendingCommandsBuilder.setCommands(
            CommandValue(0x10),
            CommandValue(0x19)
        )
    }

    /**
     * Forwards to setTargetCommands, not to the builder's setCommands used elsewhere in this
     * object.
     */
    fun setCommands(vararg commands: Command) {
        pendingCommandsBuilder.setTargetCommands(*commands)
    }

    fun setFCMToken(token: String?) {
        keyService.setFCMToken(token)
    }

    @Throws(NetworkUnavailableException::class, NotAuthorizedException::class, UnknownErrorException::class)
    fun retrieveKeys(): Collection<Key> {
        return keyService.retrieveKeys()
    }

    fun sendEKey(ekey: Ekey) {
        NetworkManager.sendRequest(context, KevoLockSendEkeyRequest(ekey))
    }

    /**
     * Each edit request receives the shared lockAndPermissionStore, so the request itself can
     * update the stored permission data.
     */
    fun editKeyName(lockId: UUID, name: String, permissionID: String) {
        NetworkManager.sendRequest(
            context,
            KevoLockChangeNameRequest(lockId, name, permissionID, lockAndPermissionStore)
        )
    }

    fun editKeySchedule(
        lockId: UUID,
        permissionID: String,
        startofSchedule: String,
        endofSchedule: String
    ) {
        NetworkManager.sendRequest(
            context,
            KevoPermissionScheduleChangeRequest(
                lockId,
                permissionID,
                lockAndPermissionStore,
                startofSchedule,
                endofSchedule
            )
        )
    }

    fun editKeyPermission(lockId: UUID, permissionID: String, permissionType: String) {
        NetworkManager.sendRequest(
            context,
            KevoLockChangeAdminEkeyPermissionRequest(
                lockId, permissionID, permissionType, lockAndPermissionStore
            )
        )
    }

    /**
     * Builds the same status-change intent as refreshPendingEkey with the fixed status "Revoked".
     * The UUID is stored as a Serializable extra.
     */
    fun deleteKey(lockId: UUID, permissionID: String) {
        val intent = Intent(context, NetworkService::class.java)
        intent.setAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_ACTION")
        intent.putExtra("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY", permissionID)
        intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId)
        intent.putExtra("com.nortafen.kevo.LOCK_STATUS_KEY", "Revoked")
        context.startServiceSafe(intent)
    }

    /**
     * The listener is registered before the history request starts, so a quick reply is not
     * missed. The returned reference calls unregisterListener on the same provider.
     */
    fun getLockEvents(lockId: UUID, page: Int, listener: LockEventProvider.LockEventListener): () -> Unit {
        lockEventProvider.registerListener(listener)
        getLockHistory(lockId, page)
        return lockEventProvider::unregisterListener
    }

    private fun getLockHistory(lockId: UUID, page: Int) {
        val serviceIntent = Intent(context, NetworkService::class.java)
        serviceIntent.action = "com.nortafen.kevo.USER_GET_LOCK_HISTORY_ACTION"
        serviceIntent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId)
        // page is passed through unchanged; no bounds are checked here.
        serviceIntent.putExtra("com.nortafen.kevo.EVENT_PAGE_NUMBER", page)
        context.startServiceSafe(serviceIntent)
    }

    fun updateUserPassword(
        currentPassword: String,
        newPassword: String,
        listener: (Boolean) -> Unit
    ) {
        // The same one-shot pattern recurs below. A receiver is registered before the request is
        // sent, calls the listener once for the first matching broadcast, then unregisters itself.
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                when (intent.action) {
                    UserPutPasswordRequest.SUCCESS_BROADCAST -> {
                        listener(true)
                    }
                    UserPutPasswordRequest.FAILURE_BROADCAST -> {
                        listener(false)
                    }
                }
                // Runs for every broadcast the filter lets through. The receiver therefore handles
                // exactly one reply, and later replies reach no listener.
                localBroadcastManager.unregisterReceiver(this)
            }
        }
        val intentFilters = IntentFilter()
        intentFilters.addAction(UserPutPasswordRequest.SUCCESS_BROADCAST)
        intentFilters.addAction(UserPutPasswordRequest.FAILURE_BROADCAST)
        localBroadcastManager.registerReceiver(receiver, intentFilters)
        NetworkManager.sendRequest(
            context,
            UserPutPasswordRequest(
                currentPassword,
                newPassword
            )
        )

    }

    fun refreshPendingEkey(status: String, bundle: Bundle) {
        // The cast throws if the bundle has no lock id or holds something other than a UUID. The
        // permission id may be null and is forwarded as is.
        val lockId = bundle.getSerializable("com.nortafen.kevo.LOCK_ID_KEY") as UUID
        val permissionId = bundle.getString("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY")

        val intent = Intent(context, NetworkService::class.java)
        intent.setAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_ACTION")
        intent.putExtra("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY", permissionId)
        intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId)
        intent.putExtra("com.nortafen.kevo.LOCK_STATUS_KEY", status)
        context.startServiceSafe(intent)
    }

    fun fetchProfile() {
        // This is the nested AccountManager below, which reads from the accountManager field. The
        // if still skips the request when no account is stored, whatever Assert does.
        val account = AccountManager.getAccount()
        Assert.notNull(account)
        if (account != null) {
            val serviceIntent = Intent(context, NetworkService::class.java)
            serviceIntent.action = "com.nortafen.kevo.USER_GET_PROFILE_ACTION"
            serviceIntent.putExtra("com.nortafen.kevo.USER_ID_KEY", account.userId)
            context.startServiceSafe(serviceIntent)
        }
    }

    object AccountManager {

        /**
         * Reads the same verification code as emailVerified. A code of 1 makes this false; code 0
         * makes emailVerified false. Any other code makes both true.
         */
        fun securityQuestionsVerified(account: Account): Boolean {
            return uniKeyDatabase.getVerificationCode(account.userId) != 1
        }

        fun emailVerified(account: Account): Boolean {
            return uniKeyDatabase.getVerificationCode(account.userId) != 0
        }

        fun login(userId: String, username: String, authId: String, authToken: String) {
            // After logging in, the database is opened here, matching what initialize does when an
            // account already exists.
            val account = Account.unsafeCreateAccount(userId, username, authId, authToken)
            accountManager.login(account)
            uniKeyDatabase.initialize()
        }

        fun logout() {
            accountManager.logout()
        }

        fun getAccount(): Account? {
            return accountManager.getAccount()
        }

        fun getFirstName() : String? {
            return accountManager.getFirstName()
        }
    }

    object NetworkRequestManager {

        /**
         * One-shot receiver as above, but it also listens for the connection-fail broadcast. The
         * listener gets success only for the success action, plus the fixed path "/mobile_login"
         * and an encoded query.
         */
        fun requestWebLoginUrl(webUrl: String, listener: (Boolean, String, String) -> Unit) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    // Missing token extras become empty strings, so the query still carries token=
                    // and tokenId= with empty values.
                    val token =
                        URLEncoder.encode(
                            intent.getStringExtra("com.nortafen.kevo.USER_WEBTOKEN_KEY") ?: "",
                            "UTF-8"
                        )
                    val tokenId =
                        URLEncoder.encode(
                            intent.getStringExtra("com.nortafen.kevo.USER_WEBTOKEN_ID_KEY") ?: "",
                            "UTF-8"
                        )
                    val encodedWebUrl = URLEncoder.encode(webUrl, "UTF-8")
                    // URLEncoder form-encodes, so the comma becomes %2C and each space becomes
                    // "+", giving nav.tab-bar%2C+.application-footer%2C+.heading.
                    val hideSelectors =
                        URLEncoder.encode("nav.tab-bar, .application-footer, .heading", "UTF-8")

                    // Every value is already encoded, so only the & and = separators stay literal.
                    // For example, a webUrl of "/a b" appears as redirectTo=%2Fa+b.
                    val params =
                        "token=$token&tokenId=$tokenId&redirectTo=$encodedWebUrl&hideSelectors=$hideSelectors"
                    listener(
                        intent.action == UserGetWebtokenRequest.SUCCESS_BROADCAST,
                        "/mobile_login",
                        params
                    )
                    localBroadcastManager.unregisterReceiver(this)
                }
            }
            val intentFilters = IntentFilter()
            intentFilters.addAction(UserGetWebtokenRequest.SUCCESS_BROADCAST)
            intentFilters.addAction(UserGetWebtokenRequest.FAILURE_BROADCAST)
            intentFilters.addAction("com.nortafen.kevo.CONNECTION_FAIL_BROADCAST")
            localBroadcastManager.registerReceiver(receiver, intentFilters)
            NetworkManager.sendRequest(context, UserGetWebtokenRequest())
        }

        /**
         * Only the success and failure actions are registered, so the listener is called only if
         * one of those two broadcasts arrives.
         */
        fun resendUserEmail(userId: String, listener: (Boolean) -> Unit) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    when (intent.action) {
                        UserResendEmailRequest.SUCCESS_BROADCAST -> listener(true)
                        UserResendEmailRequest.FAILURE_BROADCAST -> listener(false)
                    }
                    localBroadcastManager.unregisterReceiver(this)
                }
            }
            val intentFilters = IntentFilter()
            intentFilters.addAction(UserResendEmailRequest.SUCCESS_BROADCAST)
            intentFilters.addAction(UserResendEmailRequest.FAILURE_BROADCAST)
            localBroadcastManager.registerReceiver(receiver, intentFilters)
            NetworkManager.sendRequest(context, UserResendEmailRequest(userId))
        }

        /**
         * The receiver is registered before the service starts. Both the fail and connection-fail
         * broadcasts report false with a null JSON.
         */
        fun fetchSecurityQuestionsAnswers(listener: (success: Boolean, json: JSONObject?) -> Unit) {
            val serviceIntent = Intent(context, NetworkService::class.java)
            serviceIntent.action = "com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_ACTION"
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    when (intent.action) {
                        "com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_SUCCESS_BROADCAST" -> {
                            // Parses the questions extra as JSON inside the receiver. A malformed
                            // string throws JSONException there, before the receiver unregisters.
                            listener(
                                true,
                                JSONObject(intent.getStringExtra("com.nortafen.kevo.USER_SECURITY_QUESTIONS_KEY"))
                            )
                        }
                        "com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_FAIL_BROADCAST" -> {
                            listener(false, null)
                        }
                        "com.nortafen.kevo.CONNECTION_FAIL_BROADCAST" -> {
                            listener(false, null)
                        }
                    }
                    localBroadcastManager.unregisterReceiver(this)
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_SUCCESS_BROADCAST")
            intentFilter.addAction("com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_FAIL_BROADCAST")
            intentFilter.addAction("com.nortafen.kevo.CONNECTION_FAIL_BROADCAST")
            localBroadcastManager.registerReceiver(receiver, intentFilter)
            context.startServiceSafe(serviceIntent)
        }

        @Throws(JSONException::class)
        fun sendSecurityQuestionsAnswers(
            questionsAndAnswers: HashMap<Int, String>,
            listener: (Boolean) -> Unit
        ) {

            // The JSON is built before any receiver is registered or service started, so a
            // JSONException leaves nothing registered.
            val json = buildSecurityQuestionsRequestJson(questionsAndAnswers)

            val account = AccountManager.getAccount()
            val serviceIntent = Intent(context, NetworkService::class.java)
            serviceIntent.action = "com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_ACTION"
            serviceIntent.putExtra("com.nortafen.kevo.USER_SECURITY_QUESTIONS_KEY", json.toString())
            // With no stored account, the user id extra is null and the request is sent anyway.
            serviceIntent.putExtra("com.nortafen.kevo.USER_ID_KEY", account?.userId)
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    when (intent.action) {
                        "com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_SUCCESS_BROADCAST" -> listener(true)
                        "com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_FAIL_BROADCAST" -> listener(false)
                    }
                    localBroadcastManager.unregisterReceiver(this)
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_SUCCESS_BROADCAST")
            intentFilter.addAction("com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_FAIL_BROADCAST")
            localBroadcastManager.registerReceiver(receiver, intentFilter)
            context.startServiceSafe(serviceIntent)
        }

        @Throws(JSONException::class)
        private fun buildSecurityQuestionsRequestJson(questionsAndAnswers: HashMap<Int, String>): JSONObject {
            val json = JSONObject()
            val questionsJsonArray = JSONArray()
            for (key in questionsAndAnswers.keys) {
                val questionJson = JSONObject()
                questionJson.put("questionId", key)
                questionJson.put("answer", questionsAndAnswers[key])
                questionsJsonArray.put(questionJson)
            }
            json.put("questions", questionsJsonArray)
            return json
        }

    }

}
