/*
 * Exercises the SDK without the app layer. Before each test the shared cloud server is reset, the
 * key store hook is installed, and RUniKey is initialised with application credentials that point
 * at the cloud's URL. The test then logs in and checks the application authorisation on the login
 * request. It retrieves keys and checks how that request was signed, and finally confirms that a
 * wrong password ends in an error.
 */
package com.nortafen.sdk.residential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;

import com.nortafen.sdk.ApplicationInfo;
import com.nortafen.sdk.Configuration;
import com.nortafen.sdk.common.compatibility.model.DeviceModel;
import com.nortafen.sdk.residential.key.Key;
import com.nortafen.stubs.cloud.CloudServer;
import com.nortafen.stubs.host.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

/** The SDK's public job as the app calls it: initialise, sign in, retrieve the keys from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class RUniKeyTest {

    /**
     * A single cloud server instance serves every test, which is why initialise resets it first.
     */
    private final CloudServer cloud = CloudServer.shared();

    @Before
    public void initialise() {

        // Reset comes before initialisation so that users and locks from earlier tests cannot show
        // up here.
        cloud.reset();
        AndroidKeyStoreStandIn.install();
        ApplicationInfo info = new ApplicationInfo("app-id", "app-secret", cloud.baseUrl(),
                Collections.singletonList(UUID.randomUUID()), "3.1.1.1");
        RUniKey.INSTANCE.initialize(new Configuration(RuntimeEnvironment.getApplication(), info,
                new Notification(), false, DeviceModel.getDefault()));
    }

    /**
     * Polls every 25 ms, up to 200 times (about 5 seconds), and idles the main looper each time so
     * work posted there runs. It stops once the observer holds a value or has terminated; on
     * timeout the caller's assertion reports the outcome.
     */
    private static void await(TestObserver<?> observer) throws InterruptedException {
        for (int i = 0; i < 200 && observer.valueCount() == 0 && !observer.isTerminated(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signInThenRetrieveKeys() throws Exception {
        String userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        String lockId = cloud.addLock(userId, "Front door", 1);

        // test() subscribes immediately and records what the Completable emits, so the login
        // starts on this line.
        TestObserver<Void> login = RUniKey.INSTANCE.getAuthenticationService().login("ann@example.com", "Secret123").test();
        await(login);
        login.assertComplete();
        assertEquals(userId, RUniKey.INSTANCE.getAuthenticationService().getSessionAuthentication().getUserId());

        // The login request is authorised with the application id passed in ApplicationInfo.
        assertTrue(cloud.lastHeaders("/Authentications").get("authorization").startsWith("Unikey-Application app-id"));

        // retrieveKeys returns its keys directly, so the locks request and its headers are already
        // recorded when the lines below read them.
        Collection<Key> keys = RUniKey.INSTANCE.retrieveKeys();
        String authId = cloud.authentications(userId).get(0).get("id").getAsString();
        java.util.Map<String, String> signed = cloud.lastHeaders("/Users/" + userId + "/Locks");
        // The session's signature is the authentication id from the cloud followed by further
        // characters.
        assertTrue(signed.get("authorization").length() > authId.length() && signed.get("authorization").startsWith(authId));
        // The cnonce header must decode from Base64 with default flags to exactly 64 bytes.
        assertEquals(64, android.util.Base64.decode(signed.get("x-unikey-cnonce"), 0).length);
        assertTrue(keys.stream().anyMatch(k -> k.getHardware().getId().toString().equals(lockId)));

        TestObserver<Void> wrong = RUniKey.INSTANCE.getAuthenticationService().login("ann@example.com", "nope").test();
        await(wrong);
        wrong.assertError(Throwable.class);
    }
}
