/*
 * Binds the earn screen layout, whose root is a CoordinatorLayout. inflate builds the tree, bind
 * resolves eight required children in a fixed order, and the constructor keeps them as final
 * fields. One child is an included layout, so bind wraps it in a nested
 * ViewTreasureBoxEntryBinding instead of storing the raw view. The first id that is not found
 * stops the lookups and is named in a NullPointerException.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.rollingtext.RollingTextView;
import com.sybetro.vbdf.guo.R;

public final class FragmentEarnBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topBar;

  /**
   * A nested binding rather than a view; the included layout's children are reached through this
   * object.
   */
  @NonNull
  public final ViewTreasureBoxEntryBinding treasureBoxEntry;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final RollingTextView tvBalanceValue;

  @NonNull
  public final TextView tvCoinLabel;

  @NonNull
  public final RollingTextView tvCoinValue;

  private FragmentEarnBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnWithdraw, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout topBar, @NonNull ViewTreasureBoxEntryBinding treasureBoxEntry,
      @NonNull TextView tvBalanceLabel, @NonNull RollingTextView tvBalanceValue,
      @NonNull TextView tvCoinLabel, @NonNull RollingTextView tvCoinValue) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.treasureBoxEntry = treasureBoxEntry;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvBalanceValue = tvBalanceValue;
    this.tvCoinLabel = tvCoinLabel;
    this.tvCoinValue = tvCoinValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarnBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_withdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.treasure_box_entry;
      // Found as a plain View, since only its children are bound, which the nested bind below
      // handles.
      View treasureBoxEntry = ViewBindings.findChildViewById(rootView, id);
      if (treasureBoxEntry == null) {
        break missingId;
      }
      // Runs the nested binding's own lookups on the found view. How that step reacts to absent
      // children is decided by ViewTreasureBoxEntryBinding, not by the missingId path here.
      ViewTreasureBoxEntryBinding binding_treasureBoxEntry = ViewTreasureBoxEntryBinding.bind(treasureBoxEntry);

      id = R.id.tv_balance_label;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_balance_value;
      RollingTextView tvBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceValue == null) {
        break missingId;
      }

      id = R.id.tv_coin_label;
      TextView tvCoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinLabel == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      RollingTextView tvCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      // The cast of rootView to CoordinatorLayout happens only after all eight children were
      // found.
      return new FragmentEarnBinding((CoordinatorLayout) rootView, btnWithdraw, recyclerView,
          topBar, binding_treasureBoxEntry, tvBalanceLabel, tvBalanceValue, tvCoinLabel,
          tvCoinValue);
    }
    // Turns the remembered int id into its resource name so the exception tells which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentEarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, so bind gets the inflated root rather
    // than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_earn, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
