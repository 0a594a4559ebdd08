/*
 * Wraps the item_read_style_dark layout, which consists of a single CircleImageView exposed both
 * through getRoot and through ivStyleDark. inflate creates the view and delegates to bind. bind
 * performs no ID lookups and only rejects a null root before casting.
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

public final class ItemReadStyleDarkBinding implements ViewBinding {

    @NonNull
    private final CircleImageView rootView;

    /**
     * Refers to the very same view as rootView, because the layout has no children.
     */
    @NonNull
    public final CircleImageView ivStyleDark;

    private ItemReadStyleDarkBinding(@NonNull CircleImageView rootView,
            @NonNull CircleImageView ivStyleDark) {
        this.rootView = rootView;
        this.ivStyleDark = ivStyleDark;
    }

    @Override
    @NonNull
    public CircleImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReadStyleDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadStyleDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. When attachToParent is true, parent must be non-null for the
        // addView call.
        View root = inflater.inflate(R.layout.item_read_style_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadStyleDarkBinding bind(@NonNull View rootView) {
        // Without this check, null would pass both casts and be stored, so this is where a null
        // root is rejected.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both arguments are the same cast root; a non-CircleImageView root throws
        // ClassCastException.
        return new ItemReadStyleDarkBinding((CircleImageView) rootView,
                (CircleImageView) rootView);
    }
}
