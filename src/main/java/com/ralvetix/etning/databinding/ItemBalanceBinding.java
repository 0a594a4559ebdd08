/*
 * Holds typed references to the views of the item_balance layout: a card with cash and coin
 * amounts shown in rolling text views, their labels, a container and two buttons. Either inflate
 * overload builds the view tree and hands its root to bind. bind can also be called directly on an
 * already inflated view; it looks up each child by ID and fails at the first one that is absent.
 * Every reference is set once in the private constructor, so a binding stays tied to the tree it
 * was built from.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.rollingtext.RollingTextView;
import com.sybetro.vbdf.guo.R;

public final class ItemBalanceBinding implements ViewBinding {
  /**
   * getRoot returns this card. bind casts the passed view to CardView, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnExchangeCash;

  @NonNull
  public final Button btnWithdraw;

  @NonNull
  public final LinearLayout itemBalanceContainer;

  @NonNull
  public final RollingTextView tvCashAmount;

  @NonNull
  public final TextView tvCashLabel;

  @NonNull
  public final RollingTextView tvCoinAmount;

  @NonNull
  public final TextView tvCoinLabel;

  private ItemBalanceBinding(@NonNull CardView rootView, @NonNull Button btnExchangeCash,
      @NonNull Button btnWithdraw, @NonNull LinearLayout itemBalanceContainer,
      @NonNull RollingTextView tvCashAmount, @NonNull TextView tvCashLabel,
      @NonNull RollingTextView tvCoinAmount, @NonNull TextView tvCoinLabel) {
    this.rootView = rootView;
    this.btnExchangeCash = btnExchangeCash;
    this.btnWithdraw = btnWithdraw;
    this.itemBalanceContainer = itemBalanceContainer;
    this.tvCashAmount = tvCashAmount;
    this.tvCashLabel = tvCashLabel;
    this.tvCoinAmount = tvCoinAmount;
    this.tvCoinLabel = tvCoinLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent to build layout params, and attaching
    // happens below. Because of that, attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so breaking out of this block leaves the ID of the
    // first missing view in lookup order. For example, if btn_withdraw is absent, the
    // exchange-cash check passes, id stays at R.id.btn_withdraw, and the exception names that
    // entry.
    missingId: {
      id = R.id.btn_exchange_cash;
      Button btnExchangeCash = ViewBindings.findChildViewById(rootView, id);
      if (btnExchangeCash == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      Button btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.item_balance_container;
      LinearLayout itemBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemBalanceContainer == null) {
        break missingId;
      }

      id = R.id.tv_cash_amount;
      RollingTextView tvCashAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashAmount == null) {
        break missingId;
      }

      id = R.id.tv_cash_label;
      TextView tvCashLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCashLabel == null) {
        break missingId;
      }

      id = R.id.tv_coin_amount;
      RollingTextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      id = R.id.tv_coin_label;
      TextView tvCoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinLabel == null) {
        break missingId;
      }

      return new ItemBalanceBinding((CardView) rootView, btnExchangeCash, btnWithdraw,
          itemBalanceContainer, tvCashAmount, tvCashLabel, tvCoinAmount, tvCoinLabel);
    }
    // getResourceName gives the package:type/entry form, so the message shows the layout's ID name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
