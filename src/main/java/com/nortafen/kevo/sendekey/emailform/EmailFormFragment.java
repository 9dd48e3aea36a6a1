/*
 * Collects the recipient email for an eKey. A click on the continue button reads the text field,
 * and the presenter validates it, showing or clearing the field error through showEmailFieldError.
 * Only a valid entry is written onto the shared Ekey, and only then is reportSuccess called. The
 * presenter is attached in onStart and detached in onStop.
 */
package com.nortafen.kevo.sendekey.emailform;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.nortafen.kevo.R;
import com.nortafen.kevo.sendekey.AbstractSendEkeyFragment;
import com.nortafen.sdk.residential.legacy.model.Ekey;

/**
 * A simple UI for choosing a sendKey email and emitting results
 */
public class EmailFormFragment extends AbstractSendEkeyFragment
    implements EmailFormPresenter.EmailFormView, View.OnClickListener {
  // View Elements
  private EditText emailField;
  private Button nextButton;

  // MVP elements
  private Ekey ekey;
  private EmailFormPresenter presenter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    presenter = new EmailFormPresenter();
  }

  @Override public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.fragment_send_ekey_email_form, container, false);
    bindUi(view);
    return view;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // onAttach runs before onCreateView and onStart, so the Ekey is in place before any click can
    // write to it.
    ekey = ekeyProvider.getEkeyParcelable();
  }

  @Override public void onStart() {
    super.onStart();

    presenter.attach(this);
  }

  @Override public void onStop() {
    super.onStop();

    presenter.detach();
  }

  private void bindUi(View view) {
    emailField = view.findViewById(R.id.email_field);
    nextButton = view.findViewById(R.id.continue_btn);
    nextButton.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    // Only the continue button is registered with this listener in bindUi, and the id check
    // ignores clicks from any other view.
    if (v.getId() == nextButton.getId()) {
      String emailEntry = getEmailFieldText();
      if (presenter.validateEmailField(emailEntry)) {
        ekey.setEmail(emailEntry);
        reportSuccess(null);
      }
    }
  }

  private String getEmailFieldText() {
    return emailField.getText().toString();
  }

  // Implementing View
  @Override public void showEmailFieldError(int errorMsgRes) {
    // -1 is the presenter's signal for a valid entry and clears the error; any other value is
    // treated as a string resource id.
    if (errorMsgRes == -1) {
      emailField.setError(null);
    } else {
      emailField.setError(getString(errorMsgRes));
    }
  }
}
