/*
 * Binds the action menu popup: a LinearLayout root containing a "more" image and two RecyclerViews
 * under separate ids. inflate loads the layout and hands the root to bind, which finds all three
 * children or throws naming the first one absent. The two lists are distinct views, and both must
 * exist even if a caller uses only one.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class PopupActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenuMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMore;

  private PopupActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMenuMore, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewMore) {
    this.rootView = rootView;
    this.ivMenuMore = ivMenuMore;
    this.recyclerView = recyclerView;
    this.recyclerViewMore = recyclerViewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root and not the parent; layout params still come
    // from parent when one is given.
    View root = inflater.inflate(R.layout.popup_action_menu, parent, false);
    // True with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupActionMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_menu_more;
      AppCompatImageView ivMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMore == null) {
        break missingId;
      }

      // recycler_view and recycler_view_more are separate ids, so each is looked up and checked on
      // its own.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_more;
      RecyclerView recyclerViewMore = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMore == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed.
      return new PopupActionMenuBinding((LinearLayout) rootView, ivMenuMore, recyclerView,
          recyclerViewMore);
    }
    // Example: ivMenuMore found, recycler_view missing, so id is recycler_view and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
