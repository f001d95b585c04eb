/*
 * Binds the item_ethinicity layout, whose ConstraintLayout root holds one required text view.
 * inflate builds the layout and calls bind, which returns the binding or throws if that view is
 * absent.
 */
package com.garvevia.aiheadshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevia.aiheadshot.R;

public final class ItemEthinicityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView mainCategoryText;

    private ItemEthinicityBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView mainCategoryText) {
        this.rootView = rootView;
        this.mainCategoryText = mainCategoryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEthinicityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEthinicityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so bind gets the layout's root. Attaching is done by addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_ethinicity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEthinicityBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break can only leave id at R.id.mainCategoryText.
        missingId: {
            id = R.id.mainCategoryText;
            AppCompatTextView mainCategoryText = ViewBindings.findChildViewById(rootView, id);
            if (mainCategoryText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemEthinicityBinding((ConstraintLayout) rootView, mainCategoryText);
        }
        // The message carries the full name, ending in ":id/mainCategoryText".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
