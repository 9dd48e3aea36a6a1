/*
 * Runs the sign-in screen. ButterKnife binds the views and strings, and the Dagger component
 * injects the broadcast manager and account store. signIn validates the email and password, checks
 * connectivity, then starts LoginService and shows a non-cancelable progress dialog. Results come
 * back as login broadcasts to a LoginBroadcastReceiver given this fragment. Dismissal of the
 * dialog re-enables the sign-in button through ProgressDialogListener.
 */
package com.nortafen.kevo.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nortafen.android.data.AccountStore;
import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.RegisterActivity;
import com.nortafen.kevo.api.LoginRequest;
import com.nortafen.kevo.util.AppComponent;
import com.nortafen.kevo.util.Validation;
import com.nortafen.presentation.dialogs.ProgressDialogFragment;
import com.nortafen.presentation.dialogs.ProgressDialogListener;
import com.nortafen.presentation.dialogs.builders.ProgressDialogBuilder;
import com.nortafen.support.apiandroidclient.LoginService;
import com.nortafen.support.apiandroidclient.NetworkUtils;
import com.nortafen.support.apiandroidclient.broadcasts.LoginBroadcasts;

/**
 * Captures the username and password and attempts to sign in.
 */
public class LoginFragment extends Fragment implements ProgressDialogListener {
    @BindView(R.id.sign_in_button)
    Button signInButton;
    @BindView(R.id.sign_in_password_input)
    EditText passwordField;
    @BindView(R.id.sign_in_email_address_input)
    EditText usernameField;

    @BindString(R.string.signin_unsuccessful)
    String signInUnsuccessful;

    @BindString(R.string.signin_unsuccessful_no_internet)
    String signInUnsuccessfulNoInternet;

    @BindString(R.string.must_enter_password)
    String mustEnterPassword;
    @BindString(R.string.enter_valid_email)
    String enterValidEmail;

    @Inject
    LocalBroadcastManager broadcastManager;

    ProgressDialogFragment progressDialog;

    @Inject
    AccountStore accountStore;

    /**
     * Null unless setRedirectUri is called. It is forwarded as the data of the RegisterActivity
     * intent.
     */
    Uri redirectUri = null;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Created with the fragment. It is registered in onCreateView and unregistered in onDestroyView().
     */
    BroadcastReceiver syncReceiver = new LoginBroadcastReceiver(this);

    /**
     * Helper method for showing the progress dialog. This method does not assume that the dialog
     * is already attached, so it should be safe to repeatedly call without showing the dialog
     * multiple times (would just reuse the existing progress dialog).
     */
    private void showProgressDialog() {
        // Needs the fragment attached, because the dialog lives in the activity's fragment
        // manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        progressDialog = (ProgressDialogFragment) fm.findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG");
        if (progressDialog == null) {
            String message = "Signing into your account.";
            progressDialog = (ProgressDialogFragment) new ProgressDialogBuilder()
                    .setTitle("Signing In").setMessage(message).setCancelable(false).build();
        }
        // The listener is reset even on a reused dialog, so dismissal always calls back to this
        // fragment instance.
        progressDialog.setListener(this);
        if (!progressDialog.isAdded()) {
            progressDialog.show(fm, "DEFAULT_PROGRESS_DIALOG_TAG");
        }
    }

    // Overridden Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding and injection must both happen before accountStore, the fields and
        // broadcastManager are used below.
        unbinder = ButterKnife.bind(this, view);

        ((AppComponent) getActivity().getApplication()).getComponent().fragmentComponent().inject(this);

        String lastUsername = accountStore.getLastUsername();
        signInButton.setEnabled(true);
        if (lastUsername != null) {
            usernameField.setText(lastUsername);
            // Puts the cursor after the remembered name; for a 6-character name the selection
            // index is 6.
            usernameField.setSelection(lastUsername.length());
        }

        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction(LoginBroadcasts.SUCCESS);
        syncFilter.addAction(LoginBroadcasts.FAILURE);
        // Listens only for login success and failure. Each onCreateView registers the receiver
        // once, matched by the unregister in onDestroyView().
        broadcastManager.registerReceiver(syncReceiver, syncFilter);

        return view;
    }

    @Override
    public void onDialogDismissed() {
        signInButton.setEnabled(true);
    }

    // Public Methods
    public void setRedirectUri(Uri redirectUri) {
        this.redirectUri = redirectUri;
    }

    // Button Methods

    @OnClick(R.id.create_account_button)
    void createAccount() {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        // With no redirect set, the intent carries null data.
        intent.setData(redirectUri);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.forgot_password_button)
    void forgotPassword() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://lockapp.example/forgot_password"));
        startActivity(browserIntent);
    }

    // Lifecycle Methods

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(syncReceiver);
        unbinder.unbind();
    }

    // Other Button Callbacks

    @OnClick(R.id.sign_in_button)
    void signIn() {
        // Both checks always run, so an invalid email and an empty password show their errors
        // together. Connectivity is tested before validity: offline, only the toast appears, even
        // for bad input; online with bad input, nothing is sent. The button is re-enabled at the
        // end on every path, so it stays disabled only while this method runs.
        signInButton.setEnabled(false);

        String username = "";
        if (usernameField != null) {
            username = usernameField.getText().toString();
        }

        String password = "";
        if (passwordField != null) {
            password = passwordField.getText().toString();
        }

        boolean isValid = true;
        if (!Validation.validateEmailAddress(username)) {
            usernameField.setError(enterValidEmail);
            isValid = false;
        }
        // Exact comparison with the empty string, so a password of spaces passes this check.
        if (password.equals(""))
        {
            passwordField.setError(mustEnterPassword);
            isValid = false;
        }

        if (NetworkUtils.isConnected(getContext())) {
            if (isValid) {
                LoginService.signIn(getContext(), new LoginRequest(username, password));
                showProgressDialog();
            }
        } else {
            Toast.makeText(getContext(), signInUnsuccessfulNoInternet, Toast.LENGTH_SHORT).show();
        }
        signInButton.setEnabled(true);
    }
}
