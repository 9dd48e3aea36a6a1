/*
 * Builds a SimpleAlertDialogFragment carrying the base builder's title, message and cancelable
 * flag; AlertDialogFragmentBuilder extends this class but overrides create(), so it never yields
 * this fragment type.
 */
package com.nortafen.common.presentation.dialog.builder;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.nortafen.common.presentation.dialog.SimpleAlertDialogFragment;

public class SimpleAlertDialogBuilder extends BaseDialogBuilder
{

    @Override
    public DialogFragment create()
    {
        Bundle bundle = new Bundle();
        appendFields( bundle );
        SimpleAlertDialogFragment dialogFragment = new SimpleAlertDialogFragment();
        dialogFragment.setArguments( bundle );
        return dialogFragment;
    }
}
