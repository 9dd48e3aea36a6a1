/*
 * Validates an email string for its attached view and reports one of three outcomes: an
 * empty-field error, an invalid-address error, or -1 to clear the error.
 */
package com.nortafen.kevo.sendekey.emailform;

import android.text.TextUtils;

import com.nortafen.kevo.R;
import com.nortafen.kevo.util.Validation;

public class EmailFormPresenter {
  private EmailFormView view;

  public void attach(EmailFormView view) {

    this.view = view;
  }

  public void detach() {
    view = null;
  }

  /**
   * A view must be attached. The empty check comes first so that blank input gets its own message
   * rather than the invalid-address one.
   */
  public boolean validateEmailField(String emailFieldText) {
    if (TextUtils.isEmpty(emailFieldText)) { // Error if the email entered was blank
      view.showEmailFieldError(R.string.empty_email_error_msg);
      return false;
    }

    if (!Validation.validateEmailAddress(emailFieldText)) {
      view.showEmailFieldError(R.string.invalid_email_address_msg);
      return false;
    }

    view.showEmailFieldError(-1);
    return true;
  }

  interface EmailFormView {
    void showEmailFieldError(int errorMsgRes);
  }
}
