/*
 * Wraps the fragment_verify_email layout, giving typed handles to its title, message, logout
 * button and resend-verification button. Callers either inflate, which creates the tree and
 * optionally attaches it to a parent, or call bind on an existing view. bind looks up the four ids
 * in a fixed order, stops at the first null and throws with that view's resource name. The root is
 * cast to LinearLayout only after every lookup has succeeded.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class FragmentVerifyEmailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Button resendVerifyEmailButton;

  @NonNull
  public final TextView verifyEmailMessage;

  @NonNull
  public final TextView verifyEmailTitle;

  private FragmentVerifyEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button logoutButton, @NonNull Button resendVerifyEmailButton,
      @NonNull TextView verifyEmailMessage, @NonNull TextView verifyEmailTitle) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.resendVerifyEmailButton = resendVerifyEmailButton;
    this.verifyEmailMessage = verifyEmailMessage;
    this.verifyEmailTitle = verifyEmailTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; addView performs the attachment only
    // when requested.
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyEmailBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // break leaves this block with id still set to the lookup that failed, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.logout_button;
      Button logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.resend_verify_email_button;
      Button resendVerifyEmailButton = rootView.findViewById(id);
      if (resendVerifyEmailButton == null) {
        break missingId;
      }

      id = R.id.verify_email_message;
      TextView verifyEmailMessage = rootView.findViewById(id);
      if (verifyEmailMessage == null) {
        break missingId;
      }

      id = R.id.verify_email_title;
      TextView verifyEmailTitle = rootView.findViewById(id);
      if (verifyEmailTitle == null) {
        break missingId;
      }

      // The cast is deferred until here, so a missing view is reported ahead of any root type
      // mismatch.
      return new FragmentVerifyEmailBinding((LinearLayout) rootView, logoutButton,
          resendVerifyEmailButton, verifyEmailMessage, verifyEmailTitle);
    }
    // For example, if only the title is missing, id is R.id.verify_email_title and its resource
    // name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
