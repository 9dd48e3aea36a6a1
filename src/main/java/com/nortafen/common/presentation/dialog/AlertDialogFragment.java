/*
 * Extends the simple alert dialog with configurable positive, neutral and negative button labels,
 * an optional icon and layout, and an extra Bundle passed back on every click. extractBundleFields
 * fills the fields from the arguments or saved state, and onSaveInstanceState writes them back
 * under the same keys, so a recreated dialog matches the original. Clicks go to an
 * AlertDialogListener found in onAttach: the target fragment when one is set, otherwise the host
 * context. The fragment's tag identifies which dialog fired.
 */
package com.nortafen.common.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Use this for dialogs that require more customization.
 */
public class AlertDialogFragment extends SimpleAlertDialogFragment {
    protected String negativeBtnText;
    protected String positiveBtnText;
    private String neutralBtnText;
    protected int iconResourceId;
    protected int viewId;
    protected Bundle bundle;

    public interface AlertDialogListener {
        void onAlertButtonClick(int which, String tagName, Bundle bundle);
    }
    AlertDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        initializeWithBundle(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        decorateDialog(builder);

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("POSITIVE_TEXT_KEY", positiveBtnText);
        outState.putString("NEUTRAL_EXTRA_KEY", neutralBtnText);
        outState.putString("NEGATIVE_TEXT_KEY", negativeBtnText);
        outState.putInt("ICON_RES_ID_KEY", iconResourceId);
        outState.putInt("VIEW_ID_KEY", viewId);
        outState.putBundle("BUNDLE_EXTRA_KEY", bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a click arriving after the host is gone is dropped by the null
        // checks in the button handlers.
        listener = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment fragment = getTargetFragment();

        try {
            if (fragment != null) {
                listener = (AlertDialogListener)fragment;
            } else {
                listener = (AlertDialogListener)context;
            }
        } catch (ClassCastException e) {
            // The rethrown message names the object that failed the cast: the target fragment's
            // class, or the context's string form.
            String name = fragment == null ? context.toString() : fragment.getClass().getSimpleName();
            throw new ClassCastException(name + " must implement AlertDialogListener");
        }
    }

    @Override
    protected void extractBundleFields(@NonNull Bundle bundle) {
        super.extractBundleFields(bundle);

        // Absent or null positive text falls back to the platform OK label, while the other labels
        // stay null when absent.
        positiveBtnText = bundle.getString("POSITIVE_TEXT_KEY", getString(android.R.string.ok));
        neutralBtnText = bundle.getString("NEUTRAL_EXTRA_KEY");
        negativeBtnText = bundle.getString("NEGATIVE_TEXT_KEY");
        // -1 marks no icon and no custom view, and decorateDialog skips setIcon and setView for
        // that value.
        iconResourceId = bundle.getInt("ICON_RES_ID_KEY", -1);
        viewId = bundle.getInt("VIEW_ID_KEY", -1);
        this.bundle = bundle.getBundle("BUNDLE_EXTRA_KEY");
    }

    @Override
    protected void decorateDialog(@NonNull AlertDialog.Builder builder) {
        super.decorateDialog(builder);
        // Listeners get 1 for positive, 0 for neutral and -1 for negative.
        builder.setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (listener != null) {
                    listener.onAlertButtonClick(1, getTag(), bundle);
                }
            }
        });
        builder.setNeutralButton(neutralBtnText, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onAlertButtonClick(0, getTag(), bundle);
                }
            }
        });
        // The negative button is added only when its label is non-empty, whereas the positive and
        // neutral buttons are always set.
        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.onAlertButtonClick(-1, getTag(), bundle);
                    }
                }
            });
        }
        if (iconResourceId != -1) {
            builder.setIcon(iconResourceId);
        }
        if (viewId != -1) {
            // viewId is treated as a layout resource, which the builder inflates into the dialog.
            builder.setView(viewId);
        }
    }
}
