/*
 * Wraps the item_read_record layout, a ConstraintLayout root with three TextViews for book name,
 * read time and a remove control. Either inflate overload builds the view tree and passes it to
 * bind. bind locates each TextView by ID in declaration order and throws on the first one that is
 * missing, so a binding exists only when the layout contains all three.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemReadRecordBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvReadTime;

    @NonNull
    public final TextView tvRemove;

    /**
     * Reached only from bind, so all three TextViews are guaranteed non-null.
     */
    private ItemReadRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvBookName, @NonNull TextView tvReadTime,
            @NonNull TextView tvRemove) {
        this.rootView = rootView;
        this.tvBookName = tvBookName;
        this.tvReadTime = tvReadTime;
        this.tvRemove = tvRemove;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReadRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, which yields a detached view whose root layout
        // attributes are unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches on its own. The parent only provides layout parameters, and the
        // explicit addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_read_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadRecordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // On the first null lookup control leaves this block, and id still identifies the failing
        // view. If tv_read_time is missing, tv_remove is never searched.
        missingId: {
            id = R.id.tv_book_name;
            // Searches below the root only, so the root itself cannot satisfy this lookup.
            TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_read_time;
            TextView tvReadTime = ViewBindings.findChildViewById(rootView, id);
            if (tvReadTime == null) {
                break missingId;
            }

            id = R.id.tv_remove;
            TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemReadRecordBinding((ConstraintLayout) rootView, tvBookName, tvReadTime,
                    tvRemove);
        }
        // The message names the missing view by its resource name instead of its raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
