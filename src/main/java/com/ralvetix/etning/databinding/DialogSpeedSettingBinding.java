/*
 * Gives callers typed, non-null access to the five child views of the dialog_speed_setting layout,
 * whose root is a LinearLayout, including the custom SpeedSeekBar. The inflate overloads produce
 * the tree and pass it to bind, which checks every child before the private constructor runs, so
 * callers never see a partly filled binding.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.listen.SpeedSeekBar;
import com.sybetro.vbdf.guo.R;

public final class DialogSpeedSettingBinding implements ViewBinding {
  /**
   * Set from the root handed to bind after a cast to LinearLayout; a different root type throws
   * ClassCastException once all child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SpeedSeekBar seekBarSpeed;

  @NonNull
  public final TextView tvCurrentSpeed;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  private DialogSpeedSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull SpeedSeekBar seekBarSpeed, @NonNull TextView tvCurrentSpeed,
      @NonNull TextView tvReset, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.seekBarSpeed = seekBarSpeed;
    this.tvCurrentSpeed = tvCurrentSpeed;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the view is attached below when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_speed_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.seek_bar_speed;
      // The lookup's type comes from this variable, so a seek_bar_speed view that is not a
      // SpeedSeekBar throws ClassCastException rather than reaching the null check.
      SpeedSeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      id = R.id.tv_current_speed;
      TextView tvCurrentSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentSpeed == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The three TextView arguments can be swapped without a compile error, so their order must
      // follow the constructor's parameters.
      return new DialogSpeedSettingBinding((LinearLayout) rootView, ivBack, seekBarSpeed,
          tvCurrentSpeed, tvReset, tvTitle);
    }
    // Example: without tv_reset, id keeps R.id.tv_reset from the failed step and the message ends
    // in id/tv_reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
