/*
 * Binds the item_earn_read_cash layout: a CardView root with a BreathAnimButton, a horizontally
 * scrolling task list, a current-cash row, three text views and a nested guide-bubble section.
 * inflate builds the tree and hands it to bind. bind checks the children in order and throws a
 * NullPointerException naming the first missing id. Unlike the other bindings here, one field
 * holds a nested ViewGuideBubbleBinding instead of a view. That nested binding is built by
 * ViewGuideBubbleBinding.bind on the included subtree, so its own views are checked during this
 * bind as well.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton;
import com.sybetro.vbdf.guo.R;

public final class ItemEarnReadCashBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final BreathAnimButton btnAction;

    /**
     * A nested binding rather than a View. Its root and inner views come from
     * ViewGuideBubbleBinding, and the included root view is not stored separately here.
     */
    @NonNull
    public final ViewGuideBubbleBinding layoutGuideBubble;

    @NonNull
    public final LinearLayout layoutTaskList;

    @NonNull
    public final LinearLayout llCurrentCash;

    @NonNull
    public final HorizontalScrollView scrollViewTasks;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvGain;

    @NonNull
    public final TextView tvTitle;

    private ItemEarnReadCashBinding(@NonNull CardView rootView, @NonNull BreathAnimButton btnAction,
                                    @NonNull ViewGuideBubbleBinding layoutGuideBubble,
                                    @NonNull LinearLayout layoutTaskList,
                                    @NonNull LinearLayout llCurrentCash,
                                    @NonNull HorizontalScrollView scrollViewTasks,
                                    @NonNull TextView tvDesc, @NonNull TextView tvGain,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.layoutGuideBubble = layoutGuideBubble;
        this.layoutTaskList = layoutTaskList;
        this.llCurrentCash = llCurrentCash;
        this.scrollViewTasks = scrollViewTasks;
        this.tvDesc = tvDesc;
        this.tvGain = tvGain;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEarnReadCashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEarnReadCashBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the CardView root itself, which bind requires; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.item_earn_read_cash, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEarnReadCashBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before each lookup, so a break reports the missing view; for example, a
        // tree without scroll_view_tasks passes the first four steps and then reports
        // scroll_view_tasks.
        missingId: {
            id = R.id.btn_action;
            BreathAnimButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.layout_guide_bubble;
            // Found as a plain View because only its id is checked here; its type and children are
            // checked by the nested bind below.
            View layoutGuideBubble = ViewBindings.findChildViewById(rootView, id);
            if (layoutGuideBubble == null) {
                break missingId;
            }
            // This call is outside the missing-id path. If a view is missing inside the bubble,
            // that bind throws its own exception, and the exception propagates from here without
            // passing through this method's message.
            ViewGuideBubbleBinding binding_layoutGuideBubble = ViewGuideBubbleBinding.bind(layoutGuideBubble);

            // layoutTaskList sits under scrollViewTasks, going by the names; both are bound, but
            // only the containers are referenced and their dynamic children are not.
            id = R.id.layout_task_list;
            LinearLayout layoutTaskList = ViewBindings.findChildViewById(rootView, id);
            if (layoutTaskList == null) {
                break missingId;
            }

            id = R.id.ll_current_cash;
            LinearLayout llCurrentCash = ViewBindings.findChildViewById(rootView, id);
            if (llCurrentCash == null) {
                break missingId;
            }

            id = R.id.scroll_view_tasks;
            HorizontalScrollView scrollViewTasks = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewTasks == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_gain;
            TextView tvGain = ViewBindings.findChildViewById(rootView, id);
            if (tvGain == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires a CardView root; any other root type throws ClassCastException.
            return new ItemEarnReadCashBinding((CardView) rootView, btnAction,
                    binding_layoutGuideBubble, layoutTaskList, llCurrentCash, scrollViewTasks,
                    tvDesc, tvGain, tvTitle);
        }
        // Resolves the id of the missing direct child to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
