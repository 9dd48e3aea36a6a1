/*
 * Fetches the user's lock keys from the permission service with a blocking call, stores the
 * response through the data store, and keeps the adapted keys and the last Etag header in memory.
 * retrieveKeys reads the session, validates it, and sends the stored Etag and push token. On
 * no-new-data or I/O failure it falls back to the in-memory keys from an earlier successful call.
 * setFCMToken only changes what later requests send.
 */
package com.nortafen.sdk.residential.key;

import android.annotation.SuppressLint;

import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.error.DuplicateException;
import com.nortafen.sdk.residential.error.LimitReachedException;
import com.nortafen.sdk.residential.error.NetworkUnavailableException;
import com.nortafen.sdk.residential.error.NotAuthorizedException;
import com.nortafen.sdk.residential.error.UnknownErrorException;
import com.nortafen.sdk.residential.key.network.LockJsonAdapter;
import com.nortafen.sdk.residential.key.network.MultiLock;
import com.nortafen.sdk.residential.key.network.NoNewDataException;
import com.nortafen.sdk.residential.key.network.PermissionClient;
import com.nortafen.sdk.residential.persistence.SdkDataStore;
import com.nortafen.sdk.support.logging.Unilog;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

public class KeyService {

    private final LockJsonAdapter lockJsonAdapter = new LockJsonAdapter();
    private final SdkDataStore sdkDataStore;
    private final PermissionClient permissionClient;
    /**
     * Null until the first successful fetch; the fallback paths rely on that to tell whether any
     * keys exist yet.
     */
    private Collection<Key> cachedKeys;
    /**
     * Both values are sent with every permissions request; etag is replaced only after a response
     * adapts without throwing.
     */
    private String etag, pushNotificationToken;

    protected KeyService(SdkDataStore sdkDataStore, PermissionClient permissionClient) {
        this.sdkDataStore = sdkDataStore;
        this.permissionClient = permissionClient;
    }

    @SuppressLint("CheckResult")
    public Collection<Key> retrieveKeys() throws NetworkUnavailableException, UnknownErrorException, NotAuthorizedException {

        // blockingGet holds the calling thread until the stored session is available.
        SessionAuthentication sessionAuthentication = sdkDataStore.getSessionAuthentication().blockingGet();
        throwOnIllegalState(sessionAuthentication);
        Call<MultiLock> call = permissionClient.getPermissions(etag, pushNotificationToken, sessionAuthentication.getUserId());
        try {
            Response<MultiLock> response = call.execute();
            // If adaptation throws NoNewDataException, the next lines are skipped, so both the
            // cached keys and the Etag from the previous response are kept.
            cachedKeys = lockJsonAdapter.adaptMultiLockResponse(sessionAuthentication, response);
            etag = response.headers().get("Etag");
            sdkDataStore.getStoreKeysCompletable(response).subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(Disposable d) {
                    Unilog.i("Storing keys from network response");
                }

                @Override
                public void onComplete() {
                    Unilog.i("Successfully stored keys");
                }

                @Override
                public void onError(Throwable e) {
                    Unilog.e(e);
                }
            });
            // The unmodifiable view stops callers from altering cachedKeys, which later calls may
            // return again.
            return Collections.unmodifiableCollection(cachedKeys);
        } catch (NoNewDataException e) {
            if (cachedKeys == null) {
                throw new UnknownErrorException();
            }
            return Collections.unmodifiableCollection(cachedKeys);
        } catch (DuplicateException | LimitReachedException e) {
            throw new UnknownErrorException();
        } catch (IOException e) {
            if (cachedKeys == null) {
                throw new NetworkUnavailableException(e);
            }
            return Collections.unmodifiableCollection(cachedKeys);
        }

    }

    private void throwOnIllegalState(SessionAuthentication sessionAuthentication) throws NotAuthorizedException {
        if (sessionAuthentication == null || sessionAuthentication.getCertificate() == null || permissionClient == null) {
            throw new NotAuthorizedException();
        }
    }

    public void setFCMToken(String pushNotificationToken) {
        this.pushNotificationToken = pushNotificationToken;
    }

}
