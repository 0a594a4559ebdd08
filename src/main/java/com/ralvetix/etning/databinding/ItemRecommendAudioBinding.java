/*
 * Binds the item_recommend_audio layout: a ConstraintLayout root with a CardView, a RatioImageView
 * cover, a play ImageView and three TextViews for description, meta and title. inflate builds the
 * tree and passes it to bind. bind looks up the six children in a fixed order and constructs the
 * binding only if every one is found; otherwise it throws, naming the first missing ID.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.widget.RatioImageView;
import com.sybetro.vbdf.guo.R;

public final class ItemRecommendAudioBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardCover;

    /**
     * Typed as RatioImageView, so bind's lookup is assigned to that class and the layout must
     * declare iv_cover as one.
     */
    @NonNull
    public final RatioImageView ivCover;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvMeta;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with all six views already resolved.
     */
    private ItemRecommendAudioBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cardCover, @NonNull RatioImageView ivCover,
            @NonNull ImageView ivPlay, @NonNull TextView tvDescription, @NonNull TextView tvMeta,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cardCover = cardCover;
        this.ivCover = ivCover;
        this.ivPlay = ivPlay;
        this.tvDescription = tvDescription;
        this.tvMeta = tvMeta;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommendAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, giving a standalone view whose root layout
        // attributes are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecommendAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false. The parent only informs layout parameters, and attaching is
        // done by addView when requested, which fails if parent is null.
        View root = inflater.inflate(R.layout.item_recommend_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing ID throws while the view is already attached.
        return bind(root);
    }

    @NonNull
    public static ItemRecommendAudioBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run card_cover, iv_cover, iv_play, tv_description, tv_meta, tv_title. The first
        // null exits this block with id set to that ID. For example, if iv_play is absent, id
        // equals R.id.iv_play and the three TextViews are not searched.
        missingId: {
            id = R.id.card_cover;
            // findChildViewById matches descendants of the root only, and returns null when none
            // has this ID.
            CardView cardCover = ViewBindings.findChildViewById(rootView, id);
            if (cardCover == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            RatioImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_meta;
            TextView tvMeta = ViewBindings.findChildViewById(rootView, id);
            if (tvMeta == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemRecommendAudioBinding((ConstraintLayout) rootView, cardCover, ivCover,
                    ivPlay, tvDescription, tvMeta, tvTitle);
        }
        // The exception text uses the resource name so the missing view can be found in the XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
