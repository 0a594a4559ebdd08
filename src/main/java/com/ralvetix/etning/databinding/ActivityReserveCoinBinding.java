/*
 * Inflates or wraps the activity_reserve_coin layout and exposes its FrameLayout root with ten
 * required children: six ImageViews and four TextViews. Both inflate overloads create the tree and
 * pass it to bind, and bind can also be called directly on a tree inflated elsewhere. bind looks
 * up each child by id in a fixed order. It either returns a fully populated binding or throws
 * NullPointerException naming the first id it could not find, so a returned binding never holds a
 * null field.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ActivityReserveCoinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as an ImageView, so only ImageView and View methods apply to it without a cast.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * Held as a TextView, the same type as the tv fields below.
   */
  @NonNull
  public final TextView btnReserve;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivCoinJar;

  @NonNull
  public final ImageView ivGain;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivReserve;

  @NonNull
  public final TextView tvCoinAmount;

  @NonNull
  public final TextView tvReserveStatus;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this constructor, and it has checked every argument for null first.
   */
  private ActivityReserveCoinBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnReserve, @NonNull ImageView ivCheckBox, @NonNull ImageView ivCoinJar,
      @NonNull ImageView ivGain, @NonNull ImageView ivHead, @NonNull ImageView ivReserve,
      @NonNull TextView tvCoinAmount, @NonNull TextView tvReserveStatus, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnReserve = btnReserve;
    this.ivCheckBox = ivCheckBox;
    this.ivCoinJar = ivCoinJar;
    this.ivGain = ivGain;
    this.ivHead = ivHead;
    this.ivReserve = ivReserve;
    this.tvCoinAmount = tvCoinAmount;
    this.tvReserveStatus = tvReserveStatus;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReserveCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReserveCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the inflater never attaches. The explicit addView below does it
    // instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reserve_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReserveCoinBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Ten lookups run in field order. If btn_reserve and tv_tip are both missing, the block stops
    // at btn_reserve and that is the id reported.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reserve;
      TextView btnReserve = ViewBindings.findChildViewById(rootView, id);
      if (btnReserve == null) {
        break missingId;
      }

      id = R.id.iv_check_box;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_coin_jar;
      ImageView ivCoinJar = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinJar == null) {
        break missingId;
      }

      id = R.id.iv_gain;
      ImageView ivGain = ViewBindings.findChildViewById(rootView, id);
      if (ivGain == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_reserve;
      ImageView ivReserve = ViewBindings.findChildViewById(rootView, id);
      if (ivReserve == null) {
        break missingId;
      }

      id = R.id.tv_coin_amount;
      TextView tvCoinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAmount == null) {
        break missingId;
      }

      id = R.id.tv_reserve_status;
      TextView tvReserveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReserveStatus == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Every local here is non-null; the cast requires the layout root to be a FrameLayout.
      return new ActivityReserveCoinBinding((FrameLayout) rootView, btnBack, btnReserve,
          ivCheckBox, ivCoinJar, ivGain, ivHead, ivReserve, tvCoinAmount, tvReserveStatus, tvTip);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
