/*
 * Gives typed, non-null access to the thirteen views of the activity_login layout, whose root bind
 * casts to FrameLayout. inflate hands the new tree to bind. bind looks up each id in order and
 * only then calls the private constructor, so a binding never exists with a view missing. The
 * first id that cannot be found aborts binding with an exception carrying its resource name.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.widget.RatioImageView;
import com.sybetro.vbdf.guo.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout agreementContainer;

  @NonNull
  public final TextView btnWatchVideoTxt;

  @NonNull
  public final LinearLayout btnWechatLogin;

  @NonNull
  public final CheckBox cbAgreement;

  /**
   * A ConstraintLayout Guideline is bound like any other view, so the layout must declare it under
   * this id even though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout rewardContainer;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View topGradientBg;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvRewardAmount;

  /**
   * The lookup for tv_reward_tip requires a RatioImageView. A view of any other class under that
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final RatioImageView tvRewardTip;

  /**
   * Private, so every instance passes through bind's checks first. It only copies the references
   * into the final fields.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout agreementContainer, @NonNull TextView btnWatchVideoTxt,
      @NonNull LinearLayout btnWechatLogin, @NonNull CheckBox cbAgreement,
      @NonNull Guideline guidelineTop, @NonNull ImageView ivAppLogo, @NonNull ImageView ivBack,
      @NonNull LinearLayout rewardContainer, @NonNull View topGradientBg,
      @NonNull TextView tvAgreement, @NonNull TextView tvAppName, @NonNull TextView tvRewardAmount,
      @NonNull RatioImageView tvRewardTip) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.btnWatchVideoTxt = btnWatchVideoTxt;
    this.btnWechatLogin = btnWechatLogin;
    this.cbAgreement = cbAgreement;
    this.guidelineTop = guidelineTop;
    this.ivAppLogo = ivAppLogo;
    this.ivBack = ivBack;
    this.rewardContainer = rewardContainer;
    this.topGradientBg = topGradientBg;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvRewardAmount = tvRewardAmount;
    this.tvRewardTip = tvRewardTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attachToParent is true, so the returned view is the layout root
    // rather than the parent. parent must be non-null in that case because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The block ends either in the return or in a break, and a break leaves id set to the first
    // view not found in the order below.
    missingId: {
      id = R.id.agreement_container;
      LinearLayout agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = R.id.btn_watch_video_txt;
      TextView btnWatchVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoTxt == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      LinearLayout btnWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.reward_container;
      LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.top_gradient_bg;
      View topGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (topGradientBg == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_reward_amount;
      TextView tvRewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardAmount == null) {
        break missingId;
      }

      id = R.id.tv_reward_tip;
      // The variable type drives the unchecked cast inside findChildViewById, so this line is
      // where a class mismatch surfaces.
      RatioImageView tvRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTip == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException here, after
      // all thirteen lookups succeed.
      return new ActivityLoginBinding((FrameLayout) rootView, agreementContainer, btnWatchVideoTxt,
          btnWechatLogin, cbAgreement, guidelineTop, ivAppLogo, ivBack, rewardContainer,
          topGradientBg, tvAgreement, tvAppName, tvRewardAmount, tvRewardTip);
    }
    // The message uses the full resource name, for example one ending in id/cb_agreement when the
    // checkbox is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
