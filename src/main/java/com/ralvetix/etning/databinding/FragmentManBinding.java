/*
 * Holds the single RecyclerView of a FrameLayout-rooted layout. inflate creates the view tree, and
 * bind finds rlv_man by id, throwing a NullPointerException with its resource name if it is
 * absent.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

public final class FragmentManBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rlvMan;

  private FragmentManBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rlvMan) {
    this.rootView = rootView;
    this.rlvMan = rlvMan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // The code after this block runs only when rlv_man is not found; a successful lookup returns
    // from inside it.
    missingId: {
      id = R.id.rlv_man;
      RecyclerView rlvMan = ViewBindings.findChildViewById(rootView, id);
      if (rlvMan == null) {
        break missingId;
      }

      return new FragmentManBinding((FrameLayout) rootView, rlvMan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentManBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; callers add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the inflated root. Attaching, if wanted,
    // happens on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_man, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
