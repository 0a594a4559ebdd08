/*
 * Binds the FrameLayout-rooted mine screen layout, exposing eleven required child views as final
 * fields, among them a header area, a tab layout and a ViewPager2. bind resolves them in a fixed
 * order through ViewBindings.findChildViewById and stops at the first missing one, naming its
 * resource in a NullPointerException. On success the constructor stores the cast root and all the
 * views. inflate creates the tree from the layout resource and passes the root to bind, adding it
 * to a parent only when asked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvetix.etning.ui.widget.BalanceView;
import com.ralvetix.etning.ui.widget.SimpleTabLayout;
import com.ralvetix.etning.ui.widget.image.CircleImageView;
import com.sybetro.vbdf.guo.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BalanceView balanceHeader;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ImageView gradientBackground;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final SimpleTabLayout tabLayout;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLoginButton;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull BalanceView balanceHeader,
      @NonNull ConstraintLayout clHead, @NonNull ImageView gradientBackground,
      @NonNull CircleImageView ivHead, @NonNull ImageView ivSetting, @NonNull LinearLayout llContainer,
      @NonNull SimpleTabLayout tabLayout, @NonNull TextView tvDes, @NonNull TextView tvLoginButton,
      @NonNull TextView tvName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.balanceHeader = balanceHeader;
    this.clHead = clHead;
    this.gradientBackground = gradientBackground;
    this.ivHead = ivHead;
    this.ivSetting = ivSetting;
    this.llContainer = llContainer;
    this.tabLayout = tabLayout;
    this.tvDes = tvDes;
    this.tvLoginButton = tvLoginButton;
    this.tvName = tvName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.balance_header;
      BalanceView balanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (balanceHeader == null) {
        break missingId;
      }

      id = R.id.cl_head;
      // Lookups search all descendants of rootView, so views nested inside clHead are still found
      // directly from the root.
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.gradient_background;
      ImageView gradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SimpleTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_login_button;
      TextView tvLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed.
      return new FragmentMineBinding((FrameLayout) rootView, balanceHeader, clHead,
          gradientBackground, ivHead, ivSetting, llContainer, tabLayout, tvDes, tvLoginButton,
          tvName, viewPager);
    }
    // Converts the int id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the inflated root and not the parent. Adding to the
    // parent happens below only on request.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
