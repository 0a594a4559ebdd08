/*
 * Holds typed references to the views of the activity_listen layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads build the view tree and hand it to bind. bind
 * resolves twenty-six child ids in a fixed order and passes them, with the root, to the private
 * constructor. A binding therefore exists only after every view has been found; the first id that
 * fails to resolve ends binding with an exception naming it. The root must be a ConstraintLayout,
 * since bind casts it, and all fields are final, so the binding never reassigns a reference after
 * construction.
 */
package com.ralvetix.etning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sybetro.vbdf.guo.R;

/**
 * Instances come only from bind, directly or through inflate, so every public field below is
 * non-null once an instance exists.
 */
public final class ActivityListenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnCatalog;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout btnMoreFunc;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final ImageView btnSeekBackward;

  @NonNull
  public final ImageView btnSeekForward;

  @NonNull
  public final LinearLayout btnSpeed;

  @NonNull
  public final LinearLayout btnTimer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ProgressBar pbRecommendLoading;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMp3Title;

  @NonNull
  public final TextView tvRecommendError;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Private so that bind is the only caller. It stores the references without checking them,
   * relying on bind's null checks and on the argument order matching the field names.
   */
  private ActivityListenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnCatalog, @NonNull LinearLayout btnLike, @NonNull ImageView btnMore,
      @NonNull LinearLayout btnMoreFunc, @NonNull ImageView btnNext,
      @NonNull ImageView btnPlayPause, @NonNull ImageView btnPrevious,
      @NonNull ImageView btnSeekBackward, @NonNull ImageView btnSeekForward,
      @NonNull LinearLayout btnSpeed, @NonNull LinearLayout btnTimer, @NonNull ImageView ivCover,
      @NonNull ImageView ivLike, @NonNull ProgressBar pbRecommendLoading,
      @NonNull RecyclerView rvRecommend, @NonNull SeekBar seekBar, @NonNull LinearLayout topBar,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvDescription,
      @NonNull TextView tvMp3Title, @NonNull TextView tvRecommendError, @NonNull TextView tvSpeed,
      @NonNull TextView tvTimer, @NonNull TextView tvTopTitle, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCatalog = btnCatalog;
    this.btnLike = btnLike;
    this.btnMore = btnMore;
    this.btnMoreFunc = btnMoreFunc;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevious = btnPrevious;
    this.btnSeekBackward = btnSeekBackward;
    this.btnSeekForward = btnSeekForward;
    this.btnSpeed = btnSpeed;
    this.btnTimer = btnTimer;
    this.ivCover = ivCover;
    this.ivLike = ivLike;
    this.pbRecommendLoading = pbRecommendLoading;
    this.rvRecommend = rvRecommend;
    this.seekBar = seekBar;
    this.topBar = topBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDescription = tvDescription;
    this.tvMp3Title = tvMp3Title;
    this.tvRecommendError = tvRecommendError;
    this.tvSpeed = tvSpeed;
    this.tvTimer = tvTimer;
    this.tvTopTitle = tvTopTitle;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Returns the exact view bind received, narrowed to ConstraintLayout through the override's
   * covariant return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes in the XML, because
   * there is no parent to generate layout params from.
   */
  @NonNull
  public static ActivityListenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true: LayoutInflater returns the
    // parent rather than the layout root when it attaches. Passing parent still lets the root's
    // layout params be generated for that parent type.
    View root = inflater.inflate(R.layout.activity_listen, parent, false);
    // attachToParent true needs a non-null parent. The view is added here, after inflation, so
    // that bind still receives the layout root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as it has these ids with these view classes.
   * Lookups run top to bottom, so if both btn_like and tv_timer are absent, the message names
   * btn_like.
   */
  @NonNull
  public static ActivityListenBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    // A normal finish of this block always returns, so control reaches the code after it only
    // through a break, with id holding the id that was not found.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById returns null when no matching view exists. Its generic result is cast to
      // the variable's type, so a view of the wrong class under this id throws ClassCastException
      // instead of producing null.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_catalog;
      LinearLayout btnCatalog = ViewBindings.findChildViewById(rootView, id);
      if (btnCatalog == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_more_func;
      LinearLayout btnMoreFunc = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreFunc == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btn_seek_backward;
      ImageView btnSeekBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekBackward == null) {
        break missingId;
      }

      id = R.id.btn_seek_forward;
      ImageView btnSeekForward = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekForward == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      LinearLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      LinearLayout btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.pb_recommend_loading;
      ProgressBar pbRecommendLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbRecommendLoading == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_mp3_title;
      TextView tvMp3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvMp3Title == null) {
        break missingId;
      }

      id = R.id.tv_recommend_error;
      TextView tvRecommendError = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendError == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A different root type throws
      // ClassCastException here, after every child lookup has already passed.
      return new ActivityListenBinding((ConstraintLayout) rootView, btnBack, btnCatalog, btnLike,
          btnMore, btnMoreFunc, btnNext, btnPlayPause, btnPrevious, btnSeekBackward, btnSeekForward,
          btnSpeed, btnTimer, ivCover, ivLike, pbRecommendLoading, rvRecommend, seekBar, topBar,
          tvCurrentTime, tvDescription, tvMp3Title, tvRecommendError, tvSpeed, tvTimer, tvTopTitle,
          tvTotalTime);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies the exact
    // id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
