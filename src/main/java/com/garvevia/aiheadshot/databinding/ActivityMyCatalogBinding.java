/*
 * Gives the catalog screen typed access to its views: a nested container, back and add icons, a
 * list and two text views. inflate builds R.layout.activity_my_catalog and passes the root to
 * bind. bind resolves the six ids in declaration order and, only when all are found, builds the
 * holder through the private constructor. A missing id makes bind throw a NullPointerException
 * that names the first one not found, so callers can read every public field without null checks.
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

public final class ActivityMyCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final AppCompatImageView ivAdd;

  /**
   * Bound without an adapter or layout manager; a RecyclerView shows no items until the caller
   * sets both.
   */
  @NonNull
  public final RecyclerView myCatalogRecyclerview;

  @NonNull
  public final AppCompatTextView tvCollection;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityMyCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintMain, @NonNull AppCompatImageView icBack,
      @NonNull AppCompatImageView ivAdd, @NonNull RecyclerView myCatalogRecyclerview,
      @NonNull AppCompatTextView tvCollection, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.constraintMain = constraintMain;
    this.icBack = icBack;
    this.ivAdd = ivAdd;
    this.myCatalogRecyclerview = myCatalogRecyclerview;
    this.tvCollection = tvCollection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; parent, if given, only shapes
    // its layout params, and attaching follows below when requested.
    View root = inflater.inflate(R.layout.activity_my_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCatalogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Each null result jumps past the return to the throw; the return inside the block is the only
    // success path.
    missingId: {
      id = R.id.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      // Looked up under ic_back, so a failure message shows that snake_case name rather than the
      // field name icBack.
      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.myCatalogRecyclerview;
      RecyclerView myCatalogRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (myCatalogRecyclerview == null) {
        break missingId;
      }

      id = R.id.tvCollection;
      AppCompatTextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires activity_my_catalog's top element to be a ConstraintLayout, matching
      // getRoot.
      return new ActivityMyCatalogBinding((ConstraintLayout) rootView, constraintMain, icBack, ivAdd,
          myCatalogRecyclerview, tvCollection, tvTitle);
    }
    // If, say, ivAdd were missing, id still holds R.id.ivAdd here and the message ends in
    // id/ivAdd; the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
