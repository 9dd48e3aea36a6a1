/*
 * Base for legacy network requests: a subclass supplies the connection, and the base runs it on a
 * worker thread and reports the outcome. Callers set the request config and a Callable, normally a
 * NetworkRequestCallable wrapping this request, then call execute, which waits up to 60 seconds.
 * The callable connects, fills a KevoResponse and routes it to handleSuccess or handleFailure.
 * Those call the subclass's handleResponse first, then send its success or failure broadcast when
 * that name is non-null.
 */
package com.nortafen.sdk.residential.network.legacy.request;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.Log;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class UniKeyRequest<T> {

    /**
     * Runs one request on the executor thread; it always returns null, and results leave only
     * through the handle methods.
     */
    public static class NetworkRequestCallable implements Callable {

        private UniKeyRequest mRequest;
        private Context mContext;

        public NetworkRequestCallable(Context context, UniKeyRequest request) {
            mRequest = request;
            mContext = context;
        }

        @Override
        public Object call() throws Exception {
            KevoResponse response = new KevoResponse();
            try {
                UniKeyConnection c = mRequest.createConnection(mContext);
                // A subclass returns null when it cannot build the connection; the request then
                // ends here with no handler call and no broadcast.
                if (null == c) {
                    Log.h("Received a null connection!");
                    return null;
                }

                if (c.connect()) {
                    response.setSuccess(true);
                    response.setPayload(c.getResponse());
                } else {
                    response.setSuccess(false);
                    response.setPayload(c.getErrorResponse());
                }

                // Codes are copied on both outcomes, so failure handlers can inspect them.
                response.setResponseCode(c.getResponseCode());
                response.setResponseSubCode(c.getResponseSubCode());

            } catch (IOException e) {
                Log.wtf("Failed to process network request!", e);
            }

            // Routing runs even after an IOException, using whatever success flag the response
            // holds at that point.
            if (response.getSuccess()) {
                mRequest.handleSuccess(mContext, mRequest, response);
            } else {
                mRequest.handleFailure(mContext, mRequest, response);
            }

            // Nothing interesting here
            return null;
        }
    }

    /**
     * E.g. "LockChangeNameRequest" gives the fixed request prefix followed by
     * "LockChangeNameRequest.SUCCESS"; failure names end in ".FAIL" instead.
     */
    protected static String createSuccessBroadcastString(final String className) {
        return "com.nortafen.kevo.request." + className + ".SUCCESS";
    }

    protected static String createFailureBroadcastString(final String className) {
        return "com.nortafen.kevo.request." + className + ".FAIL";
    }

    /**
     * execute submits this callable outside its try block, so it must be set first or submit
     * throws.
     */
    public void setCallable(Callable callable) {
        mCallable = callable;
    }

    /**
     * Subclasses pass this as both account provider and connection config, so it must be set
     * before execute.
     */
    public void setRequestConfig(DefaultRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    protected String getUserId(Context context) {
        return requestConfig.getAccount(context).getUserId();
    }

    private Callable mCallable;
    protected DefaultRequestConfig requestConfig;

    public abstract UniKeyConnection createConnection(Context context);

    protected String getSuccessBroadcast() {
        return null;
    }

    protected String getFailureBroadcast() {
        return null;
    }

    protected void handleResponse(Context context, KevoResponse<T> response) {
        /* Optional */
    }

    public void execute(Context context) {
        if (null == context) {
            return;
        }

        // A fresh single-thread executor per call; the calling thread blocks on the future until
        // completion or the 60-second limit.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(mCallable);

        try {
            future.get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.wtf("Timed out!", e);
            // Timeouts, interruption and exceptions thrown by the callable all land here, so
            // handleResponse may receive a null response.
            handleFailure(context, this, null);
        }

        // shutdownNow interrupts a callable still running after a timeout, and releases the worker
        // thread either way.
        executor.shutdownNow();
    }

    public void handleFailure(Context context, UniKeyRequest request, KevoResponse response) {
        request.handleResponse(context, response);

        final String action = request.getFailureBroadcast();
        if (null != action) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.sendBroadcast(new Intent(action));
        }
    }

    public void handleSuccess(Context context, UniKeyRequest request, KevoResponse response) {
        request.handleResponse(context, response);

        final String action = request.getSuccessBroadcast();
        if (null != action) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.sendBroadcast(new Intent(action));
        }
    }
}
