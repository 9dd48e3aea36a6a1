/*
 * Shows a sign-up form and turns a valid submission into an account registration. A click on the
 * create-account button reads five text fields and marks every field that fails a check. Only when
 * all checks pass does it call the injected authentication service's register. While the request
 * runs, the button stays disabled and a non-cancelable progress dialog is shown. Success logs a
 * sign-up analytics event, stores the first name in the account manager and restarts the app with
 * the route from setRoute; failure shows a toast chosen by exception type.
 */
package com.nortafen.kevo.user;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortafen.common.presentation.dialog.ProgressDialogFragment;
import com.nortafen.common.presentation.dialog.builder.BaseDialogBuilder;
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder;
import com.nortafen.kevo.R;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.util.Validation;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.auth.UserProfile;
import com.nortafen.sdk.residential.error.DuplicateException;
import com.nortafen.sdk.residential.error.NotAuthorizedException;
import com.nortafen.sdk.residential.legacy.AccountManager;
import com.nortafen.sdk.support.logging.Unilog;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class RegisterFragment extends Fragment {

    /**
     * Stores the route that Application.restart receives after a successful registration; if this
     * is never called, restart receives null.
     */
    public void setRoute(Uri route) {
        this.mRoute = route;
    }

    private Uri mRoute;

    private Button mCreateAccount;
    /**
     * Progress dialog shown during registration, kept so hideProgressDialog can dismiss it from
     * either result path.
     */
    private DialogFragment mProgressDialogFragment;
    /**
     * Subscription to the registration request, disposed in onDestroyView so its callbacks stop
     * once the view is gone.
     */
    private Disposable disposable;

    @Inject
    LocalBroadcastManager localBroadcastManager;

    @Inject
    AuthenticationService authenticationService;

    @Inject
    AccountManager accountManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection runs before anything else here, so the three @Inject fields are filled by the
        // time the button can be clicked.
        AndroidSupportInjection.inject(this);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        TextView termsPrivacy = view.findViewById(R.id.AuthenticationTermsPrivacy);
        termsPrivacy.setText(Html.fromHtml(getString(R.string.terms_privacy)));
        // LinkMovementMethod lets the links inside the HTML text react to taps; without it they
        // render but do nothing.
        termsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        final EditText firstName = view.findViewById(R.id.first_name);
        final EditText lastName = view.findViewById(R.id.last_name);
        final EditText email = view.findViewById(R.id.email_address);
        final EditText password = view.findViewById(R.id.password);
        final EditText verifyPassword = view.findViewById(R.id.verify_password);
        mCreateAccount = view.findViewById(R.id.CreateAccountButton);

        // The lambda captures the inflated root and fields, so each click reads the current text
        // of the views from this inflation.
        mCreateAccount.setOnClickListener(button ->
                onCreateAccount(view, firstName, lastName, email, password, verifyPassword));

        return view;
    }

    private void onCreateAccount(View root, EditText firstName, EditText lastName, EditText email, EditText password, EditText verifyPassword) {
        if (mCreateAccount != null) {
            // Disabling first stops a second tap from starting a parallel registration; the button
            // is re-enabled once a failure or result is known.
            mCreateAccount.setEnabled(false);
        }

        String firstNameText = firstName.getText().toString();
        String lastNameText = lastName.getText().toString();
        String emailText = email.getText().toString();
        String passwordText = password.getText().toString();
        String verifyPasswordText = verifyPassword.getText().toString();

        // Every check below runs even after one fails, so the user sees errors on all bad fields
        // at once.
        boolean allFieldsValid = true;

        if (TextUtils.isEmpty(firstNameText)) {
            firstName.setError("Enter your first name");
            allFieldsValid = false;
        }

        if (TextUtils.isEmpty(lastNameText)) {
            lastName.setError("Enter your last name");
            allFieldsValid = false;
        }

        if (!Validation.validateEmailAddress(emailText) || TextUtils.isEmpty(emailText)) {
            email.setError("Enter a valid email address");
            allFieldsValid = false;
        }

        // Example: "abcdefg1" passes (eight characters, one digit, the rest non-digits), while
        // "abcdefgh" and "abc1" fail.
        if (!verifyPassword(passwordText)) {
            password.setError("Please enter eight characters with at least one letter and one number.");
            allFieldsValid = false;
        }

        // Runs after the strength check, so an empty password shows this message and overwrites
        // the strength message set just above.
        if (TextUtils.isEmpty(passwordText)) {
            password.setError("Enter a password");
            allFieldsValid = false;
        }

        // Compared exactly and case-sensitively, so a trailing space in one field counts as a
        // mismatch.
        if (!passwordText.equals(verifyPasswordText)) {
            verifyPassword.setError("Passwords do not match");
            allFieldsValid = false;
        }

        if (allFieldsValid) {
            onValidSubmission(emailText, firstNameText, lastNameText, passwordText);
        } else {
            if (mCreateAccount != null) {
                // Re-enabled here only on rejection; after a valid submission the button stays
                // disabled until the registration result arrives.
                mCreateAccount.setEnabled(true);
                ScrollView scrollView = root.findViewById(R.id.register_scrollview);
                scrollView.scrollTo(scrollView.getLeft(), scrollView.getTop());
            }
        }

        // Runs in both branches, so the keyboard is hidden whether the form was submitted or
        // rejected.
        dismissKeyboard();
    }

    private void dismissKeyboard() {
        Activity activity = getActivity();
        // hideSoftInputFromWindow needs a window token, which is taken from whichever view
        // currently has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        try {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException npe) {
            Unilog.wtf(npe, "error: ");
        }
    }

    /**
     * Core registration method.
     */
    private void onValidSubmission(String email, String firstName, String lastName, String password) {

        // UserProfile carries only the names; email and password go to register as separate
        // arguments.
        final UserProfile userProfile = new UserProfile(firstName, lastName);
        // Exactly one of the two lambdas runs: the first when registration completes, the second
        // with the exception.
        disposable = authenticationService.register(email, password, userProfile).subscribe(() -> {
            // We now have a registered account.
            if (mCreateAccount != null) {
                // The analytics user id is set only when the service already holds a session after
                // registering, tying the sign-up event to that user.
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
                SessionAuthentication sessionAuthentication = authenticationService.getSessionAuthentication();
                if (sessionAuthentication != null) {
                    analytics.setUserId(sessionAuthentication.getUserId());
                }
                Bundle eventOptions = new Bundle();
                eventOptions.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
                analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, eventOptions);

                // Save the user's name locally
                accountManager.setFirstName(userProfile.getFirstName());

                mCreateAccount.setEnabled(true);
            }

            hideProgressDialog();
            // Restart happens whether or not mCreateAccount was set, and uses mRoute as it stands
            // when registration completes.
            Application.restart(getContext(), mRoute);
        }, ex -> {
            Unilog.e(ex);
            handleError(ex);
        });

        // Both result paths call hideProgressDialog to take this dialog down.
        showProgressDialog();
    }

    /**
     * Handle error
     */
    private void handleError(Throwable ex) {
        // Requires the fragment to be attached, since the message is read from this context's
        // resources.
        final Context context = getContext();
        if (mCreateAccount != null) {
            String message = getErrorStringForResponse(context, ex);
            hideProgressDialog();
            mCreateAccount.setEnabled(true);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the subscription's callbacks, which would otherwise touch views and the
        // activity after the view is destroyed.
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Sorts each character into digit or non-digit, and any non-digit, including symbols and
     * spaces, counts toward letters. The password passes only with at least eight characters, at
     * least one digit and at least one non-digit.
     */
    private boolean verifyPassword(final String password) {
        boolean letters = false;
        boolean numbers = false;
        int len = 0;
        char[] chars = password.toCharArray();
        for(char c : chars) {
            if(Character.isDigit(c)) {
                numbers = true;
            } else {
                letters = true;
            }
            len++;
        }
        // len > 7 means eight or more characters.
        return len > 7 && numbers && letters;
    }

    /**
     * Returns an error string based on the error response.
     */
    private String getErrorStringForResponse(Context context, Throwable t) {
        // Checks DuplicateException first, then NotAuthorizedException, else falls back to a
        // generic creation error; subclasses of either match its branch through instanceof.
        int errorStringId;

        if (t instanceof DuplicateException) {
            errorStringId = R.string.DUPLICATE_USERNAME;
        } else if(t instanceof NotAuthorizedException) {
            errorStringId = R.string.auth_error;
        } else {
            errorStringId = R.string.DEFAULT_USER_CREATION_ERROR;
        }

        return context.getResources().getString(errorStringId);
    }

    private void showProgressDialog() {
        // Generate a progress dialog
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // Looks up an existing dialog by tag so repeated calls reuse one instance instead of
        // stacking dialogs.
        mProgressDialogFragment = (ProgressDialogFragment) manager.findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG");
        if (mProgressDialogFragment == null) {
            // No dialog? We'll be making one...
            BaseDialogBuilder builder = new ProgressDialogBuilder();
            builder.setMessage(getString(R.string.register_dialog_message));
            // Non-cancelable, so the user cannot dismiss it while the request is still running.
            builder.setCancelable(false);

            // Save this reference so we can dismiss it later.
            mProgressDialogFragment = builder.create();
        } else {
            // We already have a dialog!
            // Let's start from the beginning.
            FragmentTransaction transaction = manager.beginTransaction();
            // The found dialog is removed and the same instance is shown again below, so only one
            // dialog sits under this tag.
            transaction.remove(mProgressDialogFragment);
            transaction.commit();
        }

        // Show our progress dialog
        mProgressDialogFragment.show(manager, "DEFAULT_PROGRESS_DIALOG_TAG");
    }

    private void hideProgressDialog() {
        if (mProgressDialogFragment != null) {
            // dismissAllowingStateLoss does not throw when the activity state is already saved, as
            // when the result arrives with the app in the background.
            mProgressDialogFragment.dismissAllowingStateLoss();
        }
    }
}
