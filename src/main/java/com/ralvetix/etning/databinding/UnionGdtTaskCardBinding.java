/*
 * Binds a task card layout whose root is a NativeAdContainer, exposing the root and seventeen
 * descendant views as typed fields. The inflate overloads load the layout and pass the root to
 * bind. bind looks the children up in a fixed order, stops at the first missing one and throws its
 * resource name; it builds the binding only when every lookup succeeds. The root appears twice, as
 * rootView and as nativeAdContainer, because the container field is the root itself. Two ids are
 * read from other packages' R classes rather than the app's, so the matching children must carry
 * exactly those ids.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sybetro.vbdf.guo.R;

public final class UnionGdtTaskCardBinding implements ViewBinding {
  @NonNull
  private final NativeAdContainer rootView;

  @NonNull
  public final BreathAnimButton action;

  @NonNull
  public final ImageView adFlag;

  @NonNull
  public final RelativeLayout adGroup;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final TextView descGo;

  @NonNull
  public final ImageView icReward;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView logo;

  /**
   * Not searched for; bind assigns the root cast to NativeAdContainer.
   */
  @NonNull
  public final NativeAdContainer nativeAdContainer;

  @NonNull
  public final LinearLayout rewardGroup;

  @NonNull
  public final TextView taskDuration;

  @NonNull
  public final TextView taskRewardPlus;

  @NonNull
  public final LinearLayout textGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleExt;

  @NonNull
  public final TextView tvCash;

  private UnionGdtTaskCardBinding(@NonNull NativeAdContainer rootView,
      @NonNull BreathAnimButton action, @NonNull ImageView adFlag, @NonNull RelativeLayout adGroup,
      @NonNull TextView desc, @NonNull LinearLayout descContainer, @NonNull TextView descGo,
      @NonNull ImageView icReward, @NonNull ImageView icon, @NonNull FrameLayout iconContainer,
      @NonNull ImageView logo, @NonNull NativeAdContainer nativeAdContainer,
      @NonNull LinearLayout rewardGroup, @NonNull TextView taskDuration,
      @NonNull TextView taskRewardPlus, @NonNull LinearLayout textGroup, @NonNull TextView title,
      @NonNull TextView titleExt, @NonNull TextView tvCash) {
    this.rootView = rootView;
    this.action = action;
    this.adFlag = adFlag;
    this.adGroup = adGroup;
    this.desc = desc;
    this.descContainer = descContainer;
    this.descGo = descGo;
    this.icReward = icReward;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.logo = logo;
    this.nativeAdContainer = nativeAdContainer;
    this.rewardGroup = rewardGroup;
    this.taskDuration = taskDuration;
    this.taskRewardPlus = taskRewardPlus;
    this.textGroup = textGroup;
    this.title = title;
    this.titleExt = titleExt;
    this.tvCash = tvCash;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static UnionGdtTaskCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnionGdtTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.union_gdt_task_card, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnionGdtTaskCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Children are checked in the field order; a null breaks out and leaves id at that child's
      // id for the error message.
      id = R.id.action;
      BreathAnimButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.ad_flag;
      ImageView adFlag = ViewBindings.findChildViewById(rootView, id);
      if (adFlag == null) {
        break missingId;
      }

      id = R.id.ad_group;
      RelativeLayout adGroup = ViewBindings.findChildViewById(rootView, id);
      if (adGroup == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_container;
      LinearLayout descContainer = ViewBindings.findChildViewById(rootView, id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.desc_go;
      TextView descGo = ViewBindings.findChildViewById(rootView, id);
      if (descGo == null) {
        break missingId;
      }

      id = R.id.ic_reward;
      ImageView icReward = ViewBindings.findChildViewById(rootView, id);
      if (icReward == null) {
        break missingId;
      }

      // This id constant comes from cn.jzvd.R, not the app's R, so the icon child must carry the
      // id that constant names.
      id = cn.jzvd.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is cast midway through the lookups: a root of the wrong type that has action
      // through logo throws ClassCastException here before reward_group is checked, while one
      // lacking an earlier child throws NullPointerException first.
      NativeAdContainer nativeAdContainer = (NativeAdContainer) rootView;

      id = R.id.reward_group;
      LinearLayout rewardGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardGroup == null) {
        break missingId;
      }

      id = R.id.task_duration;
      TextView taskDuration = ViewBindings.findChildViewById(rootView, id);
      if (taskDuration == null) {
        break missingId;
      }

      id = R.id.task_reward_plus;
      TextView taskRewardPlus = ViewBindings.findChildViewById(rootView, id);
      if (taskRewardPlus == null) {
        break missingId;
      }

      id = R.id.text_group;
      LinearLayout textGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      // The title id constant is taken from org.litepal.R, so the title child must use the id that
      // constant names.
      id = org.litepal.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_ext;
      TextView titleExt = ViewBindings.findChildViewById(rootView, id);
      if (titleExt == null) {
        break missingId;
      }

      id = R.id.tv_cash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is passed as both rootView and
      // nativeAdContainer.
      return new UnionGdtTaskCardBinding((NativeAdContainer) rootView, action, adFlag, adGroup,
          desc, descContainer, descGo, icReward, icon, iconContainer, logo, nativeAdContainer,
          rewardGroup, taskDuration, taskRewardPlus, textGroup, title, titleExt, tvCash);
    }
    // Example: with desc_go and tv_cash both missing, the search stops at desc_go, the sixth
    // lookup, so only desc_go is named; getResourceName resolves ids from other packages the same
    // way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
