/*
 * Binds the withdraw page layout to typed fields for its buttons, two RecyclerViews, a TitleBar
 * and several TextViews. inflate creates the tree from R.layout.activity_withdraw without
 * attaching it, optionally adds it to the parent, and then calls bind. bind resolves all twelve
 * children by ID and fails on the first one that is absent. The FrameLayout root is kept privately
 * and exposed only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

/**
 * ActivityWithdrawBinding -- Layout binding class for activity_withdraw.xml
 * Generated for withdraw page layout
 */
public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnWatchVideoIc;

  @NonNull
  public final TextView btnWatchVideoTxt;

  @NonNull
  public final LinearLayout btnWithdraw;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup, and only View
   * methods are available through this field.
   */
  @NonNull
  public final View gradientBackground;

  @NonNull
  public final RecyclerView rvCashExtract;

  @NonNull
  public final RecyclerView rvCoinCashExtract;

  /**
   * Custom widget from the app's ui.widget package; the layout entry with this ID must be a
   * TitleBar, or the implicit cast of the generic lookup result throws ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView titleCashExtra;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCoinCash;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvWithdrawRule;

  /**
   * Private, so instances come only from bind, which passes an argument here only after every
   * lookup has returned non-null.
   */
  private ActivityWithdrawBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnWatchVideoIc,
      @NonNull TextView btnWatchVideoTxt, @NonNull LinearLayout btnWithdraw,
      @NonNull View gradientBackground, @NonNull RecyclerView rvCashExtract,
      @NonNull RecyclerView rvCoinCashExtract, @NonNull TitleBar titleBar,
      @NonNull TextView titleCashExtra, @NonNull TextView tvCash, @NonNull TextView tvCoinCash,
      @NonNull TextView tvHint, @NonNull TextView tvWithdrawRule) {
    this.rootView = rootView;
    this.btnWatchVideoIc = btnWatchVideoIc;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.btnWithdraw = btnWithdraw;
    this.gradientBackground = gradientBackground;
    this.rvCashExtract = rvCashExtract;
    this.rvCoinCashExtract = rvCoinCashExtract;
    this.titleBar = titleBar;
    this.titleCashExtra = titleCashExtra;
    this.tvCash = tvCash;
    this.tvCoinCash = tvCoinCash;
    this.tvHint = tvHint;
    this.tvWithdrawRule = tvWithdrawRule;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the inflated root gets no layout params from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps root pointing at the inflated
    // FrameLayout rather than at the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each failure breaks out with id left at the ID just tried;
    // if both tv_cash and tv_hint were absent, only tv_cash would be reported because it is
    // checked first.
    missingId: {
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

      id = R.id.btn_withdraw;
      LinearLayout btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.gradient_background;
      View gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.rv_cash_extract;
      RecyclerView rvCashExtract = ViewBindings.findChildViewById(rootView, id);
      if (rvCashExtract == null) {
        break missingId;
      }

      id = R.id.rv_coin_cash_extract;
      RecyclerView rvCoinCashExtract = ViewBindings.findChildViewById(rootView, id);
      if (rvCoinCashExtract == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_cash_extra;
      TextView titleCashExtra = ViewBindings.findChildViewById(rootView, id);
      if (titleCashExtra == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tv_coin_cash;
      TextView tvCoinCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCash == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_rule;
      TextView tvWithdrawRule = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawRule == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root is another view
      // type, after all child lookups have already succeeded.
      return new ActivityWithdrawBinding((FrameLayout) rootView, btnWatchVideoIc, btnWatchVideoTxt,
          btnWithdraw, gradientBackground, rvCashExtract, rvCoinCashExtract, titleBar,
          titleCashExtra, tvCash, tvCoinCash, tvHint, tvWithdrawRule);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
