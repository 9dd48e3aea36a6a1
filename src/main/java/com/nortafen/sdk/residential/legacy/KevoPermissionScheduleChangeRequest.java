/*
 * Changes a permission to a time-limited one with new start and end values. It reuses
 * LockChangeAdminEkeyPermissionRequest for the endpoint and the permission type. createConnection
 * sends start and end as JSON to getEndPoint(), and a successful response is written to the
 * LockAndPermissionStore. Its broadcast actions are its own, keyed by
 * LockChangeTimeLimitedEkeyPermissionRequest.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.header.AuthenticatedHeaderProvider;
import com.nortafen.sdk.residential.network.legacy.request.LockChangeAdminEkeyPermissionRequest;
import com.nortafen.sdk.residential.network.legacy.request.UniKeyRequest;
import com.nortafen.sdk.residential.network.legacy.response.KevoResponse;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import java.util.UUID;

import org.json.JSONObject;

public class KevoPermissionScheduleChangeRequest extends LockChangeAdminEkeyPermissionRequest {

  public static final String FAILURE_BROADCAST = UniKeyRequest.createFailureBroadcastString("LockChangeTimeLimitedEkeyPermissionRequest");
  public static final String SUCCESS_BROADCAST = UniKeyRequest.createSuccessBroadcastString("LockChangeTimeLimitedEkeyPermissionRequest");

  private final LockAndPermissionStore lockDatabase;

  private String start;
  private String end;

  public KevoPermissionScheduleChangeRequest(UUID lockId, String permissionId, LockAndPermissionStore lockDatabase, String start, String end) {
    // Fixes the permission type at TimeLimited for the superclass; the schedule itself travels
    // only in this class's request body.
    super(lockId, permissionId, "TimeLimited");
    this.lockDatabase = lockDatabase;
    this.start = start;
    this.end = end;
  }

  @Override
  protected void handleResponse(Context context, KevoResponse<JSONObject> kevoResponse) {
    // Only a non-null, successful response is persisted; any other response leaves the store as it
    // was.
    if (kevoResponse != null && kevoResponse.getSuccess()) {
      lockDatabase.persist(kevoResponse.getPayload(), false);
    }
  }

  @Override
  public UniKeyConnection createConnection(Context context) {

    UniKeyConnection uniKeyConnection = null;

    try {
      // JSONObject.put returns the same object, so start and end chain into a single body.
      JSONObject jsonObject = new JSONObject()
          .put("start", start)
          .put("end", end);

      String body = jsonObject.toString();

      uniKeyConnection = new UniKeyConnection(
          context,
          getEndPoint(),
          body,
          2,
          new AuthenticatedHeaderProvider(requestConfig, context),
          requestConfig
      );
    } catch (Exception ignored) {}

    return uniKeyConnection;
  }

  @Override
  public String getSuccessBroadcast() {
    return SUCCESS_BROADCAST;
  }

  @Override
  public String getFailureBroadcast() {
    return FAILURE_BROADCAST;
  }
}
