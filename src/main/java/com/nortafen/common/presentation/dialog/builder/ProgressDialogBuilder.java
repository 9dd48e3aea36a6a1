/*
 * Builds a ProgressDialogFragment whose arguments hold only the title, message and cancelable flag
 * written by the base builder, with a new fragment and Bundle on each create() call.
 */
package com.nortafen.common.presentation.dialog.builder;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.nortafen.common.presentation.dialog.ProgressDialogFragment;

public class ProgressDialogBuilder extends BaseDialogBuilder
{
    @Override
    public DialogFragment create()
    {
        Bundle bundle = new Bundle();
        appendFields( bundle );
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setArguments( bundle );
        return dialogFragment;
    }
}
