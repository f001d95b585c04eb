/*
 * Gives the photo selection screen typed access to fourteen required views: two lists, their
 * containers and labels, a button, a scroll view, icons and description text. inflate builds
 * R.layout.activity_select_photo and hands the root to bind. bind looks each id up in field order
 * and only calls the private constructor when every lookup succeeds, so all public fields of a
 * holder are non-null. The first absent id ends binding with a NullPointerException that carries
 * its resource name. getRoot returns the top ConstraintLayout for the caller to display.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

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

public final class ActivitySelectPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two separate RecyclerViews, each under its own id and paired with its own container and
   * label; neither has an adapter or layout manager set here.
   */
  @NonNull
  public final RecyclerView badPhotoRecyclerview;

  @NonNull
  public final MaterialButton btnSelectPhoto;

  @NonNull
  public final ConstraintLayout constrainBadPhoto;

  @NonNull
  public final ConstraintLayout constrainGoodPhoto;

  @NonNull
  public final RecyclerView goodPhotoRecyclerview;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRight;

  /**
   * A plain framework ScrollView rather than an AppCompat class, so bind's lookup must find
   * exactly that type under the scrollView id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvBadPhoto;

  @NonNull
  public final AppCompatTextView tvCloseDescription;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvGoodPhoto;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so bind is the only caller, which guarantees all fourteen arguments were found
   * non-null first.
   */
  private ActivitySelectPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView badPhotoRecyclerview, @NonNull MaterialButton btnSelectPhoto,
      @NonNull ConstraintLayout constrainBadPhoto, @NonNull ConstraintLayout constrainGoodPhoto,
      @NonNull RecyclerView goodPhotoRecyclerview, @NonNull AppCompatImageView icBack,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivRight,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvBadPhoto,
      @NonNull AppCompatTextView tvCloseDescription, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvGoodPhoto, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.badPhotoRecyclerview = badPhotoRecyclerview;
    this.btnSelectPhoto = btnSelectPhoto;
    this.constrainBadPhoto = constrainBadPhoto;
    this.constrainGoodPhoto = constrainGoodPhoto;
    this.goodPhotoRecyclerview = goodPhotoRecyclerview;
    this.icBack = icBack;
    this.ivClose = ivClose;
    this.ivRight = ivRight;
    this.scrollView = scrollView;
    this.tvBadPhoto = tvBadPhoto;
    this.tvCloseDescription = tvCloseDescription;
    this.tvDescription = tvDescription;
    this.tvGoodPhoto = tvGoodPhoto;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: without a parent the root's layout_ attributes get no params and the view
    // is left detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and parent only supplies layout params, so bind gets the
    // inflated root; attaching, which needs a non-null parent, follows below only on request.
    View root = inflater.inflate(R.layout.activity_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPhotoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Fourteen lookups run in field order and a null at any one jumps to the throw. With
    // tvCloseDescription missing, ten lookups succeed, the eleventh fails, and the last three are
    // never tried.
    missingId: {
      id = R.id.badPhotoRecyclerview;
      RecyclerView badPhotoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (badPhotoRecyclerview == null) {
        break missingId;
      }

      id = R.id.btnSelectPhoto;
      MaterialButton btnSelectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPhoto == null) {
        break missingId;
      }

      id = R.id.constrainBadPhoto;
      ConstraintLayout constrainBadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (constrainBadPhoto == null) {
        break missingId;
      }

      id = R.id.constrainGoodPhoto;
      ConstraintLayout constrainGoodPhoto = ViewBindings.findChildViewById(rootView, id);
      if (constrainGoodPhoto == null) {
        break missingId;
      }

      id = R.id.goodPhotoRecyclerview;
      RecyclerView goodPhotoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (goodPhotoRecyclerview == null) {
        break missingId;
      }

      // Looked up as ic_back, so a failure message shows that snake_case id, not the field name
      // icBack.
      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // The ScrollView carries the id scrollView, distinct from the rootView parameter, which is
      // the layout's top element.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvBadPhoto;
      AppCompatTextView tvBadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvBadPhoto == null) {
        break missingId;
      }

      id = R.id.tvCloseDescription;
      AppCompatTextView tvCloseDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseDescription == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvGoodPhoto;
      AppCompatTextView tvGoodPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen views are found; the cast needs activity_select_photo's
      // root to be a ConstraintLayout.
      return new ActivitySelectPhotoBinding((ConstraintLayout) rootView, badPhotoRecyclerview,
          btnSelectPhoto, constrainBadPhoto, constrainGoodPhoto, goodPhotoRecyclerview, icBack,
          ivClose, ivRight, scrollView, tvBadPhoto, tvCloseDescription, tvDescription, tvGoodPhoto,
          tvTitle);
    }
    // Resolves the int left in id to its package:id/entry name; in the tvCloseDescription case
    // above, the name ends in id/tvCloseDescription.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding gives all or nothing: the exception replaces any holder, so no partly bound screen
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
