/*
 * Holds typed references to the views of the fragment_ai_home layout. The inflate methods build
 * that layout and hand its root to bind, and bind can also be called on a root that already
 * exists. bind resolves each required child by id, then builds the instance or throws naming the
 * first id it could not find. The toolbar is exposed as a nested ToolbarLayoutBinding instead of a
 * raw view, and every reference is final once constructed.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;

public final class FragmentAiHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView bgHomeImv;

    @NonNull
    public final ConstraintLayout constrainCatlogText;

    @NonNull
    public final RecyclerView homeMainCategoryRecyclerview;

    @NonNull
    public final ConstraintLayout mainConstrain;

    @NonNull
    public final NestedScrollView scrollViewAIBody;

    @NonNull
    public final ToolbarLayoutBinding toolBar;

    @NonNull
    public final AppCompatTextView tvCataLog;

    @NonNull
    public final AppCompatTextView tvCatelogDescri;

    @NonNull
    public final AppCompatTextView tvDiveIn;

    private FragmentAiHomeBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView bgHomeImv, @NonNull ConstraintLayout constrainCatlogText,
        @NonNull RecyclerView homeMainCategoryRecyclerview,
        @NonNull ConstraintLayout mainConstrain, @NonNull NestedScrollView scrollViewAIBody,
        @NonNull ToolbarLayoutBinding toolBar, @NonNull AppCompatTextView tvCataLog,
        @NonNull AppCompatTextView tvCatelogDescri, @NonNull AppCompatTextView tvDiveIn) {
        this.rootView = rootView;
        this.bgHomeImv = bgHomeImv;
        this.constrainCatlogText = constrainCatlogText;
        this.homeMainCategoryRecyclerview = homeMainCategoryRecyclerview;
        this.mainConstrain = mainConstrain;
        this.scrollViewAIBody = scrollViewAIBody;
        this.toolBar = toolBar;
        this.tvCataLog = tvCataLog;
        this.tvCatelogDescri = tvCatelogDescri;
        this.tvDiveIn = tvDiveIn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root gets no layout parameters from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAiHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so a given parent only supplies layout parameters.
        // Any attach asked for happens by addView below, so bind still receives the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_ai_home, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiHomeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break out of this block leaves it holding the first
        // missing view. Searches run in the order shown and stop at the first null.
        missingId: {
            id = R.id.bgHomeImv;
            AppCompatImageView bgHomeImv = ViewBindings.findChildViewById(rootView, id);
            if (bgHomeImv == null) {
                break missingId;
            }

            id = R.id.constrainCatlogText;
            ConstraintLayout constrainCatlogText = ViewBindings.findChildViewById(rootView, id);
            if (constrainCatlogText == null) {
                break missingId;
            }

            id = R.id.homeMainCategoryRecyclerview;
            RecyclerView homeMainCategoryRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (homeMainCategoryRecyclerview == null) {
                break missingId;
            }

            id = R.id.mainConstrain;
            ConstraintLayout mainConstrain = ViewBindings.findChildViewById(rootView, id);
            if (mainConstrain == null) {
                break missingId;
            }

            id = R.id.scrollViewAIBody;
            NestedScrollView scrollViewAIBody = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewAIBody == null) {
                break missingId;
            }

            id = R.id.toolBar;
            // Taken as a plain View; ToolbarLayoutBinding.bind on the next step wraps it in the
            // nested binding.
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            ToolbarLayoutBinding binding_toolBar = ToolbarLayoutBinding.bind(toolBar);

            id = R.id.tvCataLog;
            AppCompatTextView tvCataLog = ViewBindings.findChildViewById(rootView, id);
            if (tvCataLog == null) {
                break missingId;
            }

            id = R.id.tvCatelogDescri;
            AppCompatTextView tvCatelogDescri = ViewBindings.findChildViewById(rootView, id);
            if (tvCatelogDescri == null) {
                break missingId;
            }

            id = R.id.tvDiveIn;
            AppCompatTextView tvDiveIn = ViewBindings.findChildViewById(rootView, id);
            if (tvDiveIn == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new FragmentAiHomeBinding((ConstraintLayout) rootView, bgHomeImv,
                constrainCatlogText, homeMainCategoryRecyclerview, mainConstrain, scrollViewAIBody,
                binding_toolBar, tvCataLog, tvCatelogDescri, tvDiveIn);
        }
        // getResourceName gives the package:type/entry form, so a missing tvDiveIn yields a
        // message ending in ":id/tvDiveIn" after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
