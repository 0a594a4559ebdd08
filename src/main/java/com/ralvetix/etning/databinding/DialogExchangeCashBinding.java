/*
 * Holds typed references to the fifteen child views of the dialog_exchange_cash layout, whose root
 * is a LinearLayout rather than a FrameLayout. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout and calls bind. bind looks up all fifteen ids in
 * a fixed order and either builds the instance through the private constructor or throws with the
 * first id it could not find. The fields are public final and set only once, so callers read them
 * directly after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogExchangeCashBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout, matching the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BreathAnimLinearLayout btnWatchVideo;

  @NonNull
  public final ImageView btnWatchVideoIc;

  @NonNull
  public final TextView btnWatchVideoTxt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar progressWithdraw;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceIncrease;

  @NonNull
  public final TextView tvCostCoin;

  @NonNull
  public final TextView tvExchangeCash;

  @NonNull
  public final TextView tvExchangeTip;

  @NonNull
  public final TextView tvShowCash;

  @NonNull
  public final TextView tvWithdrawTip;

  @NonNull
  public final TextView tvYuan;

  /**
   * Only bind calls this constructor, and it passes views that bind has already checked for null,
   * in the same order as the parameter list.
   */
  private DialogExchangeCashBinding(@NonNull LinearLayout rootView,
      @NonNull BreathAnimLinearLayout btnWatchVideo, @NonNull ImageView btnWatchVideoIc,
      @NonNull TextView btnWatchVideoTxt, @NonNull ImageView ivClose,
      @NonNull ImageView ivTaskIcon, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar progressWithdraw, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceIncrease, @NonNull TextView tvCostCoin,
      @NonNull TextView tvExchangeCash, @NonNull TextView tvExchangeTip,
      @NonNull TextView tvShowCash, @NonNull TextView tvWithdrawTip, @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.btnWatchVideoIc = btnWatchVideoIc;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.ivClose = ivClose;
    this.ivTaskIcon = ivTaskIcon;
    this.pbLoading = pbLoading;
    this.progressWithdraw = progressWithdraw;
    this.tvBalance = tvBalance;
    this.tvBalanceIncrease = tvBalanceIncrease;
    this.tvCostCoin = tvCostCoin;
    this.tvExchangeCash = tvExchangeCash;
    this.tvExchangeTip = tvExchangeTip;
    this.tvShowCash = tvShowCash;
    this.tvWithdrawTip = tvWithdrawTip;
    this.tvYuan = tvYuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the layout's own root comes back and goes to
    // bind; the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_exchange_cash, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeCashBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The fifteen lookups run in field order and the first missing one ends the block; for
    // example, if tv_balance and tv_yuan are both absent, the message names tv_balance and tv_yuan
    // is never checked.
    missingId: {
      id = R.id.btn_watch_video;
      // The lookup is cast to the declared type, so a view under this id that is not a
      // BreathAnimLinearLayout throws ClassCastException, not the missing-view error.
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

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      // pb_loading and progress_withdraw are separate ids, so each ProgressBar is looked up and
      // checked on its own.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.progress_withdraw;
      // Like the other views, progress_withdraw is only located here; its range and progress are
      // left as the layout sets them.
      ProgressBar progressWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (progressWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_increase;
      TextView tvBalanceIncrease = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceIncrease == null) {
        break missingId;
      }

      id = R.id.tv_cost_coin;
      TextView tvCostCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCostCoin == null) {
        break missingId;
      }

      id = R.id.tv_exchange_cash;
      TextView tvExchangeCash = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeCash == null) {
        break missingId;
      }

      id = R.id.tv_exchange_tip;
      TextView tvExchangeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeTip == null) {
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

      // The root must be a LinearLayout for this cast to succeed, and the cast runs only after
      // every child has been found.
      return new DialogExchangeCashBinding((LinearLayout) rootView, btnWatchVideo, btnWatchVideoIc,
          btnWatchVideoTxt, ivClose, ivTaskIcon, pbLoading, progressWithdraw, tvBalance,
          tvBalanceIncrease, tvCostCoin, tvExchangeCash, tvExchangeTip, tvShowCash, tvWithdrawTip,
          tvYuan);
    }
    // The id holds the lookup that failed, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
