/*
 * Connects a lock-enrollment session to its interaction listener. Three callback objects are added
 * to and removed from a protocol callback manager, and each turns a protocol event into one
 * listener call. At the begin event, the hardware certificate decides whether the lock is reported
 * as an RPU failure or as a normal start. On success, the enrollment certificates and mode details
 * are posted to the server. The returned lock is then turned into a Key and its shared secret and
 * raw JSON are stored, and only after that is the listener told the interaction finished.
 */
package com.nortafen.sdk.residential.hardware.protocol;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.hardware.EnrollInteractionMode;
import com.nortafen.sdk.residential.hardware.network.HardwareClient;
import com.nortafen.sdk.residential.hardware.network.LockInfoJson;
import com.nortafen.sdk.residential.key.Key;
import com.nortafen.sdk.residential.key.LegacyKeyStore;
import com.nortafen.sdk.residential.key.network.LockJsonAdapter;
import com.nortafen.sdk.residential.key.network.SingleLock;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.LockEnrollBeginCallback;
import com.nortafen.sdk.support.protocol.callback.LockEnrollFailedCallback;
import com.nortafen.sdk.support.protocol.callback.LockEnrollSuccessCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult;
import com.nortafen.sdk.support.protocol.model.certificate.UniKeyCertificate;
import com.nortafen.sdk.support.util.ByteUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Forwards lock enrollment protocol callbacks to the enroll interaction listener
 * and registers newly enrolled locks with the server.
 */
public class EnrollListenerCallbackAdapter implements ListenerCallbackAdapter {

  private final EnrollInteractionMode enrollmentInteractionMode;
  /**
   * Captured once from the mode at construction, so every callback reports to that same listener.
   */
  private final EnrollInteractionMode.EnrollInteractionListener listener;
  private final SessionAuthentication sessionAuthentication;
  private final LegacyKeyStore legacyKeyStore;
  private final HardwareClient hardwareClient;
  private final SdkDataStore sdkDataStore;
  private final JsonAdapter<SingleLock> singleLockJsonJsonAdapter;
  /**
   * Kept as fields so that unregister removes the very instances that register added.
   */
  private final EnrollSuccessCallback successCallback = new EnrollSuccessCallback();
  private final EnrollFailedCallback failedCallback = new EnrollFailedCallback();
  private final EnrollBeginCallback beginCallback = new EnrollBeginCallback();

  public EnrollListenerCallbackAdapter(EnrollInteractionMode enrollmentInteractionMode, SessionAuthentication sessionAuthentication,
       HardwareClient hardwareClient, SdkDataStore sdkDataStore, LegacyKeyStore legacyKeyStore, Moshi moshi) {
    this.enrollmentInteractionMode = enrollmentInteractionMode;
    this.listener = enrollmentInteractionMode.getListener();
    this.sessionAuthentication = sessionAuthentication;
    this.hardwareClient = hardwareClient;
    this.sdkDataStore = sdkDataStore;
    this.legacyKeyStore = legacyKeyStore;
    this.singleLockJsonJsonAdapter = moshi.adapter(SingleLock.class);
  }

  @Override
  public void register(UniKeyProtocolCallbackManager protocolCallback) {
    protocolCallback.addCallback(successCallback);
    protocolCallback.addCallback(failedCallback);
    protocolCallback.addCallback(beginCallback);
  }

  @Override
  public void unregister(UniKeyProtocolCallbackManager protocolCallback) {
    protocolCallback.removeCallback(successCallback);
    protocolCallback.removeCallback(failedCallback);
    protocolCallback.removeCallback(beginCallback);
  }

  /**
   * Checks if the lock is a RPU by parsing the certificate.
   *
   * @return true if the lock is a RPU, otherwise false
   */
  private boolean isPairingRPU(Bundle bundle) {
    // A missing bundle counts as a non-RPU lock, so the begin callback reports a normal start.
    if (bundle == null) {
      return false;
    }
    final UniKeyCertificate cert = new UniKeyCertificate(bundle.getByteArray("com.nortafen.kevo.HARDWARE_CERTIFICATE_KEY"));
    // When the certificate has a non-empty entry under tag 116, its UTF-8 text alone decides the
    // answer; for example, bytes spelling RPU followed by anything give true.
    final byte[] serial = cert.getData((byte) 116);
    if (serial != null && serial.length != 0) {
      return new String(serial, StandardCharsets.UTF_8).startsWith("RPU");
    } else {
      // Without that entry, the tag 115 entry is read as a short, and only the values 3 and 19
      // count as RPU.
      int familyId = ByteUtil.byteArrayToShort(cert.getData((byte) 115));
      return familyId == 3 || familyId == 19;
    }
  }

