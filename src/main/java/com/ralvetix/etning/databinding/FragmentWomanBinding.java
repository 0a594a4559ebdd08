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

/**
 * Holds the single RecyclerView of a FrameLayout-rooted layout. inflate builds the tree, and bind
 * finds rlv_woman by id, throwing a NullPointerException with its resource name if it is absent.
 */
public final class FragmentWomanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rlvWoman;

  private FragmentWomanBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rlvWoman) {
    this.rootView = rootView;
    this.rlvWoman = rlvWoman;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWomanBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // The code after this block runs only when rlv_woman is not found; a successful lookup returns
    // from inside it.
    missingId: {
      id = R.id.rlv_woman;
      RecyclerView rlvWoman = ViewBindings.findChildViewById(rootView, id);
      if (rlvWoman == null) {
        break missingId;
      }

      return new FragmentWomanBinding((FrameLayout) rootView, rlvWoman);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentWomanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; callers add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWomanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the inflated root. Attaching, if wanted,
    // happens on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_woman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
