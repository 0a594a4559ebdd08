/*
 * Binds the extract record layout, rooted in a FrameLayout, to typed references for a record list,
 * an empty-state block, a background view and several text views. Callers inflate through either
 * overload or pass an existing tree to bind. Every path ends in bind's lookups, which run in
 * sequence and either yield a complete binding or throw, naming the first absent ID. The binding
 * holds only final references, so its views are fixed at construction.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

public final class ActivityExtractRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so a view of any class under gradient_background satisfies the lookup.
   */
  @NonNull
  public final View gradientBackground;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTotalEarnMoney;

  @NonNull
  public final TextView tvTotalExtractMoney;

  /**
   * Only bind calls this, after it has checked each view for null.
   */
  private ActivityExtractRecordBinding(@NonNull FrameLayout rootView,
      @NonNull View gradientBackground, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvRecords, @NonNull TitleBar titleBar, @NonNull TextView tvAmount,
      @NonNull TextView tvEmpty, @NonNull TextView tvTotalEarnMoney,
      @NonNull TextView tvTotalExtractMoney) {
    this.rootView = rootView;
    this.gradientBackground = gradientBackground;
    this.llEmpty = llEmpty;
    this.rvRecords = rvRecords;
    this.titleBar = titleBar;
    this.tvAmount = tvAmount;
    this.tvEmpty = tvEmpty;
    this.tvTotalEarnMoney = tvTotalEarnMoney;
    this.tvTotalExtractMoney = tvTotalExtractMoney;
  }

  /**
   * Returns the FrameLayout passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtractRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false prevents attaching; addView then attaches only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_extract_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractRecordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // id is assigned before every lookup, so after a break it names the view that failed. Lookups
    // run in the order below and stop at the first miss: a layout lacking both ll_empty and
    // tv_amount reports ll_empty.
    missingId: {
      id = R.id.gradient_background;
      View gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_records;
      // The RecyclerView is only found here; it gets no adapter or layout manager in this class.
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_total_earn_money;
      TextView tvTotalEarnMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEarnMoney == null) {
        break missingId;
      }

      id = R.id.tv_total_extract_money;
      TextView tvTotalExtractMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExtractMoney == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityExtractRecordBinding((FrameLayout) rootView, gradientBackground, llEmpty,
          rvRecords, titleBar, tvAmount, tvEmpty, tvTotalEarnMoney, tvTotalExtractMoney);
    }
    // getResourceName gives the readable package:type/entry form of the failing ID for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
