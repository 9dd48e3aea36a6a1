package com.nortafen.kevo.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;

/**
 * ButterKnife binding for LoginFragment: it fills the sign-in button and both input fields, routes
 * the sign-in, forgot-password and create-account buttons to the fragment's methods, and loads
 * four message strings from resources. unbind clears the views and listeners.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View signInView;

  private View forgotPasswordView;

  private View createAccountView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The sign-in button is both a bound field and a click target, so it is looked up once and
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.sign_in_button, "field 'signInButton' and method 'signIn'");
    target.signInButton = Utils.castView(view, R.id.sign_in_button, "field 'signInButton'", Button.class);
    signInView = view;
    // Debouncing ignores rapid repeat taps, so one double tap does not start two sign-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.sign_in_password_input, "field 'passwordField'", EditText.class);
    target.usernameField = Utils.findRequiredViewAsType(source, R.id.sign_in_email_address_input, "field 'usernameField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_account_button, "method 'createAccount'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createAccount();
      }
    });
    // String resources come from the context of the inflated view, filling the @BindString fields
    // once at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.signInUnsuccessfulNoInternet = res.getString(R.string.signin_unsuccessful_no_internet);
    target.signInUnsuccessful = res.getString(R.string.signin_unsuccessful);
    target.enterValidEmail = res.getString(R.string.enter_valid_email);
    target.mustEnterPassword = res.getString(R.string.must_enter_password);
  }

  /**
   * Only views and listeners are cleared; the four string fields keep their values after
   * unbinding.
   */
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInButton = null;
    target.passwordField = null;
    target.usernameField = null;

    signInView.setOnClickListener(null);
    signInView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
  }
}
