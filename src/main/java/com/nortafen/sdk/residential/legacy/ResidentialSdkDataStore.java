package com.nortafen.sdk.residential.legacy;

import com.nortafen.sdk.commercial.persistence.AccountStore;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.auth.network.AccountJson;
import com.nortafen.sdk.residential.auth.network.ProfileJson;
import com.nortafen.sdk.residential.key.network.MultiLock;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.residential.persistence.DefaultSdkDataStore;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;
import com.squareup.moshi.Moshi;

import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import retrofit2.Response;

/**
 * Keeps the session and the keys where the legacy parts of the SDK read them: the session as the
 * legacy account, the keys in the lock and permission tables.
 *
 * @hide
 */
public class ResidentialSdkDataStore extends DefaultSdkDataStore {

    private final Moshi moshi;
    private final AccountStore accountStore;
    private final UniKeyDatabase uniKeyDatabase;
    private final EmailSharedPrefsManager emailSharedPrefsManager;
    private final LockAndPermissionStore lockAndPermissionStore;
    private final AccountManager accountManager;

    public ResidentialSdkDataStore(Moshi moshi,
                                   AccountStore accountStore,
                                   UniKeyDatabase uniKeyDatabase,
                                   EmailSharedPrefsManager emailSharedPrefsManager,
                                   LockAndPermissionStore lockAndPermissionStore,
                                   AccountManager accountManager) {
        super(accountStore, uniKeyDatabase);
        this.moshi = moshi;
        this.accountStore = accountStore;
        this.uniKeyDatabase = uniKeyDatabase;
        this.emailSharedPrefsManager = emailSharedPrefsManager;
        this.lockAndPermissionStore = lockAndPermissionStore;
        this.accountManager = accountManager;
    }

    /**
     * Completes empty when no account is signed in.
     */
    @Override
    public Maybe<SessionAuthentication> getSessionAuthentication() {
        // fromCallable turns a null result into an empty completion rather than an error.
        return Maybe.fromCallable(() -> {
            Account account = accountManager.getAccount();
            return account == null ? null : sessionAuthenticationFromAccount(account);
        });
    }

    /**
     * Signs the account in with a new database key, then opens the database with it and keeps the
     * device certificate there.
     */
    @Override
    public Completable getStoreSessionAuthenticationCompletable(SessionAuthentication sessionAuthentication) {
        return Completable.fromAction(() -> {
            // Any step that throws fails the Completable. The steps before it are kept, with
            // nothing rolled back.
            Account account = Account.unsafeCreateAccount(
                    sessionAuthentication.getUserId(),
                    sessionAuthentication.getUsername(),
                    sessionAuthentication.getId(),
                    sessionAuthentication.getSharedSecretForCreatingAuthToken());
            accountStore.store(account);
            accountManager.login(account);
            accountManager.setFirstName(sessionAuthentication.getProfile().getFirstName());
            emailSharedPrefsManager.storeEmail(sessionAuthentication.getUsername());

            // The two writes below need the database that initialize opens, so it must stay ahead
            // of them.
            uniKeyDatabase.initialize();
            uniKeyDatabase.persistDevice(sessionAuthentication.getCertificate());
            // The profile row with the account's gates (e-mail confirmed, security questions), which
            // the launcher's routing reads.
            uniKeyDatabase.saveProfileJsonToDatabase(new JSONObject()
                    .put("id", sessionAuthentication.getUserId())
                    .put("username", sessionAuthentication.getUsername())
                    .put("profile", new JSONObject(moshi.adapter(ProfileJson.class).toJson(sessionAuthentication.getProfile())))
                    .put("account", new JSONObject(moshi.adapter(AccountJson.class).toJson(sessionAuthentication.getAccount()))));
        });
    }

    /**
     * Signs the legacy account out as well, which also deletes the database, and drops the
     * account's locks from the SDK's lock manager.
     */
    @Override
    public void clearSessionAuthentication() {
        // The base class clears its part first. The legacy sign-out and the lock list follow.
        super.clearSessionAuthentication();
        accountManager.logout();
        // This empties the lock manager's in-memory list, so locks of the old account are not
        // shown after sign-out.
        RUniKey.INSTANCE.getLockManager().getLocks().clear();
    }

    /**
     * The response holds every lock of the user, so locks and permissions it no longer lists are
     * pruned.
     */
    @Override
    public Completable getStoreKeysCompletable(Response<MultiLock> sharedKeysResponse) {
        return Completable.fromAction(() -> {
            // The body goes from Moshi to text and back into org.json, the form persist takes.
            String json = moshi.adapter(MultiLock.class).toJson(sharedKeysResponse.body());
            lockAndPermissionStore.persist(new JSONObject(json), true);
        });
    }
}
