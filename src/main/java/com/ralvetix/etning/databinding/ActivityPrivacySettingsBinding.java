/*
 * Provides typed access to the activity_privacy_settings layout: a LinearLayout root with two row
 * containers, two SwitchCompat toggles and a TitleBar. inflate passes the tree to bind, which
 * resolves the five ids in field order. It calls the private constructor only when all five exist,
 * so every field is non-null. A missing id stops binding with an exception naming it.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.TitleBar;
import com.sybetro.vbdf.guo.R;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPersonalizedRecommendation;

  @NonNull
  public final LinearLayout llPushNotification;

  /**
   * Bound as SwitchCompat, so a platform Switch under this id would fail the typed lookup with
   * ClassCastException, since it is not a SwitchCompat subclass.
   */
  @NonNull
  public final SwitchCompat switchPersonalizedRecommendation;

  @NonNull
  public final SwitchCompat switchPushNotification;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only from bind, after all five lookups return non-null views.
   */
  private ActivityPrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPersonalizedRecommendation,
      @NonNull LinearLayout llPushNotification,
      @NonNull SwitchCompat switchPersonalizedRecommendation,
      @NonNull SwitchCompat switchPushNotification, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.llPersonalizedRecommendation = llPersonalizedRecommendation;
    this.llPushNotification = llPushNotification;
    this.switchPersonalizedRecommendation = switchPersonalizedRecommendation;
    this.switchPushNotification = switchPushNotification;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the layout root, not the parent, goes to bind. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups follow field order. If both the push row and the title bar are missing, the error
    // names ll_push_notification, because it is checked first.
    missingId: {
      id = R.id.ll_personalized_recommendation;
      LinearLayout llPersonalizedRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalizedRecommendation == null) {
        break missingId;
      }

      id = R.id.ll_push_notification;
      LinearLayout llPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (llPushNotification == null) {
        break missingId;
      }

      id = R.id.switch_personalized_recommendation;
      SwitchCompat switchPersonalizedRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalizedRecommendation == null) {
        break missingId;
      }

      id = R.id.switch_push_notification;
      SwitchCompat switchPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchPushNotification == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Otherwise a ClassCastException is
      // thrown even though every child was found.
      return new ActivityPrivacySettingsBinding((LinearLayout) rootView,
          llPersonalizedRecommendation, llPushNotification, switchPersonalizedRecommendation,
          switchPushNotification, titleBar);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
