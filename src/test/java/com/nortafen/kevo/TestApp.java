package com.nortafen.kevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.NetworkService;
import com.nortafen.stubs.cloud.CloudServer;
import com.nortafen.stubs.host.AndroidKeyStoreStandIn;

import io.reactivex.observers.TestObserver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: the cloud stand-in, a signed-in user, and the launcher. */
public final class TestApp {

    private TestApp() {
    }

    /** The cloud stand-in, emptied, and the device key store the JVM lacks. */
    public static CloudServer cloud() {
        // One shared server, reset so that each test starts with no users or records.
        CloudServer cloud = CloudServer.shared();
        cloud.reset();
        AndroidKeyStoreStandIn.install();
        return cloud;
    }

    /** Lets the main looper run until the observer has an answer (the SDK answers on the main thread). */
    public static void await(TestObserver<?> observer) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds. It returns quietly on timeout, so the
        // caller's assertions report it.
        for (int i = 0; i < 400 && observer.valueCount() == 0 && !observer.isTerminated(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs in through the SDK, as the sign-in screen does. */
    public static void signIn(String username, String password) throws InterruptedException {
        TestObserver<Void> login = RUniKey.INSTANCE.getAuthenticationService().login(username, password).test();
        await(login);
        // Fails the test if login errored or did not finish in time.
        login.assertComplete();
    }

    /** Launches the app from its launcher and returns the screen it lands on. */
    public static Activity start() throws ClassNotFoundException {
        return LaunchApp.launch(LaunchApp.launcherIntent());
    }

    /** Lets queued main-thread work and the network answers run for a while. */
    public static void settle(long millis) throws InterruptedException {
        // Example: settle(500) runs 20 rounds of sleep and idle.
        for (long waited = 0; waited < millis; waited += 25) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the SDK's NetworkService for each request the app has started since (other started services are passed over). */
    public static void runNetworkService() {
        Intent intent;
        // Every started service is taken off the queue, so services other than NetworkService are
        // dropped and runStartedServices will not see them.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (NetworkService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(NetworkService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Runs the services the app started (Robolectric only records them), as Android would start them. */
    public static void runStartedServices() throws ClassNotFoundException {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Services must be started with an explicit component.
            Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, i).create().startCommand(0, 1);
        }
    }
}
