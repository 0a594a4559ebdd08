/*
 * Binds widget_head, a LinearLayout root with ImageViews iv_head and iv_tail and a TextView
 * tv_head, to typed fields. inflate creates the view unattached, adds it to the parent when asked,
 * and passes it to bind. bind looks the children up in a fixed order and throws
 * NullPointerException naming the first one that is missing.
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

import com.sybetro.vbdf.guo.R;

public final class WidgetHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivTail;

  @NonNull
  public final LinearLayout titleLayoutContainer;

  @NonNull
  public final TextView tvHead;

  private WidgetHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivTail, @NonNull LinearLayout titleLayoutContainer,
      @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivTail = ivTail;
    this.titleLayoutContainer = titleLayoutContainer;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root is returned; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.widget_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHeadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_head, then iv_tail, then tv_head. id is reassigned before each one, so after
    // a break the message names the first ID not found.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_tail;
      ImageView ivTail = ViewBindings.findChildViewById(rootView, id);
      if (ivTail == null) {
        break missingId;
      }

      // titleLayoutContainer is not looked up: it is the root cast to LinearLayout, so it and
      // getRoot() return the same view. For any other root type the cast throws ClassCastException
      // before tv_head is checked.
      LinearLayout titleLayoutContainer = (LinearLayout) rootView;

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      return new WidgetHeadBinding((LinearLayout) rootView, ivHead, ivTail, titleLayoutContainer,
          tvHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
