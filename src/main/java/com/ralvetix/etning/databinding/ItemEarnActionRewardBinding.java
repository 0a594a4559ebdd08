/*
 * Binds the item_earn_action_reward layout, whose LinearLayout root contains one required child,
 * layoutAdContainer. inflate builds the tree and passes it to bind. bind looks up that single
 * child and either returns a binding holding both views or throws a NullPointerException that
 * names the missing id. The container is exposed so callers can add views into it at run time.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemEarnActionRewardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutAdContainer;

    private ItemEarnActionRewardBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout layoutAdContainer) {
        this.rootView = rootView;
        this.layoutAdContainer = layoutAdContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEarnActionRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEarnActionRewardBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent only supplies layout params, and the returned view is the layout root, not
        // parent.
        View root = inflater.inflate(R.layout.item_earn_action_reward, parent, false);
        if (attachToParent) {
            // Fails if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEarnActionRewardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With only one lookup, a break here always means layout_ad_container was not found.
        missingId: {
            id = R.id.layout_ad_container;
            LinearLayout layoutAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if the tree's root is not a LinearLayout.
            return new ItemEarnActionRewardBinding((LinearLayout) rootView, layoutAdContainer);
        }
        // The exception names the missing view by its resource name, not by its integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
