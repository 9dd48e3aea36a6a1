/*
 * Runs server requests for the app, one intent at a time, and reports each result through local
 * broadcasts. initialize must store the request config, account provider and persister first,
 * because handle reads the first two for every action. onHandleIntent runs handle on its own
 * thread and waits at most 20 seconds. handle checks the intent, loads the account, picks a branch
 * by action, builds one UniKeyConnection, broadcasts success or failure, and may pass the response
 * to the Persister. clear resets the connection caches and cancels scheduled jobs.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.app.IntentService;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.Log;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.support.crypto.Crypto;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkService extends IntentService {
    /**
     * Action key for fetching cloud provided web tokens.
     */
    private static final String PRELOAD_WEBTOKEN_ACTION = "com.nortafen.kevo.USER_GET_WEBTOKEN_ACTION";

    /**
     * An action key to signal that the Android device has failed to advertise. An error code will also be given.
     */
    private static final String ADVERTISING_ERROR_ACTION = "com.nortafen.kevo.USER_PUT_ADVERTISING_ERROR_ACTION";

    /**
     * An action key to send updated lock status values to the server.
     */
    private static final String UPDATE_LOCK_ACTION = "com.nortafen.kevo.LOCK_STATUS_CHANGE_ACTION";

    /**
     * An action key to resend an activation email to a given user email address.
     */
    private static final String RESEND_EMAIL_CONFIRMATION_ACTION = "com.nortafen.kevo.USER_RESEND_EMAIL_CONFIRMATION_ACTION";

    /**
     * An action key to fetch a user's profile from the server.
     */
    private static final String GET_PROFILE_ACTION = "com.nortafen.kevo.USER_GET_PROFILE_ACTION";

    /**
     * An action key to fetch a lock's event from the server.
     */
    private static final String GET_LOCK_HISTORY_ACTION = "com.nortafen.kevo.USER_GET_LOCK_HISTORY_ACTION";

    /**
     * An action key to fetch security questions.
     */
    private static final String GET_SECURITY_QUESTIONS_ACTION = "com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_ACTION";

    /**
     * An action key to submit a user's security questions.
     */
    private static final String POST_SECURITY_QUESTIONS_ACTION = "com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_ACTION";

    /**
     * These statics are shared by every service instance and are set only by initialize. PERSISTER
     * is null-checked before each use, so it may be left unset.
     */
    private static DefaultRequestConfig REQUEST_CONFIG;
    private static AccountProvider ACCOUNT_PROVIDER;
    private static Persister PERSISTER;

    /**
     * These are the actions whose branches read values from the extras. handle rejects an intent
     * for any of them that arrives with no extras. The web token and security question fetch
     * actions read no extras, so they are not listed.
     */
    private static final List<String> ACTIONS_THAT_REQUIRE_EXTRAS =
            Arrays.asList(
                    ADVERTISING_ERROR_ACTION,
                    UPDATE_LOCK_ACTION,
                    RESEND_EMAIL_CONFIRMATION_ACTION,
                    GET_PROFILE_ACTION,
                    GET_LOCK_HISTORY_ACTION,
                    POST_SECURITY_QUESTIONS_ACTION
            );
    /**
     * This keeps its value between intents. An intent without extras leaves the previous id in
     * place. The random fallback can itself be negative.
     */
    public int mCurrentJobId = -1;

    /**
     * Overwrites any earlier values for all instances. Nothing here checks for null arguments.
     */
    @Deprecated
    public static void initialize(DefaultRequestConfig requestConfig, AccountProvider accountProvider,
                                  Persister persister) {
        REQUEST_CONFIG = requestConfig;
        ACCOUNT_PROVIDER = accountProvider;
        PERSISTER = persister;
    }

    /**
     * Cancels every job that this app has registered with JobScheduler, not only the jobs queued
     * by this service.
     */
    public static synchronized void clear(Context context) {
        UniKeyConnection.clearNonces();
        UniKeyConnection.clearEtags(context);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancelAll();
    }

    public NetworkService() {
        super("NetworkService");

        // If the process dies while an intent is being handled, the system will not deliver that
        // intent again.
        setIntentRedelivery(false);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        long CONNECTION_TIMEOUT_SECONDS = 20;

        // A new single-thread executor is created for each intent, so handle runs off the
        // IntentService worker thread, and the worker can give up waiting on it.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Future<?> future = executor.submit(() -> { handle(intent); });

        try {
            // The wait throws TimeoutException after 20 seconds and ExecutionException if handle
            // threw an unchecked exception. Either one leads to the connection-failure broadcast.
            future.get(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.wtf("Network request timed out!", e);
            notifyNetworkIssues(intent);
        }

        // This interrupts handle if it is still running, but it does not wait for handle to stop,
        // so a late broadcast from handle may still follow.
        executor.shutdownNow();
    }

    private void handle(final Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();

        if (extras != null) {
            // The id falls back to -1 when the key is absent, and the check below then replaces -1
            // with a random value.
            mCurrentJobId = extras.getInt("com.nortafen.kevo.JOB_ID_KEY", -1);
        }

        if (mCurrentJobId < 0) {
            mCurrentJobId = new SecureRandom().nextInt();
        }

        // Returns without any broadcast, not even the processed broadcast, even if the resync flag
        // is set.
        if (action == null || (extras == null && requiresExtras(action))) {
            String errorMessage = "Illegal arguments for: " + intent;

            Assert.never(new IllegalArgumentException(errorMessage));
            Unilog.d(errorMessage);
            return;
        }

        Log.l("Action Received: " + action);
        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(this);

        // Read before any work so the processed broadcast at the end can be sent, whether the
        // request succeeded or failed with a caught exception.
        boolean isResync = intent.getBooleanExtra("com.nortafen.kevo.BROADCAST_WHEN_FINISHED_KEY", false);
        UniKeyConnection connection = null;
        UUID lockId;
        int page;
        String userId;
        AuthenticatedHeaderProvider headerProvider = new AuthenticatedHeaderProvider(ACCOUNT_PROVIDER, getApplicationContext());

        try {
            // The finally block still runs after this early return, but with no connection to
            // close, and the processed broadcast is skipped.
            Account account = ACCOUNT_PROVIDER.getAccount(this);

            // A valid account must be found in the database for the following actions to execute.
            if (account == null) {
                Unilog.w(UnikeyLogTags.DATA_FAILURE, "Failed to get account information");
                notifyNetworkIssues(intent);

                return;
            }

            // Perform an action based on the intent.
            if (action.equals(PRELOAD_WEBTOKEN_ACTION)) { // Get a web token.
                // The auth token is kept here because buildResponseIntent uses it as the
                // encryption key for the token the server returns.
                String authToken = account.getAuthToken();
                String authId = account.getAuthId();
                connection = new UniKeyConnection(
                        this,
                        "/Authentications/" + authId + "/Tokens",
                        "",
                        1,
                        headerProvider,
                        REQUEST_CONFIG
                );
                if (connection.connect()) {
                    localBroadcaster.sendBroadcast(buildResponseIntent(connection, authToken));
                } else {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_WEBTOKEN_FAIL_BROADCAST"));
                }
            } else if (action.equals(ADVERTISING_ERROR_ACTION)) { // The Android device has failed to advertise.
                // Create a connection object to the server side logging error message endpoint.
                int error = extras.getInt("com.nortafen.kevo.ADVERTISING_ERROR_KEY");

                userId = account.getUserId();

                // Build a JSON postData string that can be handled by the server.
                final String postData =
                        "{" + " \"attributes\":[" +
                                "{ \"event\":\"AndroidDiagnostics\"," +
                                " \"attribute\":\"AdvertisementError\"," +
                                " \"attributeValue\":\"" + error + "\" }" +
                                "]}";

                connection = new UniKeyConnection(
                        this,
                        "/Users/" + userId,
                        postData,
                        2,
                        headerProvider,
                        REQUEST_CONFIG
                );
                connection.connect();
            } else if (action.equals(UPDATE_LOCK_ACTION)) { // Update a lock with operation responses.
                // Get extras from intent.
                lockId = (UUID) extras.getSerializable("com.nortafen.kevo.LOCK_ID_KEY");
                String lockPermissionId = extras.getString("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY");
                String lockStatus = extras.getString("com.nortafen.kevo.LOCK_STATUS_KEY");

                // The status is inserted as given, so "Locked" becomes { "status":"Locked" } and a
                // null status becomes "null" inside quotes.
                String putData = "{ \"status\":\"" + lockStatus + "\" }";
                connection = new UniKeyConnection(
                        this,
                        "/Locks/" + lockId + "/Permissions/" + lockPermissionId,
                        putData,
                        2,
                        headerProvider,
                        REQUEST_CONFIG
                );
                // The response is a copy of the incoming intent, so receivers get the same lock
                // id, permission id and status extras. Only the action is changed.
                Intent responseIntent = new Intent(intent);
                String responseAction = connection.connect()
                        ? "com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST"
                        : "com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST";
                // Persisting runs whether the request succeeded or failed, using whatever response
                // the connection holds. The connection flag is always passed as false.
                if (PERSISTER != null) {
                    PERSISTER.persistLock(this, connection.getResponse(), false);
                }

                responseIntent.setAction(responseAction);
                localBroadcaster.sendBroadcast(responseIntent);
            } else if (action.equals(RESEND_EMAIL_CONFIRMATION_ACTION)) { // Resend authorization email.
                // Get extras from intent.
                String updatingUserId = extras.getString("com.nortafen.kevo.USER_ID_KEY");

                String postData = "{ \"action\":\"Confirm\" }";

                connection = new UniKeyConnection(
                        this,
                        "/Users/" + updatingUserId + "/Emails",
                        postData,
                        2,
                        headerProvider,
                        REQUEST_CONFIG
                );

                if (connection.connect()) {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_RESEND_EMAIL_CONFIRMATION_SUCCESS_BROADCAST"));
                } else {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_RESEND_EMAIL_CONFIRMATION_FAIL_BROADCAST"));
                }
            } else if (action.equals(GET_PROFILE_ACTION)) { // Received request for updated profile.
                String userUUID = extras.getString("com.nortafen.kevo.USER_ID_KEY");

                connection = new UniKeyConnection(
                        this,
                        "/Users/" + userUUID,
                        "",
                        0,
                        headerProvider,
                        REQUEST_CONFIG
                );

                if (connection.connect()) {
                    JSONObject response = connection.getResponse();
                    if (PERSISTER != null) {
                        PERSISTER.persistProfile(this, response);
                    }

                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_PROFILE_SUCCESS_BROADCAST"));
                } else {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_PROFILE_FAIL_BROADCAST"));
                }
            } else if (action.equalsIgnoreCase(GET_LOCK_HISTORY_ACTION)) { // Received request for lock's history.
                lockId = (UUID) extras.getSerializable("com.nortafen.kevo.LOCK_ID_KEY");
                page = extras.getInt("com.nortafen.kevo.EVENT_PAGE_NUMBER");

                // For page 2, the path is "/locks/<lockId>/Events?page=2". The page defaults to 0
                // when the extra is absent.
                String requestPath = "/locks/" + lockId + "/Events" + "?page=" + page;

                connection = new UniKeyConnection(
                        this,
                        requestPath,
                        "",
                        0,
                        headerProvider,
                        REQUEST_CONFIG
                );

                if (connection.connect()) {
                    JSONObject response = connection.getResponse();
                    Intent responseIntent = new Intent("com.nortafen.kevo.USER_GET_LOCK_HISTORY_SUCCESS_BROADCAST");
                    // The event JSON goes out as a string, and the lock id goes out as a
                    // Serializable, so receivers can tell which lock the page belongs to.
                    responseIntent.putExtra("com.nortafen.kevo.LOCK_EVENT_KEY", response.toString());
                    responseIntent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId);
                    localBroadcaster.sendBroadcast(responseIntent);
                } else {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_LOCK_HISTORY_FAIL_BROADCAST"));
                }
            } else if (action.equalsIgnoreCase(GET_SECURITY_QUESTIONS_ACTION)) {
                connection = new UniKeyConnection(
                        this,
                        "/SecurityQuestions",
                        "",
                        0,
                        headerProvider,
                        REQUEST_CONFIG
                );

                if (connection.connect()) {
                    JSONObject response = connection.getResponse();
                    Intent responseIntent = new Intent("com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_SUCCESS_BROADCAST");
                    responseIntent.putExtra("com.nortafen.kevo.USER_SECURITY_QUESTIONS_KEY", response.toString());
                    localBroadcaster.sendBroadcast(responseIntent);
                } else {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_FAIL_BROADCAST"));
                }
            } else if (action.equalsIgnoreCase(POST_SECURITY_QUESTIONS_ACTION)) { // Received security questions to submit.
                // The body is sent exactly as the caller built it. No JSON is assembled here.
                String postData = extras.getString("com.nortafen.kevo.USER_SECURITY_QUESTIONS_KEY");
                userId = extras.getString("com.nortafen.kevo.USER_ID_KEY");
                connection = new UniKeyConnection(
                        this,
                        "/Users/" + userId + "/SecurityQuestions",
                        postData,
                        1,
                        headerProvider,
                        REQUEST_CONFIG
                );

                if (connection.connect()) {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_SUCCESS_BROADCAST"));
                } else {
                    localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_FAIL_BROADCAST"));
                }
            }
        } catch (JSONException e) {
            Unilog.e(e);

            notifyNetworkIssues(intent);
        } catch (IOException e) {
            Unilog.wtf(e);

            notifyNetworkIssues(intent);
        } finally {
            // Each branch builds at most one connection, so this single disconnect closes it on
            // success, on failure and on a caught exception.
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (isResync) {
            Intent processedIntent = new Intent("com.nortafen.kevo.PROCESSED_ACTION_BROADCAST");
            // If there are no extras, -1 is sent. If there are extras but no action id, getInt
            // gives 0.
            processedIntent.putExtra("com.nortafen.kevo.ACTION_ID_KEY",
                    extras != null ? extras.getInt("com.nortafen.kevo.ACTION_ID_KEY") :
                            -1);
            localBroadcaster.sendBroadcast(processedIntent);
        }
    }

    /**
     * Decodes the account's Base64 auth token as an AES key, Base64-decodes the server's "token"
     * field, encrypts it with Crypto.encryptAES, and re-encodes it without line breaks. A missing
     * "token" or "tokenId" field throws JSONException, which handle turns into the
     * connection-failure broadcast.
     */
    private Intent buildResponseIntent(UniKeyConnection connection,
                                       String authToken) throws JSONException {
        JSONObject response = connection.getResponse();

        // Encrypt and encode webtoken for transport.
        byte[] keyArray =
                Base64.decode(authToken, Base64.DEFAULT);
        byte[] tokenArray =
                Crypto.encryptAES(Base64.decode(response.getString("token"), Base64.DEFAULT), keyArray);
        String token =
                Base64.encodeToString(tokenArray, 0, tokenArray.length, Base64.NO_WRAP);

        String tokenId = response.getString("tokenId"); // Get token id (from cloud) for token.

        Intent responseIntent =
                new Intent("com.nortafen.kevo.USER_GET_WEBTOKEN_SUCCESS_BROADCAST");
        responseIntent.putExtra("com.nortafen.kevo.USER_WEBTOKEN_KEY", token);
        responseIntent.putExtra("com.nortafen.kevo.USER_WEBTOKEN_ID_KEY", tokenId);

        return responseIntent;
    }

    @Deprecated
    private void notifyNetworkIssues(Intent intent) {
        LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(this);
        localBroadcaster.sendBroadcast(new Intent("com.nortafen.kevo.CONNECTION_FAIL_BROADCAST"));
    }

    private boolean requiresExtras(String action) {
        // This is an exact, case-sensitive match against ACTIONS_THAT_REQUIRE_EXTRAS.
        return ACTIONS_THAT_REQUIRE_EXTRAS.stream().anyMatch(t -> t.equals(action));
    }
}
