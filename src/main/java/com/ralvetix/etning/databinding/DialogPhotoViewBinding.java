/*
 * Inflates or wraps the full-size image dialog layout, whose root is a ConstraintLayout holding
 * one required PhotoView. The inflate overloads produce the root, and bind checks for the
 * PhotoView before building the instance.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.image.PhotoView;
import com.sybetro.vbdf.guo.R;

/**
 * 显示大图视图
 */
public final class DialogPhotoViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * 图片视图
     */
    @NonNull
    public final PhotoView photoView;

    /**
     * Only bind calls this, after confirming the PhotoView exists.
     */
    private DialogPhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attachment is always false in this call and done manually below; the parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhotoViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // With a single lookup, the break can only report photo_view as missing.
        missingId: {
            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new DialogPhotoViewBinding((ConstraintLayout) rootView, photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
