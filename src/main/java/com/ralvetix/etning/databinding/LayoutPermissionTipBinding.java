/*
 * Binds the permission tip layout, whose LinearLayout root holds a title and a message text view.
 * inflate loads the layout and passes its root to bind, which needs both text views present and
 * otherwise throws with the missing id's resource name.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class LayoutPermissionTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes the root itself as this container instead of searching for
   * a child.
   */
  @NonNull
  public final LinearLayout permissionTipContainer;

  @NonNull
  public final TextView tvPermissionMessage;

  @NonNull
  public final TextView tvPermissionTitle;

  private LayoutPermissionTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout permissionTipContainer, @NonNull TextView tvPermissionMessage,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.permissionTipContainer = permissionTipContainer;
    this.tvPermissionMessage = tvPermissionMessage;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no parent layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root itself, which bind needs;
    // addView then attaches it when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_permission_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // No lookup and no break here; a root that is not a LinearLayout throws ClassCastException
      // before either text view is checked.
      LinearLayout permissionTipContainer = (LinearLayout) rootView;

      id = R.id.tv_permission_message;
      TextView tvPermissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionMessage == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // Both fields holding views were found; the root is passed twice, once as root and once as
      // container.
      return new LayoutPermissionTipBinding((LinearLayout) rootView, permissionTipContainer,
          tvPermissionMessage, tvPermissionTitle);
    }
    // Example: message found but title missing leaves id at tv_permission_title, so that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
