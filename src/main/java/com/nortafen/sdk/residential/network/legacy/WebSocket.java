/*
 * Keeps one library websocket open and forwards each text message to a receiver. open() pings a
 * live socket, or else schedules a connection attempt on a Timer, delayed by exponential backoff
 * on the retry count and capped at 15 minutes. A FunctionLock makes each new attempt wait until
 * the previous attempt's task has finished. close() cancels the timer and closes the socket, and
 * both a successful connection and stop reset the retry count.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;

import com.nortafen.sdk.residential.Log;

import java.util.TimerTask;

public class WebSocket {
	private Context mContext;

	private Timer mTimer;

	private StringReceiver mReceiver;
	private FunctionLock mLock;

	private int mNumConnectionRetries = 0;

	private com.koushikdutta.async.http.WebSocket mWebSocket = null;

	public interface StringReceiver {
		void onReceive(String string);
	}

	public WebSocket(Context context, StringReceiver receiver) {
		mContext = context;
		mReceiver = receiver;
	}

	public boolean isConnected() {
		return mWebSocket != null && mWebSocket.isOpen();
	}

	public synchronized void open() {
		initializeTimers();
		if (isConnected()) {

			mWebSocket.ping("kevo");
		} else {
			start();
		}
	}

	public synchronized void close() {
		shutdownTimers();
		stop();
	}

	/**
	 * Any previous socket is closed first; only an open socket is kept, and only then is the retry
	 * count reset.
	 */
	private void setWebSocket(com.koushikdutta.async.http.WebSocket webSocket) {
		if (webSocket == null || !webSocket.isOpen()) {
			resetExistingWebSocketConnection();
		} else {
			resetExistingWebSocketConnection();

			mNumConnectionRetries = 0;
			mWebSocket = webSocket;
			try {
				mWebSocket.setStringCallback(s -> mReceiver.onReceive(s));
			} catch (Exception e) {
				Log.wtf("Got a bad socket, closing.", e);
				stop();
			}
		}
	}

	private synchronized void start() {
		try {
			if (mLock != null) {
				// Wait for the current workflow to complete
				mLock.waitForRelease();
				mLock = null;
			}
		} catch (InterruptedException e) {
			// Unblock start
		}

		// After close() the timer is null, so no attempt is scheduled until open() creates a new
		// one.
		if (!isConnected() && mTimer != null) {
			mLock = new FunctionLock();

			try {
				startOpenSocketTimerTask();
			} catch (Timer.NegativeBackOffTimeDelay e) {
				// There was a negative back off time delay; reset the
				// connection.
				mNumConnectionRetries = 0;
				mLock.release();

				Log.h(e.getMessage() + "| Resetting connection retry count.");
			} catch (Exception e) {
				Log.h("Open WebSocket Failed: " + e.getMessage());
				mLock.release();
			}
		}
	}
	
	private synchronized void startOpenSocketTimerTask() throws Timer.NegativeBackOffTimeDelay {
		mTimer.scheduleWithExponentialInitialDelay(new TimerTask() {

			@Override
			public void run() {
				// Runs on the timer thread; a null or closed socket is discarded and the backoff
				// keeps growing.
				setWebSocket(NetworkManager.openWebSocket(mContext, 2000L));
				mLock.release();
			}
		}, mNumConnectionRetries++, 900000L);
	}

	private void stop() {
		mNumConnectionRetries = 0;
		resetExistingWebSocketConnection();
	}

	private void resetExistingWebSocketConnection() {
		if (mWebSocket != null) {
			mWebSocket.close();
		}

		mWebSocket = null;
	}

	private synchronized void initializeTimers() {
		if (mTimer == null) {
			mTimer = new Timer();
		}
	}

	private synchronized void shutdownTimers() {
		if (mTimer != null) {
			try {
				mTimer.cancel();
			} catch (Exception e) {
				// Unblock and finish shutting down the system
			}
			mTimer = null;
		}
	}
}
