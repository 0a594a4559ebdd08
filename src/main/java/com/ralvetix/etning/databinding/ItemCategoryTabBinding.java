/*
 * Binds the item_category_tab layout, a frame layout with a tab label and an indicator view. bind
 * treats the root itself as layoutTopBar and looks up only the two children, throwing with the
 * missing ID's name if either is absent.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemCategoryTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView. It is exposed as a public field, while rootView is
   * reachable only through getRoot.
   */
  @NonNull
  public final FrameLayout layoutTopBar;

  @NonNull
  public final TextView tvTab;

  @NonNull
  public final View viewIndicator;

  private ItemCategoryTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutTopBar, @NonNull TextView tvTab, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.layoutTopBar = layoutTopBar;
    this.tvTab = tvTab;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, not by ID, because findChildViewById searches only below the
      // root and would not find the root's own view. A root that is not a FrameLayout throws
      // ClassCastException here, before any child lookup.
      FrameLayout layoutTopBar = (FrameLayout) rootView;

      id = R.id.tv_tab;
      TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The same FrameLayout is passed twice, once as root and once as layoutTopBar.
      return new ItemCategoryTabBinding((FrameLayout) rootView, layoutTopBar, tvTab, viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
