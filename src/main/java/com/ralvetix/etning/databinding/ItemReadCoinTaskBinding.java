/*
 * Binds the item_read_coin_task layout: a ShakeAnimLinearLayout root holding an action TextView,
 * an icon and a reward TextView, with no separate unit view. inflate produces the tree and hands
 * it to bind. bind resolves the three IDs in order, and the constructor runs only when all three
 * are present, so every public field of a returned instance is non-null.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.ShakeAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class ItemReadCoinTaskBinding implements ViewBinding {

    @NonNull
    private final ShakeAnimLinearLayout rootView;

    @NonNull
    public final TextView btnTaskAction;

    @NonNull
    public final ImageView ivTaskIcon;

    @NonNull
    public final TextView tvTaskReward;

    private ItemReadCoinTaskBinding(@NonNull ShakeAnimLinearLayout rootView,
            @NonNull TextView btnTaskAction, @NonNull ImageView ivTaskIcon,
            @NonNull TextView tvTaskReward) {
        this.rootView = rootView;
        this.btnTaskAction = btnTaskAction;
        this.ivTaskIcon = ivTaskIcon;
        this.tvTaskReward = tvTaskReward;
    }

    @Override
    @NonNull
    public ShakeAnimLinearLayout getRoot() {
        // Returns the concrete ShakeAnimLinearLayout type so callers need no cast.
        return rootView;
    }

    @NonNull
    public static ItemReadCoinTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is created detached and its root layout attributes are not
        // applied against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadCoinTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout parameters only. Attaching is a separate step, and it
        // requires a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.item_read_coin_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadCoinTaskBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this block skips the remaining lookups. The error path below then reads
        // id, which names the view that was not found.
        missingId: {
            id = R.id.btn_task_action;
            TextView btnTaskAction = ViewBindings.findChildViewById(rootView, id);
            if (btnTaskAction == null) {
                // For example, a missing btn_task_action stops here with id equal to
                // R.id.btn_task_action.
                break missingId;
            }

            id = R.id.iv_task_icon;
            ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskIcon == null) {
                break missingId;
            }

            id = R.id.tv_task_reward;
            TextView tvTaskReward = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskReward == null) {
                break missingId;
            }

            // Throws ClassCastException if the root element of the layout is a different view
            // type.
            return new ItemReadCoinTaskBinding((ShakeAnimLinearLayout) rootView, btnTaskAction,
                    ivTaskIcon, tvTaskReward);
        }
        // Converts the integer ID into its resource name so the exception says which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
