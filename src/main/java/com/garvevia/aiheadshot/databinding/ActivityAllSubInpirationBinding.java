/*
 * Wraps the inflated activity_all_sub_inpiration layout and exposes its root and four child views
 * as typed final fields. Callers can inflate the layout through one of the two inflate methods,
 * both of which end in bind, or call bind on a view tree they already have. bind looks up each
 * required view in a fixed order. It either returns a fully populated instance or throws, so a
 * returned binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;

public final class ActivityAllSubInpirationBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts the root it is given to ConstraintLayout,
   * so a layout with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final RecyclerView subCategoryInspirationRecyclerview;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityAllSubInpirationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintMain, @NonNull AppCompatImageView icBack,
      @NonNull RecyclerView subCategoryInspirationRecyclerview,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintMain = constraintMain;
    this.icBack = icBack;
    this.subCategoryInspirationRecyclerview = subCategoryInspirationRecyclerview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllSubInpirationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllSubInpirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached. The view is added below only when asked, so a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_all_sub_inpiration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSubInpirationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      // The id name ic_back differs from the field name icBack, so renaming the id in the layout
      // means updating this line.
      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.subCategoryInspirationRecyclerview;
      RecyclerView subCategoryInspirationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (subCategoryInspirationRecyclerview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAllSubInpirationBinding((ConstraintLayout) rootView, constraintMain,
          icBack, subCategoryInspirationRecyclerview, tvTitle);
    }
    // getResourceName gives the full resource name of the first missing id, such as
    // package:id/tvTitle when only the title is absent, and that name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
