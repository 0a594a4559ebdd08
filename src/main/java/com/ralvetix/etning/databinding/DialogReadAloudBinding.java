/*
 * Gives typed, final references to the views of the dialog_read_aloud layout, so callers can use
 * its switch, seek bars, image buttons and labels without looking up ids again. Both inflate
 * overloads inflate the layout and pass its root to bind. bind can also be called directly on a
 * root that was inflated from this layout elsewhere. bind resolves the children by id in a fixed
 * order and builds the binding only if every one is found; otherwise it throws an error that names
 * the first id it could not find. Every field points into the single view tree whose root getRoot
 * returns.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvetix.etning.ui.widget.ATESeekBar;
import com.ralvetix.etning.ui.widget.ATESwitch;
import com.sybetro.vbdf.guo.R;

public final class DialogReadAloudBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to LinearLayout and returned by getRoot. The public rootView field
     * holds the same object, because the layout's root view is itself one of the bound views.
     */
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final ATESwitch cbTtsFollowSys;
    @NonNull
    public final AppCompatImageView ivCatalog;
    @NonNull
    public final AppCompatImageView ivMainMenu;
    @NonNull
    public final ImageView ivPlayNext;
    @NonNull
    public final ImageView ivPlayPause;
    @NonNull
    public final ImageView ivPlayPrev;
    @NonNull
    public final AppCompatImageView ivSetting;
    @NonNull
    public final ImageView ivStop;
    @NonNull
    public final AppCompatImageView ivTimer;
    @NonNull
    public final AppCompatImageView ivToBackstage;
    @NonNull
    public final LinearLayout llCatalog;
    @NonNull
    public final LinearLayout llMainMenu;
    @NonNull
    public final LinearLayout llSetting;
    @NonNull
    public final LinearLayout llToBackstage;
    @NonNull
    public final LinearLayout llTtsSpeechRate;
    /**
     * Same object as rootView_. bind fills it by casting the root, not by a lookup, because
     * findChildViewById never matches the view it is given.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ATESeekBar seekTimer;
    @NonNull
    public final ATESeekBar seekTtsSpeechRate;
    @NonNull
    public final TextView tvCatalog;
    @NonNull
    public final TextView tvMainMenu;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvPre;
    @NonNull
    public final TextView tvSetting;
    @NonNull
    public final TextView tvTimer;
    @NonNull
    public final TextView tvToBackstage;
    @NonNull
    public final TextView tvTtsSpeed;

    /**
     * Private, so instances come only from bind, which checks each view for null before calling
     * this.
     */
    private DialogReadAloudBinding(@NonNull LinearLayout rootView_, @NonNull ATESwitch cbTtsFollowSys, @NonNull AppCompatImageView ivCatalog, @NonNull AppCompatImageView ivMainMenu, @NonNull ImageView ivPlayNext, @NonNull ImageView ivPlayPause, @NonNull ImageView ivPlayPrev, @NonNull AppCompatImageView ivSetting, @NonNull ImageView ivStop, @NonNull AppCompatImageView ivTimer, @NonNull AppCompatImageView ivToBackstage, @NonNull LinearLayout llCatalog, @NonNull LinearLayout llMainMenu, @NonNull LinearLayout llSetting, @NonNull LinearLayout llToBackstage, @NonNull LinearLayout llTtsSpeechRate, @NonNull LinearLayout rootView, @NonNull ATESeekBar seekTimer, @NonNull ATESeekBar seekTtsSpeechRate, @NonNull TextView tvCatalog, @NonNull TextView tvMainMenu, @NonNull TextView tvNext, @NonNull TextView tvPre, @NonNull TextView tvSetting, @NonNull TextView tvTimer, @NonNull TextView tvToBackstage, @NonNull TextView tvTtsSpeed) {
        this.rootView_ = rootView_;
        this.cbTtsFollowSys = cbTtsFollowSys;
        this.ivCatalog = ivCatalog;
        this.ivMainMenu = ivMainMenu;
        this.ivPlayNext = ivPlayNext;
        this.ivPlayPause = ivPlayPause;
        this.ivPlayPrev = ivPlayPrev;
        this.ivSetting = ivSetting;
        this.ivStop = ivStop;
        this.ivTimer = ivTimer;
        this.ivToBackstage = ivToBackstage;
        this.llCatalog = llCatalog;
        this.llMainMenu = llMainMenu;
        this.llSetting = llSetting;
        this.llToBackstage = llToBackstage;
        this.llTtsSpeechRate = llTtsSpeechRate;
        this.rootView = rootView;
        this.seekTimer = seekTimer;
        this.seekTtsSpeechRate = seekTtsSpeechRate;
        this.tvCatalog = tvCatalog;
        this.tvMainMenu = tvMainMenu;
        this.tvNext = tvNext;
        this.tvPre = tvPre;
        this.tvSetting = tvSetting;
        this.tvTimer = tvTimer;
        this.tvToBackstage = tvToBackstage;
        this.tvTtsSpeed = tvTtsSpeed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that was passed to bind, which is the top of the bound tree.
        return rootView_;
    }

    @NonNull
    public static DialogReadAloudBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a parent and is not
        // attached anywhere; the caller must add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadAloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here even when attaching, so inflate returns the layout root rather than
        // the parent. A non-null parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.dialog_read_aloud, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, because addView
            // is called on it directly.
            parent.addView(root);
        }
        // The binding is built from the tree that was just inflated, whether or not it was added
        // to parent.
        return bind(root);
    }

    @NonNull
    public static DialogReadAloudBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. When a break leaves the labeled block, it still holds the
        // id that was not found, which the code after the block reports.
        int id;
        // Labeled block: a failed lookup breaks out to the throw below, and only a run in which
        // every lookup succeeds reaches the return inside the block.
        missingId: {
            // Lookups run in a fixed order, so if several views are absent the error names the
            // first one. Example: if both iv_catalog and tv_pre are absent, the break happens at
            // iv_catalog, and id still holds that value when the message is built.
            id = R.id.cb_tts_follow_sys;
            // findChildViewById searches the children of rootView and their descendants. It
            // returns null if rootView is not a ViewGroup, in which case this first lookup fails.
            // The result is cast to the local's type, so a view of another class under this id
            // throws ClassCastException instead.
            ATESwitch cbTtsFollowSys = ViewBindings.findChildViewById(rootView, id);
            if (cbTtsFollowSys == null) {
                break missingId;
            }

            id = R.id.iv_catalog;
            AppCompatImageView ivCatalog = ViewBindings.findChildViewById(rootView, id);
            if (ivCatalog == null) {
                break missingId;
            }

            id = R.id.iv_main_menu;
            AppCompatImageView ivMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMainMenu == null) {
                break missingId;
            }

            id = R.id.iv_play_next;
            ImageView ivPlayNext = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayNext == null) {
                break missingId;
            }

            id = R.id.iv_play_pause;
            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }

            id = R.id.iv_play_prev;
            ImageView ivPlayPrev = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPrev == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.iv_stop;
            ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
            if (ivStop == null) {
                break missingId;
            }

            id = R.id.iv_timer;
            AppCompatImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
            if (ivTimer == null) {
                break missingId;
            }

            id = R.id.iv_to_backstage;
            AppCompatImageView ivToBackstage = ViewBindings.findChildViewById(rootView, id);
            if (ivToBackstage == null) {
                break missingId;
            }

            id = R.id.ll_catalog;
            LinearLayout llCatalog = ViewBindings.findChildViewById(rootView, id);
            if (llCatalog == null) {
                break missingId;
            }

            id = R.id.ll_main_menu;
            LinearLayout llMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (llMainMenu == null) {
                break missingId;
            }

            id = R.id.ll_setting;
            LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
            if (llSetting == null) {
                break missingId;
            }

            id = R.id.ll_to_backstage;
            LinearLayout llToBackstage = ViewBindings.findChildViewById(rootView, id);
            if (llToBackstage == null) {
                break missingId;
            }

            id = R.id.ll_tts_SpeechRate;
            LinearLayout llTtsSpeechRate = ViewBindings.findChildViewById(rootView, id);
            if (llTtsSpeechRate == null) {
                break missingId;
            }

            // The root is taken by casting rather than by lookup, because the search only goes
            // below the given view. If the root is not a LinearLayout, this cast throws
            // ClassCastException rather than the missing-id error.
            LinearLayout rootView0 = (LinearLayout) rootView;

            id = R.id.seek_timer;
            ATESeekBar seekTimer = ViewBindings.findChildViewById(rootView, id);
            if (seekTimer == null) {
                break missingId;
            }

            id = R.id.seek_tts_SpeechRate;
            ATESeekBar seekTtsSpeechRate = ViewBindings.findChildViewById(rootView, id);
            if (seekTtsSpeechRate == null) {
                break missingId;
            }

            id = R.id.tv_catalog;
            TextView tvCatalog = ViewBindings.findChildViewById(rootView, id);
            if (tvCatalog == null) {
                break missingId;
            }

            id = R.id.tv_main_menu;
            TextView tvMainMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvMainMenu == null) {
                break missingId;
            }

            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tv_pre;
            TextView tvPre = ViewBindings.findChildViewById(rootView, id);
            if (tvPre == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.tv_timer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.tv_to_backstage;
            TextView tvToBackstage = ViewBindings.findChildViewById(rootView, id);
            if (tvToBackstage == null) {
                break missingId;
            }

            id = R.id.tv_tts_speed;
            TextView tvTtsSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvTtsSpeed == null) {
                break missingId;
            }

            // Reached only when all lookups have succeeded. rootView is cast a second time for the
            // private root field, so rootView_ and rootView0 end up as the same object.
            return new DialogReadAloudBinding((LinearLayout) rootView, cbTtsFollowSys, ivCatalog,
                    ivMainMenu, ivPlayNext, ivPlayPause, ivPlayPrev, ivSetting, ivStop, ivTimer,
                    ivToBackstage, llCatalog, llMainMenu, llSetting, llToBackstage, llTtsSpeechRate,
                    rootView0, seekTimer, seekTtsSpeechRate, tvCatalog, tvMainMenu, tvNext, tvPre,
                    tvSetting, tvTimer, tvToBackstage, tvTtsSpeed);
        }
        // getResourceName turns the failed id into its full resource name (package, type and
        // entry) for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required id fails here, at bind time, rather than later when one
        // of the fields is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
