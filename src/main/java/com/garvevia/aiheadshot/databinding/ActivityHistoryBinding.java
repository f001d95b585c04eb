/*
 * Binds the activity_history layout, exposing a background image, a Material button, two nested
 * containers, a RecyclerView, a back icon and five text views under a ConstraintLayout root.
 * Callers get an instance only through bind, either directly on an existing view or through the
 * inflate overloads, which inflate activity_history and pass its root to bind. bind resolves
 * eleven views in the order their fields are declared and throws on the first one it cannot find,
 * so any returned binding has every field set.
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

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgHomeImv;

  @NonNull
  public final MaterialButton btntrending;

  @NonNull
  public final ConstraintLayout constrainText;

  @NonNull
  public final ConstraintLayout constraintMain;

  /**
   * The list view for this layout. The binding only holds the reference and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView historyRecyclerview;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final AppCompatTextView textViewHistory;

  @NonNull
  public final AppCompatTextView tvAvatars;

  @NonNull
  public final AppCompatTextView tvGenerate;

  @NonNull
  public final AppCompatTextView tvPhotos;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private and reached only from bind. The eleven arguments include runs of the same type, so the
   * parameter order here must match the argument order in bind.
   */
  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgHomeImv, @NonNull MaterialButton btntrending,
      @NonNull ConstraintLayout constrainText, @NonNull ConstraintLayout constraintMain,
      @NonNull RecyclerView historyRecyclerview, @NonNull AppCompatImageView icBack,
      @NonNull AppCompatTextView textViewHistory, @NonNull AppCompatTextView tvAvatars,
      @NonNull AppCompatTextView tvGenerate, @NonNull AppCompatTextView tvPhotos,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgHomeImv = bgHomeImv;
    this.btntrending = btntrending;
    this.constrainText = constrainText;
    this.constraintMain = constraintMain;
    this.historyRecyclerview = historyRecyclerview;
    this.icBack = icBack;
    this.textViewHistory = textViewHistory;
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
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. When attachment is requested, it happens in the next step, so
    // the inflater's return value stays the layout root.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Example: if historyRecyclerview is absent, the first four lookups pass, the fifth sets id to
    // R.id.historyRecyclerview and breaks, and tvTitle is never searched.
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

      id = R.id.historyRecyclerview;
      RecyclerView historyRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerview == null) {
        break missingId;
      }

      // The layout id is ic_back although the field is icBack; the id, not the field name, is what
      // must exist in the layout.
      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.textViewHistory;
      AppCompatTextView textViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistory == null) {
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

      // The cast to ConstraintLayout assumes the layout's root element has that type and throws
      // ClassCastException otherwise.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, bgHomeImv, btntrending,
          constrainText, constraintMain, historyRecyclerview, icBack, textViewHistory, tvAvatars,
          tvGenerate, tvPhotos, tvTitle);
    }
    // getResourceName yields the qualified name of the missing id, which is appended to the
    // message. The exception type is NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
