/*
 * Binds a section view made of a title TextView, three nested top cards and the RecyclerView
 * rvBooks. For each card, bind finds the card's root view by id and hands it to
 * ItemHomeTopCardBinding.bind, so those fields hold binding objects rather than views; the section
 * binding is built only after the title, all three cards and the list were found.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sybetro.vbdf.guo.R;

public final class ItemHomeHorizontalSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the binding that ItemHomeTopCardBinding.bind built from the view under top_card_one, not
   * the view itself.
   */
  @NonNull
  public final ItemHomeTopCardBinding topCardOne;

  @NonNull
  public final ItemHomeTopCardBinding topCardTwo;

  @NonNull
  public final ItemHomeTopCardBinding topCardThree;

  @NonNull
  public final RecyclerView rvBooks;

  private ItemHomeHorizontalSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ItemHomeTopCardBinding topCardOne, @NonNull ItemHomeTopCardBinding topCardTwo, @NonNull ItemHomeTopCardBinding topCardThree, @NonNull RecyclerView rvBooks) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.topCardOne = topCardOne;
    this.topCardTwo = topCardTwo;
    this.topCardThree = topCardThree;
    this.rvBooks = rvBooks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_horizontal_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHorizontalSectionBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup before it runs, so a break reports the first missing id; if
    // top_card_two is absent, the message names top_card_two and neither top_card_three nor
    // rv_books is looked up.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.top_card_one;
      // Looked up as a plain View because its children are bound through ItemHomeTopCardBinding,
      // not by this class.
      View topCardOne = ViewBindings.findChildViewById(rootView, id);
      if (topCardOne == null) {
        break missingId;
      }
      // Runs before the next lookup, so any exception it throws leaves this method at once, ahead
      // of the remaining checks and this method's own missing-id message.
      ItemHomeTopCardBinding binding_topCardOne = ItemHomeTopCardBinding.bind(topCardOne);

      id = R.id.top_card_two;
      View topCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (topCardTwo == null) {
        break missingId;
      }
      ItemHomeTopCardBinding binding_topCardTwo = ItemHomeTopCardBinding.bind(topCardTwo);

      id = R.id.top_card_three;
      View topCardThree = ViewBindings.findChildViewById(rootView, id);
      if (topCardThree == null) {
        break missingId;
      }
      ItemHomeTopCardBinding binding_topCardThree = ItemHomeTopCardBinding.bind(topCardThree);

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      return new ItemHomeHorizontalSectionBinding((LinearLayout) rootView, tvTitle, binding_topCardOne, binding_topCardTwo, binding_topCardThree, rvBooks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
