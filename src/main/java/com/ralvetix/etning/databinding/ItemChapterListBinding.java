/*
 * Binds the item_chapter_list layout, a constraint layout with a check-mark image, a chapter-name
 * text and a tag text. inflate creates the tree and passes its root to bind. bind resolves the
 * three children in order and throws a NullPointerException naming the first missing ID.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class ItemChapterListBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final TextView tvChapterName;

  @NonNull
  public final TextView tvTag;

  private ItemChapterListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChecked,
      @NonNull TextView tvChapterName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvChapterName = tvChapterName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only when asked; a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first failure. If iv_checked exists but tv_chapter_name does not, the
    // second check breaks with id set to R.id.tv_chapter_name, so tv_tag is never looked up and
    // the message names tv_chapter_name.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      TextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed, so the constructor never receives a null child.
      return new ItemChapterListBinding((ConstraintLayout) rootView, ivChecked, tvChapterName,
          tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
