/*
 * Inflates or wraps the item_new_u_week_sign_day layout and exposes its root ConstraintLayout plus
 * seven descendant views as final fields. Both inflate overloads funnel into bind, which looks up
 * each child by ID and builds the object only once all seven are found, so a returned instance
 * never holds a null view. A root of another type, or a missing ID, fails inside bind rather than
 * later during use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemNewUWeekSignDayBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flMaxTag;

    @NonNull
    public final ImageView ivDone;

    @NonNull
    public final LinearLayout llItemBg;

    @NonNull
    public final TextView tvDayTitle;

    @NonNull
    public final TextView tvMaxTag;

    @NonNull
    public final TextView tvReward;

    @NonNull
    public final TextView tvRewardUnit;

    /**
     * Private so that instances come only from bind, where every argument has already been found
     * in the tree.
     */
    private ItemNewUWeekSignDayBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flMaxTag, @NonNull ImageView ivDone,
            @NonNull LinearLayout llItemBg, @NonNull TextView tvDayTitle,
            @NonNull TextView tvMaxTag, @NonNull TextView tvReward,
            @NonNull TextView tvRewardUnit) {
        this.rootView = rootView;
        this.flMaxTag = flMaxTag;
        this.ivDone = ivDone;
        this.llItemBg = llItemBg;
        this.tvDayTitle = tvDayTitle;
        this.tvMaxTag = tvMaxTag;
        this.tvReward = tvReward;
        this.tvRewardUnit = tvRewardUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewUWeekSignDayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the view detached, and its root layout attributes are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewUWeekSignDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies matching layout parameters
        // and attaching happens explicitly below. A true flag with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.item_new_u_week_sign_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if an ID is missing the exception is thrown while the view
        // is already inside the parent.
        return bind(root);
    }

    @NonNull
    public static ItemNewUWeekSignDayBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup jumps to the error path below with id still holding the ID that was
        // not found. For example, if iv_done is absent, id equals R.id.iv_done and the later
        // lookups are skipped.
        missingId: {
            id = R.id.fl_max_tag;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches.
            FrameLayout flMaxTag = ViewBindings.findChildViewById(rootView, id);
            if (flMaxTag == null) {
                break missingId;
            }

            id = R.id.iv_done;
            ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.ll_item_bg;
            LinearLayout llItemBg = ViewBindings.findChildViewById(rootView, id);
            if (llItemBg == null) {
                break missingId;
            }

            id = R.id.tv_day_title;
            TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDayTitle == null) {
                break missingId;
            }

            id = R.id.tv_max_tag;
            TextView tvMaxTag = ViewBindings.findChildViewById(rootView, id);
            if (tvMaxTag == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            TextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_reward_unit;
            TextView tvRewardUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardUnit == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ItemNewUWeekSignDayBinding((ConstraintLayout) rootView, flMaxTag, ivDone,
                    llItemBg, tvDayTitle, tvMaxTag, tvReward, tvRewardUnit);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
