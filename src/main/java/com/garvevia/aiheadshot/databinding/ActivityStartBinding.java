/*
 * Inflates the activity_start layout and collects its ConstraintLayout root and four required
 * children into final fields. The one-argument inflate delegates to the three-argument form, which
 * hands the inflated root to bind. bind resolves each id in turn and either builds the binding or
 * throws for the first absent view.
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

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDiveIn;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView tvAIStudio;

  @NonNull
  public final AppCompatTextView tvWelcome;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDiveIn, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatTextView tvAIStudio, @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.btnDiveIn = btnDiveIn;
    this.ivBg = ivBg;
    this.tvAIStudio = tvAIStudio;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so it returns the layout root itself; a non-null parent still
    // lends its layout params. Attaching below requires that parent.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the constructor and lands on the exception code, with id
    // set to the last id tried.
    missingId: {
      id = R.id.btnDiveIn;
      MaterialButton btnDiveIn = ViewBindings.findChildViewById(rootView, id);
      if (btnDiveIn == null) {
        break missingId;
      }

      // Three of the ids, iv_bg, tv_AIStudio and tv_Welcome, are spelled differently from their
      // fields, and an error message shows the id spelling.
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_AIStudio;
      AppCompatTextView tvAIStudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAIStudio == null) {
        break missingId;
      }

      id = R.id.tv_Welcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new ActivityStartBinding((ConstraintLayout) rootView, btnDiveIn, ivBg, tvAIStudio,
          tvWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
