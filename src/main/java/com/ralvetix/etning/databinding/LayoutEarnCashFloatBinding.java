/*
 * Binds the layout_earn_cash_float layout: inflate builds the tree and bind finds a background
 * View and three TextViews (badge, bottom, center) by id, keeping them with the root FrameLayout.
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

public final class LayoutEarnCashFloatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View bgCircle;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvCenter;

  private LayoutEarnCashFloatBinding(@NonNull FrameLayout rootView, @NonNull View bgCircle,
      @NonNull TextView tvBadge, @NonNull TextView tvBottom, @NonNull TextView tvCenter) {
    this.rootView = rootView;
    this.bgCircle = bgCircle;
    this.tvBadge = tvBadge;
    this.tvBottom = tvBottom;
    this.tvCenter = tvCenter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEarnCashFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEarnCashFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added by hand when attachToParent is true,
    // which needs a non-null parent, so bind gets the inflated root.
    View root = inflater.inflate(R.layout.layout_earn_cash_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEarnCashFloatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search; after a break it holds the first missing id, e.g. tv_bottom if
    // bg_circle and tv_badge were found but tv_bottom was not.
    missingId: {
      id = R.id.bg_circle;
      View bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new LayoutEarnCashFloatBinding((FrameLayout) rootView, bgCircle, tvBadge, tvBottom,
          tvCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
