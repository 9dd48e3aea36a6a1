/*
 * Runs scheduled jobs that target NetworkService by forwarding lock events to it, and keeps each
 * job open until a local processed-action broadcast reports it done. onStartJob stores the job's
 * parameters in pendingJobs under the job id and hands that id to the service as ACTION_ID_KEY.
 * The receiver registered in onCreate reads the same key from the broadcast and calls jobFinished
 * with the stored parameters. onDestroy unregisters it.
 */
package com.nortafen.support.apiandroidclient;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

public class JobService extends android.app.job.JobService {

    /**
     * Maps each job id to the parameters jobFinished needs; an entry lives from onStartJob until
     * its broadcast arrives or the target fails to match.
     */
    HashMap<Integer, JobParameters> pendingJobs = new HashMap<>();

    @Override
    public void onCreate()
    {
        IntentFilter jobFilter = new IntentFilter();
        jobFilter.addAction("com.nortafen.kevo.PROCESSED_ACTION_BROADCAST");

        // Listen for processed-action broadcasts so pending jobs can be finished
        LocalBroadcastManager.getInstance(this).registerReceiver(jobReceiver, jobFilter);
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(jobReceiver);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle jobProperties = params.getExtras();

        String taskAction = jobProperties.getString("com.nortafen.kevo.util.ACTION_KEY");
        String target = jobProperties.getString("com.nortafen.kevo.util.TARGET_KEY");
        Bundle extraTaskData = new Bundle();

        int actionId = params.getJobId();
        // The parameters are stored before the target check, so the non-matching branch below has
        // to remove them again.
        pendingJobs.put(actionId, params);

        if ("com.nortafen.kevo.NetworkService.TARGET".equals(target))
        {
            if (taskAction.equals("com.nortafen.kevo.LOCK_PUT_EVENT_ACTION"))
            {
                // Values are copied key by key because the job's extras are a PersistableBundle
                // while the Intent takes a Bundle.
                extraTaskData.putString("com.nortafen.kevo.LOCK_VERSION_KEY", jobProperties.getString("com.nortafen.kevo.LOCK_VERSION_KEY"));
                extraTaskData.putString("com.nortafen.kevo.LOCK_ID_KEY", jobProperties.getString("com.nortafen.kevo.LOCK_ID_KEY"));
                extraTaskData.putInt("com.nortafen.kevo.LOCK_EVENT_KEY", jobProperties.getInt("com.nortafen.kevo.LOCK_EVENT_KEY"));
                extraTaskData.putInt("com.nortafen.kevo.LOCK_BATTERY_KEY", jobProperties.getInt("com.nortafen.kevo.LOCK_BATTERY_KEY"));
                extraTaskData.putLong("com.nortafen.kevo.LOCK_EVENT_TIME_KEY", jobProperties.getLong("com.nortafen.kevo.LOCK_EVENT_TIME_KEY"));
                extraTaskData.putDouble("com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST", jobProperties.getDouble("com.nortafen.kevo.LOCK_EVENT_TIMEZONE_OFFEST"));

                Intent intent = new Intent(this, NetworkService.class);
                extraTaskData.putInt("com.nortafen.kevo.ACTION_ID_KEY", actionId);
                extraTaskData.putBoolean("com.nortafen.kevo.BROADCAST_WHEN_FINISHED_KEY", true);
                intent.setAction(taskAction);
                intent.putExtras(extraTaskData);

                startService(intent);
            }
            // Returning true tells the system the work continues in the background, so the job
            // stays open until the receiver calls jobFinished.
            return true;
        }
        else
        {
            pendingJobs.remove(actionId);
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * Field initializers run at construction, so the receiver already exists when onCreate
     * registers it.
     */
    private BroadcastReceiver jobReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.matches("com.nortafen.kevo.PROCESSED_ACTION_BROADCAST"))
            {
                // Extract the JobParameters and remove them from pendingJobs
                int id = intent.getIntExtra("com.nortafen.kevo.ACTION_ID_KEY", -1);
                // A broadcast without the id yields -1, and the id of an already finished job is
                // no longer in the map, so both are ignored; false asks the system not to
                // reschedule.
                if (pendingJobs.containsKey(id))
                {
                    jobFinished(pendingJobs.get(id), false);
                    pendingJobs.remove(id);
                }
            }
        }
    };
}
