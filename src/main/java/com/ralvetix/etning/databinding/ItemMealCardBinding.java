/*
 * Gives typed references to the item_meal_card layout: a FrameLayout root holding a LinearLayout,
 * an ImageView and four TextViews, one of which is bound as btnClaimMakeup. Both inflate overloads
 * feed the new tree to bind, which resolves the six children by id and builds the binding only
 * when every one is found. A missing child raises a NullPointerException carrying its resource
 * name, so a layout change that drops or renames an id fails here rather than later.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemMealCardBinding implements ViewBinding {
  /**
   * Its FrameLayout type must match the layout's root, because bind casts the received root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up as a TextView, so the view with id btn_claim_makeup must be a TextView or subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnClaimMakeup;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView stampClaimed;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemMealCardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClaimMakeup,
      @NonNull LinearLayout itemContainer, @NonNull ImageView stampClaimed,
      @NonNull TextView tvCoins, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnClaimMakeup = btnClaimMakeup;
    this.itemContainer = itemContainer;
    this.stampClaimed = stampClaimed;
    this.tvCoins = tvCoins;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root that bind needs. addView then
    // attaches it, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_meal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it at the first missing child.
    missingId: {
      id = R.id.btn_claim_makeup;
      TextView btnClaimMakeup = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimMakeup == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.stamp_claimed;
      ImageView stampClaimed = ViewBindings.findChildViewById(rootView, id);
      if (stampClaimed == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMealCardBinding((FrameLayout) rootView, btnClaimMakeup, itemContainer,
          stampClaimed, tvCoins, tvName, tvTime);
    }
    // Example: with tv_coins absent, the first three lookups succeed and the message names
    // tv_coins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
