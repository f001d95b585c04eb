/*
 * Gives typed access to the image view of the list form of the sub-category item, built from
 * R.layout.item_home_sub_category_list. It resolves the same iv_subCategory id as
 * ItemHomeSubCategoryBinding, so both layouts share that id while each binding inflates only its
 * own layout. inflate delegates to bind, which returns the holder or throws naming the missing
 * view.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeSubCategoryListBinding implements ViewBinding {
  /**
   * Returned by getRoot; a ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivSubCategory;

  private ItemHomeSubCategoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivSubCategory) {
    this.rootView = rootView;
    this.ivSubCategory = ivSubCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeSubCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeSubCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done below, so with attachToParent true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_home_sub_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeSubCategoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup result is cast to ShapeableImageView on assignment, so a view with this id of
      // another class fails with ClassCastException rather than the missing-view error.
      id = R.id.iv_subCategory;
      ShapeableImageView ivSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivSubCategory == null) {
        break missingId;
      }

      return new ItemHomeSubCategoryListBinding((ConstraintLayout) rootView, ivSubCategory);
    }
    // Reached only when iv_subCategory is absent; getResourceName gives the id's readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
