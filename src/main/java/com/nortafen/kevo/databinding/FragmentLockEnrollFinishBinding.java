/*
 * Wraps the fragment_lock_enroll_finish layout and exposes its lock-name EditText and the button
 * for setting the name, with the root LinearLayout available from getRoot. Both inflate overloads
 * end in bind, which finds each view by id and throws naming the first one missing.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class FragmentLockEnrollFinishBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText lockNameInput;

  @NonNull
  public final Button setLockNameButton;

  private FragmentLockEnrollFinishBinding(@NonNull LinearLayout rootView,
      @NonNull EditText lockNameInput, @NonNull LinearLayout root,
      @NonNull Button setLockNameButton) {
    this.rootView = rootView;
    this.lockNameInput = lockNameInput;
    this.setLockNameButton = setLockNameButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockEnrollFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockEnrollFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for that parent.
    // Attachment, when requested, is done separately through addView.
    View root = inflater.inflate(R.layout.fragment_lock_enroll_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockEnrollFinishBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.lockNameInput;
      EditText lockNameInput = (EditText) rootView.findViewById(id);
      if (lockNameInput == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, so it never reaches the missing-id path.
      // A root of another type throws ClassCastException instead.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.setLockNameButton;
      Button setLockNameButton = (Button) rootView.findViewById(id);
      if (setLockNameButton == null) {
        break missingId;
      }

      return new FragmentLockEnrollFinishBinding((LinearLayout) rootView, lockNameInput, root,
          setLockNameButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
