/*
 * ButterKnife view binding for WelcomeActivity: the constructor fills two title/message TextViews
 * and routes the logout and resend-verification buttons to the activity's handlers, and unbind
 * reverses all of it.
 */
package com.nortafen.kevo.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View logoutView;

  private View resendVerifyEmailView;

  /**
   * findRequiredView throws when an id is missing from source; the quoted text names the field or
   * method in that error.
   */
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.verify_email_title, "field 'titleTextView'", TextView.class);
    target.welcomeMessageTextView = Utils.findRequiredViewAsType(source, R.id.verify_email_message, "field 'welcomeMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_button, "method 'onLogout'");
    logoutView = view;
    // The debouncing listener drops rapid repeat taps, so onLogout is not run twice for one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.resend_verify_email_button, "method 'onResendButtonClicked'");
    resendVerifyEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResendButtonClicked(v);
      }
    });
  }

  /**
   * A second call throws, since the target was nulled by the first. Listeners are removed so the
   * views no longer reference the activity.
   */
  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.welcomeMessageTextView = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    resendVerifyEmailView.setOnClickListener(null);
    resendVerifyEmailView = null;
  }
}
