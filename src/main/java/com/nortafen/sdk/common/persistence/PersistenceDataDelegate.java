/*
 * Reads the mobile device's identity, its keys and per-lock data from the encrypted Database to
 * answer DataDelegate queries. The certificate readers each take the first row of the Certificates
 * table and Base64-decode one column. The per-lock readers filter the Devices or LockFeatures
 * table with a quoted lock_id clause built from the lock's UUID. Each table read goes through
 * Database.query, which returns null until initialize() has opened the database or when the query
 * fails, so each reader then falls back to null and closes any cursor it does get.
 */
package com.nortafen.sdk.common.persistence;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.persistence.LockFeatureInterface;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.impl.LockFeature;
import com.nortafen.sdk.residential.persistence.impl.Permission;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.delegate.DataDelegate;
import com.nortafen.sdk.support.protocol.model.certificate.PermissionCertificate;

import dagger.Lazy;

import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * <h1>Common methods between Residential and commercial data delegate.</h1>
 */
public abstract class PersistenceDataDelegate implements DataDelegate {


  /**
   * Dagger's Lazy defers creating the LockManager until the first get() call and returns that same
   * instance afterwards.
   */
  private final Lazy<LockManager> lazyLockManager;


  /**
   * Database.query returns null until initialize() has opened this database.
   */
  private final Database database;


  private AccountProvider accountProvider;


  /**
   * Kept protected for subclasses; it is also passed to accountProvider.getAccount to find the
   * signed-in account.
   */
  protected Context context;


  public PersistenceDataDelegate(
      Context context,
      AccountProvider accountProvider,
      Lazy<LockManager> lazyLockManager,
      Database database
  ) {
    this.accountProvider = accountProvider;
    this.context = context;
    this.lazyLockManager = lazyLockManager;
    this.database = database;
  }


  @Override
  public PermissionCertificate getPermissionCertificateForUniKeyDevice(
      @NonNull final UUID unikeyDeviceId
  ) {
    final String columns[] = new String[]{
        "lock_id",
        "certificate"
    };

    // This stays null when no row matches, and the method then still returns a
    // PermissionCertificate built around null rather than null itself.
    byte[] permissionCertificate = null;

    //Get the relevant field from the entry of the database where the mobile certificate is previously saved
    @Nullable final Cursor devices = database.query(
        "Devices",
        columns,
        "lock_id='" + unikeyDeviceId.toString() + "'"
    );
    if (devices != null) {
      if (devices.moveToFirst()) {
        permissionCertificate = Base64.decode(
            devices.getString(devices.getColumnIndex("certificate")),
            Base64.DEFAULT
        );
      } else {
        // The warning is logged only when the query ran but found no row; a null cursor skips it.
        Unilog.w(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, "Something went wrong getting the permission certificate!");
      }
      devices.close();
    }

    return new PermissionCertificate(permissionCertificate);
  }

  @Override
  @Nullable
  public String getUniKeyDevicePermissionId(@NotNull final UUID unikeyDeviceId) {

    // The lock is looked up before the account check, so the LockManager is created even when no
    // account exists.
    @Nullable final LockInterface lock = lazyLockManager.get().getLock(unikeyDeviceId);
    final Account account = accountProvider.getAccount(context);
    // Without a signed-in account there is no user id to match against the lock's permissions.
    if (account == null) {
      return null;
    }
    String userId = account.getUserId();

    //noinspection SimplifiableIfStatement
    if (lock != null) {
      final Permission uk3Permission = lock.getPermissionForUser(userId);
      if (uk3Permission != null) {
        // Null is returned when the lock is unknown or when this user holds no permission on it.
        return uk3Permission.getId();
      }
    }

    return null;
  }

  @Override
  @Nullable
  public UUID getMobileDeviceUUID() {
    final String columns[] = new String[]{
        "UUID"
    };

    @Nullable UUID mobileUUId = null;

    //Get the relevant field from the entry of the database where the mobile certificate is previously saved
    final Cursor certificates = database.query(
        "Certificates",
        columns,
        null
    );
    if (certificates != null) {
      if (certificates.moveToFirst()) {
        // Only the first row is read, and the query sets no ordering. UUID.fromString throws
        // IllegalArgumentException if the stored text is not a UUID.
        mobileUUId = UUID.fromString(
            certificates.getString(
                certificates.getColumnIndex("UUID")
            )
        );
      }
      certificates.close();
    }

    return mobileUUId;
  }


  @Override
  @Nullable
  public byte[] getMobileDevicePrivateEncryptionKey() {
    final String columns[] = new String[]{
        "PrivateKey"
    };

    @Nullable byte[] privateEncKey = null;

    final Cursor certificates = database.query(
        "Certificates",
        columns,
        null
    );
    if (certificates != null) {
      if (certificates.moveToFirst()) {

        // The key is stored as Base64 text and decoded here to raw bytes.
        privateEncKey = Base64.decode(
            certificates.getString(
                certificates.getColumnIndex("PrivateKey")
            ),
            Base64.DEFAULT
        );
      }
      certificates.close();
    }

    return privateEncKey;
  }


  @Override
  @Nullable
  public byte[] getMobileDevicePublicCertificate() {
    final String columns[] = new String[]{
        "SignedPublicCertificate"
    };

    @Nullable byte[] pubCertificate = null;

    final Cursor certificates = database.query("Certificates", columns, null);
    if (certificates != null) {
      if (certificates.moveToFirst()) {

        // This uses the same first-row, Base64-decode pattern as the private key reader.
        pubCertificate = Base64.decode(certificates.getString(certificates.getColumnIndex("SignedPublicCertificate")), Base64.DEFAULT);
      }
      certificates.close();
    }

    return pubCertificate;
  }

  @Override
  @Nullable
  public byte[] getSecretBetweenDeviceAndHardwareEncryptedForHardware(@NotNull UUID unikeyDeviceId) {

    final String columns[] = new String[]{
        "lock_id",
        "grantee_device_id",
        "deviceVerificationToken"
    };

    @Nullable byte[] privateEncKey = null;

    @Nullable final UUID mobileUuid = getMobileDeviceUUID();
    // The mobile UUID is the second filter, so without it no row could match.
    if (mobileUuid == null) {
      return null;
    }
    String uuidString = mobileUuid.toString();
    // SQLite table names ignore case, so "devices" reads the same table as "Devices". For example,
    // the clause becomes lock_id='<lock uuid>' AND grantee_device_id='<mobile uuid>'.
    final Cursor certificates = database.query(
        "devices",
        columns,
        "lock_id='" + unikeyDeviceId.toString() + "' AND grantee_device_id='" + uuidString + "'"
    );
    if (certificates != null) {
      if (certificates.moveToFirst()) {

        privateEncKey = Base64.decode(
            certificates.getString(
                certificates.getColumnIndex("deviceVerificationToken")
            ),
            Base64.DEFAULT);
      }
      certificates.close();
    }

    return privateEncKey;
  }

  @Override
  public Set<LockFeatureInterface> getLockFeatures(@NotNull UUID unikeyDeviceId) {
    final Cursor lockFeatureEntries = database.query(
            "LockFeatures",
            null,
            "lock_id='" + unikeyDeviceId.toString() + "'"
    );

    // The cursor may be null here when the database is unopened. It is closed only after
    // fromCursor returns, so it stays open while that method reads it.
    Set<LockFeatureInterface> lockFeatureInterfaces = LockFeature.fromCursor(lockFeatureEntries);

    if (lockFeatureEntries != null) {
      lockFeatureEntries.close();
    }

    return lockFeatureInterfaces;
  }


}
