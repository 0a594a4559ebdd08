/*
 * Binds the item_treasure_box layout: inflate builds the tree, and bind finds the box ImageView
 * and reward TextView by id, keeping them with the root LinearLayout.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemTreasureBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTreasureBox;

  @NonNull
  public final TextView tvTreasureReward;

  /**
   * Private; instances come only from bind, after both child views are known to be non-null.
   */
  private ItemTreasureBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTreasureBox,
      @NonNull TextView tvTreasureReward) {
    this.rootView = rootView;
    this.ivTreasureBox = ivTreasureBox;
    this.tvTreasureReward = tvTreasureReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTreasureBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTreasureBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the returned view the item root; it is added to parent by
    // hand only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_treasure_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTreasureBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id set to the first id not found; e.g. with iv_treasure_box present but
    // tv_treasure_reward absent, the exception names tv_treasure_reward.
    missingId: {
      id = R.id.iv_treasure_box;
      ImageView ivTreasureBox = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasureBox == null) {
        break missingId;
      }

      id = R.id.tv_treasure_reward;
      TextView tvTreasureReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTreasureReward == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemTreasureBoxBinding((LinearLayout) rootView, ivTreasureBox, tvTreasureReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
