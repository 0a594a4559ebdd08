/*
 * Inflates the item_earn_read_coin layout and gathers its thirteen required children into public
 * final fields, with the root returned as a FrameLayout by getRoot. Both inflate overloads end in
 * bind. bind looks up each id in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that names it. The guide bubble is held as its own nested binding instead
 * of a plain view. Callers should keep one instance per inflated root and reach the views through
 * its fields.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton;
import com.sybetro.vbdf.guo.R;

public final class ItemEarnReadCoinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the root through the
   * ViewBinding interface while the children are public fields.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathAnimButton btnAction;

  /**
   * A nested binding, not a view: bind wraps the view found under layout_guide_bubble with
   * ViewGuideBubbleBinding.bind, so the bubble's own children are reached through this object.
   */
  @NonNull
  public final ViewGuideBubbleBinding layoutGuideBubble;

  @NonNull
  public final LinearLayout layoutTaskList;

  @NonNull
  public final LinearLayout llCurrentCash;

  @NonNull
  public final FrameLayout moreReward;

  @NonNull
  public final ProgressBar progressCoinMore;

  @NonNull
  public final TextView progressTxtCoinMore;

  @NonNull
  public final HorizontalScrollView scrollViewTasks;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMoreDesc;

  @NonNull
  public final TextView tvMoreTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txRewardMax;

  private ItemEarnReadCoinBinding(@NonNull FrameLayout rootView, @NonNull BreathAnimButton btnAction,
      @NonNull ViewGuideBubbleBinding layoutGuideBubble, @NonNull LinearLayout layoutTaskList,
      @NonNull LinearLayout llCurrentCash, @NonNull FrameLayout moreReward,
      @NonNull ProgressBar progressCoinMore, @NonNull TextView progressTxtCoinMore,
      @NonNull HorizontalScrollView scrollViewTasks, @NonNull TextView tvDesc,
      @NonNull TextView tvMoreDesc, @NonNull TextView tvMoreTitle, @NonNull TextView tvTitle,
      @NonNull TextView txRewardMax) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.layoutGuideBubble = layoutGuideBubble;
    this.layoutTaskList = layoutTaskList;
    this.llCurrentCash = llCurrentCash;
    this.moreReward = moreReward;
    this.progressCoinMore = progressCoinMore;
    this.progressTxtCoinMore = progressTxtCoinMore;
    this.scrollViewTasks = scrollViewTasks;
    this.tvDesc = tvDesc;
    this.tvMoreDesc = tvMoreDesc;
    this.tvMoreTitle = tvMoreTitle;
    this.tvTitle = tvTitle;
    this.txRewardMax = txRewardMax;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's layout parameters from,
   * so whoever later adds getRoot() to a parent supplies them.
   */
  @NonNull
  public static ItemEarnReadCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEarnReadCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout parameters for the root;
    // attaching is left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_earn_read_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout without one of the required ids fails the same way
    // whether it was just inflated or handed in by a caller.
    return bind(root);
  }

  @NonNull
  public static ItemEarnReadCoinBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent; for
      // example, if btn_action and tv_title are both absent, only btn_action is named.
      id = R.id.btn_action;
      BreathAnimButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.layout_guide_bubble;
      View layoutGuideBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuideBubble == null) {
        break missingId;
      }
      // Binding the included view at this point runs ViewGuideBubbleBinding's own checks before
      // layout_task_list and the later ids are looked up.
      ViewGuideBubbleBinding binding_layoutGuideBubble = ViewGuideBubbleBinding.bind(layoutGuideBubble);

      id = R.id.layout_task_list;
      LinearLayout layoutTaskList = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskList == null) {
        break missingId;
      }

      id = R.id.ll_current_cash;
      LinearLayout llCurrentCash = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentCash == null) {
        break missingId;
      }

      id = R.id.more_reward;
      FrameLayout moreReward = ViewBindings.findChildViewById(rootView, id);
      if (moreReward == null) {
        break missingId;
      }

      id = R.id.progress_coin_more;
      ProgressBar progressCoinMore = ViewBindings.findChildViewById(rootView, id);
      if (progressCoinMore == null) {
        break missingId;
      }

      id = R.id.progress_txt_coin_more;
      TextView progressTxtCoinMore = ViewBindings.findChildViewById(rootView, id);
      if (progressTxtCoinMore == null) {
        break missingId;
      }

      id = R.id.scroll_view_tasks;
      HorizontalScrollView scrollViewTasks = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTasks == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_more_desc;
      TextView tvMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDesc == null) {
        break missingId;
      }

      id = R.id.tv_more_title;
      TextView tvMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_reward_max;
      TextView txRewardMax = ViewBindings.findChildViewById(rootView, id);
      if (txRewardMax == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast expects rootView itself
      // to be a FrameLayout and throws ClassCastException otherwise.
      return new ItemEarnReadCoinBinding((FrameLayout) rootView, btnAction, binding_layoutGuideBubble,
          layoutTaskList, llCurrentCash, moreReward, progressCoinMore, progressTxtCoinMore,
          scrollViewTasks, tvDesc, tvMoreDesc, tvMoreTitle, tvTitle, txRewardMax);
    }
    // getResourceName turns the int held in id into its full package:type/entry name; if only
    // tv_more_title is absent, every earlier lookup succeeds and the message ends in that name
    // with id/tv_more_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
