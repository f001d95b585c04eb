/*
 * Binds the item_good_and_bad_photos layout, whose ConstraintLayout root holds one required
 * ShapeableImageView. inflate builds the layout and calls bind, which returns the binding or
 * throws if that image view is absent.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemGoodAndBadPhotosBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivSubCategory;

    private ItemGoodAndBadPhotosBinding(@NonNull ConstraintLayout rootView,
        @NonNull ShapeableImageView ivSubCategory) {
        this.rootView = rootView;
        this.ivSubCategory = ivSubCategory;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGoodAndBadPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGoodAndBadPhotosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so bind receives the layout's root. Attaching, if asked for, is done
        // by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_good_and_bad_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGoodAndBadPhotosBinding bind(@NonNull View rootView) {
        int id;
        // Only one lookup, so a break can only leave id at R.id.iv_subCategory.
        missingId: {
            id = R.id.iv_subCategory;
            ShapeableImageView ivSubCategory = ViewBindings.findChildViewById(rootView, id);
            if (ivSubCategory == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemGoodAndBadPhotosBinding((ConstraintLayout) rootView, ivSubCategory);
        }
        // The message ends in ":id/iv_subCategory" after the package name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
