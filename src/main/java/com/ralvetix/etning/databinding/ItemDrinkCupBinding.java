/*
 * Binds the item_drink_cup layout: a FrameLayout root holding a done icon, a LinearLayout
 * container and two text views. inflate creates the tree and hands it to bind. bind resolves the
 * four children in order and throws a NullPointerException naming the first one absent. Only
 * llContainer itself is referenced; any views inside it are not bound, so callers reach them
 * through the container.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemDrinkCupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivDone;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView tvCupTitle;

    @NonNull
    public final TextView tvReward;

    private ItemDrinkCupBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDone,
                                @NonNull LinearLayout llContainer, @NonNull TextView tvCupTitle,
                                @NonNull TextView tvReward) {
        this.rootView = rootView;
        this.ivDone = ivDone;
        this.llContainer = llContainer;
        this.tvCupTitle = tvCupTitle;
        this.tvReward = tvReward;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDrinkCupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDrinkCupBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the layout's FrameLayout root is returned instead of parent,
        // and parent serves only to build layout params.
        View root = inflater.inflate(R.layout.item_drink_cup, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDrinkCupBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labelled block early skips the constructor. id then still names the failed
        // lookup; for example, a missing tv_reward makes the message name tv_reward.
        missingId: {
            id = R.id.iv_done;
            ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
            if (ivDone == null) {
                break missingId;
            }

            id = R.id.ll_container;
            // The lookup matches by id only. If a view with this id is not a LinearLayout, the
            // assignment throws ClassCastException rather than a null result.
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.tv_cup_title;
            TextView tvCupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCupTitle == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            TextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            // The cast requires the bound tree's root to be a FrameLayout.
            return new ItemDrinkCupBinding((FrameLayout) rootView, ivDone, llContainer, tvCupTitle,
                    tvReward);
        }
        // Converts the integer id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
