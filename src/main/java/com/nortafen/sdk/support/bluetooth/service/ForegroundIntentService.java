package com.nortafen.sdk.support.bluetooth.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

/**
 * A service that posts each received Intent to a HandlerThread, where the Intents
 * are handled one at a time. Binding is not supported; {@link #onBind(Intent)} returns null.
 */
public abstract class ForegroundIntentService extends Service {

    /**
     * These fields are written in onCreate and read from onStartCommand and onDestroy. They are
     * volatile so that each thread sees the assigned values.
     */
    private volatile Looper mServiceLooper;
    private volatile Handler mHandler;
    private String mName;

    public ForegroundIntentService(String name) {
        super();
        mName = name;
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time.
     *
     * @param intent the received Intent; never null and always carries an action.
     */
    protected abstract void onHandleIntent(Intent intent);

    /**
     * Null intents and intents without an action are dropped before they reach the subclass. This
     * is what backs the contract stated on onHandleIntent.
     */
    protected void handleIntent(Intent intent) {
        if (intent == null) return;
        if (!Assert.notNull(intent.getAction())) return;
        onHandleIntent(intent);
    }

    protected void shutdown() {
        stopSelf();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // mHandler is only set in onCreate, and this method relies on that having run first. The
        // startId is kept in arg1, but the worker never uses it to stop the service.
        Message msg = mHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        mHandler.sendMessage(msg);
        // START_STICKY asks the system to recreate the service after it is killed. The redelivered
        // intent can then be null, and handleIntent ignores it.
        return START_STICKY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        // An exception from the superclass is logged rather than thrown. This way the worker
        // thread and handler are still created.
        try {
            super.onCreate();
        } catch (Exception ex) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, ex, "error: ");
        }
        HandlerThread thread = new HandlerThread(mName);
        thread.start();

        mServiceLooper = thread.getLooper();
        mHandler = new ServiceHandler(mServiceLooper);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception ex) {
            Unilog.wtf(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, ex, "error: ");
        }
        if (mServiceLooper != null) {
            // Quitting the looper ends the worker thread. Messages still in the queue are not
            // handled.
            mServiceLooper.quit();
        }
    }

    /**
     * @return null, no binding
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final class ServiceHandler extends Handler {
        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A failing intent is logged and then swallowed, so the worker thread keeps serving
            // later intents.
            try {
                handleIntent((Intent) msg.obj);
            } catch (Exception ex) {
                Unilog.e(ex);
            }
        }
    }
}
