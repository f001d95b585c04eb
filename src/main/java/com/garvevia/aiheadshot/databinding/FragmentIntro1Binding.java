/*
 * Binds the three views of the fragment_intro1 layout: a background image and two text views.
 * inflate builds the layout and hands its root to bind, which finds each child by id. bind then
 * either returns the binding or throws naming the absent id.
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

public final class FragmentIntro1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final AppCompatTextView tvAIStudio;

    @NonNull
    public final AppCompatTextView tvWelcome;

    private FragmentIntro1Binding(@NonNull ConstraintLayout rootView,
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
    public static FragmentIntro1Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root carries no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntro1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, and attaching, if asked for, is done with addView so bind
        // still sees the layout's own root. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_intro1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntro1Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each search so that, after a break, it names the first view not found.
        // The order is iv_bg, tv_AIStudio, tv_Welcome.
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

            return new FragmentIntro1Binding((ConstraintLayout) rootView, ivBg, tvAIStudio,
                tvWelcome);
        }
        // The message holds the full resource name, for example the package followed by
        // ":id/tv_Welcome" when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
