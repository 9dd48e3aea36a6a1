package com.nortafen.sdk.residential.legacy;

import com.nortafen.sdk.residential.hardware.command.RpuCommandRequestUseCase;
import com.nortafen.sdk.residential.model.UniKeyMobileDevice;
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory;

/**
 * The phone reaching locks through a gateway: commands go out as gateway requests and their
 * status comes back as local broadcasts.
 *
 * @hide
 */
public class RemoteResidentialUniKeyMobileDevice implements UniKeyMobileDevice {

    private final RpuCommandRequestUseCase rpuCommandRequestUseCase;
    private final BroadcastReceiverObservableFactory broadcastReceiverObservableFactory;

    /**
     * UniKeyMobileDevice declares no members. This class only holds the gateway command use case
     * and the broadcast factory it is built with.
     */
    public RemoteResidentialUniKeyMobileDevice(RpuCommandRequestUseCase rpuCommandRequestUseCase,
                                               BroadcastReceiverObservableFactory broadcastReceiverObservableFactory) {
        this.rpuCommandRequestUseCase = rpuCommandRequestUseCase;
        this.broadcastReceiverObservableFactory = broadcastReceiverObservableFactory;
    }
}
