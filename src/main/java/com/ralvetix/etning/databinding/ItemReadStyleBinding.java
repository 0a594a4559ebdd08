/*
 * Wraps the item_read_style layout, whose only view is a CircleImageView that serves as both the
 * root and ivStyle. inflate creates it, and bind just null-checks and casts, with no ID lookup
 * because there are no children to find.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvetix.etning.ui.widget.image.CircleImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemReadStyleBinding implements ViewBinding {

    @NonNull
    private final CircleImageView rootView;

    /**
     * This is the same object as rootView, since bind passes the root for both.
     */
    @NonNull
    public final CircleImageView ivStyle;

    private ItemReadStyleBinding(@NonNull CircleImageView rootView,
            @NonNull CircleImageView ivStyle) {
        this.rootView = rootView;
        this.ivStyle = ivStyle;
    }

    @Override
    @NonNull
    public CircleImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReadStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters. A true attachToParent with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.item_read_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadStyleBinding bind(@NonNull View rootView) {
        // Casting null succeeds silently, so this check is what keeps a null root out of the
        // binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a CircleImageView.
        return new ItemReadStyleBinding((CircleImageView) rootView, (CircleImageView) rootView);
    }
}
