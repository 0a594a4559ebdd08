/*
 * Gives callers typed access to the three child views of the dialog_reverse_guide layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, which resolves every child by id
 * before the private constructor runs, so a returned binding never lacks a view. Callers either
 * inflate a new tree or bind one built elsewhere, then show getRoot.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.sybetro.vbdf.guo.R;

public final class DialogReverseGuideBinding implements ViewBinding {
  /**
   * Must be the layout's top-level view; bind casts the root to LinearLayout, so a tree with
   * another root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReserve;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SVGAImageView ivPlaying;

  private DialogReverseGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView btnReserve,
      @NonNull ImageView ivClose, @NonNull SVGAImageView ivPlaying) {
    this.rootView = rootView;
    this.btnReserve = btnReserve;
    this.ivClose = ivClose;
    this.ivPlaying = ivPlaying;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReverseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReverseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand; passing attachToParent true with a null
    // parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_reverse_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReverseGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_reserve;
      TextView btnReserve = ViewBindings.findChildViewById(rootView, id);
      if (btnReserve == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      SVGAImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      return new DialogReverseGuideBinding((LinearLayout) rootView, btnReserve, ivClose,
          ivPlaying);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
