/*
 * Binds a LinearLayout-rooted row layout that holds an ImageView iv_delete and a TextView
 * text_view. inflate builds the row and hands its root to bind, which requires both children and
 * throws a NullPointerException naming the first one missing.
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

public final class Item1lineTextAndDelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView textView;

  private Item1lineTextAndDelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item1lineTextAndDelBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // iv_delete is searched first, so a row lacking both views reports iv_delete and never
    // searches text_view.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed.
      return new Item1lineTextAndDelBinding((LinearLayout) rootView, ivDelete, textView);
    }
    // Turns the int id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static Item1lineTextAndDelBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent, so the root's layout params are not built for any container;
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item1lineTextAndDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind receives the row itself. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_1line_text_and_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
