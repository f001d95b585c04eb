/*
 * Binds the toolbar layout, exposing a guideline, a nested header container, history and queue
 * icons, a user image and a text view as typed fields. Both inflate overloads load
 * R.layout.toolbar_layout and pass the root to bind. bind resolves all six views in a fixed order
 * and returns a holder of final references, or throws naming the first view missing, so a toolbar
 * layout must define every one of these ids to be bound.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ToolbarLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other children and draws nothing, yet bind still requires it, so a
   * layout without it fails to bind.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A ConstraintLayout inside the root, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout headerTitle;

  @NonNull
  public final AppCompatImageView icnHistory;

  @NonNull
  public final AppCompatImageView icnQueue;

  @NonNull
  public final ShapeableImageView icnUser;

  @NonNull
  public final AppCompatTextView textAI;

  private ToolbarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout headerTitle, @NonNull AppCompatImageView icnHistory,
      @NonNull AppCompatImageView icnQueue, @NonNull ShapeableImageView icnUser,
      @NonNull AppCompatTextView textAI) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.headerTitle = headerTitle;
    this.icnHistory = icnHistory;
    this.icnQueue = icnQueue;
    this.icnUser = icnUser;
    this.textAI = textAI;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each of the six lookups, so after a break it names the view that failed.
      // If guideline and headerTitle are found but icnHistory is missing, the message names
      // icnHistory and the remaining three lookups are skipped.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      // findChildViewById searches the root's descendants, so views nested inside headerTitle can
      // be found here as well as direct children.
      ConstraintLayout headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icnHistory;
      AppCompatImageView icnHistory = ViewBindings.findChildViewById(rootView, id);
      if (icnHistory == null) {
        break missingId;
      }

      id = R.id.icnQueue;
      AppCompatImageView icnQueue = ViewBindings.findChildViewById(rootView, id);
      if (icnQueue == null) {
        break missingId;
      }

      id = R.id.icnUser;
      // The result is cast to ShapeableImageView on assignment, so a view of another class with
      // this id throws ClassCastException.
      ShapeableImageView icnUser = ViewBindings.findChildViewById(rootView, id);
      if (icnUser == null) {
        break missingId;
      }

      id = R.id.textAI;
      AppCompatTextView textAI = ViewBindings.findChildViewById(rootView, id);
      if (textAI == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ToolbarLayoutBinding((ConstraintLayout) rootView, guideline, headerTitle,
          icnHistory, icnQueue, icnUser, textAI);
    }
    // getResourceName gives the failed id's readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
