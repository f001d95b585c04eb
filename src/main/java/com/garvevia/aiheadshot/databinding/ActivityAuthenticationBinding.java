/*
 * Binds the activity_authentication layout: its root ConstraintLayout plus a Material button, a
 * background image and two text views, each exposed as a non-null final field. Both inflate
 * overloads lead into bind, which resolves the four views in declaration order. It stops at the
 * first view absent from the tree and reports it by resource name in a NullPointerException.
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

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGoogleLogin;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView tvCreateAcc;

  @NonNull
  public final AppCompatTextView tvSkip;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGoogleLogin, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatTextView tvCreateAcc, @NonNull AppCompatTextView tvSkip) {
    this.rootView = rootView;
    this.btnGoogleLogin = btnGoogleLogin;
    this.ivBg = ivBg;
    this.tvCreateAcc = tvCreateAcc;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    // Attaching by hand after inflating with false keeps the return value as the inflated root
    // itself, which bind needs. A null parent with true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btnGoogleLogin;
      MaterialButton btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      // The id is named iv_bg in the layout, unlike the field ivBg.
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvCreateAcc;
      AppCompatTextView tvCreateAcc = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAcc == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, btnGoogleLogin, ivBg,
          tvCreateAcc, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