  private final class EnrollFailedCallback implements LockEnrollFailedCallback {

    @Override
    public void onResult(final Bundle bundle) {
      if (bundle != null) {
        // Bundle.getInt yields 0 when the key is absent, so a bundle without a result falls
        // through to the unknown error.
        final int certResult = bundle.getInt("com.nortafen.kevo.CERT_RESULT_KEY");
        final UUID clientId = (UUID) bundle.getSerializable("com.nortafen.kevo.CLIENT_ID");

        // Only -11 maps to the duplicate error, which carries the client id from the bundle (null
        // if that key is absent). Any other result, or a null bundle, gives an unknown error.
        if (certResult == -11) {
          listener.onDuplicateError(clientId);
          return;
        }
      }
      listener.onUnknownInteractionError();
    }
  }

  private final class EnrollSuccessCallback implements LockEnrollSuccessCallback {

    @Override
    public void onResult(LockEnrollResult lockEnrollResult) {
      enrollLock(lockEnrollResult);
    }
  }



  private final class EnrollBeginCallback implements LockEnrollBeginCallback {

    @Override
    public void onResult(final Bundle bundle) {
      // An RPU is reported as an enrollment failure here instead of as an interaction start.
      if (isPairingRPU(bundle)) {
        Unilog.i("dispatching Lock Enroll onRpuEnrollmentFailure");
        listener.onRpuEnrollmentFailure();
      } else {
        Unilog.i("dispatching Lock Enroll onInteractionStart");
        listener.onInteractionStart();
      }
    }
  }

  private void enrollLock(final LockEnrollResult result) {
    Unilog.i("notifying server of enrolled lock");
    // The default zone's offset is taken in milliseconds and converted to hours, e.g. -05:30 gives
    // -5.5.
    double tzOffset = (double) TimeZone.getDefault().getOffset(System.currentTimeMillis()) / DateUtils.HOUR_IN_MILLIS;
    String lockName = "";
    LockInfoJson json = new LockInfoJson(lockName,
                                         enrollmentInteractionMode.getName(),
                                         enrollmentInteractionMode.getBrand(),
                                         "",
                                         result.getDeviceCert(),
                                         result.getHardwareCert().asBase64EncodedString(),
                                         result.getSessionCert(),
                                         result.getDeviceVersion(),
                                         tzOffset,
                                         enrollmentInteractionMode.getZipcode());

    // enqueue runs the request asynchronously, so the listener is called from this callback and
    // not from enrollLock itself.
    hardwareClient.createLock(json).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
          // HTTP 500 gives an unknown error; every other unsuccessful code, such as 404, is
          // reported as not authorized.
          if (response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
            Unilog.e("Internal Server Error response code when creating lock");
            listener.onUnknownInteractionError();
          } else {
            Unilog.i("dispatch onNotAuthorizedInteractionError");
            listener.onNotAuthorizedInteractionError();
          }
        } else {
          try {
            ResponseBody body = response.body();
            if (body != null) {
              // A response body can be read only once, so this one string feeds both the Moshi
              // parse and the JSONObject for the legacy key store.
              String lockJson = body.string();
              SingleLock singleLock = singleLockJsonJsonAdapter.fromJson(lockJson);
              // Only the first key produced from the single-lock response is handed to the
              // listener.
              Key key = new LockJsonAdapter().adaptSingleLockResponse(sessionAuthentication, singleLock).iterator().next();
              Unilog.i("dispatch LockEnroll onInteractionFinish");
              // The lock's shared secret is written under its lock id before onInteractionFinish
              // fires.
              sdkDataStore.getStoreSharedSecretBetweenLockAndMobileDeviceSingle(result.getLockId(), result.getSecret()).subscribe();
              legacyKeyStore.addKey(new JSONObject(lockJson));
              listener.onInteractionFinish(key);
            } else {
              // A null body goes through the same catch as a malformed one and ends in an unknown
              // error.
              throw new JSONException("empty body");
            }
          } catch (JSONException | IOException e) {
            // Read and parse failures are logged as unexpected, then reported to the listener as
            // an unknown error.
            Unilog.wtf(e);
            listener.onUnknownInteractionError();
          }
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Every failure to get a response is reported as the network being unavailable, whatever
        // the throwable is.
        listener.onNetworkUnavailableInteractionError();
      }
    });
  }

  static class IgnoringVoidCallback implements Callback<Void> {
    IgnoringVoidCallback() {
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {

    }
  }
}
