/*
 * Sends requests and opens web sockets using one shared, static request configuration. sendRequest
 * attaches a callable from the factory and the current config to a request, then runs it on
 * AsyncTask's thread pool through RequestHandler, which calls execute with the application
 * context. openWebSocket builds an authenticated connection to "/mobile/" plus the account's user
 * id and starts an asynchronous web socket connect. It then blocks on a FunctionLock until the
 * connect callback fires or the timeout passes. setRequestConfig has to be called before either
 * method, since both read requestConfig.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.nortafen.sdk.residential.Log;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.concurrent.Callable;

/**
 * The NetworkManager handles the setting of request configurations, the sending and executing requests
 * and the opening of web sockets.
 */
public class NetworkManager {

    /**
     * The connect callback stores a successful socket here for openWebSocket to pick up; it is
     * cleared before and after each open.
     */
    private static com.koushikdutta.async.http.WebSocket sWebSocket;

    /**
     * Shared by every request and socket; whichever config is set when a call starts is the one
     * that call uses.
     */
    private static DefaultRequestConfig requestConfig;


    // TODO this is mutable state and needs careful attention
    private static KevoRequestCallableFactory sKevoRequestCallableFactory = new KevoRequestCallableFactory();


    /**
     * Affects later calls only, because sendRequest copies the config onto each request at send
     * time.
     */
    public static void setRequestConfig(DefaultRequestConfig config) {
        requestConfig = config;
    }

    /**
     * Sends and executes request.
     *
     * @param context application context (specific to Android)
     * @param request request object
     */
    public static void sendRequest(Context context, UniKeyRequest request) {
        // The callable and config are set before the task starts, because execute later runs on a
        // pool thread.
        request.setCallable(sKevoRequestCallableFactory.make(context, request));
        request.setRequestConfig(requestConfig);

        // THREAD_POOL_EXECUTOR lets requests run in parallel instead of on AsyncTask's default
        // serial executor.
        new RequestHandler(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Open a web socket for connecting to a specific mobile endpoint for an Account.
     * @param timeoutMillis The amount of time until the request times out and doesn't return a web socket.
     * @return WebSocket
     */
    public static synchronized com.koushikdutta.async.http.WebSocket openWebSocket(Context context, long timeoutMillis) {
        // Cleared so a socket left from an earlier call can't be returned; synchronized keeps
        // concurrent calls from sharing this slot.
        sWebSocket = null;

        final FunctionLock lock = new FunctionLock();

        // Without an account there is no user id for the path, so the method returns null without
        // connecting.
        Account user = requestConfig.getAccount(context);
        if(user == null) {
            Unilog.e("Account is null");
            return null;
        }
        String userId = user.getUserId();

        // For a user id "abc" the endpoint path becomes "/mobile/abc".
        UniKeyConnection uniKeyConnection = new UniKeyConnection(context, "/mobile/" + userId, null, 0, new AuthenticatedHeaderProvider(requestConfig, context), requestConfig);

        AsyncHttpRequest asyncHttpRequest = uniKeyConnection.getAsyncHttpRequest();

        // If no request can be built, no connect starts, and the wait below runs out its timeout
        // and returns null.
        if(asyncHttpRequest != null) {
            AsyncHttpClient.getDefaultInstance().websocket(asyncHttpRequest, null, new AsyncHttpClient.WebSocketConnectCallback() {
                @Override
                public void onCompleted(Exception ex, com.koushikdutta.async.http.WebSocket webSocket) {

                    // A failed or empty connect is logged and leaves the slot null.
                    if (ex != null || webSocket == null) {
                        Log.wtf("Couldn't open websocket!", ex);
                    } else {
                        sWebSocket = webSocket;
                    }
                    // Released on both branches so the waiting thread wakes as soon as the attempt
                    // ends.
                    lock.release();
                }
            });
        }

        try {
            // A timeout of 0 returns at once, because FunctionLock treats it as a zero-length
            // timed wait; a connect that finishes after the wait is not returned by this call.
            lock.waitForRelease(timeoutMillis);
        } catch (InterruptedException e) {
            // On interruption it falls through and returns whatever socket is already stored,
            // possibly null.
            Unilog.e(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "error");
        }

        // Read and then cleared, so the static field does not keep the socket alive after
        // returning.
        com.koushikdutta.async.http.WebSocket webSocket = sWebSocket;
        sWebSocket = null;
        return webSocket;
    }

    /**
     * Wraps each request in a NetworkRequestCallable bound to the given context.
     */
    public static class KevoRequestCallableFactory {
        public Callable make(Context context, UniKeyRequest request) {
            return new UniKeyRequest.NetworkRequestCallable(context, request);
        }
    }

    private static class RequestHandler extends AsyncTask<UniKeyRequest, Void, Void> {
        @SuppressLint("StaticFieldLeak")
        Context mContext;

        RequestHandler(Context context) {
            // The application context is kept so a running task does not hold an activity; this is
            // why the static-leak lint is suppressed.
            mContext = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(UniKeyRequest... requests) {
            // Requests passed together run one after another on this task's thread; sendRequest
            // passes one.
            for(UniKeyRequest request : requests) {
                request.execute(mContext);
            }

            return null;
        }
    }
}
