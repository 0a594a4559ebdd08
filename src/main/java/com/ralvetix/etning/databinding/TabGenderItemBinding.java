/*
 * Binds a tab item layout, a LinearLayout root holding an arrow image and a title text view.
 * inflate loads the layout and hands the root to bind; bind looks up the arrow, then the title,
 * and builds the binding only when both exist. If either is absent it throws a
 * NullPointerException naming that id's resource.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class TabGenderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatTextView tvTabTitle;

  private TabGenderItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatTextView tvTabTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabGenderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabGenderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, so bind always receives it.
    View root = inflater.inflate(R.layout.tab_gender_item, parent, false);
    // A null parent with this flag true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabGenderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      AppCompatTextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; a root that is not a LinearLayout throws ClassCastException here.
      return new TabGenderItemBinding((LinearLayout) rootView, ivArrow, tvTabTitle);
    }
    // Example: arrow present, title missing gives a message naming tv_tab_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
