/*
 * Binds a FrameLayout-rooted layout to four children: an SVGAImageView, a LinearLayout, an
 * ImageView and a TextView. inflate builds the tree and sends its root to bind. bind returns a
 * complete instance or throws NullPointerException naming the first id it could not find, so
 * callers never see a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.sybetro.vbdf.guo.R;

public final class DialogLoginWalletBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as SVGAImageView, so the layout must declare that view class for this id; if a view of
   * another class carries it, assigning the lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView btnClaim;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBottom;

  private DialogLoginWalletBinding(@NonNull FrameLayout rootView, @NonNull SVGAImageView btnClaim,
      @NonNull LinearLayout content, @NonNull ImageView ivClose, @NonNull TextView tvBottom) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.content = content;
    this.ivClose = ivClose;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after inflating keeps the inflated root, not the parent, as the value
    // passed to bind.
    View root = inflater.inflate(R.layout.dialog_login_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginWalletBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The lookups run in the order btn_claim, content, iv_close, tv_bottom, and only the earliest
    // missing one is reported.
    missingId: {
      id = R.id.btn_claim;
      SVGAImageView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = org.litepal.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogLoginWalletBinding((FrameLayout) rootView, btnClaim, content, ivClose,
          tvBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
