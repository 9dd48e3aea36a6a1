/*
 * Builds Session objects from five providers. get() asks each provider for a value and passes all
 * five to newInstance, which calls the package-private Session constructor with them in the same
 * order. create wraps a set of providers in a factory, and newInstance lets callers that already
 * hold the values build a Session directly.
 */
package com.nortafen.kevo.network;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Session_Factory implements Factory<Session> {

    /**
     * Providers are stored rather than values, so each get() call pulls values anew and returns a
     * separate Session.
     */
    private final Provider<AuthenticationService> authenticationServiceProvider;
    private final Provider<IBluetoothServiceClient> bluetoothServiceClientProvider;
    private final Provider<Context> contextProvider;
    private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;
    private final Provider<PushNotificationManager> pushNotificationManagerProvider;

    public Session_Factory(Provider<AuthenticationService> authenticationServiceProvider,
                           Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
                           Provider<Context> contextProvider,
                           Provider<NotificationManagerCompat> notificationManagerCompatProvider,
                           Provider<PushNotificationManager> pushNotificationManagerProvider) {
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.bluetoothServiceClientProvider = bluetoothServiceClientProvider;
        this.contextProvider = contextProvider;
        this.notificationManagerCompatProvider = notificationManagerCompatProvider;
        this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    }

    @Override
    public Session get() {
        // Nothing is cached here: two calls give two Session objects, which share whatever the
        // providers return for both calls.
        return newInstance(
                authenticationServiceProvider.get(),
                bluetoothServiceClientProvider.get(),
                contextProvider.get(),
                notificationManagerCompatProvider.get(),
                pushNotificationManagerProvider.get()
        );
    }

    /**
     * Does the same as the public constructor; the providers keep the argument order
     * authentication, Bluetooth, context, notification manager, push manager.
     */
    public static Session_Factory create(Provider<AuthenticationService> authenticationServiceProvider,
                                         Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
                                         Provider<Context> contextProvider,
                                         Provider<NotificationManagerCompat> notificationManagerCompatProvider,
                                         Provider<PushNotificationManager> pushNotificationManagerProvider){
        return new Session_Factory(
                authenticationServiceProvider,
                bluetoothServiceClientProvider,
                contextProvider,
                notificationManagerCompatProvider,
                pushNotificationManagerProvider);
    }

    /**
     * Sits in the same package as Session, so it can reach the package-private constructor; the
     * arguments are passed on unchanged and in the constructor's order.
     */
    public static Session newInstance(AuthenticationService authenticationService,
                                      IBluetoothServiceClient bluetoothServiceClient,
                                      Context context,
                                      NotificationManagerCompat notificationManagerCompat,
                                      PushNotificationManager pushNotificationManager) {
        return new Session(
                authenticationService,
                bluetoothServiceClient,
                context,
                notificationManagerCompat,
                pushNotificationManager
        );
    }
}
