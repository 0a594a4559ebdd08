/*
 * Inflates item_earn_task_list, a CardView whose only required child is the LinearLayout under
 * layout_task_container, and binds that child. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the id if that child is absent. With one lookup, the id reported on
 * failure is always layout_task_container.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemEarnTaskListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout layoutTaskContainer;

  private ItemEarnTaskListBinding(@NonNull CardView rootView,
      @NonNull LinearLayout layoutTaskContainer) {
    this.rootView = rootView;
    this.layoutTaskContainer = layoutTaskContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEarnTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarnTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build the root's layout
    // parameters; addView below then attaches it, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_earn_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEarnTaskListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The single required child; bind fails only when this id is absent under rootView.
      id = R.id.layout_task_container;
      LinearLayout layoutTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskContainer == null) {
        break missingId;
      }

      // The cast needs rootView to be a CardView and throws ClassCastException otherwise.
      return new ItemEarnTaskListBinding((CardView) rootView, layoutTaskContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
