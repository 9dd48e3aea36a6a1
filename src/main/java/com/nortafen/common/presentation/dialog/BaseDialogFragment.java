/*
 * Shared base for the alert dialogs: title, message and cancelable flag are read from saved state
 * or arguments, saved back under the same keys, and applied to an AlertDialog builder. Subclasses
 * call initializeWithBundle before decorateDialog, and they extend both extraction and decoration
 * by calling super first.
 */
package com.nortafen.common.presentation.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
    protected String mTitle;
    protected String mMessage;
    protected boolean mIsCancellable;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("TITLE_KEY", mTitle);
        outState.putString("MESSAGE_KEY", mMessage);
        outState.putBoolean("CANCELABLE_KEY", mIsCancellable);
    }

    protected final void initializeWithBundle(@Nullable Bundle savedInstanceState) {
        Bundle intent = getBundle(savedInstanceState);

        // With neither saved state nor arguments, the fields keep their defaults: null title and
        // message, and not cancellable.
        if(intent != null) {
            extractBundleFields(intent);
        }
    }

    protected final Bundle getBundle(@Nullable Bundle savedInstanceState) {
        return (savedInstanceState == null) ? getArguments() : savedInstanceState;
    }

    protected void extractBundleFields(@NonNull Bundle bundle) {
        mTitle = bundle.getString("TITLE_KEY");
        mMessage = bundle.getString("MESSAGE_KEY");
        mIsCancellable = bundle.getBoolean("CANCELABLE_KEY", false);
    }

    protected void decorateDialog(@NonNull AlertDialog.Builder builder) {
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        setCancelable(mIsCancellable);
    }
}
