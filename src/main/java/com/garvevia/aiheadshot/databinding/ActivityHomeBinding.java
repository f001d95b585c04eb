/*
 * Gives the home screen typed access to its views. inflate builds the tree from
 * R.layout.activity_home and hands the root to bind. bind finds each of the nine required children
 * by id and passes them, with the root, to the private constructor. Callers then read the public
 * final fields instead of looking views up themselves, and use getRoot for setContentView or a
 * parent container. A layout that lacks any of these ids fails at bind time with a
 * NullPointerException naming the first missing id, so a constructed holder never has a null
 * field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.garvevia.aiheadshot.R;
import com.google.android.gms.ads.AdView;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the root is typed as ConstraintLayout rather than
   * a bare View; bind casts to that type, so a layout whose top element is anything else throws
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView bannerAdViewHome;

  @NonNull
  public final ConstraintLayout constraintLayoutHomeMenu;

  @NonNull
  public final AppCompatImageView imageViewHome;

  @NonNull
  public final AppCompatImageView imageViewHomeRealistic;

  @NonNull
  public final AppCompatImageView imageViewHomeSettings;

  @NonNull
  public final AppCompatTextView tvAIHome;

  @NonNull
  public final AppCompatTextView tvRealistic;

  @NonNull
  public final AppCompatTextView tvSettings;

  @NonNull
  public final ViewPager2 viewPagerHome;

  /**
   * Private so that bind is the only caller, and bind reaches this line only after every argument
   * has been found non-null.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView bannerAdViewHome,
      @NonNull ConstraintLayout constraintLayoutHomeMenu, @NonNull AppCompatImageView imageViewHome,
      @NonNull AppCompatImageView imageViewHomeRealistic,
      @NonNull AppCompatImageView imageViewHomeSettings, @NonNull AppCompatTextView tvAIHome,
      @NonNull AppCompatTextView tvRealistic, @NonNull AppCompatTextView tvSettings,
      @NonNull ViewPager2 viewPagerHome) {
    this.rootView = rootView;
    this.bannerAdViewHome = bannerAdViewHome;
    this.constraintLayoutHomeMenu = constraintLayoutHomeMenu;
    this.imageViewHome = imageViewHome;
    this.imageViewHomeRealistic = imageViewHomeRealistic;
    this.imageViewHomeSettings = imageViewHomeSettings;
    this.tvAIHome = tvAIHome;
    this.tvRealistic = tvRealistic;
    this.tvSettings = tvSettings;
    this.viewPagerHome = viewPagerHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are dropped; this suits callers such as setContentView that attach the
    // view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and parent only supplies the root's layout params; adding to the
    // parent happens below, so bind always receives the inflated root rather than the parent the
    // inflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block to the throw below, while full success
    // returns from inside it, so the throw runs only on failure. Checks follow field order: if
    // imageViewHome and tvSettings were both absent, only imageViewHome would be named.
    missingId: {
      id = R.id.bannerAdViewHome;
      AdView bannerAdViewHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewHome == null) {
        break missingId;
      }

      id = R.id.constraintLayoutHomeMenu;
      ConstraintLayout constraintLayoutHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutHomeMenu == null) {
        break missingId;
      }

      id = R.id.imageViewHome;
      AppCompatImageView imageViewHome = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHome == null) {
        break missingId;
      }

      id = R.id.imageViewHomeRealistic;
      AppCompatImageView imageViewHomeRealistic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeRealistic == null) {
        break missingId;
      }

      id = R.id.imageViewHomeSettings;
      AppCompatImageView imageViewHomeSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeSettings == null) {
        break missingId;
      }

      id = R.id.tvAIHome;
      AppCompatTextView tvAIHome = ViewBindings.findChildViewById(rootView, id);
      if (tvAIHome == null) {
        break missingId;
      }

      id = R.id.tvRealistic;
      AppCompatTextView tvRealistic = ViewBindings.findChildViewById(rootView, id);
      if (tvRealistic == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      AppCompatTextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.viewPagerHome;
      ViewPager2 viewPagerHome = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerHome == null) {
        break missingId;
      }

      // The cast requires activity_home's top element to be a ConstraintLayout, matching getRoot's
      // return type.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bannerAdViewHome,
          constraintLayoutHomeMenu, imageViewHome, imageViewHomeRealistic, imageViewHomeSettings,
          tvAIHome, tvRealistic, tvSettings, viewPagerHome);
    }
    // Turns the int in id into its full resource name, of the form package:id/entry, e.g. ending
    // in id/viewPagerHome, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled holder escapes; a caller binding a layout that may lack these views has to
    // catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
