/*
 * Holds typed references to the sign-in screen's views, which come from the fragment_login layout.
 * inflate creates the view tree without attaching it, adds it to the parent only when asked, and
 * then passes it to bind. bind looks up each required id in turn and either builds the binding or
 * throws, naming the first id it did not find. The root must be a ConstraintLayout, because bind
 * casts it before any lookup.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortafen.kevo.R;

public final class FragmentLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final EditText signInEmailAddressInput;

  @NonNull
  public final EditText signInPasswordInput;

  /**
   * The root arrives twice, as rootView and as the cast container, along with the layout and
   * tagline views. Only the root, the three buttons and the two inputs are kept as fields.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button createAccountButton,
      @NonNull Button forgotPasswordButton, @NonNull Button signInButton,
      @NonNull EditText signInEmailAddressInput, @NonNull EditText signInPasswordInput,
      @NonNull LinearLayout signInUiLayout, @NonNull TextView taglineText) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.signInButton = signInButton;
    this.signInEmailAddressInput = signInEmailAddressInput;
    this.signInPasswordInput = signInPasswordInput;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent supply layout parameters. Attaching is done
    // separately by addView, so bind always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any lookup
      // runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.create_account_button;
      Button createAccountButton = rootView.findViewById(id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      Button forgotPasswordButton = rootView.findViewById(id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_email_address_input;
      EditText signInEmailAddressInput = rootView.findViewById(id);
      if (signInEmailAddressInput == null) {
        break missingId;
      }

      id = R.id.sign_in_password_input;
      EditText signInPasswordInput = rootView.findViewById(id);
      if (signInPasswordInput == null) {
        break missingId;
      }

      // The layout and tagline lookups must also succeed even though the binding exposes neither
      // view; if either is absent, bind throws.
      id = R.id.sign_in_ui_layout;
      LinearLayout signInUiLayout = rootView.findViewById(id);
      if (signInUiLayout == null) {
        break missingId;
      }

      id = R.id.tagline_text;
      TextView taglineText = rootView.findViewById(id);
      if (taglineText == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ConstraintLayout) rootView, constraintLayout,
          createAccountButton, forgotPasswordButton, signInButton, signInEmailAddressInput,
          signInPasswordInput, signInUiLayout, taglineText);
    }
    // Reached only by break, with id still holding the lookup that failed. For example, if only
    // the password input is missing, id is R.id.sign_in_password_input and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
