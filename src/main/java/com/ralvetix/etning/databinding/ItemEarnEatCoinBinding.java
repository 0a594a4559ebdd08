/*
 * Binds the item_earn_eat_coin layout: a LinearLayout root with a BreathAnimButton, a reward icon,
 * a reward description and a title and description text view. inflate produces the tree and passes
 * it to bind. bind resolves the five children in a fixed order and throws at the first one that is
 * missing. A returned binding therefore has all five child fields non-null. Compared with the
 * ad-coin and drink-coin bindings, this one adds rewardIcon and rewardDesc.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton;
import com.sybetro.vbdf.guo.R;

public final class ItemEarnEatCoinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BreathAnimButton btnAction;

    @NonNull
    public final TextView rewardDesc;

    @NonNull
    public final ImageView rewardIcon;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private ItemEarnEatCoinBinding(@NonNull LinearLayout rootView,
                                   @NonNull BreathAnimButton btnAction, @NonNull TextView rewardDesc,
                                   @NonNull ImageView rewardIcon, @NonNull TextView tvDesc,
                                   @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.rewardDesc = rewardDesc;
        this.rewardIcon = rewardIcon;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEarnEatCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEarnEatCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attachToRoot is false; parent only shapes
        // the layout params.
        View root = inflater.inflate(R.layout.item_earn_eat_coin, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEarnEatCoinBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is btn_action, reward_desc, reward_icon, tv_desc, tv_title. id keeps
        // the id of the step that breaks; for example, a layout missing only reward_icon reports
        // reward_icon even though tv_desc and tv_title were never searched.
        missingId: {
            id = R.id.btn_action;
            BreathAnimButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            // reward_desc and reward_icon use snake_case ids, which match their fields only after
            // the binding's own renaming; the layout must keep these exact ids.
            id = R.id.reward_desc;
            TextView rewardDesc = ViewBindings.findChildViewById(rootView, id);
            if (rewardDesc == null) {
                break missingId;
            }

            id = R.id.reward_icon;
            ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout at the root of the tree; any other root type throws
            // ClassCastException.
            return new ItemEarnEatCoinBinding((LinearLayout) rootView, btnAction, rewardDesc, rewardIcon,
                    tvDesc, tvTitle);
        }
        // Looks up the resource name of the missing id so the exception text names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
