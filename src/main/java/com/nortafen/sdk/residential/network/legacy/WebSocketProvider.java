/*
 * Shares one socket connection across the process. A singleton keeps a set of receivers and gives
 * the manager a single inner receiver that passes each message on to all of them. The first
 * registration creates and starts a manager, and removing the last receiver shuts it down.
 * Register, unregister and dispatch all synchronize on the singleton.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;

import com.nortafen.sdk.support.logging.Unilog;

import java.util.HashSet;

public class WebSocketProvider {
    private static WebSocketProvider sWebSocketProvider;

    private Context mContext;
    private WebSocketManager mWebSocketManager;

    /**
     * A set, so a receiver registered twice still gets each message once.
     */
    private HashSet<WebSocket.StringReceiver> mReceivers = new HashSet<>();

    private WebSocketProvider(Context context) {
        // Holds the application context, since the singleton outlives any single caller.
        mContext = context.getApplicationContext();
    }

    public static synchronized WebSocketProvider getInstance(Context context) {
        if (sWebSocketProvider == null) {
            sWebSocketProvider = new WebSocketProvider(context);
        }

        return sWebSocketProvider;
    }

    public synchronized void registerReceiver(WebSocket.StringReceiver receiver) {
        mReceivers.add(receiver);
        updateWebSocketManager();
    }

    public synchronized void unregisterReceiver(WebSocket.StringReceiver receiver) {
        mReceivers.remove(receiver);
        updateWebSocketManager();
    }

    private void updateWebSocketManager() {
        if (mReceivers.isEmpty()) {
            shutdownWebSocketManager();
        } else {
            initializeWebSocketManager();
        }
    }

    private void initializeWebSocketManager() {
        if (mWebSocketManager == null) {
            mWebSocketManager = new WebSocketManager(mContext, new StringReceiver());
            mWebSocketManager.initialize();
        }
    }

    /**
     * Also drops every registered receiver, so the next registration starts a fresh manager.
     */
    public void shutdownWebSocketManager() {
        if (mWebSocketManager != null) {
            mReceivers.clear();
            mWebSocketManager.shutdown();
            mWebSocketManager = null;
        }
    }

    public boolean isConnected() {
        return (mWebSocketManager != null) && mWebSocketManager.isConnected();
    }

    private class StringReceiver implements WebSocket.StringReceiver {

        @Override
        public void onReceive(String s) {
            // Called on the socket thread while register and unregister change the set under this
            // object's lock, so the set is copied under that lock before dispatching.
            HashSet<WebSocket.StringReceiver> receivers;
            synchronized (WebSocketProvider.this) {
                // Receivers run outside the lock, so one may unregister itself during dispatch
                // without disturbing this loop.
                receivers = new HashSet<>(mReceivers);
            }
            for (WebSocket.StringReceiver receiver : receivers) {
                receiver.onReceive(s);
                Unilog.d("Websocket > StringReceiver > onReceive: " +s);
            }
        }
    }
}
