/*
 * Runs the sign-in screen. It prefills the stored email, validates the email and password, and
 * calls AuthenticationService.login with a blocking progress dialog shown. On success it records
 * the user id and a login event in Firebase Analytics and restarts the app with the route. On
 * error it logs the failure, picks a no-internet or generic message from connectivity and
 * dismisses the dialog. It also asks for notification permission on resume and opens account
 * recovery or registration, and it releases the disposable and binding in onDestroyView.
 */
package com.nortafen.kevo.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortafen.common.presentation.dialog.ProgressDialogFragment;
import com.nortafen.common.presentation.dialog.builder.BaseDialogBuilder;
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder;
import com.nortafen.kevo.R;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.databinding.FragmentLoginBinding;
import com.nortafen.kevo.util.Validation;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.network.legacy.Network;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.permissions.PermissionManager;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.Disposable;

public class LoginFragment extends Fragment implements ProgressDialogFragment.ProgressDialogListener {

    @Inject EmailSharedPrefsManager emailSharedPrefsManager;
    @Inject AuthenticationService authenticationService;
    @Inject PermissionManager permissionManager;

    private FragmentLoginBinding binding;

    /**
     * Message strings loaded once in onCreateView and used later by signIn and handleError.
     */
    String enterValidEmail;
    String mustEnterPassword;
    String signInUnsuccessful;
    String signInUnsuccessfulNoInternet;

    /**
     * Optional route set by the host activity before display; it is forwarded to registration and
     * to the app restart after login.
     */
    private Uri route = null;

    private ProgressDialogFragment progressDialogFragment;
    private Disposable disposable;

    private ActivityResultLauncher<String> activityResultLauncher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first because emailSharedPrefsManager is read a few lines below.
        AndroidSupportInjection.inject(this);

        binding = FragmentLoginBinding.inflate(inflater, container, false);
        String authenticatedEmail = emailSharedPrefsManager.getEmail();

        binding.signInButton.setEnabled(true);

        // A stored email is prefilled with the cursor placed at its end; otherwise both fields are
        // cleared.
        if (authenticatedEmail != null) {
            binding.signInEmailAddressInput.setText(authenticatedEmail);
            binding.signInEmailAddressInput.setSelection(authenticatedEmail.length());
        } else {
            binding.signInEmailAddressInput.setText("");
            binding.signInPasswordInput.setText("");
        }

        binding.forgotPasswordButton.setOnClickListener(view -> forgotPassword());
        binding.createAccountButton.setOnClickListener(view -> createAccount());
        binding.signInButton.setOnClickListener(view -> signIn());

        signInUnsuccessfulNoInternet = getString(R.string.signin_unsuccessful_no_internet);
        signInUnsuccessful = getString(R.string.signin_unsuccessful);
        enterValidEmail = getString(R.string.enter_valid_email);
        mustEnterPassword = getString(R.string.must_enter_password);

        // Registered during view creation, before the fragment is resumed, so onResume can launch
        // it. The grant result is ignored: the request count is increased whether the permission
        // was granted or not.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), b -> {
            permissionManager.incrementNotificationPermissionRequestShowCount();
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(permissionManager.shouldAskForNotificationPermissions(requireActivity())) {
            // PermissionManager decides whether to ask; the launcher reports back to the callback
            // registered in onCreateView.
            activityResultLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposing drops a pending login subscription so its callbacks cannot touch the binding
        // after it is cleared below.
        if (disposable != null) {
            disposable.dispose();
        }

        this.binding = null;
    }

    @Override
    public void onDialogDismiss() {
        // Called through ProgressDialogListener when the dialog is dismissed, re-enabling sign-in.
        binding.signInButton.setEnabled(true);
    }

    public void setRoute(Uri route) {
        this.route = route;
    }

    void forgotPassword() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/forgot_password"));
        startActivity(intent);
    }

    void createAccount() {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        // Passes the same route on so registration can forward it too; it is null when none was
        // given.
        intent.setData(route);
        getActivity().startActivity(intent);
    }

    @SuppressLint("CheckResult")
    void signIn() {
        // The button is disabled only while the form is checked and the request is set up; it is
        // re-enabled at the end of this method either way.
        binding.signInButton.setEnabled(false);

        boolean formValidated = true;
        String email = binding.signInEmailAddressInput.getText().toString();
        String password = binding.signInPasswordInput.getText().toString();

        if (!Validation.validateEmailAddress(email)) {
            formValidated = false;
            binding.signInEmailAddressInput.setError(enterValidEmail);
        }

        if (password.isEmpty()) {
            formValidated = false;
            binding.signInPasswordInput.setError(mustEnterPassword);
        }

        if (formValidated) {
            disposable = authenticationService.login(email, password).subscribe(() -> {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
                // The user id is set in Analytics only when a session exists after login; the
                // LOGIN event with SUCCESS true is logged in every case.
                SessionAuthentication authentication = authenticationService.getSessionAuthentication();
                if (authentication != null) {
                    mFirebaseAnalytics.setUserId(authentication.getUserId());
                }
                Bundle params = new Bundle();
                params.putBoolean(FirebaseAnalytics.Param.SUCCESS, true);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
                onLoginSuccessful();
            }, this::handleError);
            showProgressDialog();
        }

        binding.signInButton.setEnabled(true);
    }

    private void onLoginSuccessful() {

        //Restart the app and forward the route if it's present
        Application.restart(getContext(), route);

        dismissProgressDialog();
    }

    private void handleError(Throwable throwable) {
        Unilog.e(throwable);
        String errorMessage;

        // Connectivity is checked after the failure. With no network, the no-internet message is
        // shown and no analytics event is sent; otherwise the generic message is shown and a
        // failed LOGIN event is logged.
        if (!Network.isConnected(getContext())) {
            // We lost network connectivity (not authentication).
            errorMessage = signInUnsuccessfulNoInternet;
        } else {
            // Otherwise, the login failed.
            errorMessage = signInUnsuccessful;

            Bundle params = new Bundle();
            params.putBoolean(FirebaseAnalytics.Param.SUCCESS, false);
            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.LOGIN, params);
        }

        binding.signInButton.setEnabled(true);
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
    }

    /**
     * Shows the progress dialog.
     */
    private void showProgressDialog() {
        final FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        progressDialogFragment = (ProgressDialogFragment)fragmentManager
                .findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG");

        // No fragment exists for the progress dialog; create one.
        if (progressDialogFragment == null) {

            BaseDialogBuilder dialog = new ProgressDialogBuilder();
            // TODO Move hardcoded string to String resource
            dialog.setTitle("Signing In");
            dialog.setMessage("Signing into your account.");
            dialog.setCancelable(false);

            // The builder result is cast to ProgressDialogFragment, which the listener call below
            // needs.
            progressDialogFragment = (ProgressDialogFragment) dialog.create();
        }

        // The listener is attached again even to a reused dialog, and show() is skipped when the
        // dialog is already added, so repeated sign-ins do not stack dialogs.
        progressDialogFragment.setProgressDialogListener(this);
        if (!progressDialogFragment.isAdded()) {
            progressDialogFragment.show(fragmentManager, "DEFAULT_PROGRESS_DIALOG_TAG");
        }
    }

    /**
     * Dismisses the progress dialog, if present.
     */
    private void dismissProgressDialog() {
        if (progressDialogFragment != null) {
            // Dismissal must also work when the fragment state has already been saved.
            try {
                // An IllegalStateException from dismissal is swallowed so both the error and
                // success paths continue.
                progressDialogFragment.dismissAllowingStateLoss();
            } catch (IllegalStateException e) {}
        }
    }
}
