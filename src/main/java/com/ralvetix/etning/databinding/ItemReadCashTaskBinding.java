/*
 * Binds the item_read_cash_task layout, whose root is a ShakeAnimLinearLayout, to four child
 * views: an action TextView, an icon, a reward TextView and tvYuan. inflate creates the tree and
 * delegates to bind. bind resolves each ID in a fixed order and either returns a fully populated
 * binding or throws, naming the first ID that was absent.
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

public final class ItemReadCashTaskBinding implements ViewBinding {

    @NonNull
    private final ShakeAnimLinearLayout rootView;

    @NonNull
    public final TextView btnTaskAction;

    @NonNull
    public final ImageView ivTaskIcon;

    @NonNull
    public final TextView tvTaskReward;

    @NonNull
    public final TextView tvYuan;

    /**
     * Only bind calls this, after confirming all four views exist.
     */
    private ItemReadCashTaskBinding(@NonNull ShakeAnimLinearLayout rootView,
            @NonNull TextView btnTaskAction, @NonNull ImageView ivTaskIcon,
            @NonNull TextView tvTaskReward, @NonNull TextView tvYuan) {
        this.rootView = rootView;
        this.btnTaskAction = btnTaskAction;
        this.ivTaskIcon = ivTaskIcon;
        this.tvTaskReward = tvTaskReward;
        this.tvYuan = tvYuan;
    }

    @Override
    @NonNull
    public ShakeAnimLinearLayout getRoot() {
        // Typed as ShakeAnimLinearLayout rather than View, so callers can use that class's own
        // methods without a cast.
        return rootView;
    }

    @NonNull
    public static ItemReadCashTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadCashTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. A given parent only shapes the layout
        // parameters, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_read_cash_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadCashTaskBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order. The first null breaks out with id still set to that ID, so
        // tv_yuan is checked only if the three before it were found.
        missingId: {
            id = R.id.btn_task_action;
            TextView btnTaskAction = ViewBindings.findChildViewById(rootView, id);
            if (btnTaskAction == null) {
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

            id = R.id.tv_yuan;
            TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
            if (tvYuan == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a
            // ShakeAnimLinearLayout.
            return new ItemReadCashTaskBinding((ShakeAnimLinearLayout) rootView, btnTaskAction,
                    ivTaskIcon, tvTaskReward, tvYuan);
        }
        // The resource name ends in the entry name, such as id/tv_yuan, which points straight to
        // the view missing from the XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
