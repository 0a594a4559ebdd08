/*
 * Binds the views of the dialog_reserve layout, whose root is a FrameLayout, to final typed
 * fields. inflate creates the layout and hands its root to bind. bind resolves nine children by id
 * and returns the binding, or throws with the resource name of the first id it cannot find. Unlike
 * the bindings with a LinearLayout root, the root here is reachable only through getRoot and has
 * no public field.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogReserveBinding implements ViewBinding {
    /**
     * The FrameLayout passed to bind. getRoot returns it, and no public field exposes it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BreathAnimLinearLayout btnWatchVideo;
    @NonNull
    public final TextView btnWatchVideoTxt;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final TextView desc;
    @NonNull
    public final ImageView icWatchVideo;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivTopIcon;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final TextView title;

    private DialogReserveBinding(@NonNull FrameLayout rootView, @NonNull BreathAnimLinearLayout btnWatchVideo, @NonNull TextView btnWatchVideoTxt, @NonNull LinearLayout content, @NonNull TextView desc, @NonNull ImageView icWatchVideo, @NonNull ImageView ivClose, @NonNull ImageView ivTopIcon, @NonNull ProgressBar pbLoading, @NonNull TextView title) {
        this.rootView = rootView;
        this.btnWatchVideo = btnWatchVideo;
        this.btnWatchVideoTxt = btnWatchVideoTxt;
        this.content = content;
        this.desc = desc;
        this.icWatchVideo = icWatchVideo;
        this.ivClose = ivClose;
        this.ivTopIcon = ivTopIcon;
        this.pbLoading = pbLoading;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReserveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller must add the returned
        // root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReserveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the call yields the layout root itself. A
        // non-null parent only supplies layout params here.
        View root = inflater.inflate(R.layout.dialog_reserve, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReserveBinding bind(@NonNull View rootView) {
        // After a break, this holds the id whose lookup returned null.
        int id;
        // A missing view breaks to the throw below. The return is reached only if all nine lookups
        // succeed, checked in the order written.
        missingId: {
            // Returns null when no descendant below rootView has this id, or when rootView is not
            // a ViewGroup. The cast to the local's type throws ClassCastException if the view has
            // another class.
            id = R.id.btn_watch_video;
            BreathAnimLinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchVideo == null) {
                break missingId;
            }

            id = R.id.btn_watch_video_txt;
            TextView btnWatchVideoTxt = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchVideoTxt == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.ic_watch_video;
            ImageView icWatchVideo = ViewBindings.findChildViewById(rootView, id);
            if (icWatchVideo == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_top_icon;
            ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTopIcon == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to FrameLayout throws ClassCastException if the root has any other type,
            // even after every child was found.
            return new DialogReserveBinding((FrameLayout) rootView, btnWatchVideo, btnWatchVideoTxt,
                    content, desc, icWatchVideo, ivClose, ivTopIcon, pbLoading, title);
        }
        // Converts the failed id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        // Surfaces a layout without a required child at bind time, before any field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
