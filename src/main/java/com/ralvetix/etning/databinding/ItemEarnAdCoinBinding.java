/*
 * Binds the item_earn_ad_coin layout: a LinearLayout root holding a custom BreathAnimButton and
 * two text views. inflate builds the tree and passes it to bind. bind looks up btn_action, tv_desc
 * and tv_title in that order and fails at the first that is missing, so every instance has all
 * three fields set. The same three ids and field types appear in the drink-coin binding below, but
 * each binding reads its own layout.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton;
import com.sybetro.vbdf.guo.R;

public final class ItemEarnAdCoinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BreathAnimButton btnAction;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private ItemEarnAdCoinBinding(@NonNull LinearLayout rootView,
                                  @NonNull BreathAnimButton btnAction, @NonNull TextView tvDesc,
                                  @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEarnAdCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEarnAdCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's root, which bind needs; parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.item_earn_ad_coin, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEarnAdCoinBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so a break reports exactly the view
        // that was not found.
        missingId: {
            id = R.id.btn_action;
            // The lookup matches by id only. If the view with btn_action is not a
            // BreathAnimButton, this assignment throws ClassCastException instead of taking the
            // missing-view path.
            BreathAnimButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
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

            // The cast fails with ClassCastException unless the bound tree's root is a
            // LinearLayout.
            return new ItemEarnAdCoinBinding((LinearLayout) rootView, btnAction, tvDesc, tvTitle);
        }
        // Resolves the id to its resource name so the NullPointerException message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
