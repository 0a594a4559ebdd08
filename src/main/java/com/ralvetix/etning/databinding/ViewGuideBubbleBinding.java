/*
 * Builds typed references to the guide-bubble view, whose root is a GuideBubbleLayout holding one
 * TextView, from the view_guide_bubble layout. The inflate overloads pass through bind, which
 * resolves tv_bubble_text by ID. A missing child leads to a NullPointerException carrying the
 * resource name, so a returned binding always has both views.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ralvetix.etning.ui.widget.GuideBubbleLayout;
import com.sybetro.vbdf.guo.R;

public final class ViewGuideBubbleBinding implements ViewBinding {
  @NonNull
  private final GuideBubbleLayout rootView;

  @NonNull
  public final TextView tvBubbleText;

  private ViewGuideBubbleBinding(@NonNull GuideBubbleLayout rootView, @NonNull TextView tvBubbleText) {
    this.rootView = rootView;
    this.tvBubbleText = tvBubbleText;
  }

  @Override
  @NonNull
  public GuideBubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_guide_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideBubbleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup break to one shared throw, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.tv_bubble_text;
      TextView tvBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a GuideBubbleLayout.
      return new ViewGuideBubbleBinding((GuideBubbleLayout) rootView, tvBubbleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
