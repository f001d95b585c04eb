/*
 * Gives typed access to the fragment_realistic layout: a button, a recycler view, three text views
 * and the included toolbar, which is wrapped in its own ToolbarLayoutBinding. Callers inflate
 * through either inflate method, which ends in bind, or call bind on a root they already have.
 * bind looks up every required child and fails on the first one that is absent.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentRealisticBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btntrending;

    @NonNull
    public final RecyclerView subRealisticRecyclerview;

    @NonNull
    public final ToolbarLayoutBinding toolBar;

    @NonNull
    public final AppCompatTextView tvAvatars;

    @NonNull
    public final AppCompatTextView tvGenerate;

    @NonNull
    public final AppCompatTextView tvPhotos;

    private FragmentRealisticBinding(@NonNull ConstraintLayout rootView,
        @NonNull MaterialButton btntrending, @NonNull RecyclerView subRealisticRecyclerview,
        @NonNull ToolbarLayoutBinding toolBar, @NonNull AppCompatTextView tvAvatars,
        @NonNull AppCompatTextView tvGenerate, @NonNull AppCompatTextView tvPhotos) {
        this.rootView = rootView;
        this.btntrending = btntrending;
        this.subRealisticRecyclerview = subRealisticRecyclerview;
        this.toolBar = toolBar;
        this.tvAvatars = tvAvatars;
        this.tvGenerate = tvGenerate;
        this.tvPhotos = tvPhotos;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRealisticBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRealisticBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the parent only supplies layout parameters. Attaching happens
        // afterwards by addView, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_realistic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRealisticBinding bind(@NonNull View rootView) {
        int id;
        // id takes each resource id before its search, so on a break it names the first absent
        // view. The order is btntrending, subRealisticRecyclerview, toolBar, then the three text
        // views.
        missingId: {
            id = R.id.btntrending;
            MaterialButton btntrending = ViewBindings.findChildViewById(rootView, id);
            if (btntrending == null) {
                break missingId;
            }

            id = R.id.subRealisticRecyclerview;
            RecyclerView subRealisticRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (subRealisticRecyclerview == null) {
                break missingId;
            }

            id = R.id.toolBar;
            // Found as a plain View, then wrapped by ToolbarLayoutBinding.bind.
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            ToolbarLayoutBinding binding_toolBar = ToolbarLayoutBinding.bind(toolBar);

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

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentRealisticBinding((ConstraintLayout) rootView, btntrending,
                subRealisticRecyclerview, binding_toolBar, tvAvatars, tvGenerate, tvPhotos);
        }
        // For example, with tvGenerate absent but the four views before it present, the message
        // ends in ":id/tvGenerate".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
