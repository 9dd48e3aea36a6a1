/*
 * Tests of the gateway setup flow that share pairGateway, which seeds the cloud, opens
 * GatewaySetupActivity on a hardware selection and taps through its pages. It then fires the
 * enrollment callbacks on the SDK's callback manager, checks that the gateway is registered, and
 * advances time until the lock search ends. The two tests differ only in whether the user owns a
 * lock, which decides whether the final page lists locks or reports none.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.TestApp;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelectionDetailsKt;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.support.protocol.callback.LockEnrollBeginCallback;
import com.nortafen.sdk.support.protocol.callback.LockEnrollSuccessCallback;
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult;
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GatewaySetupActivityTest {

    /**
     * Set by pairGateway and read by its own gateway check.
     */
    private CloudServer cloud;

    /** Runs the gateway pages up to pairing, reports the gateway's enrollment as the SDK would, and waits out the lock search. */
    private GatewaySetupActivity pairGateway(boolean ownsALock) throws Exception {
        cloud = TestApp.cloud();
        String me = cloud.addUser("ann@example.com", "secret1!", "Ann", "Lee", true, true);
        // One seeded lock of hardware type 4, the one the lock search is expected to find.
        if (ownsALock) cloud.addLock(me, "Front door", 4);
        TestApp.signIn("ann@example.com", "secret1!");
        // Loads the account's keys into the SDK before the activity is built, so the search has
        // the seeded lock to report.
        RUniKey.INSTANCE.retrieveKeys();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewaySetupActivity.class)
                .putExtra("com.nortafen.kevo.LOCK_SELECTION", HardwareSelectionDetailsKt.createFromProductName("kevo-plus", "kwikset", false));
        GatewaySetupActivity setup = Robolectric.buildActivity(GatewaySetupActivity.class, intent).setup().get();
        TestApp.settle(100);
        // The begin button, then three positive taps through the instruction pages, bring the flow
        // to pairing.
        setup.findViewById(R.id.button_begin_gateway_setup).performClick();
        TestApp.settle(100);
        for (int i = 0; i < 3; i++) {
            setup.findViewById(R.id.positive_btn).performClick();
        }
        TestApp.settle(100);

        UUID gatewayId = UUID.randomUUID();
        // The begin callback followed by a success result with a random gateway id; the result's
        // strings and certificate bytes are fixed test values.
        RUniKey.INSTANCE.getCallbackManager().fireCallback(LockEnrollBeginCallback.class, null);
        TestApp.settle(100);
        RUniKey.INSTANCE.getCallbackManager().fireCallback(LockEnrollSuccessCallback.class, new LockEnrollResult(gatewayId, "2.1.0",
                "ZGV2aWNl", new HardwarePublicCertificate(new byte[]{115, 2, 0, 0, 3}), "c2Vzc2lvbg==", "c2VjcmV0"));
        TestApp.settle(1500);
        // The flow registers the gateway with the cloud under the id from the enrollment result.
        assertNotNull(cloud.gateway(gatewayId.toString()));
        // Up to 80 rounds, each moving the main looper 1.5 s ahead, until the finish button exists
        // and the search has ended.
        for (int i = 0; i < 80 && setup.findViewById(R.id.button_finish_gateway_setup) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            TestApp.settle(150);
        }
        return setup;
    }

    @Test
    public void pairingListsTheLocksTheGatewayFinds() throws Exception {
        GatewaySetupActivity setup = pairGateway(true);
        ListView locks = setup.findViewById(R.id.lock_list);
        // One row, matching the single seeded lock.
        assertEquals(1, locks.getAdapter().getCount());
    }

    @Test
    public void pairingWithoutLocksEndsOnTheNoLocksPage() throws Exception {
        GatewaySetupActivity setup = pairGateway(false);
        // The no-locks page has a finish button and no lock list.
        assertNotNull(setup.findViewById(R.id.button_finish_gateway_setup));
        assertEquals(null, setup.findViewById(R.id.lock_list));
    }
}
