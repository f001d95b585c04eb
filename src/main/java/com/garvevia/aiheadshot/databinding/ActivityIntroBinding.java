/*
 * Gives the intro screen typed access to its continue button, tab strip and pager. inflate builds
 * R.layout.activity_intro and passes the root to bind, which resolves the three ids and hands the
 * views to the private constructor. If any is absent, bind throws a NullPointerException naming
 * it, so every field of a built holder is non-null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.garvevia.aiheadshot.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final TabLayout tabLayoutIntro;

  @NonNull
  public final ViewPager2 viewPagerIntro;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnContinue,
      @NonNull TabLayout tabLayoutIntro, @NonNull ViewPager2 viewPagerIntro) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tabLayoutIntro = tabLayoutIntro;
    this.viewPagerIntro = viewPagerIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done separately below, so bind gets the inflated root, not the parent; parent here
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, since attachToParent true means this call runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null. With btn_continue missing, the tab and pager ids are never
    // checked and the message names btn_continue.
    missingId: {
      // The id is snake_case while the field is camelCase, so error messages show btn_continue,
      // not btnContinue.
      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tabLayoutIntro;
      TabLayout tabLayoutIntro = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIntro == null) {
        break missingId;
      }

      id = R.id.viewPagerIntro;
      ViewPager2 viewPagerIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIntro == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast needs activity_intro's root to be a
      // ConstraintLayout.
      return new ActivityIntroBinding((ConstraintLayout) rootView, btnContinue, tabLayoutIntro,
          viewPagerIntro);
    }
    // Converts the last tried id back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
