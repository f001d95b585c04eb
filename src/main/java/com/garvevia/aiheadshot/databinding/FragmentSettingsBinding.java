/*
 * Gives typed access to the fragment_settings layout: a container, a scroll view, six text views
 * and five further views exposed only as View. The inflate methods build the layout and pass its
 * root to bind, which may also be called on an existing root. bind resolves all thirteen children
 * by id in field order and returns the binding, or throws naming the first id it could not find.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constrainMain;

    @NonNull
    public final View ivView;

    @NonNull
    public final View ivView2;

    @NonNull
    public final View ivView3;

    @NonNull
    public final View ivView4;

    @NonNull
    public final View ivView5;

    @NonNull
    public final AppCompatTextView mainTitle;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatTextView tvContactUs;

    @NonNull
    public final AppCompatTextView tvPrivacyPolicy;

    @NonNull
    public final AppCompatTextView tvRateUs;

    @NonNull
    public final AppCompatTextView tvShare;

    @NonNull
    public final AppCompatTextView tvTermsCondition;

    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout constrainMain, @NonNull View ivView, @NonNull View ivView2,
        @NonNull View ivView3, @NonNull View ivView4, @NonNull View ivView5,
        @NonNull AppCompatTextView mainTitle, @NonNull ScrollView scrollView,
        @NonNull AppCompatTextView tvContactUs, @NonNull AppCompatTextView tvPrivacyPolicy,
        @NonNull AppCompatTextView tvRateUs, @NonNull AppCompatTextView tvShare,
        @NonNull AppCompatTextView tvTermsCondition) {
        this.rootView = rootView;
        this.constrainMain = constrainMain;
        this.ivView = ivView;
        this.ivView2 = ivView2;
        this.ivView3 = ivView3;
        this.ivView4 = ivView4;
        this.ivView5 = ivView5;
        this.mainTitle = mainTitle;
        this.scrollView = scrollView;
        this.tvContactUs = tvContactUs;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRateUs = tvRateUs;
        this.tvShare = tvShare;
        this.tvTermsCondition = tvTermsCondition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so that the inflater returns the layout's own root for bind.
        // A parent, when given, only supplies layout parameters, and attaching is done by the
        // addView below.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each id is written before its search, so a break leaves id on the first view not found.
        // Searches stop there, and the views after it are never looked up.
        missingId: {
            id = R.id.constrainMain;
            ConstraintLayout constrainMain = ViewBindings.findChildViewById(rootView, id);
            if (constrainMain == null) {
                break missingId;
            }

            id = R.id.ivView;
            // findChildViewById is generic, so the result type here follows the declared local,
            // plain View.
            View ivView = ViewBindings.findChildViewById(rootView, id);
            if (ivView == null) {
                break missingId;
            }

            id = R.id.ivView2;
            View ivView2 = ViewBindings.findChildViewById(rootView, id);
            if (ivView2 == null) {
                break missingId;
            }

            id = R.id.ivView3;
            View ivView3 = ViewBindings.findChildViewById(rootView, id);
            if (ivView3 == null) {
                break missingId;
            }

            id = R.id.ivView4;
            View ivView4 = ViewBindings.findChildViewById(rootView, id);
            if (ivView4 == null) {
                break missingId;
            }

            id = R.id.ivView5;
            View ivView5 = ViewBindings.findChildViewById(rootView, id);
            if (ivView5 == null) {
                break missingId;
            }

            id = R.id.mainTitle;
            AppCompatTextView mainTitle = ViewBindings.findChildViewById(rootView, id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tvContactUs;
            AppCompatTextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
            if (tvContactUs == null) {
                break missingId;
            }

            id = R.id.tvPrivacyPolicy;
            AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tvRateUs;
            AppCompatTextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
            if (tvRateUs == null) {
                break missingId;
            }

            id = R.id.tvShare;
            AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvTermsCondition;
            AppCompatTextView tvTermsCondition = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsCondition == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, constrainMain, ivView,
                ivView2, ivView3, ivView4, ivView5, mainTitle, scrollView, tvContactUs,
                tvPrivacyPolicy, tvRateUs, tvShare, tvTermsCondition);
        }
        // Worked case: if ivView and ivView2 are found but ivView3 is not, id is R.id.ivView3 at
        // the break. The message then ends in ":id/ivView3" after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
