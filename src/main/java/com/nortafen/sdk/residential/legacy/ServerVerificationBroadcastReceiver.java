/*
 * Turns the verify-permission broadcasts sent by KevoLockVerifyPermissionRequest into
 * LockVerifyPermissionCallback calls on a UniKeyProtocolCallbackManager. createFilter lists
 * exactly the success and failure actions. onReceive builds a LockVerifyPermissionResult from the
 * intent before firing the callback.
 */
package com.nortafen.sdk.residential.legacy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Base64;

import com.nortafen.sdk.residential.RegistrableBroadcastReceiver;
import com.nortafen.sdk.support.protocol.callback.LockVerifyPermissionCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockVerifyPermissionResult;

import java.util.UUID;

public class ServerVerificationBroadcastReceiver extends RegistrableBroadcastReceiver {

    private UniKeyProtocolCallbackManager callbackManager;

    public ServerVerificationBroadcastReceiver(
            UniKeyProtocolCallbackManager callbackManager) {

        super();
        this.callbackManager = callbackManager;
    }

    @Override
    protected IntentFilter createFilter() {

        IntentFilter intentFilter = new IntentFilter();

        // These are the same constants the request uses as actions, so the filter and the sender
        // stay in step.
        intentFilter.addAction(KevoLockVerifyPermissionRequest.SUCCESS_BROADCAST);
        intentFilter.addAction(KevoLockVerifyPermissionRequest.FAILURE_BROADCAST);

        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        Bundle extras = intent.getExtras();

        // Any other action falls through both branches and fires no callback.
        if (KevoLockVerifyPermissionRequest.SUCCESS_BROADCAST.equals(action)) {

            // Reads the keys the request writes on success. If the server payload lacked
            // challengeHash, certificate and lockId both come back null here.
            String certificate = extras.getString("com.nortafen.kevo.LOCK_CHALLENGE_CERT_KEY");
            UUID lockId = (UUID) extras.getSerializable("com.nortafen.kevo.LOCK_ID_KEY");

            LockVerifyPermissionResult result = new LockVerifyPermissionResult(lockId, certificate);
            callbackManager.fireCallback(LockVerifyPermissionCallback.class, result);
        } else if (KevoLockVerifyPermissionRequest.FAILURE_BROADCAST.equals(action)) {

            // On failure the lock ID is always null. The permissionId and substatusCode extras
            // sent with the broadcast are not read.
            UUID lockId = null;

            // Failure is reported with an all-zero challenge hash
            LockVerifyPermissionResult result = new LockVerifyPermissionResult(lockId, Base64.encodeToString(new byte[4], Base64.NO_WRAP));
            callbackManager.fireCallback(LockVerifyPermissionCallback.class, result);
        }
    }
}
