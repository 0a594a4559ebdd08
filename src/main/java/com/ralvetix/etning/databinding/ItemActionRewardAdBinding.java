/*
 * Binds a layout whose root is a MarqueeFrameView holding one LinearLayout with id container. bind
 * finds that child by id and throws a NullPointerException with its resource name if it is absent.
 * inflate builds the layout and passes its root to bind.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.MarqueeFrameView;
import com.sigmob.sdk.R;

public final class ItemActionRewardAdBinding implements ViewBinding {
  @NonNull
  private final MarqueeFrameView rootView;

  @NonNull
  public final LinearLayout container;

  private ItemActionRewardAdBinding(@NonNull MarqueeFrameView rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public MarqueeFrameView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionRewardAdBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // The block holds only one lookup; falling out of it means container was not found under
    // rootView.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast only after container is found; a root of any other type throws
      // ClassCastException here.
      return new ItemActionRewardAdBinding((MarqueeFrameView) rootView, container);
    }
    // Maps the int id of the failed lookup to its resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemActionRewardAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionRewardAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that bind receives the inflated root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(com.sybetro.vbdf.guo.R.layout.item_action_reward_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
