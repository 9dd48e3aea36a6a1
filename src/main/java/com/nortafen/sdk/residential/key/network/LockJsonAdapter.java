/*
 * Turns the server's list of a user's locks into Key objects. Multi-lock responses first go
 * through throwOnError, which turns HTTP failures into typed exceptions, while a single lock is
 * wrapped as a one-element MultiLock with no status check. parseMultiLocks then scans every
 * permission twice: first to find, per lock, the accepted device permission of the authenticated
 * device, then to build a Key for each remaining user permission with that device permission
 * attached.
 */
package com.nortafen.sdk.residential.key.network;

import android.util.ArrayMap;

import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.error.DuplicateException;
import com.nortafen.sdk.residential.error.LimitReachedException;
import com.nortafen.sdk.residential.error.NetworkUnavailableException;
import com.nortafen.sdk.residential.error.NotAuthorizedException;
import com.nortafen.sdk.residential.error.UnknownErrorException;
import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.residential.key.Key;
import com.nortafen.sdk.residential.key.Permission;
import com.nortafen.sdk.residential.key.UpdatableKeyInfo;
import com.nortafen.sdk.residential.key.User;
import com.nortafen.sdk.support.crypto.PublicCertAndPrivateKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

/**
 * @hide
 */
public class LockJsonAdapter {

    public Collection<Key> adaptSingleLockResponse(SessionAuthentication auth,
                                                   SingleLock singleLock) {
        return parseMultiLocks(auth, new MultiLock(Collections.singletonList(singleLock)));
    }

    /**
     * Handles HTTP response codes and other error checking, then delegates MultiLock parsing work
     * to {@link #parseMultiLocks(SessionAuthentication, MultiLock)}
     *
     * @throws NoNewDataException when the HTTP status code is 304.
     */
    public Collection<Key> adaptMultiLockResponse(SessionAuthentication auth,
                                                  Response<MultiLock> response)
            throws NoNewDataException, NotAuthorizedException, UnknownErrorException,
            LimitReachedException, DuplicateException, NetworkUnavailableException {
        // Retrofit gives a null body for unsuccessful responses, so errors are raised here before
        // parseMultiLocks reads the body.
        throwOnError(response);
        return parseMultiLocks(auth, response.body());
    }

    private void throwOnError(Response<MultiLock> response) throws NoNewDataException,
            NotAuthorizedException, UnknownErrorException, LimitReachedException,
            DuplicateException, NetworkUnavailableException {
        if (response.isSuccessful()) {
            return;
        }

        // Retrofit counts only 2xx as successful, so a 304 reaches this point and becomes
        // NoNewDataException rather than an error.
        final int httpStatusCode = response.code();
        // 304 Not Modified
        if (httpStatusCode == 304) {
            throw new NoNewDataException();
        }

        // The numeric sub-status header, not the HTTP code, picks the exception; e.g. sub-status
        // 60 gives DuplicateException whatever the HTTP status was.
        final String subStatusHeader =
                response.headers().get("X-unikey-response-substatuscode");
        try {
            // A missing header makes Integer.parseInt(null) throw NumberFormatException, as does a
            // non-numeric value, so both end in the UnknownErrorException naming the HTTP code; a
            // parsed code with no case gives one naming that code instead.
            final int subStatusCode = Integer.parseInt(subStatusHeader);
            switch (subStatusCode) {
                case 550:
                    throw new LimitReachedException();
                case 60:
                    throw new DuplicateException();
                case 30:
                case 190:
                case 240:
                    throw new NotAuthorizedException();
                case 504:
                    throw new NetworkUnavailableException(
                            new Exception("504 - Gateway timeout"));
                default:
                    throw new UnknownErrorException("unknown error code: " + subStatusCode);
            }

        } catch (NumberFormatException exception) {
            throw new UnknownErrorException("unknown error with http status code: " +
                    httpStatusCode);
        }
    }

