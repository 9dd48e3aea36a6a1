/*
 * Presenter for the send-eKey flow. onAttach either blocks the flow when no keys are available or
 * creates the eKey and hands it to the view. Each handleSuccess call then advances one page, and
 * inserts the scheduled-key page once when the permission type is "TimeLimited".
 */
package com.nortafen.kevo.sendekey;

import com.nortafen.sdk.residential.legacy.model.Ekey;

import java.util.Objects;
import java.util.UUID;

class SendEKeyPresenterImpl implements SendEKeyPresenter {

    private SendEKeyView view;

    /**
     * Makes sure the scheduled-key page is inserted at most once, even if several successes report
     * "TimeLimited".
     */
    private boolean addedScheduledKeyFragment = false;
    private int pageIndex = 0;

    private final UUID lockId;
    private final String lockName;
    private final int availableKeyCount;

    SendEKeyPresenterImpl(UUID lockId, String lockName, int availableKeyCount) {
        this.lockId = lockId;
        this.lockName = lockName;
        this.availableKeyCount = availableKeyCount;
    }

    @Override
    public void onAttach(SendEKeyView view) {
        this.view = view;

        // When the count is zero, view.init is never called, so the view sets up no pages and only
        // the limit dialog is shown.
        if (availableKeyCount == 0) {
            view.showEKeyLimitDialog();
        } else {
            final Ekey ekey = new Ekey(Objects.requireNonNull(lockId));
            ekey.setLockName(Objects.requireNonNull(lockName));
            this.view.init(ekey);
        }
    }

    @Override public void handleSuccess(String permissionType, int fragmentSize){
        if (isScheduled(permissionType) && !addedScheduledKeyFragment) {
            view.addScheduledKeyFragment();
            addedScheduledKeyFragment = true;
        }
        // fragmentSize is the count the caller passed, so a page inserted just above is not
        // counted in this call. For example, with 3 pages, a "TimeLimited" success on page 1
        // inserts a page, pageIndex becomes 2, 2 < 3, so setPage(2). The next success passes 4,
        // pageIndex becomes 3, 3 < 4, so setPage(3). One more success makes pageIndex 4, 4 >= 4,
        // so the flow finishes.
        if (++pageIndex >= fragmentSize) {
            view.finish();
        } else {
            view.setPage(pageIndex);
        }
    }

    private boolean isScheduled(String permissionType) {
        return "TimeLimited".equals(permissionType);
    }

}
