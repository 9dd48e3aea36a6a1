/*
 * Lets a signed-in user change their password. The submit button validates the three text fields,
 * and only when every check passes does it disable itself, send the old and new passwords through
 * RUniKey and show a non-cancelable progress dialog. The SDK's callback, onResult, shows a success
 * or failure toast, finishes the host activity on success, hides the dialog and re-enables the
 * button. progressDialogFragment is the state shared between showing and hiding the dialog.
 */
package com.nortafen.kevo.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.common.presentation.dialog.ProgressDialogFragment;
import com.nortafen.common.presentation.dialog.builder.BaseDialogBuilder;
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder;
import com.nortafen.kevo.R;
import com.nortafen.sdk.residential.RUniKey;

import kotlin.Unit;

public class ChangePasswordFragment extends Fragment {

    private EditText currentPassword;
    private EditText newPassword;
    private EditText confirmPassword;

    private Button submitButton;

    /**
     * Set by showProgressDialog and read by hideProgressDialog; it stays null until a change has
     * been requested.
     */
    private DialogFragment progressDialogFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        bindView(view);

        return view;
    }

    private void bindView(View view) {
        currentPassword = view.findViewById(R.id.current_password);
        newPassword = view.findViewById(R.id.new_password);
        confirmPassword = view.findViewById(R.id.verify_new_password);
        submitButton = view.findViewById(R.id.update_password);

        submitButton.setOnClickListener(view1 -> {
            if (validatePasswordFields()) {
                // Disabled so repeated taps cannot send several requests; onResult turns it back
                // on.
                submitButton.setEnabled(false);
                requestPasswordChange(currentPassword.getText().toString(), newPassword.getText().toString());
            }
        });
    }

    /**
     * Has a Kotlin Unit return type so it can be passed as the SDK callback; returning null
     * satisfies that signature.
     */
    private Unit onResult(Boolean result) {
        if (result) {
            Toast.makeText(getContext(), R.string.save_changes_success, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            Toast.makeText(getContext(), R.string.save_changes_failure, Toast.LENGTH_SHORT).show();
        }

        hideProgressDialog();
        submitButton.setEnabled(true);

        return null;
    }

    /**
     * Every check runs even after one fails, so all problems are flagged at once. When several
     * checks hit the new-password field, the last setError call is the message shown: for example,
     * an empty new password ends up showing the format message.
     */
    private boolean validatePasswordFields() {
        String oldPassword = currentPassword.getText().toString();
        String newUserPassword = newPassword.getText().toString();
        String verifyPassword = confirmPassword.getText().toString();

        boolean validForm = true;

        if (TextUtils.isEmpty(oldPassword)) {
            currentPassword.setError("Enter a password");
            validForm = false;
        }
        if (TextUtils.isEmpty(newUserPassword)) {
            newPassword.setError("Enter a new password");
            validForm = false;
        }
        if (TextUtils.isEmpty(verifyPassword)) {
            confirmPassword.setError("Confirm new password");
            validForm = false;
        }
        // Also fires when both fields are empty, since two empty strings are equal.
        if (oldPassword.equals(newUserPassword)) {
            newPassword.setError("New password matches current password");
            validForm = false;
        }
        if (!verifyPassword(newUserPassword)) {
            newPassword.setError("Please enter eight characters with at least one letter and one number.");
            validForm = false;
        }
        if (!newUserPassword.equals(verifyPassword)) {
            confirmPassword.setError("Passwords do not match");
            validForm = false;
        }
        return validForm;
    }

    /**
     * Counts digits and everything else separately, so any non-digit, including symbols or spaces,
     * counts as a letter. For example, "abcdefg1" has 8 characters, 1 digit and 7 others, so it
     * passes; "abcdefgh" fails with no digit, and "abc1" fails on length.
     */
    private boolean verifyPassword(String newPassword) {
        boolean isProperlyFormatted = false;

        int numberCount = 0;
        int letterCount = 0;
        int validLength = 0;

        char[] passCharArray = newPassword.toCharArray();

        for (char aPassCharArray : passCharArray) {
            if (Character.isDigit(aPassCharArray)) {
                numberCount++;
            } else {
                letterCount++;
            }
            validLength++;
        }

        // validLength > 7 means at least eight characters; validLength always equals the string
        // length.
        if (validLength > 7 && numberCount != 0 && letterCount != 0) {
            isProperlyFormatted = true;
        }

        return isProperlyFormatted;
    }

    private void requestPasswordChange(@NonNull String oldPassword, @NonNull String newUserPassword) {

        // The SDK reports the outcome through onResult, which hides the dialog shown on the next
        // line.
        RUniKey.INSTANCE.updateUserPassword(oldPassword, newUserPassword, this::onResult);
        showProgressDialog();
    }

    private void showProgressDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // If a dialog already sits under this tag, it is removed and the same instance shown
        // again; otherwise a new one is built. The cast assumes whatever holds the tag is a
        // ProgressDialogFragment.
        progressDialogFragment = (ProgressDialogFragment) fragmentManager
                .findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG");

        // No fragment exists for the progress dialog; create one.
        if (progressDialogFragment == null) {

            BaseDialogBuilder dialog = new ProgressDialogBuilder();
            dialog.setMessage(getString(R.string.saving_progress_dialog_message));
            dialog.setCancelable(false);
            progressDialogFragment = dialog.create();
        } else {
            // Remove existing fragment.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(progressDialogFragment);
            transaction.commit();
        }

        progressDialogFragment.show(fragmentManager, "DEFAULT_PROGRESS_DIALOG_TAG");
    }

    private void hideProgressDialog() {
        if (progressDialogFragment != null) {
            // dismissAllowingStateLoss lets the dismissal go through even if the activity has
            // already saved its state.
            progressDialogFragment.dismissAllowingStateLoss();
        }
    }
}
