/*
 * Binds the activity_security_question layout, a RelativeLayout holding a form of three question
 * pagers with matching answer EditTexts, a progress bar, and sign-out and submit buttons. inflate
 * creates the tree unattached, optionally adds it to a parent, then calls bind, which resolves
 * eleven child ids in a fixed order and stops at the first one missing. Every public field is
 * final and set once in the private constructor, so a binding stays tied to the view tree it was
 * built from. The scroll view id must be present for bind to succeed but is not exposed as a
 * field.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.view.TextPagerView;

public final class ActivitySecurityQuestionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText answer1;

  @NonNull
  public final EditText answer2;

  @NonNull
  public final EditText answer3;

  @NonNull
  public final ProgressBar progress;

  /**
   * TextPagerView is a project view type; the cast in bind requires each of the three pager ids to
   * refer to a view of that type, or ClassCastException is thrown.
   */
  @NonNull
  public final TextPagerView question1pager;

  @NonNull
  public final TextPagerView question2pager;

  @NonNull
  public final TextPagerView question3pager;

  @NonNull
  public final LinearLayout questionForm;

  @NonNull
  public final Button signout;

  @NonNull
  public final Button submitButton;

  private ActivitySecurityQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText answer1, @NonNull EditText answer2, @NonNull EditText answer3,
      @NonNull ProgressBar progress, @NonNull TextPagerView question1pager,
      @NonNull TextPagerView question2pager, @NonNull TextPagerView question3pager,
      @NonNull LinearLayout questionForm, @NonNull ScrollView securityQuestionScrollView,
      @NonNull Button signout, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.answer1 = answer1;
    this.answer2 = answer2;
    this.answer3 = answer3;
    this.progress = progress;
    this.question1pager = question1pager;
    this.question2pager = question2pager;
    this.question3pager = question3pager;
    this.questionForm = questionForm;
    this.signout = signout;
    this.submitButton = submitButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so root is the layout's own RelativeLayout; attachment,
    // if asked for, happens separately through addView.
    View root = inflater.inflate(R.layout.activity_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityQuestionBinding bind(@NonNull View rootView) {
    // With eleven lookups, the value of id at the break tells which one failed; for example, if
    // question_form is absent, id is R.id.question_form after the seven earlier lookups succeed,
    // and the exception message carries that resource name.
    int id;
    missingId: {
      id = R.id.answer1;
      EditText answer1 = (EditText) rootView.findViewById(id);
      if (answer1 == null) {
        break missingId;
      }

      id = R.id.answer2;
      EditText answer2 = (EditText) rootView.findViewById(id);
      if (answer2 == null) {
        break missingId;
      }

      id = R.id.answer3;
      EditText answer3 = (EditText) rootView.findViewById(id);
      if (answer3 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.question1pager;
      TextPagerView question1pager = (TextPagerView) rootView.findViewById(id);
      if (question1pager == null) {
        break missingId;
      }

      id = R.id.question2pager;
      TextPagerView question2pager = (TextPagerView) rootView.findViewById(id);
      if (question2pager == null) {
        break missingId;
      }

      id = R.id.question3pager;
      TextPagerView question3pager = (TextPagerView) rootView.findViewById(id);
      if (question3pager == null) {
        break missingId;
      }

      id = R.id.question_form;
      LinearLayout questionForm = (LinearLayout) rootView.findViewById(id);
      if (questionForm == null) {
        break missingId;
      }

      id = R.id.security_question_scrollView;
      ScrollView securityQuestionScrollView = (ScrollView) rootView.findViewById(id);
      if (securityQuestionScrollView == null) {
        break missingId;
      }

      id = R.id.signout;
      Button signout = (Button) rootView.findViewById(id);
      if (signout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = (Button) rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      return new ActivitySecurityQuestionBinding((RelativeLayout) rootView, answer1, answer2,
          answer3, progress, question1pager, question2pager, question3pager, questionForm,
          securityQuestionScrollView, signout, submitButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // the NullPointerException reports a required view that the inflated layout does not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
