/*
 * Holds typed references to the eight child views of the dialog_drink_water layout under a
 * FrameLayout root, including a RecyclerView, a ProgressBar and a BreathAnimLinearLayout claim
 * button. Inflating goes through the three-argument inflate, which hands the new root to bind.
 * bind resolves each id in turn and builds the instance through the private constructor only if
 * none is missing; otherwise it throws with the name of the first missing id.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class DialogDrinkWaterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathAnimLinearLayout btnClaim;

  @NonNull
  public final ImageView ivButtonIc;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar progressButtonLoading;

  @NonNull
  public final RecyclerView rvDrinkCups;

  @NonNull
  public final TextView tvButtonText;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogDrinkWaterBinding(@NonNull FrameLayout rootView,
      @NonNull BreathAnimLinearLayout btnClaim, @NonNull ImageView ivButtonIc,
      @NonNull ImageView ivClose, @NonNull ProgressBar progressButtonLoading,
      @NonNull RecyclerView rvDrinkCups, @NonNull TextView tvButtonText, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.ivButtonIc = ivButtonIc;
    this.ivClose = ivClose;
    this.progressButtonLoading = progressButtonLoading;
    this.rvDrinkCups = rvDrinkCups;
    this.tvButtonText = tvButtonText;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDrinkWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters come from a parent, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDrinkWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that the layout's own root is returned; attaching is
    // handled by addView below, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_drink_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDrinkWaterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each lookup overwrites id before it runs, so on a break id names exactly the view that
    // failed; for example, a missing rv_drink_cups leaves id at R.id.rv_drink_cups.
    missingId: {
      id = R.id.btn_claim;
      // The value is cast to the variable's type on assignment, so a view of another class under
      // this id raises ClassCastException instead of being reported as missing.
      BreathAnimLinearLayout btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.iv_button_ic;
      ImageView ivButtonIc = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonIc == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.progress_button_loading;
      ProgressBar progressButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressButtonLoading == null) {
        break missingId;
      }

      id = R.id.rv_drink_cups;
      // The binding only locates the RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView rvDrinkCups = ViewBindings.findChildViewById(rootView, id);
      if (rvDrinkCups == null) {
        break missingId;
      }

      id = R.id.tv_button_text;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; it runs only after all eight lookups
      // have succeeded.
      return new DialogDrinkWaterBinding((FrameLayout) rootView, btnClaim, ivButtonIc, ivClose,
          progressButtonLoading, rvDrinkCups, tvButtonText, tvDesc, tvTitle);
    }
    // The message carries the resource name of the failed id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
