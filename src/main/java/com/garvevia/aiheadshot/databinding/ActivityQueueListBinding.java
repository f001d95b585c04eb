/*
 * Gives the queue screen typed access to its eleven required views, among them a list, a button,
 * two nested containers and several text views. inflate builds R.layout.activity_queue_list and
 * passes the root to bind. bind resolves each id in turn and only then calls the private
 * constructor, so every public field is non-null once a holder exists. The first missing id stops
 * the process with a NullPointerException that carries its resource name. Callers keep the
 * returned holder and use getRoot for the view to display.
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
import com.google.android.material.button.MaterialButton;

public final class ActivityQueueListBinding implements ViewBinding {
  /**
   * Exposed through getRoot; typed as ConstraintLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgHomeImv;

  @NonNull
  public final MaterialButton btntrending;

  /**
   * constrainText and constraintMain are separate ids and separate views; bind checks both, so the
   * layout must define each one.
   */
  @NonNull
  public final ConstraintLayout constrainText;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final AppCompatImageView icBack;

  /**
   * Delivered without adapter or layout manager; the caller has to supply both before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView queueRecyclerview;

  @NonNull
  public final AppCompatTextView textViewQueue;

  @NonNull
  public final AppCompatTextView tvAvatars;

  @NonNull
  public final AppCompatTextView tvGenerate;

  @NonNull
  public final AppCompatTextView tvPhotos;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that construction goes through bind, which checks every argument for null before
   * calling here.
   */
  private ActivityQueueListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgHomeImv, @NonNull MaterialButton btntrending,
      @NonNull ConstraintLayout constrainText, @NonNull ConstraintLayout constraintMain,
      @NonNull AppCompatImageView icBack, @NonNull RecyclerView queueRecyclerview,
      @NonNull AppCompatTextView textViewQueue, @NonNull AppCompatTextView tvAvatars,
      @NonNull AppCompatTextView tvGenerate, @NonNull AppCompatTextView tvPhotos,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgHomeImv = bgHomeImv;
    this.btntrending = btntrending;
    this.constrainText = constrainText;
    this.constraintMain = constraintMain;
    this.icBack = icBack;
    this.queueRecyclerview = queueRecyclerview;
    this.textViewQueue = textViewQueue;
    this.tvAvatars = tvAvatars;
    this.tvGenerate = tvGenerate;
    this.tvPhotos = tvPhotos;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueueListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root's layout_ attributes get no params object and the view stays
    // detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so bind gets the inflated root; when attachToParent is true, which
    // requires a non-null parent, the view is added below instead.
    View root = inflater.inflate(R.layout.activity_queue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueueListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // Eleven lookups run in field order and the first null breaks to the throw. If tvAvatars and
    // tvTitle were both absent, seven lookups succeed, the eighth fails, and only tvAvatars is
    // reported.
    missingId: {
      id = R.id.bgHomeImv;
      AppCompatImageView bgHomeImv = ViewBindings.findChildViewById(rootView, id);
      if (bgHomeImv == null) {
        break missingId;
      }

      id = R.id.btntrending;
      MaterialButton btntrending = ViewBindings.findChildViewById(rootView, id);
      if (btntrending == null) {
        break missingId;
      }

      id = R.id.constrainText;
      ConstraintLayout constrainText = ViewBindings.findChildViewById(rootView, id);
      if (constrainText == null) {
        break missingId;
      }

      id = R.id.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      // The id is ic_back, not icBack, and that snake_case name is what a failure message would
      // show.
      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.queueRecyclerview;
      RecyclerView queueRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (queueRecyclerview == null) {
        break missingId;
      }

      id = R.id.textViewQueue;
      AppCompatTextView textViewQueue = ViewBindings.findChildViewById(rootView, id);
      if (textViewQueue == null) {
        break missingId;
      }

      id = R.id.tvAvatars;
      AppCompatTextView tvAvatars = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatars == null) {
        break missingId;
      }

      id = R.id.tvGenerate;
      AppCompatTextView tvGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerate == null) {
        break missingId;
      }

      id = R.id.tvPhotos;
      AppCompatTextView tvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotos == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven views were found; the cast still requires activity_queue_list's top element to
      // be a ConstraintLayout.
      return new ActivityQueueListBinding((ConstraintLayout) rootView, bgHomeImv, btntrending,
          constrainText, constraintMain, icBack, queueRecyclerview, textViewQueue, tvAvatars,
          tvGenerate, tvPhotos, tvTitle);
    }
    // Maps the int held in id back to its package:id/entry name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // No holder is returned on failure, so callers never see a binding with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
