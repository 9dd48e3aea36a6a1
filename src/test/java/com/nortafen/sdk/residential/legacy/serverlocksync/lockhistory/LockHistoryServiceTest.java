/*
 * Sets up a lock with history enabled and a last history sequence number stored on the cloud, then
 * signs in and retrieves keys. It fires the callback the protocol layer fires with a history
 * certificate. The service must post that certificate to the cloud unchanged. The lock's row in
 * the local Locks table must then hold the sequence numbers the cloud sent back.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.nortafen.kevo.TestApp;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.UniKey;
import com.nortafen.sdk.support.protocol.callback.LockHistoryReceivedCallback;
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A lock's history certificate, handed over by the Bluetooth layer, is posted and the answer's sequence numbers stored. */
@RunWith(RobolectricTestRunner.class)
public class LockHistoryServiceTest {

    @Test
    public void aHistoryCertificateReachesTheCloudAndTheSequenceNumbersAreStored() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String me = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        String lockId = cloud.addLock(me, "Front door", 1);
        cloud.setFeature(lockId, 16384, true); // lock history
        // The 41 set here and the 42 expected in the row below differ by one, so the stored value
        // must come from the cloud's answer rather than from this setup.
        cloud.lock(lockId).addProperty("lastHistorySequenceNumber", 41);
        TestApp.signIn("ann@example.com", "Secret123");
        // Retrieving keys fills the local Locks table, which holds the row read at the end.
        RUniKey.INSTANCE.retrieveKeys();

        // what the protocol's LockHistoryResultHandler fires when the lock answers a history command
        RUniKey.INSTANCE.getCallbackManager().fireCallback(LockHistoryReceivedCallback.class, new LockHistoryCertResult(lockId, "SElTVE9SWQ=="));
        TestApp.settle(1500);

        assertEquals(List.of("SElTVE9SWQ=="), cloud.historyCertificates(lockId));
        // Reads both sequence columns of this lock's row; moveToFirst expects the row to exist, or
        // getLong fails.
        try (Cursor row = UniKey.INSTANCE.getServices().getDatabase().query("Locks",
                new String[]{"sequenceNumber", "historySequenceNumber"}, "_id='" + lockId + "'")) {
            row.moveToFirst();
            assertEquals(1, row.getLong(0));
            assertEquals(42, row.getLong(1));
        }
    }
}
