package com.nortafen.sdk.residential.legacy;

import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.LockInformationCertReceivedCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.model.LockInformationCertResult;

import java.util.List;

import io.reactivex.Maybe;

/**
 * Keeps locks' clocks in step with the server: each lock information certificate a lock reports
 * goes to the server, and the timing certificate the server answers with is sent to a lock on a
 * later command.
 *
 * @hide
 */
public class TimeSyncService implements LockInformationCertReceivedCallback {

    private final LockInformationDataRepository dataRepo;

    public TimeSyncService(LockInformationDataRepository dataRepo) {
        this.dataRepo = dataRepo;
    }

    /**
     * Must be called once before lock information arrives; until then onResult is never invoked.
     */
    public void initializeTimeSync(UniKeyProtocolCallbackManager callbackManager) {
        callbackManager.addCallback(this);
    }

    @Override
    public void onResult(LockInformationCertResult result) {
        Unilog.v("Got lock information callback");
        // Every reported certificate is posted as it arrives. Repeats from the same lock are not
        // filtered here.
        dataRepo.postLockInformation(result);
    }

    /**
     * Completes with an empty list when the server has sent no timing certificate since the last
     * call.
     */
    public Maybe<List<String>> getServerTimingInfoCertMaybe() {
        // Reading empties the held certificates, so only one caller receives each.
        return dataRepo.getServerTimingInfoCertsMaybe();
    }
}
