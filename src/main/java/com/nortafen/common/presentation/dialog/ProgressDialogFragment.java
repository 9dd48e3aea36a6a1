/*
 * Builds a platform ProgressDialog from the base class's title, message and cancelable flag, and
 * reports every dismissal to an optional listener. The listener is set through
 * setProgressDialogListener and is not stored in the bundle.
 */
package com.nortafen.common.presentation.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a progress dialog; the back key is blocked unless it is cancellable.
 */
public class ProgressDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {
    public interface ProgressDialogListener {
        void onDialogDismiss();
    }
    ProgressDialogListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initializeWithBundle(savedInstanceState);

        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(mTitle);
        dialog.setMessage(mMessage);
        dialog.setCancelable(mIsCancellable);
        dialog.setCanceledOnTouchOutside(mIsCancellable);
        dialog.setOnKeyListener(this);
        // DialogFragment sets itself as the dialog's dismiss listener, so dismissal is reported
        // from onDismiss below.
        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the event, which happens for the back key only while not
        // cancellable; every other key returns false and passes through to the dialog.
        return keyCode == KeyEvent.KEYCODE_BACK && !mIsCancellable;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the fragment completes its own dismiss handling before the listener
        // is told.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDialogDismiss();
        }
    }

    public void setProgressDialogListener(ProgressDialogListener listener) {
        this.mListener = listener;
    }
}
