/*
 * Finds the door orientation views by ID and keeps them in final fields for direct access. inflate
 * puts the layout's views straight into the given parent and then binds against that parent, so
 * the binding keeps no root view and every lookup searches the whole parent. bind checks the views
 * one at a time in a fixed order and stops at the first one it cannot find.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortafen.kevo.R;

/**
 * The public fields are set only by the private constructor, which is reached only through bind
 * after every lookup has succeeded.
 */
public final class DoorOrientationSelectionBinding {
  @NonNull
  public final ImageView imageBorderThick;

  @NonNull
  public final ImageView imageBorderThin;

  @NonNull
  public final ImageView imageInswing;

  @NonNull
  public final ImageView imageOutswing;

  @NonNull
  public final TextView textHandedness;

  private DoorOrientationSelectionBinding(@NonNull View rootView,
      @NonNull ImageView imageBorderThick, @NonNull ImageView imageBorderThin,
      @NonNull ImageView imageInswing, @NonNull ImageView imageOutswing,
      @NonNull TextView textExterior, @NonNull TextView textHandedness,
      @NonNull TextView textInterior) {
    this.imageBorderThick = imageBorderThick;
    this.imageBorderThin = imageBorderThin;
    this.imageInswing = imageInswing;
    this.imageOutswing = imageOutswing;
    this.textHandedness = textHandedness;
  }

  @NonNull
  public static DoorOrientationSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is needed because the inflated views are added to it and then looked up in it;
    // there is no separate root to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.door_orientation_selection, parent);
    return bind(parent);
  }

  @NonNull
  public static DoorOrientationSelectionBinding bind(@NonNull View rootView) {
    // id always holds the ID of the view checked last, so after a break it names the view that was
    // not found.
    int id;
    // Any break leaves this labeled block and skips the return, which lands on the exception
    // below; a full pass returns before reaching it.
    missingId: {
      id = R.id.imageBorderThick;
      ImageView imageBorderThick = (ImageView) rootView.findViewById(id);
      if (imageBorderThick == null) {
        break missingId;
      }

      id = R.id.imageBorderThin;
      ImageView imageBorderThin = (ImageView) rootView.findViewById(id);
      if (imageBorderThin == null) {
        break missingId;
      }

      id = R.id.imageInswing;
      ImageView imageInswing = (ImageView) rootView.findViewById(id);
      if (imageInswing == null) {
        break missingId;
      }

      id = R.id.imageOutswing;
      ImageView imageOutswing = (ImageView) rootView.findViewById(id);
      if (imageOutswing == null) {
        break missingId;
      }

      id = R.id.textExterior;
      TextView textExterior = (TextView) rootView.findViewById(id);
      if (textExterior == null) {
        break missingId;
      }

      id = R.id.textHandedness;
      TextView textHandedness = (TextView) rootView.findViewById(id);
      if (textHandedness == null) {
        break missingId;
      }

      id = R.id.textInterior;
      TextView textInterior = (TextView) rootView.findViewById(id);
      if (textInterior == null) {
        break missingId;
      }

      return new DoorOrientationSelectionBinding(rootView, imageBorderThick, imageBorderThin,
          imageInswing, imageOutswing, textExterior, textHandedness, textInterior);
    }
    // getResourceName turns the number into a package:type/entry name, so if textExterior is the
    // first view not found, the message names that view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
