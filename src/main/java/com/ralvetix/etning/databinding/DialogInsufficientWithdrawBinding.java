/*
 * Binds a FrameLayout-rooted layout to three required children: a BreathAnimButton, an ImageView
 * and a TextView. inflate builds the tree and passes its root to bind. bind looks up each child
 * and either returns a fully populated instance or throws NullPointerException naming the first
 * missing id.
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

import com.ralvetix.etning.ui.main.earn.widget.BreathAnimButton;
import com.sybetro.vbdf.guo.R;

public final class DialogInsufficientWithdrawBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BreathAnimButton btnWatchVideo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvWithdrawHint;

  private DialogInsufficientWithdrawBinding(@NonNull FrameLayout rootView,
      @NonNull BreathAnimButton btnWatchVideo, @NonNull ImageView ivClose,
      @NonNull TextView tvWithdrawHint) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.ivClose = ivClose;
    this.tvWithdrawHint = tvWithdrawHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsufficientWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInsufficientWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done manually so bind always gets
    // the inflated root, never the parent.
    View root = inflater.inflate(R.layout.dialog_insufficient_withdraw, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsufficientWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The three lookups run in the order btn_watch_video, iv_close, tv_withdraw_hint, so that
    // order decides which id the exception reports when more than one is absent.
    missingId: {
      id = R.id.btn_watch_video;
      BreathAnimButton btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_hint;
      TextView tvWithdrawHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawHint == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a FrameLayout.
      return new DialogInsufficientWithdrawBinding((FrameLayout) rootView, btnWatchVideo, ivClose,
          tvWithdrawHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
