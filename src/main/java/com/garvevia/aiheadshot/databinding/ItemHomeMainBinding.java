/*
 * Wraps the home row layout so callers reach its category title, its nested RecyclerView and its
 * view-all text through typed fields instead of repeated lookups. Both inflate overloads build the
 * row from R.layout.item_home_main and hand the root to bind, and a caller holding an already
 * inflated row can call bind directly. bind resolves the three views in a fixed order and either
 * returns a holder of final references tied to that one view tree or throws naming the first
 * absent view.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;

public final class ItemHomeMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView homeMainCategoryTitle;

  @NonNull
  public final RecyclerView homeSubCategoryRecyclerview;

  @NonNull
  public final AppCompatTextView tvViewAll;

  private ItemHomeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView homeMainCategoryTitle,
      @NonNull RecyclerView homeSubCategoryRecyclerview, @NonNull AppCompatTextView tvViewAll) {
    this.rootView = rootView;
    this.homeMainCategoryTitle = homeMainCategoryTitle;
    this.homeSubCategoryRecyclerview = homeSubCategoryRecyclerview;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is passed only so the root gets
    // layout params that suit it. Attaching happens below, so with attachToParent true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_home_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still names the view that failed.
      // If the title is found but the RecyclerView is not, id holds homeSubCategoryRecyclerview
      // and the tvViewAll lookup never runs.
      id = R.id.homeMainCategoryTitle;
      AppCompatTextView homeMainCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeMainCategoryTitle == null) {
        break missingId;
      }

      id = R.id.homeSubCategoryRecyclerview;
      RecyclerView homeSubCategoryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (homeSubCategoryRecyclerview == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      AppCompatTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new ItemHomeMainBinding((ConstraintLayout) rootView, homeMainCategoryTitle,
          homeSubCategoryRecyclerview, tvViewAll);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
