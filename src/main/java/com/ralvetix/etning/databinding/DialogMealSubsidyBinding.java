/*
 * Inflates or wraps the meal-subsidy dialog layout and keeps direct references to its claim
 * button, button icon, close icon, card container, loading spinner, button text and status text.
 * Both inflate overloads end in bind. bind looks up each required view by id under the root in a
 * fixed order, then either builds the binding or throws an error naming the first id it could not
 * find. Every field is set once in the private constructor and never reassigned, so the object
 * only holds references.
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

/**
 * 补助Dialog
 */
public final class DialogMealSubsidyBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as FrameLayout because bind casts the passed
     * view to that type.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * 领取按钮
     */
    @NonNull
    public final BreathAnimLinearLayout btnClaim;
    /**
     * 按钮图标
     */
    @NonNull
    public final ImageView ivButtonIc;
    /**
     * 关闭按钮
     */
    @NonNull
    public final ImageView ivClose;
    /**
     * 补助卡片列表容器
     */
    @NonNull
    public final LinearLayout llMealCards;
    /**
     * 按钮加载进度
     */
    @NonNull
    public final ProgressBar progressButtonLoading;
    /**
     * 按钮文字
     */
    @NonNull
    public final TextView tvButtonText;
    /**
     * 状态描述
     */
    @NonNull
    public final TextView tvStatus;

    /**
     * Only bind calls this constructor, after checking that every view was found, which is what
     * allows each field to be marked non-null.
     */
    private DialogMealSubsidyBinding(@NonNull FrameLayout rootView,
                                     @NonNull BreathAnimLinearLayout btnClaim, @NonNull ImageView ivButtonIc,
                                     @NonNull ImageView ivClose, @NonNull LinearLayout llMealCards,
                                     @NonNull ProgressBar progressButtonLoading, @NonNull TextView tvButtonText,
                                     @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnClaim = btnClaim;
        this.ivButtonIc = ivButtonIc;
        this.ivClose = ivClose;
        this.llMealCards = llMealCards;
        this.progressButtonLoading = progressButtonLoading;
        this.tvButtonText = tvButtonText;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMealSubsidyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root's
        // own layout_ attributes are dropped and the caller must supply params when it adds the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMealSubsidyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attachment
        // is always false here and done by hand below, so the returned root is the inflated layout
        // itself and never the parent.
        View root = inflater.inflate(R.layout.dialog_meal_subsidy, parent, false);
        // A true flag with a null parent throws NullPointerException on the next line, so callers
        // must pass a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMealSubsidyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still holding that view's id, skipping
        // the return. If several views are missing, only the first in this order is reported, from
        // the claim button first to the status text last.
        missingId: {
            id = R.id.btn_claim;
            BreathAnimLinearLayout btnClaim = ViewBindings.findChildViewById(rootView, id);
            if (btnClaim == null) {
                break missingId;
            }

            id = R.id.iv_button_ic;
            ImageView ivButtonIc = ViewBindings.findChildViewById(rootView, id);
            if (ivButtonIc == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_meal_cards;
            LinearLayout llMealCards = ViewBindings.findChildViewById(rootView, id);
            if (llMealCards == null) {
                break missingId;
            }

            id = R.id.progress_button_loading;
            ProgressBar progressButtonLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressButtonLoading == null) {
                break missingId;
            }

            id = R.id.tv_button_text;
            TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonText == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type raises
            // ClassCastException here instead of the missing-view error.
            return new DialogMealSubsidyBinding((FrameLayout) rootView, btnClaim, ivButtonIc, ivClose,
                    llMealCards, progressButtonLoading, tvButtonText, tvStatus);
        }
        // Reached only through a break. getResourceName turns the integer id into its full name in
        // package:type/entry form, so a missing close icon yields a message ending in
        // :id/iv_close; it throws Resources.NotFoundException if these resources do not know the
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
