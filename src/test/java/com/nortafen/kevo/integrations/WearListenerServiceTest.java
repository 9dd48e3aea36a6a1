/*
 * Drives WearListenerService with a hand-built register data item and a settings message. The
 * item's DataMap, serialised to bytes under a register path, must make the service store the
 * device on the user's cloud record with name, certificate, type and expiry. The settings message
 * must start WearSettingsActivity, which, with the integration enabled, shows "On" and lists the
 * watch as active. DataEventBuffer is replaced by a subclass allocated through Unsafe, and the
 * message and item are small anonymous or record implementations.
 */
package com.nortafen.kevo.integrations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.gson.JsonObject;
import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.activities.WearSettingsActivity;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sun.misc.Unsafe;

/** A watch's register data item registers it with the cloud (with its expiry); its settings message opens the settings, listing it. */
@RunWith(RobolectricTestRunner.class)
public class WearListenerServiceTest {

    @Test
    public void watchRegistersAndOpensSettings() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        TestApp.signIn("ann@example.com", "Secret123");
        // Only create() runs, so the test calls the listener methods directly.
        WearListenerService service = Robolectric.buildService(WearListenerService.class).create().get();

        // Four keys that describe the watch, serialised with toByteArray as the item's payload.
        DataMap map = new DataMap();
        map.putString("com.nortafen.kevo.wear.DEVICE_ID_KEY", "watch-1");
        map.putString("com.nortafen.kevo.wear.DEVICE_NAME_KEY", "Ann's watch");
        map.putString("com.nortafen.kevo.wear.PUBLIC_CERTIFICATE_KEY", "Q0VSVA==");
        // Expiry in epoch milliseconds; the "(Active)" label checked later relies on this being
        // later than the current clock.
        map.putLong("com.nortafen.kevo.wear.DEVICE_EXPIRY_KEY", 1900000000000L);
        // The register path on the item's URI sends it to registration; the host is the sending
        // node.
        service.onDataChanged(buffer(new Item(Uri.parse("wear://node-1/kevo/register/"), map.toByteArray())));

        // The server keeps the watch under the user's devices, keyed by its device id.
        JsonObject device = cloud.user(userId).getAsJsonObject("devices").getAsJsonObject("watch-1");
        assertEquals("Ann's watch", device.get("name").getAsString());
        assertEquals("Q0VSVA==", device.get("certificate").getAsString());
        assertEquals("wear", device.get("type").getAsString());
        assertEquals(1900000000000L, device.get("expiry").getAsLong());

        service.onMessageReceived(message("/kevo/settings/"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WearSettingsActivity.class.getName(), started.getComponent().getClassName());
        // Turned on before the settings screen is built, so its status label reads "On".
        WearIntegration.getInstance(service).setEnabled(true);
        Activity settings = Robolectric.buildActivity(WearSettingsActivity.class, started).setup().get();
        assertEquals("On", ((TextView) settings.findViewById(R.id.wear_status_label)).getText().toString());
        // The watch list is the first child of the content view.
        ListView watches = (ListView) ((ViewGroup) settings.findViewById(R.id.wear_content)).getChildAt(0);
        assertEquals("Ann's watch (Active)", watches.getAdapter().getItem(0)); // the new watch is active until its expiry
    }

    /**
     * A data-layer buffer of one changed item. The library's DataHolder fails the JVM's bytecode
     * verifier, so the buffer is allocated without running its constructor.
     */
    private static DataEventBuffer buffer(DataItem item) throws Exception {
        // Unsafe is reached through its private static field; allocateInstance creates the object
        // without running any constructor, so DataEventBuffer never builds a DataHolder and the
        // events list is set afterwards.
        Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Events buffer = (Events) ((Unsafe) unsafe.get(null)).allocateInstance(Events.class);
        // One changed event; freeze returns the same object, so anything that freezes it keeps
        // reading this item.
        buffer.events = Collections.singletonList(new DataEvent() {
            public DataItem getDataItem() { return item; }
            public int getType() { return DataEvent.TYPE_CHANGED; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        });
        return buffer;
    }

    /**
     * Iteration reads the events list instead of the base class's holder; the constructor exists
     * only to compile and is bypassed by allocateInstance.
     */
    private static class Events extends DataEventBuffer {
        List<DataEvent> events;

        Events() { super(null); }

        @Override
        public Iterator<DataEvent> iterator() { return events.iterator(); }
    }

    /**
     * Only the path changes between calls; the request id, empty payload and source node are
     * fixed.
     */
    private static MessageEvent message(String path) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return new byte[0]; }
            public String getSourceNodeId() { return "node-1"; }
        };
    }

    /** A data item as the data layer hands it over. */
    private record Item(Uri uri, byte[] data) implements DataItem {
        /**
         * Read-only: setData throws, and freeze returns the item itself.
         */
        public Uri getUri() { return uri; }
        public byte[] getData() { return data; }
        public DataItem setData(byte[] bytes) { throw new UnsupportedOperationException(); }
        public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
        public DataItem freeze() { return this; }
        public boolean isDataValid() { return true; }
    }
}
