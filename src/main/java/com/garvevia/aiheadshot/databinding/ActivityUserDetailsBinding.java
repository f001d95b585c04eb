/*
 * Inflates the activity_user_details layout and wraps its ConstraintLayout root and fifteen
 * required child views in final fields, among them two AppCompatEditText views, a RecyclerView and
 * a ScrollView. All construction goes through bind. bind checks the fifteen ids one by one and
 * calls the private constructor only once every view has been found, so each public field is
 * non-null for the life of the binding. If any id is absent, bind throws a NullPointerException
 * naming the first missing id, and no binding is created.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUserDetailsBinding implements ViewBinding {
  /**
   * Readable only via getRoot; it is the root view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ConstraintLayout constraintMain;

  @NonNull
  public final AppCompatEditText edtAge;

  @NonNull
  public final AppCompatEditText edtName;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final RecyclerView recylerviewEthinicity;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAge;

  @NonNull
  public final AppCompatTextView tvEthinicity;

  @NonNull
  public final AppCompatTextView tvFemale;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvMale;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrioritize;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Eight parameters are AppCompatTextView and two are AppCompatEditText, so bind must pass its
   * arguments in exactly this order. A swap still compiles but wires fields to the wrong views.
   */
  private ActivityUserDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull ConstraintLayout constraintMain,
      @NonNull AppCompatEditText edtAge, @NonNull AppCompatEditText edtName,
      @NonNull AppCompatImageView icBack, @NonNull RecyclerView recylerviewEthinicity,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvAge,
      @NonNull AppCompatTextView tvEthinicity, @NonNull AppCompatTextView tvFemale,
      @NonNull AppCompatTextView tvGender, @NonNull AppCompatTextView tvMale,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrioritize,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.constraintMain = constraintMain;
    this.edtAge = edtAge;
    this.edtName = edtName;
    this.icBack = icBack;
    this.recylerviewEthinicity = recylerviewEthinicity;
    this.scrollView = scrollView;
    this.tvAge = tvAge;
    this.tvEthinicity = tvEthinicity;
    this.tvFemale = tvFemale;
    this.tvGender = tvGender;
    this.tvMale = tvMale;
    this.tvName = tvName;
    this.tvPrioritize = tvPrioritize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than the parent. The
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_user_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it pointing at the first
    // view that was not found.
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.constraintMain;
      ConstraintLayout constraintMain = ViewBindings.findChildViewById(rootView, id);
      if (constraintMain == null) {
        break missingId;
      }

      id = R.id.edtAge;
      AppCompatEditText edtAge = ViewBindings.findChildViewById(rootView, id);
      if (edtAge == null) {
        break missingId;
      }

      // Suppose edtAge is found but edtName is not: the fourth lookup breaks out, the remaining
      // eleven ids are never searched, and the message names edtName.
      id = R.id.edtName;
      AppCompatEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      // The id here is ic_back while the field is icBack; errors use the id form.
      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.recylerviewEthinicity;
      RecyclerView recylerviewEthinicity = ViewBindings.findChildViewById(rootView, id);
      if (recylerviewEthinicity == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The view under this id must be a ScrollView or a subclass, because the assignment casts
      // it. Any other type throws ClassCastException.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAge;
      AppCompatTextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tvEthinicity;
      AppCompatTextView tvEthinicity = ViewBindings.findChildViewById(rootView, id);
      if (tvEthinicity == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      AppCompatTextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvGender;
      AppCompatTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvMale;
      AppCompatTextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrioritize;
      AppCompatTextView tvPrioritize = ViewBindings.findChildViewById(rootView, id);
      if (tvPrioritize == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means the layout's top element must be one.
      return new ActivityUserDetailsBinding((ConstraintLayout) rootView, btnContinue,
          constraintMain, edtAge, edtName, icBack, recylerviewEthinicity, scrollView, tvAge,
          tvEthinicity, tvFemale, tvGender, tvMale, tvName, tvPrioritize, tvTitle);
    }
    // The resource name includes package and type, for example com.garvevia.aiheadshot:id/edtName
    // in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
