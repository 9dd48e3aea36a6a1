/*
 * Runs the gateway setup wizard as a six-page pager of fragments, in which each page reports
 * success or failure to a ResultFragment.ResultHandler. Most pages report to the activity itself,
 * whose handleSuccess moves one page forward or finishes when asked. The question page and the
 * pairing page have their own handlers: the first adds the hardware selection to the page data and
 * arms the enroll command, and the second jumps to the found-locks or no-locks page. The pending
 * command is set again in onResume once enrolling is armed, and reset to the default in onPause,
 * so it is only set while this screen is in front.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nortafen.common.presentation.dialog.AlertDialogFragment;
import com.nortafen.common.presentation.dialog.builder.AlertDialogFragmentBuilder;
import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragment;
import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.NoLocksFoundFragment;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.kevo.views.FragmentListPager;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.CommandValue;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GatewaySetupActivity extends BaseActivity implements AlertDialogFragment.AlertDialogListener, ResultFragment.ResultHandler {
    private FragmentListPager mPager;

    private HardwareSelection mHardwareSelection;

    /**
     * Becomes true only after the question page succeeds, so that onResume sets the enroll command
     * again; onDestroy clears it.
     */
    private boolean mReadyToEnroll = false;

    /**
     * Offset added to every page index; it stays 0 here, so the found-locks and no-locks pages are
     * indices 4 and 5 and no page index reaches 6.
     */
    private int fragmentPagerIndexModifier = 0;
    /**
     * Command passed to setCommand when the question page passes and again on every resume while
     * mReadyToEnroll is true.
     */
    private Command enrollCommand = new CommandValue((byte) 21 );

    @Inject PendingCommandsBuilder pendingCommandsBuilder;

    /**
     * Stores the selection under the same extra key that onCreate reads back; the activity needs
     * it for setCommand and for the question page's handler.
     */
    public static void start(Activity caller, HardwareSelection hardwareSelection) {
        Intent intent = new Intent(caller, GatewaySetupActivity.class);
        intent.putExtra("com.nortafen.kevo.LOCK_SELECTION", hardwareSelection);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that pendingCommandsBuilder is set before any
        // page or lifecycle callback can call setCommand.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_swipe_pager);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.gateway_setup_activity_title);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Read once here; setCommand and the question handler both call getHardwareType on it.
        mHardwareSelection = getIntent().getParcelableExtra("com.nortafen.kevo.LOCK_SELECTION");
        ResultFragment.ResultHandler centralScanResultHandler = new ResultFragment.ResultHandler() {
            @Override
            public void handleSuccess(Bundle data, FragmentListPager pager) {
                // QuestionListFragment reports success with null data, so a new Bundle is made
                // here to carry the selection to the next page.
                if (data == null) {
                    data = new Bundle();
                }
                data.putParcelable("com.nortafen.kevo.LOCK_SELECTION", mHardwareSelection);
                // Only hardware type 19 gets the central-scan flag; other types pass the selection
                // alone.
                if(mHardwareSelection.getHardwareType() == 19){
                    data.putBoolean("com.nortafen.kevo.SHOULD_CENTRAL_SCAN", true);
                }
                // Moves forward one page first, then arms the command; setting mReadyToEnroll lets
                // later resumes set the same command again after onPause reset it.
                GatewaySetupActivity.this.handleSuccess(data, pager);
                setCommand(enrollCommand);
                GatewaySetupActivity.this.mReadyToEnroll = true;
            }

            @Override
            public void handleFailure() {
                GatewaySetupActivity.this.finish();
            }
        };
        ResultFragment.ResultHandler enrollResultHandler = new ResultFragment.ResultHandler() {
            @Override
            public void handleSuccess(Bundle data, FragmentListPager pager) {
                // PairingRPUFragment always sends a Bundle with this flag. For example, true goes
                // to index 0+4, FoundLocksFragment, and false goes to index 0+5,
                // NoLocksFoundFragment.
                if(data.getBoolean("com.nortafen.kevo.HAS_FOUND_LOCKS_ARG", false)){
                    switchPage(GatewaySetupActivity.this.fragmentPagerIndexModifier + 4,data);
                }else{
                    switchPage(GatewaySetupActivity.this.fragmentPagerIndexModifier + 5,data);

                }
            }

            @Override
            public void handleFailure() {
                // A pairing failure restarts the wizard at the first page with no data.
                switchPage(0, null);
            }
        };

        // List order sets the page indices used by switchPage and handleSuccess: 0 start, 1
        // questions, 2 video, 3 pairing, 4 found locks, 5 no locks.
        List<FragmentListPager.Entry> fragments = new ArrayList<>();
        fragments.add(new FragmentListPager.Entry(PairRPUFragment.class, this));
        fragments.add(new FragmentListPager.Entry(QuestionListFragment.class, centralScanResultHandler));
        fragments.add(new FragmentListPager.Entry(RPUVideoFragment.class, this));
        fragments.add(new FragmentListPager.Entry(PairingRPUFragment.class, enrollResultHandler));
        fragments.add(new FragmentListPager.Entry(FoundLocksFragment.class, this));
        fragments.add(new FragmentListPager.Entry(NoLocksFoundFragment.class, this));

        mPager = new FragmentListPager(getSupportFragmentManager(), android.R.id.content, fragments, null);
    }

    @Override
    protected void onDestroy() {
        mReadyToEnroll = false;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button asks the user to confirm before leaving instead of going up directly.
        if (item.getItemId() == android.R.id.home) {
            showLeaveConfirmationDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        showLeaveConfirmationDialog();
    }

    @Override
    protected void onResume() {
        // onPause resets the pending command to the default, so it has to be set again each time
        // the activity returns while enrolling is armed.
        if (mReadyToEnroll) {
            setCommand(enrollCommand);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Runs on every pause, so the enroll command is only pending while this screen is in
        // front.
        RUniKey.INSTANCE.setPendingCommandAsDefaultCommand();
        super.onPause();
    }

    @Override
    public void onAlertButtonClick(int which, String tag, Bundle args) {
        // Only a button value of 1 finishes setup; any other value does nothing here.
        switch (which) {
            case 1:
                finish();
                break;
        }
    }

    /**
     * Pages can report from handler or timer callbacks, so the page change is posted to the UI
     * thread; page is an index into the list built in onCreate.
     */
    private synchronized void switchPage(final int page, final Bundle args) {
        runOnUiThread(() -> mPager.setCurrentItem(page, args));
    }

    private void showLeaveConfirmationDialog() {
        FragmentManager fragMan = getSupportFragmentManager();
        // Looks up an existing dialog by tag and shows it only if it is not already added, so
        // repeated Back presses do not stack dialogs.
        DialogFragment dialog = (DialogFragment) fragMan.findFragmentByTag("com.nortafen.kevo.LEAVE_SETUP_DIALOG_TAG");
        if (dialog == null) {
            AlertDialogFragmentBuilder builder = new AlertDialogFragmentBuilder();
            builder.setPositiveButton(getString(android.R.string.ok));
            builder.setNegativeButton(getString(android.R.string.cancel));
            builder.setTitle(getString(R.string.exit_enroll_title));
            builder.setMessage(getString(R.string.exit_enroll_message));
            dialog = builder.create();
        }
        if (!dialog.isAdded()) {
            dialog.show(fragMan, "com.nortafen.kevo.LEAVE_SETUP_DIALOG_TAG");
        }
    }

    /**
     * Pages registered with the activity itself ignore failure; only the question and pairing
     * pages have failure handling.
     */
    @Override
    public void handleFailure() {}

    @Override
    public void handleSuccess(Bundle data, FragmentListPager pager) {
        // A page can end setup by setting SHOULD_FINISH_ARG in its data, which skips moving to the
        // next page.
        if ((data != null) && data.getBoolean("com.nortafen.kevo.SHOULD_FINISH_ARG", false)) {
            finish();
            return;
        }

        // Moves forward one page, for example from 2 (video) to 3 (pairing); from the last page,
        // index 5, the next index 6 fails the bound and nothing happens.
        int whichCard = mPager.getCurrentItem() + 1;
        if (whichCard < fragmentPagerIndexModifier + 6) {
            switchPage(whichCard, data);
        }
    }

    private void setCommand(Command ... command){
        // Hardware type 19 sends the command through setTargetCommands, and every other type
        // through setCommands.
        if(mHardwareSelection.getHardwareType() == 19) {
            pendingCommandsBuilder.setTargetCommands(command);
        }else{
            pendingCommandsBuilder.setCommands(command);
        }
    }
}
