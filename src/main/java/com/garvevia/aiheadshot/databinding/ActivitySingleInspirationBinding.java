/*
 * Builds a typed view holder for the activity_single_inspiration layout: its ConstraintLayout root
 * plus five required children, each in a final field. inflate creates the views and passes the
 * root to bind. bind either finds all five and constructs the holder, or throws an exception
 * naming the first id it could not find.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivitySingleInspirationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTry;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final ShapeableImageView ivSubCategory;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivitySingleInspirationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTry, @NonNull ConstraintLayout constraintMain,
      @NonNull AppCompatImageView icBack, @NonNull ShapeableImageView ivSubCategory,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.constraintMain = constraintMain;
    this.icBack = icBack;
    this.ivSubCategory = ivSubCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, which needs a non-null parent. This way the returned view
    // is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_single_inspiration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleInspirationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order. id is set before each one, so after a break it names exactly
    // the view that was null.
    missingId: {
      id = R.id.btnTry;
      MaterialButton btnTry = ViewBindings.findChildViewById(rootView, id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      // The field ivSubCategory maps to the id iv_subCategory, so a missing-view message uses that
      // spelling.
      id = R.id.iv_subCategory;
      ShapeableImageView ivSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivSubCategory == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose top element is another type fails
      // here with ClassCastException.
      return new ActivitySingleInspirationBinding((ConstraintLayout) rootView, btnTry,
          constraintMain, icBack, ivSubCategory, tvTitle);
    }
    // The message appends the full resource name, for example com.garvevia.aiheadshot:id/btnTry if
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
