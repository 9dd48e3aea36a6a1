package com.nortafen.sdk.residential.auth;

import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.residential.auth.network.AuthenticationResponseJson;
import com.nortafen.sdk.residential.auth.network.AuthenticationResponseJsonAdapter;
import com.nortafen.sdk.residential.auth.network.LoginRequestJson;
import com.nortafen.sdk.residential.auth.network.ProfileJson;
import com.nortafen.sdk.residential.auth.network.RegisterRequestJson;
import com.nortafen.sdk.residential.auth.network.UserClient;
import com.nortafen.sdk.residential.error.DuplicateException;
import com.nortafen.sdk.residential.error.NetworkUnavailableException;
import com.nortafen.sdk.residential.error.UnknownErrorException;
import com.nortafen.sdk.support.crypto.Crypto;
import com.nortafen.sdk.support.crypto.PublicCertAndPrivateKeys;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Response;

/**
 * User login, registration and logout. This service requires an internet connection; login and
 * registration run on the io scheduler and report on the main thread.
 */
public class AuthenticationService {

    private final UserClient userClient;

    private String deviceName;
    private final ClearableDataStore<SessionAuthentication> sessionAuthenticationClearableDataStore;
    private final UniKeyDatabase uniKeyDatabase;

    /**
     * Protected so instances come from the generated factory or subclasses.
     */
    protected AuthenticationService(
            UserClient userClient,
            String deviceName,
            ClearableDataStore<SessionAuthentication> sessionAuthenticationDataStore,
            UniKeyDatabase uniKeyDatabase
    ) {
        this.userClient = userClient;
        this.deviceName = deviceName;
        this.sessionAuthenticationClearableDataStore = sessionAuthenticationDataStore;
        this.uniKeyDatabase = uniKeyDatabase;
    }

    /**
     * Log a user in
     *
     * @param username Username to log in with; must not be null
     * @param password Password to log in with; must not be null
     * @return A {@link Completable} that will be completed once the login process is complete
     * The return value will be failed with a {@link NetworkUnavailableException}
     * if there is a network error, or an {@link UnknownErrorException}
     * if the response could not be turned into a session.
     */
    public Completable login(String username, String password) {
        Objects.requireNonNull(username);
        Objects.requireNonNull(password);

        // Checked before building the Completable, so the exception is thrown to the caller
        // immediately, not delivered through onError.
        throwOnIllegalState();

        return Completable.create(emitter -> {
            // A new key pair per login; the public certificate goes to the server and the whole
            // pair into the stored session.
            PublicCertAndPrivateKeys certAndPrivateKeys = Crypto.generatePublicCertAndPrivateKeys();

            LoginRequestJson loginRequestJson =
                    new LoginRequestJson(username, password, deviceName, certAndPrivateKeys.getPublicCertificate());

            try {
                // Blocking call; it runs on the io scheduler set at the end of this chain.
                Response<AuthenticationResponseJson> serverResponse = userClient.login(loginRequestJson).execute();
                // Reading the response can fail with DuplicateException, which is reported as
                // UnknownErrorException.
                SessionAuthentication sessionAuthentication = (new AuthenticationResponseJsonAdapter()).adapt(serverResponse, certAndPrivateKeys, username);

                sessionAuthenticationClearableDataStore.store(sessionAuthentication)
                        .subscribe(
                                () -> {
                                    // The database is initialized only after the session is
                                    // stored, and completion waits for both.
                                    uniKeyDatabase.initialize();
                                    emitter.onComplete();
                                },
                                emitter::onError
                        );
            } catch (IOException e) {
                emitter.onError(new NetworkUnavailableException(e));
            } catch (DuplicateException exception) {
                emitter.onError(new UnknownErrorException());
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public SessionAuthentication getSessionAuthentication() {
        // Blocks the calling thread until the store answers.
        return sessionAuthenticationClearableDataStore.get().blockingGet();
    }

    /**
     * Register a new user
     *
     * @param username    Username that the user wishes to log in with; must not be null
     * @param password    Password that the user wishes to log in with; must not be null
     * @param userProfile Profile information used to initialize this user's account; must not be null
     * @return A {@link Completable} that completes when the account creation and login is complete.
     * the return value will be failed with a {@link NetworkUnavailableException}
     * if there is a network error, or with the error raised while reading the response.
     */
    public Completable register(String username, String password, UserProfile userProfile) {
        Objects.requireNonNull(username);
        Objects.requireNonNull(password);
        Objects.requireNonNull(userProfile);

        throwOnIllegalState();

        return Completable.create(emitter -> {
            // A new key pair per registration, as in login.
            PublicCertAndPrivateKeys certificateAndKeys = Crypto.generatePublicCertAndPrivateKeys();

            RegisterRequestJson registerRequestJson =
                    new RegisterRequestJson(username, password, deviceName,
                            certificateAndKeys.getPublicCertificate(),
                            new ProfileJson(userProfile.getFirstName(), userProfile.getLastName()));

            try {
                Response<AuthenticationResponseJson> response = userClient.register(registerRequestJson).execute();
                // Unlike login, no DuplicateException handler is here; any other error from
                // reading the response ends the Completable through create.
                SessionAuthentication sessionAuthentication = (new AuthenticationResponseJsonAdapter()).adapt(response, certificateAndKeys, username);

                // As in login, the database is initialized only after the session is stored,
                // and completion waits for both.
                sessionAuthenticationClearableDataStore.store(sessionAuthentication)
                        .subscribe(
                                () -> {
                                    uniKeyDatabase.initialize();
                                    emitter.onComplete();
                                },
                                emitter::onError
                        );
            } catch (IOException e) {
                emitter.onError(new NetworkUnavailableException(e));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Logout and clear the stored session
     */
    public void logout() {
        // Requires a user client even though logout makes no network call.
        throwOnIllegalState();

        // Clears only the stored session; the database is left as is.
        sessionAuthenticationClearableDataStore.clear();
    }

    /**
     * Checks to make sure the service is in a valid state to make a service call.
     *
     * @throws IllegalStateException If the user client is missing
     */
    private void throwOnIllegalState() throws IllegalStateException {
        // userClient is final, so this only fires when the service was built with a null client.
        if (userClient == null) {
            throw new IllegalStateException();
        }
    }
}
