/*
 * Binds the item_earn_drink_coin layout: a LinearLayout root holding a BreathAnimButton and a
 * title and description text view. inflate creates the tree and delegates to bind. bind checks
 * btn_action, tv_desc and tv_title in that order and throws on the first one absent. It has the
 * same fields and ids as the ad-coin binding, but the two classes are separate types and each
 * reads its own layout resource.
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

public final class ItemEarnDrinkCoinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BreathAnimButton btnAction;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private ItemEarnDrinkCoinBinding(@NonNull LinearLayout rootView,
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
    public static ItemEarnDrinkCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEarnDrinkCoinBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent is used only to build layout params; keeping attachToRoot false makes the
        // inflater return the layout root rather than parent.
        View root = inflater.inflate(R.layout.item_earn_drink_coin, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEarnDrinkCoinBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so the exception below names the missing view; a
        // missing tv_desc, for instance, is reported after btn_action was found.
        missingId: {
            id = R.id.btn_action;
            // A view with this id that is not a BreathAnimButton causes ClassCastException on
            // assignment instead of the missing-view exception.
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

            // The tree passed to bind must have a LinearLayout root, or this cast throws
            // ClassCastException.
            return new ItemEarnDrinkCoinBinding((LinearLayout) rootView, btnAction, tvDesc, tvTitle);
        }
        // Resolves the integer id to its full resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
