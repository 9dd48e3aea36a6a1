/*
 * Contract between the send-eKey presenter and its view. The presenter is attached to a view
 * first, and then each page success is reported through handleSuccess, which moves the view
 * forward a page or finishes it.
 */
package com.nortafen.kevo.sendekey;

import com.nortafen.sdk.residential.legacy.model.Ekey;

interface SendEKeyPresenter {

    interface SendEKeyView {
        void showEKeyLimitDialog();
        void init(Ekey ekey);
        void addScheduledKeyFragment();
        void setPage(int pageIndex);
        void finish();
    }

    void onAttach(SendEKeyView view);
    void handleSuccess(String permissionType, int fragmentSize);
}
