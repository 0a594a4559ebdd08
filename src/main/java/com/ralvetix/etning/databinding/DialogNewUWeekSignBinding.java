/*
 * Inflates or wraps the new-user weekly sign-in dialog layout and keeps references to its claim
 * button, button icon, close icon, three layout containers, the sign-day list and two text views.
 * The flow matches the other dialog bindings: the inflate overloads produce a root view, and bind
 * finds each of the nine required views in turn. bind then either returns a fully populated
 * instance or throws an error naming the first id absent from the layout. Callers reach the views
 * only through these final fields and getRoot.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

/**
 * 新人一周签到
 */
public final class DialogNewUWeekSignBinding implements ViewBinding {
    /**
     * Typed as FrameLayout because bind casts the root to that class; getRoot hands back this same
     * object, not a copy.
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
     * 主要内容容器
     */
    @NonNull
    public final ConstraintLayout llContainer;
    /**
     * 内容容器
     */
    @NonNull
    public final LinearLayout llContent;
    /**
     * 标题容器
     */
    @NonNull
    public final LinearLayout llTitle;
    /**
     * 签到天数列表
     */
    @NonNull
    public final RecyclerView rvSignDays;
    /**
     * 按钮文字
     */
    @NonNull
    public final TextView tvButtonText;
    /**
     * 最大值标题
     */
    @NonNull
    public final TextView tvTitleMax;

    /**
     * Private, so an instance can only come from bind, which passes every argument only after a
     * successful non-null lookup.
     */
    private DialogNewUWeekSignBinding(@NonNull FrameLayout rootView,
                                      @NonNull BreathAnimLinearLayout btnClaim, @NonNull ImageView ivButtonIc,
                                      @NonNull ImageView ivClose, @NonNull ConstraintLayout llContainer,
                                      @NonNull LinearLayout llContent, @NonNull LinearLayout llTitle,
                                      @NonNull RecyclerView rvSignDays, @NonNull TextView tvButtonText,
                                      @NonNull TextView tvTitleMax) {
        this.rootView = rootView;
        this.btnClaim = btnClaim;
        this.ivButtonIc = ivButtonIc;
        this.ivClose = ivClose;
        this.llContainer = llContainer;
        this.llContent = llContent;
        this.llTitle = llTitle;
        this.rvSignDays = rvSignDays;
        this.tvButtonText = tvButtonText;
        this.tvTitleMax = tvTitleMax;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNewUWeekSignBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment; the root's layout_ attributes are
        // then ignored, and whoever adds the view must give it layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewUWeekSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attachment is forced off in the inflater call and handled separately, so the parent here
        // only supplies layout params; the value returned by inflate is always the dialog's own
        // root.
        View root = inflater.inflate(R.layout.dialog_new_u_week_sign, parent, false);
        // If this is true the parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewUWeekSignBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // On the first missing view, the break leaves id holding that view's id and skips the
        // return. Views checked later are never looked up, so only one missing id is ever
        // reported.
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

            id = R.id.ll_container;
            ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            // This id constant comes from the com.lannevel.adx.sdk R class rather than this
            // package's R. The layout's view must carry that same id value, or the lookup fails.
            id = com.lannevel.adx.sdk.R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rv_sign_days;
            // Only the RecyclerView reference is stored; this binding sets no adapter or layout
            // manager, so the caller has to attach both before the list shows anything.
            RecyclerView rvSignDays = ViewBindings.findChildViewById(rootView, id);
            if (rvSignDays == null) {
                break missingId;
            }

            id = R.id.tv_button_text;
            TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonText == null) {
                break missingId;
            }

            id = R.id.tv_title_max;
            TextView tvTitleMax = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleMax == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a FrameLayout.
            return new DialogNewUWeekSignBinding((FrameLayout) rootView, btnClaim, ivButtonIc, ivClose,
                    llContainer, llContent, llTitle, rvSignDays, tvButtonText, tvTitleMax);
        }
        // getResourceName converts the integer id to package:type/entry form, for example ending
        // in :id/rv_sign_days when the list is missing. It throws Resources.NotFoundException if
        // the id has no entry in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
