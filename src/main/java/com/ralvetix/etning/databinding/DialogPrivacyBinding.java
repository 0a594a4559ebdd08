/*
 * Inflates or wraps the privacy agreement dialog layout, whose RelativeLayout root holds agree and
 * disagree buttons plus content and title text. The inflate overloads produce the root, and bind
 * looks up the four required TextViews in order. bind then returns a populated binding or throws
 * an error naming the first id it could not find.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

/**
 * 隐私协议
 */
public final class DialogPrivacyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * 同意按钮
     */
    @NonNull
    public final TextView btnAgree;
    /**
     * 不同意按钮
     */
    @NonNull
    public final TextView btnDisagree;
    /**
     * 内容
     */
    @NonNull
    public final TextView tvContent;
    /**
     * 标题
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to build an instance, and it passes each argument only
     * after a non-null lookup.
     */
    private DialogPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAgree,
                                 @NonNull TextView btnDisagree, @NonNull TextView tvContent,
                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Attachment is forced off here and handled by hand below; the parent, when present, only
        // supplies layout params for the root.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        // Asking for attachment with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The order of lookups decides which id is reported: if both buttons are missing, only
        // btn_agree appears in the error.
        missingId: {
            id = R.id.btn_agree;
            TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
            if (btnDisagree == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout and throws ClassCastException
            // otherwise.
            return new DialogPrivacyBinding((RelativeLayout) rootView, btnAgree, btnDisagree, tvContent,
                    tvTitle);
        }
        // getResourceName renders the id in package:type/entry form, for example ending in
        // :id/tv_content. It throws Resources.NotFoundException if the id is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
