/*
 * Wraps the item_coin_button layout and exposes two image views and two text views, all under a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind checks ivCash, ivCoin,
 * tvCoinAction and tvCoinAmount in that order and throws at the first one that is missing, so a
 * constructed instance never holds a null field.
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

import com.sybetro.vbdf.guo.R;

public final class ItemCoinButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCash;

    @NonNull
    public final ImageView ivCoin;

    @NonNull
    public final TextView tvCoinAction;

    @NonNull
    public final TextView tvCoinAmount;

    private ItemCoinButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCash,
                                  @NonNull ImageView ivCoin, @NonNull TextView tvCoinAction,
                                  @NonNull TextView tvCoinAmount) {
        this.rootView = rootView;
        this.ivCash = ivCash;
        this.ivCoin = ivCoin;
        this.tvCoinAction = tvCoinAction;
        this.tvCoinAmount = tvCoinAmount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCoinButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCoinButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can generate layout params for it. attachToRoot
        // stays false so the returned view is the layout root that bind expects.
        View root = inflater.inflate(R.layout.item_coin_button, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCoinButtonBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it holding the id of the view that
        // was not found.
        missingId: {
            id = R.id.iv_cash;
            ImageView ivCash = ViewBindings.findChildViewById(rootView, id);
            if (ivCash == null) {
                break missingId;
            }

            id = R.id.iv_coin;
            ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCoin == null) {
                break missingId;
            }

            // These two ids are camelCase, unlike iv_cash and iv_coin, so the layout must declare
            // them with exactly this spelling.
            id = R.id.tvCoinAction;
            TextView tvCoinAction = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinAction == null) {
                break missingId;
            }

            id = R.id.tvCoinAmount;
            TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinAmount == null) {
                break missingId;
            }

            // The tree passed to bind must have a LinearLayout at its root; any other root throws
            // ClassCastException here.
            return new ItemCoinButtonBinding((LinearLayout) rootView, ivCash, ivCoin, tvCoinAction,
                    tvCoinAmount);
        }
        // The message uses the full resource name, in package:id/tvCoinAmount form, not the raw
        // integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
