/*
 * Holds typed references to the views of the item_chapter_simple layout, so callers can reach each
 * view without looking it up again. Callers get an instance from inflate, which builds the view
 * tree and passes it to bind, or they call bind on a tree they already have. bind looks up six
 * required children in a fixed order and stops at the first one that is absent. Because the
 * constructor is private, every instance comes from a bind that found all six views. getRoot
 * returns the ConstraintLayout that all six views sit under.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemChapterSimpleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAudioIcon;

    @NonNull
    public final ImageView ivDurationIcon;

    @NonNull
    public final ImageView ivPlayIcon;

    @NonNull
    public final TextView tvChapterName;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvPlayCount;

    /**
     * Private, so an instance can only be built by bind after each view has been found non-null.
     */
    private ItemChapterSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAudioIcon,
                                     @NonNull ImageView ivDurationIcon, @NonNull ImageView ivPlayIcon,
                                     @NonNull TextView tvChapterName, @NonNull TextView tvDuration,
                                     @NonNull TextView tvPlayCount) {
        this.rootView = rootView;
        this.ivAudioIcon = ivAudioIcon;
        this.ivDurationIcon = ivDurationIcon;
        this.ivPlayIcon = ivPlayIcon;
        this.tvChapterName = tvChapterName;
        this.tvDuration = tvDuration;
        this.tvPlayCount = tvPlayCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChapterSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the root get no container to build
        // layout params from; use the three-argument form when the row will go into a known
        // ViewGroup.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChapterSimpleBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for parent.
        // The inflater then returns the layout's own root instead of parent, and that root is what
        // bind needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_chapter_simple, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChapterSimpleBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break out of this block it still names the view
        // that was missing. For example, if tv_chapter_name is absent, the first three lookups
        // succeed and the exception reports tv_chapter_name.
        missingId: {
            id = R.id.iv_audio_icon;
            ImageView ivAudioIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioIcon == null) {
                break missingId;
            }

            id = R.id.iv_duration_icon;
            ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDurationIcon == null) {
                break missingId;
            }
            id = R.id.iv_play_icon;
            ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayIcon == null) {
                break missingId;
            }
            id = R.id.tv_chapter_name;
            TextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
            if (tvChapterName == null) {
                break missingId;
            }
            // This id comes from the ad SDK's resources
            id = com.lannevel.adx.sdk.R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }
            id = R.id.tv_play_count;
            TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCount == null) {
                break missingId;
            }
            // The cast requires the root of the bound tree to be a ConstraintLayout; any other
            // root type throws ClassCastException.
            return new ItemChapterSimpleBinding((ConstraintLayout) rootView, ivAudioIcon, ivDurationIcon,
                    ivPlayIcon, tvChapterName, tvDuration, tvPlayCount);
        }
        // getResourceName turns the numeric id back into its full resource name, so the message
        // shows a readable name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
