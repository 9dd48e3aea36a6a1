package com.nortafen.common.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * Use this for simple dialogs that simply take in a message and dismisses. For more complicated
 * dialogs see {@link AlertDialogFragment}.
 */
public class SimpleAlertDialogFragment extends BaseDialogFragment{

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initializeWithBundle(savedInstanceState);

        // Builds the dialog the same way as AlertDialogFragment, which reuses this decorateDialog
        // through super.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        decorateDialog(builder);

        return builder.create();
    }

    @Override
    protected void decorateDialog(@NonNull AlertDialog.Builder builder) {
        super.decorateDialog(builder);
        builder.setPositiveButton(android.R.string.ok, null);
    }
}
