/*
 * Final review step of sending an eKey. It shows a presenter-built description of the shared Ekey,
 * lets the user add an optional message, and passes the Ekey to the presenter when the send button
 * is tapped. The presenter then drives this fragment through the View callbacks: it toggles the
 * button, shows a progress dialog and, once a result arrives, shows a success or failure alert.
 * Taps on those alerts come back through onAlertButtonClick, which calls reportSuccess or
 * reportFailure. The presenter is attached with the Ekey in onStart and detached in onStop.
 */
package com.nortafen.kevo.sendekey.reviewekey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nortafen.common.presentation.dialog.AlertDialogFragment;
import com.nortafen.common.presentation.dialog.builder.AlertDialogFragmentBuilder;
import com.nortafen.common.presentation.dialog.builder.BaseDialogBuilder;
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder;
import com.nortafen.kevo.R;
import com.nortafen.kevo.sendekey.AbstractSendEkeyFragment;
import com.nortafen.sdk.residential.legacy.model.Ekey;

public class ReviewEkeyFragment extends AbstractSendEkeyFragment
    implements ReviewEkeyPresenter.View, AlertDialogFragment.AlertDialogListener {

  private Ekey ekey;

  /**
   * Replaced in onCreate, once a Context is available for the EkeyResultProvider.
   */
  private ReviewEkeyPresenter presenter = new ReviewEkeyPresenter(null);

  private DialogFragment progressDialogFragment;

  // View Elements
  private TextView ekeyDetail;
  private EditText optionalMessageField;
  private Button sendEkeyButton;

  @Override
  public void onCreate(
          Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EkeyResultProvider resultProvider = new EkeyResultProvider(getContext());
    presenter = new ReviewEkeyPresenter(resultProvider);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_review_ekey, container, false);
    bindView(fragmentView);
    return fragmentView;
  }

  @Override
  public void onStart() {
    super.onStart();

    // The Ekey was set in onAttach, which runs before onStart. Attaching subscribes to both the
    // Ekey's changes and the send results.
    presenter.attach(this, ekey);
  }

  @Override
  public void onStop() {
    super.onStop();

    presenter.detach();
  }

  private void bindView(View fragmentView) {
    ekeyDetail = fragmentView.findViewById(R.id.ekey_detail);
    optionalMessageField = fragmentView.findViewById(R.id.optional_message);
    sendEkeyButton = fragmentView.findViewById(R.id.send_ekey_btn);

    sendEkeyButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Add any optional message to the eKey
        ekey.setMessage(optionalMessageField.getText().toString());

        // sendEkeyRequest disables this button and shows the progress dialog until the result
        // consumer resets them.
        presenter.sendEkeyRequest(ekey);
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ekey = ekeyProvider.getEkeyParcelable();
  }

  // Implement Ekey Send Presenter View
  @Override
  public void showProgressDialog() {
    // Built once and reused, so repeated sends show the same non-cancelable progress dialog.
    if (progressDialogFragment == null) {
      BaseDialogBuilder dialogBuilder = new ProgressDialogBuilder();
      dialogBuilder.setMessage(getString(R.string.sending_ekey));
      dialogBuilder.setCancelable(false);
      progressDialogFragment = dialogBuilder.create();
    }
    progressDialogFragment.show(getChildFragmentManager(), "PROGRESS_DIALOG_TAG");
  }

  @Override public void hideProgressDialog() {
    if (progressDialogFragment != null) {
      // dismissAllowingStateLoss lets the result callback hide the dialog even after the
      // fragment's state has been saved.
      progressDialogFragment.dismissAllowingStateLoss();
    }
  }

  @Override
  public void showSuccessDialog() {
    String successMessage = getString(R.string.ekey_sent_to, ekey.getEmail(), ekey.getLockName());

    AlertDialogFragmentBuilder dialogBuilder = new AlertDialogFragmentBuilder();
    // Only a positive button is set here, unlike the failure dialog, which labels only the
    // negative one.
    dialogBuilder.setPositiveButton(getString(android.R.string.ok));
    dialogBuilder.setTitle("eKey Sent");
    dialogBuilder.setMessage(successMessage);

    DialogFragment dialogFragment = dialogBuilder.create();
    // The dialog's target is this fragment, the AlertDialogListener whose onAlertButtonClick
    // chooses between reportSuccess and reportFailure.
    dialogFragment.setTargetFragment(this, -1);
    showDialog(dialogFragment);
  }

  @Override public void showGenericFailureDialog() {
    showFailureDialog(null);
  }

  @Override public void updateDetailText(String detailText) {
    ekeyDetail.setText(detailText);
  }

  @Override public void setSendEKeyButtonEnabled(boolean enabled) {
    sendEkeyButton.setEnabled(enabled);
  }

  @Override public void showAlreadySentFailureDialog() {
    showFailureDialog(getString(R.string.ekey_already_send_failure_dialog_message));
  }

  @Override public void onAlertButtonClick(int which, String dialogTag, Bundle dialogData) {
    // A which value of 1 calls reportSuccess and any other value calls reportFailure, so the
    // outcome depends on which button the alert reports.
    if (which == 1) {
      reportSuccess(null);
    } else {
      reportFailure();
    }

  }

  private void showFailureDialog(String message) {
    AlertDialogFragmentBuilder dialogBuilder = new AlertDialogFragmentBuilder();
    dialogBuilder.setNegativeButton(getString(android.R.string.ok));
    // The positive and neutral buttons get empty labels, so only the negative OK button carries
    // text.
    dialogBuilder.setPositiveButton("");
    dialogBuilder.setNeutralButton("");

    dialogBuilder.setTitle(getString(R.string.ekey_send_failure_dialog_title));
    // A null message, as passed by showGenericFailureDialog, leaves the dialog with just its title
    // and button.
    if (message != null) {
      dialogBuilder.setMessage(message);
    }

    DialogFragment dialogFragment = dialogBuilder.create();
    dialogFragment.setTargetFragment(this, -1);
    showDialog(dialogFragment);
  }

  private void showDialog(DialogFragment alertDialogFragment) {
    FragmentActivity fragmentActivity = getActivity();
    // When the fragment has no activity, the dialog is not shown. Otherwise it is shown on the
    // activity's manager without a tag, unlike the progress dialog, which uses the child manager.
    if (fragmentActivity != null) {
      FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
      if (fragmentManager != null) {
        alertDialogFragment.show(fragmentManager, null);
      }
    }
  }
}
