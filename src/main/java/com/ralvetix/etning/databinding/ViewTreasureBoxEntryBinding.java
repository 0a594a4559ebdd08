/*
 * Binds the view_treasure_box_entry layout, rooted at a ShakeAnimLinearLayout, to an object that
 * exposes one ImageView, iv_treasure_box. inflate creates the view unattached, adds it to the
 * parent when asked, and passes it to bind. bind looks up the child and throws
 * NullPointerException naming the ID when it is absent.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.main.earn.widget.ShakeAnimLinearLayout;
import com.sybetro.vbdf.guo.R;

public final class ViewTreasureBoxEntryBinding implements ViewBinding {
  @NonNull
  private final ShakeAnimLinearLayout rootView;

  @NonNull
  public final ImageView ivTreasureBox;

  private ViewTreasureBoxEntryBinding(@NonNull ShakeAnimLinearLayout rootView,
      @NonNull ImageView ivTreasureBox) {
    this.rootView = rootView;
    this.ivTreasureBox = ivTreasureBox;
  }

  @Override
  @NonNull
  public ShakeAnimLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTreasureBoxEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTreasureBoxEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root is returned; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_treasure_box_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTreasureBoxEntryBinding bind(@NonNull View rootView) {
    int id;
    // If the image is not found, control falls out of the block with id still set to
    // R.id.iv_treasure_box, so the exception names that resource.
    missingId: {
      id = R.id.iv_treasure_box;
      ImageView ivTreasureBox = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasureBox == null) {
        break missingId;
      }

      // The root is cast only after the child has been found; a root of any other type throws
      // ClassCastException.
      return new ViewTreasureBoxEntryBinding((ShakeAnimLinearLayout) rootView, ivTreasureBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
