/*
 * Sends one JSON request to a REST endpoint over HTTPS and parses the JSON reply. The constructor
 * builds the connection up front: it takes or fetches a one-time server nonce, generates a client
 * nonce, sets the device and auth headers, and picks the method and body mode. Any IOException
 * from that setup is stored and rethrown by connect(). connect() sends a stored ETag when enabled,
 * writes the body, records the reply's nonce and ETag, and parses either the success stream or the
 * error stream. The nonce and app version are static, and ETags persist in shared preferences.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.koushikdutta.async.http.AsyncHttpRequest;
import com.nortafen.sdk.residential.Log;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.network.authorization.AuthHeaderProvider;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class UniKeyConnection {
	private JSONObject mResponse = null;
	
	private HttpsURLConnection mConnection;
	private IOException mException = null;
	private boolean mUseEtags = false;
	private int mResponseCode = 0;
	private int mResponseSubCode = 0;

	private String mEndpoint;
	
	private Context mContext;

	private String mData;
	
	private static String sAppVersion;
	/**
	 * Cached server nonce shared by all instances; the sentinel value means none is cached, so the
	 * next connection fetches a fresh one.
	 */
	private static String sNonce = "com.nortafen.kevo.SERVER_NONCE_INVALID";

	private final DefaultRequestConfig mRequestConfig;

	public JSONObject getResponse() {
		return mResponse;
	}

	public JSONObject getErrorResponse() {
		return mErrorResponse;
	}
	
	public void disconnect() {
		if(mConnection != null) {
			mConnection.disconnect();
		}
	}
	
	/**
	 * Connect with the given UniKey server endpoint.
	 * @return true if a response body was received, and false otherwise.
	 * @throws IOException when an exception happens when connecting.
	 */
	public boolean connect() throws IOException {
		if(mConnection == null) {
			// Rethrows the IOException captured by the constructor, so a failed setup only
			// surfaces when the caller connects.
			throw mException;
		}

		if(mUseEtags) {		
			SharedPreferences pref =
	           mContext.getSharedPreferences(
	        		   "com.nortafen.kevo.NETWORK_SERVICE_PREFERENCES",
	        		   Context.MODE_PRIVATE);
	
	
			String etag = pref.getString("com.nortafen.kevo.SERVER_ETAG_KEY", "com.nortafen.kevo.SERVER_ETAG_INVALID");
			
			if(!"com.nortafen.kevo.SERVER_ETAG_INVALID".equals(etag)) {
				mConnection.setRequestProperty("Etag", etag);
			}	
		}

		mConnection.connect();

		if(mConnection.getDoOutput()) {
            OutputStream outputStream = new BufferedOutputStream(
            		mConnection.getOutputStream());
			outputStream.write(mData.getBytes());
			outputStream.close();
		}

		// The ETag and nonce headers come from the response, which is read only after the body has
		// been written.
		if(mUseEtags) {
			parseEtag(mConnection);	
		}
        // Building this connection consumed the cached nonce, so if the reply carries none, the
        // cache stays empty and the next request fetches a fresh one.
        parseNonce(mConnection);
        
        // Only 200, 201 and 304 read the normal stream; every other code parses the error stream
        // into mErrorResponse instead.
        if ( handleResponseCodes(mConnection)) {
	        try {
	            mResponse = getJsonFromStream(mConnection.getInputStream());
	        } catch(JSONException e) {
	        	Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "error");
	            mResponse = null;
	        }
	    } else {
	        try {
	            mErrorResponse = getJsonFromStream(mConnection.getErrorStream());
	            Unilog.v(UnikeyLogTags.DATA_FAILURE, "With error response: " + mErrorResponse.toString());
	        } catch(Exception e) {
	        	Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "error");
	            mErrorResponse = null;
	        }
	    }
		
		boolean response;
		// True only when a non-empty JSON body was parsed, so a 304 with an empty body returns
		// false even though it counts as success.
		if(mResponse != null) {
			response = true;
		} else {
			response = false;
		}

		return response;
	}
	
	/**
	 * Returns the cached nonce and clears it, so each nonce is sent once. With none cached, it
	 * requests one from the Nonces endpoint and returns the invalid sentinel if that call fails.
	 */
	public String getServerNonce() throws IOException {
		String nonce = "com.nortafen.kevo.SERVER_NONCE_INVALID";
		
		if (sNonce.equals("com.nortafen.kevo.SERVER_NONCE_INVALID")) {
			URL url = new URL(mRequestConfig.getApiRootUrl() + mRequestConfig.getApiVersion() + "/Nonces");
			HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setChunkedStreamingMode(0);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Accept", "application/json");
			connection.connect();
			// This also overwrites this instance's response codes and, on 401 or 403, clears the
			// nonce and the stored ETag.
			if(handleResponseCodes(connection)) {
				nonce = connection.getHeaderField("X-unikey-nonce");
			}
		} else {
			nonce = sNonce;
			clearNonces();
		}
		
		return nonce;
	}

	public UniKeyConnection(Context context, String endpoint, String data, int method, AuthHeaderProvider headerProvider, DefaultRequestConfig requestConfig) {
		mRequestConfig = requestConfig;
		initAppVersion(context);
		mContext = context;
		mEndpoint = endpoint;
		// A null body becomes empty so the length and the Authorization header below can use its
		// bytes.
		if(data == null) {
			data = "";
		}
		mData = data;
		// Context, endpoint and body are assigned before this call because createConnection signs
		// the body, and handleResponseCodes may use the context during the nonce fetch.
		try {
			mConnection = createConnection(mEndpoint, headerProvider);

			// Method 1 keeps the default method and 2 switches to PUT; both then get a
			// fixed-length body, while any other value returns without one.
			switch(method) {
				case 1:
					// no op
					break;
					
				case 2:
					try {
						mConnection.setRequestMethod("PUT");
					} catch (ProtocolException e) {
						Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "error");
						return;
					}
					break;

				default:
					// no request body for other methods
					return;
			}

			try {
				// The fixed length is the body's byte count, for example 2 for "{}", and it must
				// match what connect() writes.
				mConnection.setFixedLengthStreamingMode(mData.getBytes().length);
				mConnection.setDoOutput(true);
			} catch (IllegalStateException e) {
				Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "error");
			}
		} catch (IOException e) {
			mConnection = null;
			mException = e;
		}
	}

	/**
	 * Sets the device headers and two nonces. 64 random bytes, Base64-encoded without line breaks,
	 * give an 88-character client nonce. The server nonce may come from a request of its own.
	 */
	private HttpsURLConnection createConnection(String endpoint, AuthHeaderProvider headerProvider) throws IOException {
		SecureRandom rng;
		byte[] clientNonceData = new byte[64];

		rng = new SecureRandom();
		rng.nextBytes(clientNonceData);
		String clientNonce = Base64.encodeToString(clientNonceData, Base64.NO_WRAP);
		String serverNonce = getServerNonce();

		URL url = new URL(mRequestConfig.getApiRootUrl() + mRequestConfig.getApiVersion() + endpoint);

		HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

    	connection.setRequestProperty("Accept", "application/json");
    	connection.setRequestProperty("Content-Type", "application/json");
    	connection.setRequestProperty("X-unikey-context", "Mobile");
    	connection.setRequestProperty("X-unikey-device-type", "2");
    	connection.setRequestProperty("X-unikey-device-os-version", String.valueOf(Build.VERSION.SDK_INT));
    	connection.setRequestProperty("X-unikey-device-make", Build.MANUFACTURER);
    	connection.setRequestProperty("X-unikey-device-model", Build.MODEL);
    	connection.setRequestProperty("X-unikey-cnonce", clientNonce);
    	connection.setRequestProperty("X-unikey-nonce", serverNonce);
    	if (sAppVersion != null) {
    		connection.setRequestProperty("x-device-version", sAppVersion);
    		connection.setRequestProperty("x-unikey-device-version", sAppVersion);
    	}

    	// The Authorization value is computed over the body bytes and both nonces, so exactly this
    	// body and these nonces must be sent.
    	if(headerProvider != null) {
	    	String headerData = headerProvider.calculateHeader(mData.getBytes(), serverNonce, clientNonce);
	    	connection.setRequestProperty("Authorization", headerData);
    	}

		return connection;
	}

	private void parseNonce(HttpsURLConnection connection) {
		String nonce = connection.getHeaderField("X-unikey-nonce");
		if (nonce != null) {
			sNonce = nonce;
		}
	}
	
	private void parseEtag(HttpsURLConnection connection) {
		String etag = connection.getHeaderField("Etag");
		
		if(etag == null) {
			return;
		}
		
    	SharedPreferences pref = 
	        mContext.getSharedPreferences(
	     	"com.nortafen.kevo.NETWORK_SERVICE_PREFERENCES",
	     	Context.MODE_PRIVATE);
    	
		SharedPreferences.Editor editor = pref.edit();
    	editor.putString("com.nortafen.kevo.SERVER_ETAG_KEY", etag);
    	editor.apply();  	
	}

    /**
     * Reads the whole stream in 1024-byte chunks until read reports end of stream, and returns
     * null rather than throwing when the body is empty.
     */
    private JSONObject getJsonFromStream(InputStream inputStream)
    		throws IOException, JSONException {
        byte[] buffer = new byte[1024];
        Arrays.fill(buffer, (byte) 0);
        StringBuilder stringBuilder = new StringBuilder();
        BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
        int readBytes = 0;
        do {
            readBytes = bufferedStream.read(buffer);
            if(readBytes > 0) {
                stringBuilder.append(new String(buffer, 0, readBytes, StandardCharsets.UTF_8));
            }
        } while (readBytes > 0);

        String data = stringBuilder.toString();
        JSONObject json = null;
        if(!data.isEmpty()) {
            json = new JSONObject(data);
        }

        return json;
    }

    /**
     * Records the status and the substatus (0 when that header is absent) and reports success for
     * 200, 201 and 304. 401 and 403 drop the nonce and the ETag, and 403 first notifies the
     * config.
     */
    private boolean handleResponseCodes(HttpsURLConnection connection) throws IOException {
        Boolean result = false;
		mResponseCode = connection.getResponseCode();
		mResponseSubCode = connection.getHeaderFieldInt("X-unikey-response-substatuscode", 0);

		switch (mResponseCode) {
			case 200:
			case 201:
			case 304:
				result = true;
				break;

			case 401:
				clearNonces();
				clearEtags(mContext);
				break;

			case 403:
				mRequestConfig.on403Error(mContext);
				clearNonces();
				clearEtags(mContext);
				break;
		}

		if(result) {
			Log.l("Received status: " + mResponseCode + " with substatus: " + mResponseSubCode + " on endpoint: " + mEndpoint);
		} else {
			Log.h("Received status: " + mResponseCode + " with substatus: " + mResponseSubCode + " on endpoint: " + mEndpoint);
		}

        return result;
    }

    /**
     * Set only when connect() sees a non-success status; null if the error body was empty or
     * unparseable.
     */
    private JSONObject mErrorResponse = null;
    
	public int getResponseCode() {
		return mResponseCode;
	}
	
	public int getResponseSubCode() {
		return mResponseSubCode;
	}

	/**
	 * Static, so clearing affects every instance and forces the next connection to fetch a fresh
	 * nonce.
	 */
	public static void clearNonces() {
		sNonce = "com.nortafen.kevo.SERVER_NONCE_INVALID";
	}

	public static void clearEtags(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"com.nortafen.kevo.NETWORK_SERVICE_PREFERENCES", Context.MODE_PRIVATE);

		if (prefs.contains("com.nortafen.kevo.SERVER_ETAG_KEY")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("com.nortafen.kevo.SERVER_ETAG_KEY");
			editor.apply();
		}
	}

	/**
	 * Computed once per process and reused by all later connections for the version headers.
	 */
	private static void initAppVersion(Context context) {
		if (sAppVersion == null) {
			sAppVersion = AppVersionKt.getTrimmedVersion(context);
			Log.l(sAppVersion);
		}
	}

	/**
	 * Builds a GET for the socket host by rewriting this connection's URL and copying every
	 * header, including Authorization and both nonces; returns null when construction failed.
	 */
	public AsyncHttpRequest getAsyncHttpRequest() {
		AsyncHttpRequest asyncHttpRequest = null;

		if (mConnection != null) {
			Uri uri = Uri.parse(
					mConnection.getURL().toString()
							.replace("api.vendor.example/api", "ws.vendor.example"));

			asyncHttpRequest = new AsyncHttpRequest(uri, "GET");
			Log.l("URI: " + uri.toString());

			// getRequestProperties throws IllegalStateException once the connection is connected,
			// so this must be called before connect().
			Map<String, List<String>> requestProperties = mConnection
					.getRequestProperties();
			for (String key : requestProperties.keySet()) {
				for (String val : Objects.requireNonNull(requestProperties.get(key))) {
					if (val != null && key != null) {
						// never log the authorization value
						Log.l("Key: " + key + ", Val: " + ("Authorization".equalsIgnoreCase(key) ? "<redacted>" : val));
						asyncHttpRequest.addHeader(key, val);
					}
				}
			}

			asyncHttpRequest.addHeader("X-unikey-message-content-type", "application/json");
		}

		return asyncHttpRequest;
	}
}
