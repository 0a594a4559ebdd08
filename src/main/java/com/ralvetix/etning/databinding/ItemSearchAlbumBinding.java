/*
 * Binds the item_search_album layout, a ConstraintLayout root with a cover ImageView and three
 * TextViews for description, info and title. The inflate overloads create the tree and hand it to
 * bind. bind finds each child by ID in declaration order, and it either returns a binding whose
 * four fields are all non-null or throws naming the first ID it could not find.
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

public final class ItemSearchAlbumBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ItemSearchAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull TextView tvDescription, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvDescription = tvDescription;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent produces a detached view, and its root layout attributes are not applied
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. When attachToParent is true, parent must be non-null
        // for addView below.
        View root = inflater.inflate(R.layout.item_search_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchAlbumBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A null lookup breaks out of this block, leaving id at the ID being searched. If tv_info
        // is missing, tv_title is skipped and the error names tv_info.
        missingId: {
            id = R.id.iv_cover;
            // Searches only below the root, so the root view cannot match this ID.
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemSearchAlbumBinding((ConstraintLayout) rootView, ivCover, tvDescription,
                    tvInfo, tvTitle);
        }
        // Turns the numeric ID into a resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
