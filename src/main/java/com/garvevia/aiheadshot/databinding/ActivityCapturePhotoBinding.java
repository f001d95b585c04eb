/*
 * Binds the activity_capture_photo layout, giving typed access to a menu container, four image
 * views and two text views under a ConstraintLayout root. Instances are built only through bind;
 * the inflate overloads inflate the layout and hand the resulting root to it. bind checks the
 * seven views one by one and aborts on the first miss, so either every field is populated or no
 * instance exists. The fields are final and cannot be swapped later.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;

public final class ActivityCapturePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutMenu;

  @NonNull
  public final AppCompatImageView leftRotate;

  @NonNull
  public final AppCompatImageView refrace;

  @NonNull
  public final AppCompatImageView rightRotate;

  @NonNull
  public final AppCompatImageView selectedImage;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDone;

  /**
   * Stores the views exactly as bind found them. The argument order must match the call in bind,
   * because several parameters share the type AppCompatImageView and would silently swap if
   * reordered.
   */
  private ActivityCapturePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutMenu, @NonNull AppCompatImageView leftRotate,
      @NonNull AppCompatImageView refrace, @NonNull AppCompatImageView rightRotate,
      @NonNull AppCompatImageView selectedImage, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDone) {
    this.rootView = rootView;
    this.constraintLayoutMenu = constraintLayoutMenu;
    this.leftRotate = leftRotate;
    this.refrace = refrace;
    this.rightRotate = rightRotate;
    this.selectedImage = selectedImage;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCapturePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCapturePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says, so the inflater returns the layout
    // root rather than the parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.activity_capture_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCapturePhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Lookups run in field order. If both refrace and tvDone were missing, id would end at
    // refrace, because the block is left at the first failure.
    missingId: {
      id = R.id.constraintLayoutMenu;
      ConstraintLayout constraintLayoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMenu == null) {
        break missingId;
      }

      id = R.id.leftRotate;
      AppCompatImageView leftRotate = ViewBindings.findChildViewById(rootView, id);
      if (leftRotate == null) {
        break missingId;
      }

      id = R.id.refrace;
      AppCompatImageView refrace = ViewBindings.findChildViewById(rootView, id);
      if (refrace == null) {
        break missingId;
      }

      id = R.id.rightRotate;
      AppCompatImageView rightRotate = ViewBindings.findChildViewById(rootView, id);
      if (rightRotate == null) {
        break missingId;
      }

      id = R.id.selectedImage;
      AppCompatImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDone;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new ActivityCapturePhotoBinding((ConstraintLayout) rootView, constraintLayoutMenu,
          leftRotate, refrace, rightRotate, selectedImage, tvCancel, tvDone);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
