/*
 * Decides when to ask for an app rating and records the answer in RateAppPreferences. A host
 * attaches on resume and is asked to show the dialog when at least five successful lock events are
 * recorded, the prompt is enabled and the postponement time has passed. The button press then
 * disables the prompt, opens the store listing or postpones the prompt.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.util.RateAppPreferences;

import javax.inject.Inject;

public class LoveDialogPresenter {
    static final int NUM_SUCCESSFUL_EVENTS_BEFORE_PROMPT = 5;
    static final String LOVE_KEVO_DIALOG_TAG = "LOVE_KEVO_DIALOG_TAG";

    public interface LoveDialogHost {
        void showLoveDialog();
        void showAppStoreListing();
    }

    private final RateAppPreferences rateAppPreferences;

    /**
     * Null until onAttach and again after onDetach; present uses its own argument, not this field.
     */
    private LoveDialogHost loveDialogHost;

    @Inject
    LoveDialogPresenter(RateAppPreferences rateAppPreferences) {
        this.rateAppPreferences = rateAppPreferences;
    }

    public void onAttach(LoveDialogHost loveDialogHost) {
        this.loveDialogHost = loveDialogHost;
        present(loveDialogHost);
    }

    void present(LoveDialogHost loveDialogHost) {
        if (shouldPresent()) {
            loveDialogHost.showLoveDialog();
        }
    }

    /**
     * 1 disables the prompt and opens the listing; 0 postpones it by 5 × 24 × 3600 × 1000 =
     * 432000000 ms; -1 only disables it; any other value is ignored. Case 1 needs an attached
     * host.
     */
    void onLoveDialogButtonClick(int which) {
        switch (which) {
            case 1:
                rateAppPreferences.disableRateAppDialog();
                loveDialogHost.showAppStoreListing();
                break;
            case 0:
                long now = System.currentTimeMillis();
                // five days from now
                long next = now + 432000000L;
                rateAppPreferences.setNextTimeToPresent(next);
                break;
            case -1:
                rateAppPreferences.disableRateAppDialog();
                break;
        }
    }

    private boolean shouldPresent() {
        // All three must hold, and the time test is strict, so at exactly nextTimeToPresent the
        // result is still false.
        return rateAppPreferences.getNumSuccessfulLockEvents() >= NUM_SUCCESSFUL_EVENTS_BEFORE_PROMPT
                && rateAppPreferences.isRateAppDialogEnabled()
                && System.currentTimeMillis() > rateAppPreferences.nextTimeToPresent();
    }

    public void onDetach() {
        loveDialogHost = null;
    }
}
