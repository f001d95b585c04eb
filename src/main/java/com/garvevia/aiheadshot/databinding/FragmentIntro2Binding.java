/*
 * Binds the fragment_intro2 layout, which is searched through the same three ids as
 * fragment_intro1: a background image and two text views. The inflate methods build the layout and
 * pass the root to bind. bind resolves each id under that root and returns the binding, or throws
 * a NullPointerException naming the first id it could not find.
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

public final class FragmentIntro2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatTextView tvAIStudio;

    @NonNull
    public final AppCompatTextView tvWelcome;

    private FragmentIntro2Binding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView ivBg, @NonNull AppCompatTextView tvAIStudio,
        @NonNull AppCompatTextView tvWelcome) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvAIStudio = tvAIStudio;
        this.tvWelcome = tvWelcome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, so no container layout parameters apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed at false, and any attaching is done with addView so bind gets the layout
        // root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_intro2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntro2Binding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its search, so a break leaves id on the first view not found;
        // later views are not searched.
        missingId: {
            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_AIStudio;
            AppCompatTextView tvAIStudio = ViewBindings.findChildViewById(rootView, id);
            if (tvAIStudio == null) {
                break missingId;
            }

            id = R.id.tv_Welcome;
            AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            return new FragmentIntro2Binding((ConstraintLayout) rootView, ivBg, tvAIStudio,
                tvWelcome);
        }
        // For example, a missing tv_AIStudio gives a message ending in ":id/tv_AIStudio".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
