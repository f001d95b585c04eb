/*
 * Inflates the bottomsheet_select_profile layout and binds its ConstraintLayout root and eleven
 * required child views to final fields. These are a MaterialButton, a nested ConstraintLayout, two
 * image views, a RecyclerView, two framework Switch views and four text views. inflate creates the
 * hierarchy and hands its root to bind, which resolves every id before constructing. The first
 * missing id ends the search and produces a NullPointerException naming it, so a returned binding
 * is always complete.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;
import com.google.android.material.button.MaterialButton;

public final class BottomsheetSelectProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGenerate;

  @NonNull
  public final ConstraintLayout constarainPhotos;

  @NonNull
  public final AppCompatImageView imageViewUser;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final RecyclerView profileRecyclerview;

  /**
   * The field type is android.widget.Switch, so the layout element must be that class or a
   * subclass for bind's lookup to succeed without a ClassCastException.
   */
  @NonNull
  public final Switch switchViewAge;

  @NonNull
  public final Switch switchViewEthnicity;

  @NonNull
  public final AppCompatTextView tvDescAIAvtar;

  @NonNull
  public final AppCompatTextView tvDescYear;

  @NonNull
  public final AppCompatTextView tvEthinicity;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Several parameters share a type: two AppCompatImageView, two Switch and four
   * AppCompatTextView. Any two of the same type can be swapped in bind without a compile error, so
   * the argument order must match this list.
   */
  private BottomsheetSelectProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGenerate, @NonNull ConstraintLayout constarainPhotos,
      @NonNull AppCompatImageView imageViewUser, @NonNull AppCompatImageView ivAdd,
      @NonNull RecyclerView profileRecyclerview, @NonNull Switch switchViewAge,
      @NonNull Switch switchViewEthnicity, @NonNull AppCompatTextView tvDescAIAvtar,
      @NonNull AppCompatTextView tvDescYear, @NonNull AppCompatTextView tvEthinicity,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.constarainPhotos = constarainPhotos;
    this.imageViewUser = imageViewUser;
    this.ivAdd = ivAdd;
    this.profileRecyclerview = profileRecyclerview;
    this.switchViewAge = switchViewAge;
    this.switchViewEthnicity = switchViewEthnicity;
    this.tvDescAIAvtar = tvDescAIAvtar;
    this.tvDescYear = tvDescYear;
    this.tvEthinicity = tvEthinicity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSelectProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSelectProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root itself, and parent only
    // supplies layout params. Attaching happens below only when asked, and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_select_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSelectProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null result the code breaks out of this block to the throw below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.btnGenerate;
      MaterialButton btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.constarainPhotos;
      ConstraintLayout constarainPhotos = ViewBindings.findChildViewById(rootView, id);
      if (constarainPhotos == null) {
        break missingId;
      }

      id = R.id.imageViewUser;
      AppCompatImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.profileRecyclerview;
      RecyclerView profileRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerview == null) {
        break missingId;
      }

      id = R.id.switchViewAge;
      Switch switchViewAge = ViewBindings.findChildViewById(rootView, id);
      if (switchViewAge == null) {
        break missingId;
      }

      // If switchViewAge exists but switchViewEthnicity does not, the seventh lookup breaks out,
      // and the message ends with com.garvevia.aiheadshot:id/switchViewEthnicity.
      id = R.id.switchViewEthnicity;
      Switch switchViewEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (switchViewEthnicity == null) {
        break missingId;
      }

      id = R.id.tvDescAIAvtar;
      AppCompatTextView tvDescAIAvtar = ViewBindings.findChildViewById(rootView, id);
      if (tvDescAIAvtar == null) {
        break missingId;
      }

      id = R.id.tvDescYear;
      AppCompatTextView tvDescYear = ViewBindings.findChildViewById(rootView, id);
      if (tvDescYear == null) {
        break missingId;
      }

      id = R.id.tvEthinicity;
      AppCompatTextView tvEthinicity = ViewBindings.findChildViewById(rootView, id);
      if (tvEthinicity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; any other type throws ClassCastException.
      return new BottomsheetSelectProfileBinding((ConstraintLayout) rootView, btnGenerate,
          constarainPhotos, imageViewUser, ivAdd, profileRecyclerview, switchViewAge,
          switchViewEthnicity, tvDescAIAvtar, tvDescYear, tvEthinicity, tvTitle);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
