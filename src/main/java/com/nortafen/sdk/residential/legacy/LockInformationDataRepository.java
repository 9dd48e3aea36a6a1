package com.nortafen.sdk.residential.legacy;

import android.annotation.SuppressLint;

import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.common.sync.DataUpdater;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.model.LockInformationCertResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Maybe;

/**
 * Posts lock information certificates to the server and holds the timing certificates it answers
 * with until they are handed to a lock.
 *
 * @hide
 */
public class LockInformationDataRepository {

    private final DataUpdater<LockInformationCertResult, String> dataUpdater;
    private final ClearableDataStore<List<String>> memoryDataStore;

    public LockInformationDataRepository(DataUpdater<LockInformationCertResult, String> dataUpdater,
                                         ClearableDataStore<List<String>> memoryDataStore) {
        this.dataUpdater = dataUpdater;
        this.memoryDataStore = memoryDataStore;
    }

    /**
     * A timing certificate in the server's answer replaces the one held; no answer keeps it.
     */
    @SuppressLint("CheckResult")
    public void postLockInformation(LockInformationCertResult result) {
        // The subscription is never kept or disposed, so a post cannot be cancelled. Errors are
        // only logged and never reach the caller. An empty answer completes without touching the
        // store, so the held certificate stays.
        dataUpdater.update(result)
                .flatMapCompletable(cert -> memoryDataStore.store(Collections.singletonList(cert)))
                .subscribe(() -> Unilog.v("Stored server timing certificate"),
                        e -> Unilog.e(e, "Failed to post lock information"));
    }

    /**
     * Each certificate is handed out once: the store is emptied as it is read, so a lock is not
     * sent the same timing certificate again.
     */
    public Maybe<List<String>> getServerTimingInfoCertsMaybe() {
        // The copy is made before clear runs, so the list handed out is never the store's own. An
        // empty store skips clear.
        return memoryDataStore.get()
                .map(certs -> (List<String>) new ArrayList<>(certs))
                .doOnSuccess(certs -> memoryDataStore.clear());
    }
}
