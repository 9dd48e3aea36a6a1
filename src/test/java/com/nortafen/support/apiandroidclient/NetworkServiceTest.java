/*
 * Signs a user into the test cloud and hands NetworkService a lock event while that cloud is
 * offline, then checks that no event arrived and that one job is pending. The job runs through
 * JobService with parameters rebuilt from the pending entry. The NetworkService intent it starts
 * is found among the started services and handled again once the cloud is back, which stores two
 * events. Idling the main looper then lets the job report that it finished.
 */
package com.nortafen.support.apiandroidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;

import com.nortafen.kevo.TestApp;
import com.nortafen.stubs.cloud.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.List;

/** A lock event that cannot be sent is queued with JobScheduler and posted, with its time-zone offset, when the job runs; the job then ends. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    @Test
    public void queuedLockEventIsPostedWhenTheNetworkIsBack() throws Exception {
        CloudServer cloud = TestApp.cloud();
        String userId = cloud.addUser("ann@example.com", "Secret123", "Ann", "Lee", true, true);
        String lockId = cloud.addLock(userId, "Front door", 1);
        TestApp.signIn("ann@example.com", "Secret123");
        Context context = RuntimeEnvironment.getApplication();

        Intent event = new Intent(context, NetworkService.class).setAction("com.nortafen.kevo.LOCK_PUT_EVENT_ACTION")
                .putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId)
                .putExtra("com.nortafen.kevo.LOCK_VERSION_KEY", "1.2.3")
                .putExtra("com.nortafen.kevo.LOCK_EVENT_KEY", 1)
                .putExtra("com.nortafen.kevo.LOCK_BATTERY_KEY", 87)
                .putExtra("com.nortafen.kevo.LOCK_EVENT_TIME_KEY", 1700000000L)
                .putExtra("com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST", -5.3);
        // The cloud goes back online in finally, so it is not left down for what follows even if
        // onHandleIntent throws.
        cloud.offline(true);
        try {
            // onHandleIntent is called straight on the built service, so the attempt runs to its
            // end on this thread before the assertions.
            Robolectric.buildService(NetworkService.class).create().get().onHandleIntent(event);
        } finally {
            cloud.offline(false);
        }
        assertEquals(0, cloud.events(lockId).size());
        List<JobInfo> queued = context.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, queued.size());

        // The network is back: the scheduler runs the job, which hands the event to NetworkService again.
        JobService jobs = Robolectric.buildService(JobService.class).create().get();
        // The first pending job's id and extras are passed on, so the job sees what the scheduler
        // holds for it.
        jobs.onStartJob(parameters(queued.get(0).getId(), queued.get(0).getExtras()));
        Intent retry;
        // Started services are taken in order until the first one for NetworkService; if none is
        // left, getNextStartedService gives null and the loop fails on it.
        do {
            retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!NetworkService.class.getName().equals(retry.getComponent().getClassName()));
        assertEquals(-5.3, retry.getDoubleExtra("com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST", 0), 0); // posted as timeOffset
        Robolectric.buildService(NetworkService.class).create().get().onHandleIntent(retry);

        assertEquals(2, cloud.events(lockId).size()); // the status event and the battery reading
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(jobs).getIsJobFinished()); // the job is ended once its request is done
    }

    /** JobParameters as the system scheduler hands them over (its constructor is hidden). */
    private static JobParameters parameters(int jobId, PersistableBundle extras) throws Exception {
        // The constructor with the most parameters is chosen; on a tie the first one found stays.
        Constructor<?> c = null;
        for (Constructor<?> k : JobParameters.class.getDeclaredConstructors())
            if (c == null || k.getParameterCount() > c.getParameterCount()) c = k;
        Object[] args = new Object[c.getParameterCount()];
        boolean idSet = false;
        for (int i = 0; i < args.length; i++) {
            Class<?> t = c.getParameterTypes()[i];
            // Only the first int parameter gets the job id and later ints get 0; booleans are
            // false, and parameters not matched here stay null.
            if (t == int.class) { args[i] = idSet ? 0 : jobId; idSet = true; }
            else if (t == boolean.class) args[i] = false;
            else if (t == PersistableBundle.class) args[i] = extras;
        }
        // Needed because the constructor is not public; newInstance would otherwise throw
        // IllegalAccessException.
        c.setAccessible(true);
        return (JobParameters) c.newInstance(args);
    }
}
