/*
 * Holds the views of the edit-my-details form: the root LinearLayout, two EditText fields and a
 * save button. Both inflate overloads end in bind. bind casts the root, looks up each child by ID
 * in a fixed order, and throws on the first one that is missing, so any returned binding has all
 * four views.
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

public final class FragmentEditMyDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final Button saveButton;

  private FragmentEditMyDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull EditText firstNameEditText,
      @NonNull EditText lastNameEditText, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.background = background;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root gets no layout parameters from a container, and the
    // caller has to add getRoot to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_my_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMyDetailsBinding bind(@NonNull View rootView) {
    // background is the root itself, so background and getRoot return the same LinearLayout; the
    // cast throws ClassCastException before any lookup if the root is another type.
    LinearLayout background = (LinearLayout) rootView;

    // If lastNameEditText is the first lookup to fail, id still holds R.id.lastNameEditText, and
    // the exception below reports that view's resource name.
    int id;
    missingId: {
      id = R.id.firstNameEditText;
      EditText firstNameEditText = (EditText) rootView.findViewById(id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = (EditText) rootView.findViewById(id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = (Button) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      return new FragmentEditMyDetailsBinding((LinearLayout) rootView, background, firstNameEditText,
          lastNameEditText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
