/*
 * Holds typed references to a FrameLayout-rooted layout and thirteen of its child views, so
 * callers reach them as final fields instead of through repeated lookups. Calling
 * inflate(inflater) forwards to the three-argument inflate, which builds the view tree and hands
 * its root to bind. bind finds each required child by id and only then calls the private
 * constructor, so every field of a returned instance is set. The instance keeps no other state,
 * and bind can also be called directly on a root view that was inflated elsewhere.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.ralvetix.etning.ui.widget.GuideBubbleLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogExchangeCashStatusBinding implements ViewBinding {
  /**
   * The root of the tree, exposed through getRoot as a FrameLayout because bind casts it to that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathAnimLinearLayout btnWatchVideo;

  @NonNull
  public final ImageView btnWatchVideoIc;

  @NonNull
  public final TextView btnWatchVideoTxt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRewardIcon;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final GuideBubbleLayout layoutGuideBubble;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar progressWithdraw;

  @NonNull
  public final TextView tvCashExtraTips;

  @NonNull
  public final TextView tvShowCash;

  @NonNull
  public final TextView tvWithdrawTip;

  @NonNull
  public final TextView tvYuan;

  private DialogExchangeCashStatusBinding(@NonNull FrameLayout rootView,
      @NonNull BreathAnimLinearLayout btnWatchVideo, @NonNull ImageView btnWatchVideoIc,
      @NonNull TextView btnWatchVideoTxt, @NonNull ImageView ivClose,
      @NonNull ImageView ivRewardIcon, @NonNull ImageView ivTaskIcon,
      @NonNull GuideBubbleLayout layoutGuideBubble, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar progressWithdraw, @NonNull TextView tvCashExtraTips,
      @NonNull TextView tvShowCash, @NonNull TextView tvWithdrawTip, @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.btnWatchVideoIc = btnWatchVideoIc;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.ivClose = ivClose;
    this.ivRewardIcon = ivRewardIcon;
    this.ivTaskIcon = ivTaskIcon;
    this.layoutGuideBubble = layoutGuideBubble;
    this.pbLoading = pbLoading;
    this.progressWithdraw = progressWithdraw;
    this.tvCashExtraTips = tvCashExtraTips;
    this.tvShowCash = tvShowCash;
    this.tvWithdrawTip = tvWithdrawTip;
    this.tvYuan = tvYuan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeCashStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeCashStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here; the parent is passed only so the inflater can build
    // layout params for it. Attaching by hand below means bind always receives the new root rather
    // than the parent, which inflate returns when asked to attach.
    View root = inflater.inflate(R.layout.dialog_exchange_cash_status, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeCashStatusBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are missing only the earliest is named;
    // with btn_watch_video and tv_yuan both absent, only btn_watch_video is reported.
    missingId: {
      id = R.id.btn_watch_video;
      BreathAnimLinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_ic;
      ImageView btnWatchVideoIc = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoIc == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_txt;
      TextView btnWatchVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoTxt == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_reward_icon;
      ImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.layout_guide_bubble;
      GuideBubbleLayout layoutGuideBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideBubble == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.progress_withdraw;
      ProgressBar progressWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (progressWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_cash_extra_tips;
      TextView tvCashExtraTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCashExtraTips == null) {
        break missingId;
      }

      id = R.id.tv_show_cash;
      TextView tvShowCash = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCash == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_tip;
      TextView tvWithdrawTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawTip == null) {
        break missingId;
      }

      id = R.id.tv_yuan;
      TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogExchangeCashStatusBinding((FrameLayout) rootView, btnWatchVideo,
          btnWatchVideoIc, btnWatchVideoTxt, ivClose, ivRewardIcon, ivTaskIcon, layoutGuideBubble,
          pbLoading, progressWithdraw, tvCashExtraTips, tvShowCash, tvWithdrawTip, tvYuan);
    }
    // Reached only through a break, so id holds the id whose lookup returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