    private List<Key> parseMultiLocks(SessionAuthentication auth, MultiLock multiLock) {
        // If a lock lists several qualifying device permissions, the last one wins because put
        // overwrites the earlier entry.
        final Map<String, Permission> hardwareIdToDeviceKey = new ArrayMap<>();

        final List<SingleLock> locks = multiLock.getLocks();
        // This pass finishes over all locks before any Key is built, so a user key listed before
        // its lock's device permission still gets that permission attached.
        for (SingleLock lock : locks) {
            final List<NetworkPermission> permissions = lock.getNetworkPermissions();
            for (NetworkPermission permission : permissions) {
                final PublicCertAndPrivateKeys session = auth.getCertificate();
                // For an accepted device permission with a grantee, the grantee id is compared as
                // a UUID with the session certificate's UUID; an id that is not a UUID string
                // makes UUID.fromString throw IllegalArgumentException and abandons the whole
                // parse.
                if ("Device".equals(permission.getType()) &&
                        "Accepted".equals(permission.getStatus()) &&
                        permission.getGrantee() != null &&
                        session.getUuid().equals(UUID.fromString(permission.getGrantee().getId()))) {

                    final Permission devicePermission = new Permission(permission.getId(),
                            permission.getCertificate(),
                            permission.getSecretBetweenDeviceAndHardwareEncryptedForMobileDevice(),
                            permission.getSecretBetweenDeviceAndHardwareEncryptedForHardware());
                    hardwareIdToDeviceKey.put(lock.getId(), devicePermission);
                }
            }
        }

        final KeyTypeJsonAdapter keyTypeJsonAdapter = new KeyTypeJsonAdapter();
        final KeyStatusJsonAdapter keyStatusJsonAdapter = new KeyStatusJsonAdapter();
        final HardwareBoltStatusJsonAdapter boltStateJsonAdapter =
                new HardwareBoltStatusJsonAdapter();

        final List<Key> results = new ArrayList<>();
        // E.g. a lock with an owner key, a pending guest key and this device's key yields two
        // Keys; revoked or rejected keys yield none.
        for (SingleLock lock : locks) {
            final List<NetworkPermission> permissions = lock.getNetworkPermissions();
            for (NetworkPermission permission : permissions) {

                // Device permissions are not user keys
                if ("Device".equals(permission.getType())) {
                    continue;
                }

                // Skip revoked and rejected keys
                if ("Revoked".equals(permission.getStatus()) ||
                        "Rejected".equals(permission.getStatus())) {
                    continue;
                }

                // Rebuilt for each permission, so every Key of one lock carries its own Hardware
                // copy; the upgrade flag is true only for the exact string "UpgradeAvailable".
                final Hardware hw = new Hardware(UUID.fromString(lock.getId()),
                        boltStateJsonAdapter.adaptFromJson(lock.getBoltState()),
                        lock.getBoltStateTime(),
                        -1,
                        lock.getFirmwareVersion(),
                        "UpgradeAvailable".equals(lock.getUpgradeStatus()));


                // Null when the first pass found no accepted permission for this device on the
                // lock.
                final Permission devicePermission = hardwareIdToDeviceKey.get(lock.getId());
                // A present grantee or grantor is expected to carry a profile, since its first and
                // last names are read without a null check.
                final User grantee = permission.getGrantee() == null ? null :
                        new User(permission.getGrantee().getId(),
                                permission.getGrantee().getUsername(),
                                permission.getGrantee().getProfile().getFirstName(),
                                permission.getGrantee().getProfile().getLastName());
                final User grantor = permission.getGrantor() == null ? null :
                        new User(permission.getGrantor().getId(),
                                permission.getGrantor().getUsername(),
                                permission.getGrantor().getProfile().getFirstName(),
                                permission.getGrantor().getProfile().getLastName());

                final JsonSchedule schedule =
                        new JsonSchedule(permission.getStart(), permission.getEnd());

                final String name = permission.getName() == null || permission.getName().isEmpty() ?
                        "" : permission.getName();
                // Since revoked and rejected permissions were skipped, the status here is
                // Accepted, Pending, Unknown, or null when the server sent none.
                final UpdatableKeyInfo updatable = new UpdatableKeyInfo(name,
                        keyTypeJsonAdapter.adaptFromJson(permission.getType()),
                        keyStatusJsonAdapter.adaptFromJson(permission.getStatus()),
                        KeyScheduleJsonAdapterKt.adaptFromJson(schedule));

                // message and validTo, like name above, turn null into "" so Key never receives
                // null for them.
                final String message = permission.getMessage() == null ? "" : permission.getMessage();
                final String validTo = permission.getValidTo() == null ? "" : permission.getValidTo();
                final Key key = new Key(permission.getId(), updatable, grantee, grantor, hw,
                        devicePermission, message, validTo);
                results.add(key);
            }
        }

        // Keys appear in lock order, then in each lock's permission order.
        return results;
    }
}
