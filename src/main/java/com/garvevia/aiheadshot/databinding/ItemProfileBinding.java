/*
 * Binds the profile item layout, exposing its add image, the border image drawn with it and its
 * delete icon as typed fields. Both inflate overloads load R.layout.item_profile and pass the root
 * to bind, which resolves the three views in order and stops at the first missing one. The holder
 * keeps final references only, so one instance serves one inflated row.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivAddBorder;

  @NonNull
  public final ImageView ivDelete;

  private ItemProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAdd, @NonNull AppCompatImageView ivAddBorder,
      @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivAddBorder = ivAddBorder;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id naming the failed view: with ivAdd present
      // and ivAddBorder absent, the message names ivAddBorder and ivDelete is never searched.
      id = R.id.ivAdd;
      // The result is cast to ShapeableImageView on assignment, so a view with this id of another
      // class throws ClassCastException here.
      ShapeableImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivAddBorder;
      AppCompatImageView ivAddBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBorder == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      // Typed as a plain ImageView, so any ImageView subclass in the layout satisfies this lookup.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ItemProfileBinding((ConstraintLayout) rootView, ivAdd, ivAddBorder, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
