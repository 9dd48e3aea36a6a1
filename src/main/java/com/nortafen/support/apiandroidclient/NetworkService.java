/*
 * Turns action-named intents into REST calls through ApiRequest and reports the results through
 * local broadcasts and an optional static ResponseListener. setDependencies must run before any
 * intent is handled, because handleRequest reads the static AccountProvider and ApiConfig.
 * onHandleIntent runs each intent's handleRequest on its own single-thread executor and waits at
 * most 20 seconds for it. Timeouts and JSON, I/O or account errors go to onRequestFailed. That
 * method broadcasts a connection failure, reschedules lock events as persisted JobScheduler jobs
 * under the shared jobId field, and rebroadcasts thermostat failures. cancelAllRequests clears
 * ApiRequest's queues and cancels every scheduled job.
 */
package com.nortafen.support.apiandroidclient;

import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Base64;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.ApiConfig;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.support.crypto.Crypto;
import com.nortafen.support.apiandroidclient.accounts.AccountException;
import com.nortafen.support.apiandroidclient.request.RequestFactory;
import com.nortafen.support.logging.Logger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkService extends IntentService
{    
    /**
     * Used to specify a custom JobId if this IntentService is being reinstantiated after a failure
     */
    public int jobId = -1;

    /**
     * Static, so every service instance shares these three fields. They stay null until
     * setDependencies is called.
     */
    private static ApiConfig apiConfig = null;
    private static AccountProvider accountProvider = null;
    private static ResponseListener responseListener = null;

    /**
     * Sets up required dependencies for NetworkService. 
     *
     * @param apiConfig
     *     An {@link ApiConfig} object passed to each API request.
     * @param accountProvider
     *     An {@link AccountProvider} object to provide account information.
     * @param responseListener
     *     A {@link ResponseListener} object to notify the client of API results
     */
    public static void setDependencies(ApiConfig apiConfig,
                                       AccountProvider accountProvider,
                                       ResponseListener responseListener) {
        NetworkService.apiConfig = apiConfig;
        NetworkService.accountProvider = accountProvider;
        NetworkService.responseListener = responseListener;
    }


    /**
     * Called when a request could not be completed: broadcasts a connection failure, schedules
     * lock events to be sent again later and reports failed thermostat changes.
     */
    private void onRequestFailed(Intent failureIntent) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Sent on every failure, whatever the action, before any action-specific handling below.
        broadcastManager.sendBroadcast(new Intent("com.nortafen.kevo.CONNECTION_FAIL_BROADCAST"));

        android.os.Bundle data = failureIntent.getExtras();

        /** For events, schedule the job to try later **/
        if(failureIntent.getAction().equals("com.nortafen.kevo.LOCK_PUT_EVENT_ACTION")) {
            // JobInfo extras must be a PersistableBundle, so each lock event extra is copied over
            // one by one. Bundle defaults apply to absent keys: null strings, 0 for ints, longs
            // and doubles.
            PersistableBundle extras = new PersistableBundle();
            extras.putString("com.nortafen.kevo.util.ACTION_KEY", failureIntent.getAction());
            extras.putString("com.nortafen.kevo.util.TARGET_KEY", "com.nortafen.kevo.NetworkService.TARGET");
            // Passing the current jobId along lets the retried intent, if it carries this key
            // back, reuse the same id instead of drawing a new random one.
            extras.putInt("com.nortafen.kevo.JOB_ID_KEY", jobId);
            extras.putString("com.nortafen.kevo.LOCK_VERSION_KEY", data.getString("com.nortafen.kevo.LOCK_VERSION_KEY"));
            extras.putString("com.nortafen.kevo.LOCK_ID_KEY", data.getString("com.nortafen.kevo.LOCK_ID_KEY"));
            extras.putInt("com.nortafen.kevo.LOCK_EVENT_KEY", data.getInt("com.nortafen.kevo.LOCK_EVENT_KEY"));
            extras.putInt("com.nortafen.kevo.LOCK_BATTERY_KEY", data.getInt("com.nortafen.kevo.LOCK_BATTERY_KEY"));
            extras.putLong("com.nortafen.kevo.LOCK_EVENT_TIME_KEY", data.getLong("com.nortafen.kevo.LOCK_EVENT_TIME_KEY"));
            extras.putDouble("com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST", data.getDouble("com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST"));

            // NETWORK_TYPE_ANY holds the job until some network is available, and setPersisted
            // keeps it scheduled across a device reboot.
            JobInfo jobInfo = new JobInfo.Builder(jobId, new ComponentName(this, JobService.class))
                    .setExtras(extras)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .build();

            JobScheduler jobScheduler = (JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(jobInfo);

        /** Report the failed thermostat change **/
        } else if (failureIntent.getAction().equals("com.nortafen.kevo.LOCK_PUT_THERMOSTAT_ACTION")) {
            // Builds the same failure broadcast as the thermostat branch of handleRequest.
            // Receivers therefore get one shape whether the request returned false or threw.
            String id = data.getString("com.nortafen.kevo.LOCK_ID_KEY");
            String nest = data.getString("com.nortafen.kevo.LOCK_NEST_KEY");

            Intent bIntent = new Intent("com.nortafen.kevo.LOCK_PUT_THERMOSTAT_ACTION_FAIL_BROADCAST");
            bIntent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", id);
            bIntent.putExtra("com.nortafen.kevo.LOCK_NEST_KEY", nest);
            broadcastManager.sendBroadcast(bIntent);
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A fresh executor per intent lets the IntentService worker thread block on the future
        // with a timeout. A RuntimeException thrown inside handleRequest surfaces here as
        // ExecutionException and is treated like a timeout.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<?> handle = executorService.submit(new Runnable() {
            @Override
            public void run() {
                handleRequest(intent);
            }
        });
        try {
            // TimeoutException, ExecutionException and InterruptedException are all caught by the
            // Exception clause below.
            handle.get(20, TimeUnit.SECONDS); // 20 second timeout
        } catch (Exception e) {
            Logger.error("Network request timed out!", e);
            onRequestFailed(intent);
        }
        // shutdownNow interrupts the task if it is still running after a timeout. The executor is
        // discarded, never reused.
        executorService.shutdownNow();
    }
    
    private void handleRequest(Intent intent) {
        String action = intent.getAction();
        android.os.Bundle data = intent.getExtras();
        if (data != null) {
            // Intents rescheduled through JobScheduler carry JOB_ID_KEY; a fresh intent without it
            // yields -1.
            jobId = data.getInt("com.nortafen.kevo.JOB_ID_KEY", -1);
        }

        // Generate a random job ID.
        if (jobId < 0) {
            jobId = new java.security.SecureRandom().nextInt();
        }

        Logger.debug("Action Received: " + action);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Absent extra means false, so the PROCESSED_ACTION_BROADCAST at the end is sent only when
        // the caller asked for it.
        boolean broadcast = intent.getBooleanExtra("com.nortafen.kevo.BROADCAST_WHEN_FINISHED_KEY", false);
        ApiRequest req = null;

        // A new factory is built for every intent from the static provider and the application
        // context.
        RequestFactory requestFactory =
                new RequestFactory(accountProvider, getApplicationContext());

        try {
            // Fetched before dispatch, so an AccountException skips every request and goes
            // straight to onRequestFailed.
            Account account = accountProvider.getAccount(this);

            // Prepare and perform the API call for each action
            if(action.equals("com.nortafen.kevo.USER_GET_WEBTOKEN_ACTION")) {
                // The account's auth token is Base64 text whose decoded bytes serve as the AES key
                // for the token returned by the server.
                String userSecret = account.getAuthToken();
                String userId = account.getAuthId();
                String url = "/Authentications/" + userId + "/Tokens";

                req = new ApiRequest(this, url, "", 1, requestFactory, apiConfig);

                if (req.execute()) {
                    // Decode and broadcast webtoken
                    JSONObject data2 = req.getResponse();
                    byte[] s = Base64.decode(userSecret, Base64.DEFAULT);
                    String tokenKey = data2.getString("token");

                    byte[] encryptedWebTokenTest = null;
                    encryptedWebTokenTest = Base64.decode(tokenKey, Base64.DEFAULT);
                    // The response field "token" is Base64 ciphertext. Its decrypted bytes are
                    // re-encoded with NO_WRAP so the broadcast string has no line breaks.
                    byte[] decryptedWebToken = Crypto.decryptAES(encryptedWebTokenTest, s);
                    String webtoken = Base64.encodeToString(decryptedWebToken, 0, decryptedWebToken.length, Base64.NO_WRAP);

                    String tokenId = data2.getString("tokenId");
                    Intent result = new Intent("com.nortafen.kevo.USER_GET_WEBTOKEN_SUCCESS_BROADCAST");
                    result.putExtra("com.nortafen.kevo.USER_WEBTOKEN_KEY", webtoken);
                    result.putExtra("com.nortafen.kevo.USER_WEBTOKEN_ID_KEY", tokenId);
                    broadcastManager.sendBroadcast(result);
                } else {
                    broadcastManager.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_WEBTOKEN_FAIL_BROADCAST"));
                }

            } else if (action.equals("com.nortafen.kevo.USER_PUT_ADVERTISING_ERROR_ACTION")) {
                // The int is spliced into hand-built JSON as a quoted string; error 3 gives
                // "attributeValue":"3". No result is broadcast for this action.
                int error = data.getInt("com.nortafen.kevo.ADVERTISING_ERROR_KEY");
                String userId = account.getUserId();

                String json = "{ \"attributes\":[{ \"event\":\"AndroidDiagnostics\", " +
                        "\"attribute\":\"AdvertisementError\", " +
                        "\"attributeValue\":\"" + error + "\" }]}";
                String url = "/Users/" + userId;

                req = new ApiRequest(this, url, json, 2, requestFactory, apiConfig);
                req.execute();

            } else if (action.equals("com.nortafen.kevo.LOCK_STATUS_CHANGE_ACTION")) {
                String id = data.getString("com.nortafen.kevo.LOCK_ID_KEY");
                String permissionId = data.getString("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY");

                String status = data.getString("com.nortafen.kevo.LOCK_STATUS_KEY");
                // The status string is concatenated into the body as is; status "abc" gives {
                // "status":"abc" }.
                String json = "{ \"status\":\"" + status + "\" }";
                String url = "/Locks/" + id + "/Permissions/" + permissionId;

                req = new ApiRequest(this, url, json, 2, requestFactory, apiConfig);

                // Copying the incoming intent keeps all of its extras, such as the lock and
                // permission ids. Only the action is replaced with the success or fail name.
                Intent result = new Intent(intent);
                String act = (req.execute()) ?
                    "com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST" :
                    "com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST";
                // The listener gets the response whether execute succeeded or not, always with
                // false as the third argument.
                ResponseListener mListener = responseListener;
                if (mListener != null) {
                    responseListener.onLockStatusResponse(this, req.getResponse(), false);
                }
                result.setAction(act);
                broadcastManager.sendBroadcast(result);

            } else if (action.equals("com.nortafen.kevo.LOCK_PUT_EVENT_ACTION")) {
                // Missing extras fall back to Bundle defaults of null, 0 or 0.0. The same values
                // are copied by onRequestFailed when this action fails.
                String version = data.getString("com.nortafen.kevo.LOCK_VERSION_KEY");
                String id = data.getString("com.nortafen.kevo.LOCK_ID_KEY");
                int event = data.getInt("com.nortafen.kevo.LOCK_EVENT_KEY");
                int battery = data.getInt("com.nortafen.kevo.LOCK_BATTERY_KEY");
                long timeStamp = data.getLong("com.nortafen.kevo.LOCK_EVENT_TIME_KEY");
                double timezone = data.getDouble("com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST");
                String userId = account.getUserId();
                String url = "/Locks/" + id + "/Events";

                JSONObject json = new JSONObject();
                JSONArray events = new JSONArray();

                // Two events share the same userId and timeStamp: the lock's own event and a
                // battery event with event code 6.
                JSONObject statusEvent = new JSONObject();
                statusEvent.put("event", event);
                statusEvent.put("count", 1);
                statusEvent.put("userId", userId);
                statusEvent.put("timeStamp", timeStamp);
                events.put(statusEvent);

                JSONObject batteryEvent = new JSONObject();
                batteryEvent.put("event", 6);
                batteryEvent.put("count", 1);
                // Battery reading divided by 100
                batteryEvent.put("data", (battery / 100.0));
                batteryEvent.put("userId", userId);
                batteryEvent.put("timeStamp", timeStamp);
                events.put(batteryEvent);

                json.put("events", events);
                json.put("lockVersion", version);
                json.put("timeOffset", timezone);

                req = new ApiRequest(this, url, json.toString(),
                        1, requestFactory, apiConfig);
                // A false return from execute is not retried. Only exceptions and timeouts reach
                // onRequestFailed, which schedules the retry job.
                req.execute();

            } else if (action.equals("com.nortafen.kevo.LOCK_PUT_THERMOSTAT_ACTION")) {
                String lockId = data.getString("com.nortafen.kevo.LOCK_ID_KEY");
                String nestId = data.getString("com.nortafen.kevo.LOCK_NEST_KEY");
                int id = data.getInt("com.nortafen.kevo.THERMOSTAT_NOTIFICATION_ID");

                // The notification is cancelled before the request is sent, so it disappears
                // whether or not the change succeeds.
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.cancel(id);

                // The nest id becomes the "away" value of the lock update.
                String json = "{ \"away\":\"" + nestId + "\" }";
                String url = "/Locks/" + lockId;

                req = new ApiRequest(this, url, json, 2, requestFactory, apiConfig);

                if(!req.execute()) {
                    // Create intent with lock and nest id's
                    Intent result = new Intent("com.nortafen.kevo.LOCK_PUT_THERMOSTAT_ACTION_FAIL_BROADCAST");
                    result.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId);
                    result.putExtra("com.nortafen.kevo.LOCK_NEST_KEY", nestId);
                    broadcastManager.sendBroadcast(result);
                } else {
                    Logger.debug("Thermostat call successful.");
                }

            } else if (action.equals("com.nortafen.kevo.USER_RESEND_EMAIL_CONFIRMATION_ACTION")) {
                String id = data.getString("com.nortafen.kevo.USER_ID_KEY");
                String url = "/Users/" + id + "/Emails";
                String json = "{ \"action\":\"Confirm\" }";

                req = new ApiRequest(this, url, json, 2, requestFactory, apiConfig);

                // The broadcast carries no extras; receivers learn only success or failure.
                Intent result = (req.execute()) ? new Intent("com.nortafen.kevo.USER_RESEND_EMAIL_CONFIRMATION_SUCCESS_BROADCAST") :
                        new Intent("com.nortafen.kevo.USER_RESEND_EMAIL_CONFIRMATION_FAIL_BROADCAST");
                broadcastManager.sendBroadcast(result);

            } else if (action.equals("com.nortafen.kevo.USER_GET_PROFILE_ACTION")) {
                String id = data.getString("com.nortafen.kevo.USER_ID_KEY");
                String url = "/Users/" + id;

                // On success, the profile JSON reaches only the ResponseListener; the broadcast
                // itself carries no data.
                req = new ApiRequest(this, url, "", 0, requestFactory, apiConfig);

                Intent result;
                if (req.execute()) {
                    JSONObject resultData = req.getResponse();
                    if (responseListener != null) {
                        responseListener.onProfileResponse(this, resultData);
                    }
                    result = new Intent("com.nortafen.kevo.USER_GET_PROFILE_SUCCESS_BROADCAST");
                } else {
                    result = new Intent("com.nortafen.kevo.USER_GET_PROFILE_FAIL_BROADCAST");
                }
                broadcastManager.sendBroadcast(result);

            } else if(action.equalsIgnoreCase("com.nortafen.kevo.USER_GET_LOCK_HISTORY_ACTION")) {
                String id = data.getString("com.nortafen.kevo.LOCK_ID_KEY");
                // A missing page number reads as 0, giving "?page=0".
                int pageNum = data.getInt("com.nortafen.kevo.EVENT_PAGE_NUMBER");
                String url = "/locks/" + id + "/Events?page=" + pageNum;

                req = new ApiRequest(this, url, "", 0, requestFactory, apiConfig);

                if (req.execute()) {
                    JSONObject resultData = req.getResponse();
                    Intent result = new Intent("com.nortafen.kevo.USER_GET_LOCK_HISTORY_SUCCESS_BROADCAST");
                    // JSONObject is not parcelable, so the response travels as its string form
                    // alongside the lock id.
                    result.putExtra("com.nortafen.kevo.LOCK_EVENT_KEY", resultData.toString());
                    result.putExtra("com.nortafen.kevo.LOCK_ID_KEY", id);
                    broadcastManager.sendBroadcast(result);
                } else {
                    broadcastManager.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_LOCK_HISTORY_FAIL_BROADCAST"));
                }

            } else if(action.equalsIgnoreCase("com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_ACTION")) {
                String url = "/SecurityQuestions";

                req = new ApiRequest(this, url, "", 0, requestFactory, apiConfig);

                if (req.execute()) {
                    JSONObject resultData = req.getResponse();
                    Intent result = new Intent("com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_SUCCESS_BROADCAST");
                    // The questions list is likewise broadcast as a JSON string for receivers to
                    // parse.
                    result.putExtra("com.nortafen.kevo.USER_SECURITY_QUESTIONS_KEY", resultData.toString());
                    broadcastManager.sendBroadcast(result);
                } else {
                    broadcastManager.sendBroadcast(new Intent("com.nortafen.kevo.USER_GET_SECURITY_QUESTIONS_FAIL_BROADCAST"));
                }

            } else if(action.equalsIgnoreCase("com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_ACTION")) {
                String questions = data.getString("com.nortafen.kevo.USER_SECURITY_QUESTIONS_KEY");
                String id = data.getString("com.nortafen.kevo.USER_ID_KEY");
                String url = "/Users/" + id + "/SecurityQuestions";

                // The questions extra is posted unchanged as the request body, so the caller must
                // supply valid JSON.
                req = new ApiRequest(this, url, questions, 1, requestFactory, apiConfig);

                Intent result = (req.execute()) ? new Intent("com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_SUCCESS_BROADCAST") :
                        new Intent("com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_FAIL_BROADCAST");
                broadcastManager.sendBroadcast(result);
            }

        } catch (JSONException ex) {
            // Each checked failure ends in onRequestFailed. Unchecked exceptions escape to the
            // executor and reach onRequestFailed through onHandleIntent instead.
            Logger.error("Failed to parse JSON:", ex);
            onRequestFailed(intent);
        } catch (IOException ex) {
            Logger.error("Got an IOException: ", ex);
            onRequestFailed(intent);
        } catch (AccountException ex) {
            Logger.error("Failed to get account information: ", ex);
            onRequestFailed(intent);
        }
        finally {
            // Release the request
            if(req != null)
                req.close();
        }

        //Broadcast that the intent is finished processing
        if(broadcast) {
            // Sent after the finally block even when the request failed, carrying the caller's
            // ACTION_ID_KEY so it can match the reply. An unchecked exception thrown above skips
            // it.
            Intent success = new Intent("com.nortafen.kevo.PROCESSED_ACTION_BROADCAST");
            success.putExtra("com.nortafen.kevo.ACTION_ID_KEY", data.getInt("com.nortafen.kevo.ACTION_ID_KEY"));
            broadcastManager.sendBroadcast(success);
        }
    }

    /**
     * Cancels pending network requests and all scheduled jobs.
     */
    public static synchronized void cancelAllRequests(Context context) {

        // Static and synchronized, so concurrent callers run one at a time. In-flight requests are
        // cancelled first, then queued ones are cleared.
        ApiRequest.cancelRequests(context);
        ApiRequest.clearPendingRequests(context);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // cancelAll removes every job of the calling app, including lock events rescheduled by
        // onRequestFailed.
        jobScheduler.cancelAll();
    }

    public NetworkService() {
        // The name labels the IntentService worker thread. With redelivery off, intents are
        // dropped if the process dies; lock events survive only through the persisted JobScheduler
        // jobs.
        super("NetworkService");
        this.setIntentRedelivery(false);
    }
}
