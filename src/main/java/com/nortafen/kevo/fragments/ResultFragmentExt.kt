package com.nortafen.kevo.fragments

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.nortafen.common.presentation.dialog.builder.AlertDialogFragmentBuilder
import com.nortafen.kevo.R

/**
 * Helper function to make it easier to show a condition in the middle of a user process pops up
 * blocking further interaction.  This is a very minimal kind of error reporting, so please use
 * sparingly.
 */
fun ResultFragment.showFailureAlertDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, tag: String) {
    // Resolves the resources through the fragment, so it must be attached to a context when
    // called.
    val titleString = getString(titleRes)
    val messageString = getString(messageRes)
    showFailureAlertDialog(titleString, messageString, tag)
}

/**
 * Helper function to make it easier to show a condition in the middle of a user process pops up
 * blocking further interaction.  This is a very minimal kind of error reporting, so please use
 * sparingly.
 */
fun ResultFragment.showFailureAlertDialog(titleString: String, messageString: String, tag: String) {
    val builder = AlertDialogFragmentBuilder()
    builder.setIconResourceId(R.drawable.ic_warning_red_24dp)
    builder.setTitle(titleString)
    builder.setMessage(messageString)
    // Not cancelable, so the user must act on the dialog to dismiss it.
    builder.setCancelable(false)
    val dialog: DialogFragment = builder.create()
    // Targets this fragment so the dialog can route its result back here; -1 is the request code
    // passed along.
    dialog.setTargetFragment(this, -1)
    // Throws if the fragment is not attached to a FragmentManager.
    dialog.show(requireFragmentManager(), tag)
}
