/*
 * Binds the activity_help_us layout, which nests three ConstraintLayout containers, two image
 * views, four text views and a Material button inside a ConstraintLayout root. The two inflate
 * overloads produce the view tree and delegate to bind, and bind can also be used on its own on an
 * existing tree. Each of the ten child views is looked up in a fixed order. The first one not
 * found ends the search with a NullPointerException naming its resource, so a binding object
 * exists only when all ten are present.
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

public final class ActivityHelpUsBinding implements ViewBinding {
  /**
   * Kept private. getRoot returns it, and it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ConstraintLayout constrainRateUs;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final ConstraintLayout cvNotification;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivReviews;

  @NonNull
  public final AppCompatTextView tvAINotification;

  @NonNull
  public final AppCompatTextView tvHelpUs;

  @NonNull
  public final AppCompatTextView tvNotification;

  @NonNull
  public final AppCompatTextView tvReviewUs;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Several parameters share
   * types, so the order in this signature and in the call from bind must stay aligned.
   */
  private ActivityHelpUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ConstraintLayout constrainRateUs,
      @NonNull ConstraintLayout constraintMain, @NonNull ConstraintLayout cvNotification,
      @NonNull AppCompatImageView ivNotification, @NonNull AppCompatImageView ivReviews,
      @NonNull AppCompatTextView tvAINotification, @NonNull AppCompatTextView tvHelpUs,
      @NonNull AppCompatTextView tvNotification, @NonNull AppCompatTextView tvReviewUs) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constrainRateUs = constrainRateUs;
    this.constraintMain = constraintMain;
    this.cvNotification = cvNotification;
    this.ivNotification = ivNotification;
    this.ivReviews = ivReviews;
    this.tvAINotification = tvAINotification;
    this.tvHelpUs = tvHelpUs;
    this.tvNotification = tvNotification;
    this.tvReviewUs = tvReviewUs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // parent, while the root is still returned for bind to search.
    View root = inflater.inflate(R.layout.activity_help_us, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. The null passed by the
      // single-argument overload works only because that overload also passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpUsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // With ten lookups, a missing constrainRateUs stops the search at the second check, so the
    // eight later ids are never searched and only that one is reported.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.constrainRateUs;
      ConstraintLayout constrainRateUs = ViewBindings.findChildViewById(rootView, id);
      if (constrainRateUs == null) {
        break missingId;
      }

      // constraintMain is searched among the descendants of rootView and is separate from the root
      // itself, which is stored only as rootView.
      id = R.id.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = R.id.cvNotification;
      ConstraintLayout cvNotification = ViewBindings.findChildViewById(rootView, id);
      if (cvNotification == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      AppCompatImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ivReviews;
      AppCompatImageView ivReviews = ViewBindings.findChildViewById(rootView, id);
      if (ivReviews == null) {
        break missingId;
      }

      id = R.id.tvAINotification;
      AppCompatTextView tvAINotification = ViewBindings.findChildViewById(rootView, id);
      if (tvAINotification == null) {
        break missingId;
      }

      id = R.id.tvHelpUs;
      AppCompatTextView tvHelpUs = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpUs == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      AppCompatTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvReviewUs;
      AppCompatTextView tvReviewUs = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewUs == null) {
        break missingId;
      }

      return new ActivityHelpUsBinding((ConstraintLayout) rootView, btnContinue, constrainRateUs,
          constraintMain, cvNotification, ivNotification, ivReviews, tvAINotification, tvHelpUs,
          tvNotification, tvReviewUs);
    }
    // Converts the int id back to its resource name, so the exception message identifies the
    // missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
