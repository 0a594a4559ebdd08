/*
 * Binds the item_wallet_red_packet layout: inflate builds the tree and bind finds a container
 * LinearLayout, a ProgressBar, a spacer View and two TextViews by id, keeping them with the root
 * FrameLayout. Lookups run in a fixed order and the first missing one ends in a
 * NullPointerException naming its id.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemWalletRedPacketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvStatus;

  private ItemWalletRedPacketBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull ProgressBar progressBar, @NonNull View spacer,
      @NonNull TextView tvAmount, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.tvAmount = tvAmount;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the layout params of parent but left unattached, so bind receives
    // the item root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallet_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletRedPacketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it naming the first view not found; views
    // after it are never searched.
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This id is read from org.litepal.R, not from the R used for the other lookups; the spacer
      // view in item_wallet_red_packet must carry that same integer id, or the lookup returns null
      // and bind throws.
      id = org.litepal.R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ItemWalletRedPacketBinding((FrameLayout) rootView, llContainer, progressBar,
          spacer, tvAmount, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
