/*
 * Gives typed, non-null references to the views of the treasure-box dialog layout, including a
 * nested binding for an included bubble layout. The inflate methods build the tree from
 * dialog_treasure_box and pass its root to bind, which checks thirteen ids in order. The included
 * view is wrapped with ViewGuideBubbleBinding.bind as soon as it is found. The binding is built
 * only after every lookup passes; otherwise an exception names the first missing id.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.dialog.TreasureProgressView;
import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogTreasureBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BreathAnimLinearLayout, so bind throws ClassCastException if the layout puts a
   * different view class at this id.
   */
  @NonNull
  public final BreathAnimLinearLayout btnWatchVideo;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivButtonIc;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutCoinAmount;

  /**
   * Holds the binding object that wraps the included bubble layout, not the included view itself.
   */
  @NonNull
  public final ViewGuideBubbleBinding layoutCountdownBubble;

  @NonNull
  public final ProgressBar progressButtonLoading;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TreasureProgressView progressView;

  @NonNull
  public final RecyclerView rvTreasureBoxes;

  @NonNull
  public final TextView tvButtonText;

  @NonNull
  public final TextView tvCoinAmount;

  @NonNull
  public final TextView tvTreasureInfo;

  private DialogTreasureBoxBinding(@NonNull LinearLayout rootView,
      @NonNull BreathAnimLinearLayout btnWatchVideo, @NonNull LinearLayout content,
      @NonNull ImageView ivButtonIc, @NonNull ImageView ivClose,
      @NonNull LinearLayout layoutCoinAmount, @NonNull ViewGuideBubbleBinding layoutCountdownBubble,
      @NonNull ProgressBar progressButtonLoading, @NonNull ProgressBar progressLoading,
      @NonNull TreasureProgressView progressView, @NonNull RecyclerView rvTreasureBoxes,
      @NonNull TextView tvButtonText, @NonNull TextView tvCoinAmount,
      @NonNull TextView tvTreasureInfo) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.content = content;
    this.ivButtonIc = ivButtonIc;
    this.ivClose = ivClose;
    this.layoutCoinAmount = layoutCoinAmount;
    this.layoutCountdownBubble = layoutCountdownBubble;
    this.progressButtonLoading = progressButtonLoading;
    this.progressLoading = progressLoading;
    this.progressView = progressView;
    this.rvTreasureBoxes = rvTreasureBoxes;
    this.tvButtonText = tvButtonText;
    this.tvCoinAmount = tvCoinAmount;
    this.tvTreasureInfo = tvTreasureInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root; every view field is one of its descendants.
    return rootView;
  }

  @NonNull
  public static DialogTreasureBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTreasureBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout's own root; when
    // attachToParent is true, the next step adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_treasure_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTreasureBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With an empty layout, the first check fails and the message names btn_watch_video. With only
    // tv_treasure_info missing, the twelve earlier lookups and the nested bind all run before the
    // break.
    missingId: {
      id = R.id.btn_watch_video;
      // findChildViewById searches only the descendants of rootView, so the root itself never
      // matches these ids.
      BreathAnimLinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = org.litepal.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_button_ic;
      ImageView ivButtonIc = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonIc == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_coin_amount;
      LinearLayout layoutCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinAmount == null) {
        break missingId;
      }

      id = R.id.layout_countdown_bubble;
      // Kept as a plain View because the included layout's root is handed whole to the nested
      // binding instead of being stored.
      View layoutCountdownBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdownBubble == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so anything it throws surfaces before
      // missing ids further down are reported.
      ViewGuideBubbleBinding binding_layoutCountdownBubble = ViewGuideBubbleBinding.bind(layoutCountdownBubble);

      id = R.id.progress_button_loading;
      ProgressBar progressButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonLoading == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.progress_view;
      TreasureProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rv_treasure_boxes;
      RecyclerView rvTreasureBoxes = ViewBindings.findChildViewById(rootView, id);
      if (rvTreasureBoxes == null) {
        break missingId;
      }

      id = R.id.tv_button_text;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tv_coin_amount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      id = R.id.tv_treasure_info;
      TextView tvTreasureInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTreasureInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // exists.
      return new DialogTreasureBoxBinding((LinearLayout) rootView, btnWatchVideo, content,
          ivButtonIc, ivClose, layoutCoinAmount, binding_layoutCountdownBubble, progressButtonLoading,
          progressLoading, progressView, rvTreasureBoxes, tvButtonText, tvCoinAmount,
          tvTreasureInfo);
    }
    // Reached only by a break; getResourceName turns id into a readable package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
