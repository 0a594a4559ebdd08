/*
 * Binds the wallet task screen to typed fields for a withdraw button, a GridView of wallets, back
 * and background images, and cash and coin amount texts. Unlike the other bindings in this
 * package, its root is a FrameLayout rather than a LinearLayout. The inflate methods inflate
 * R.layout.activity_wallet_task and pass the root to bind, which finds the six views in order and
 * fails on the first one that is absent. getRoot returns the FrameLayout so callers can set it as
 * the content view.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ActivityWalletTaskBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, and bind casts the root to it, so a different root element in the layout
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final GridView gvWallets;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvCashAmount;

  @NonNull
  public final TextView tvCoinAmount;

  private ActivityWalletTaskBinding(@NonNull FrameLayout rootView, @NonNull Button btnWithdraw,
      @NonNull GridView gvWallets, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull TextView tvCashAmount, @NonNull TextView tvCoinAmount) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.gvWallets = gvWallets;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.tvCashAmount = tvCashAmount;
    this.tvCoinAmount = tvCoinAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to parent by hand when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_wallet_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletTaskBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Example: if btn_withdraw and gv_wallets are present but iv_back is missing, the third check
    // breaks out with id still R.id.iv_back, and the message below names that view.
    missingId: {
      id = R.id.btn_withdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.gv_wallets;
      GridView gvWallets = ViewBindings.findChildViewById(rootView, id);
      if (gvWallets == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_cash_amount;
      TextView tvCashAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashAmount == null) {
        break missingId;
      }

      id = R.id.tv_coin_amount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      // Reachable only once all six views were found.
      return new ActivityWalletTaskBinding((FrameLayout) rootView, btnWithdraw, gvWallets, ivBack,
          ivBg, tvCashAmount, tvCoinAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
