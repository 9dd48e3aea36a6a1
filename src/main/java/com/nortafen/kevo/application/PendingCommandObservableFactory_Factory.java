/*
 * Dagger-style provider that builds a PendingCommandObservableFactory from a sensor manager and a
 * standard command array.
 */
package com.nortafen.kevo.application;

import android.hardware.SensorManager;

import com.nortafen.sdk.support.protocol.model.commands.Command;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() call reads both providers again and returns a new factory instance, so there is no
 * caching here.
 */
public final class PendingCommandObservableFactory_Factory
implements Factory<PendingCommandObservableFactory> {
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<Command[]> standardCommandsProvider;

    public PendingCommandObservableFactory_Factory(Provider<SensorManager> sensorManagerProvider, Provider<Command[]> standardCommandsProvider) {
        this.sensorManagerProvider = sensorManagerProvider;
        this.standardCommandsProvider = standardCommandsProvider;
    }

    @Override
    public PendingCommandObservableFactory get() {
        return PendingCommandObservableFactory_Factory.newInstance(this.sensorManagerProvider.get(), this.standardCommandsProvider.get());
    }

    /**
     * Static entry point that wraps the two providers, with the sensor manager first and the
     * commands second.
     */
    public static PendingCommandObservableFactory_Factory create(Provider<SensorManager> provider, Provider<Command[]> provider2) {
        return new PendingCommandObservableFactory_Factory(provider, provider2);
    }

    /**
     * Direct construction path that bypasses providers, taking the same two arguments in the same
     * order.
     */
    public static PendingCommandObservableFactory newInstance(SensorManager sensorManager, Command[] commandArray) {
        return new PendingCommandObservableFactory(sensorManager, commandArray);
    }
}
